/*
 * Lets the user build a list of process entries, adding or editing each through
 * AddNewProcessActivity, and then hand the list back. onCreate seeds the working list from
 * ManagerApplication and binds it to ActivityProcessAdapter2. Taps on the add row or on a list
 * item open the editor with request code 1001, and onActivityResult folds the returned entity into
 * the list and rebinds it. The OK button stores the list back in ManagerApplication and finishes
 * with RESULT_OK, but only when the list has at least one entry.
 */
package com.braroria.mingtie.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.ActivityProcessAdapter2;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.entity.ProcessVoListEntity;

import java.util.ArrayList;
import java.util.List;

public class ActiveProcessActivity extends BaseFragmentActivity implements View.OnClickListener {

    ImageView back;
    TextView  title;
    LinearLayout titlelayout;
    TextView  okbtn;
    RelativeLayout TitleLayout;
    TextView    nonelist;
    ListView    processlist;
    RelativeLayout addnewprocess;
    ActivityProcessAdapter2 activityProcessAdapter;
    /**
     * The working list that is shown, edited and returned; positions sent to the editor index into
     * it, so it has to stay the list bound to the adapter.
     */
    private List<ProcessVoListEntity> processVoList = new ArrayList<>();
    private List<ProcessVoListEntity> processVoList2 = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored without a logged-in user: restart from the splash screen
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_activity_process);
            initView();
            processVoList2 = ManagerApplication.getInstance().getProcessVoList();
            // With no stored list, no adapter is built here and the empty-state text stays visible
            // until the first entry comes back from the editor.
            if (processVoList2 != null) {
                nonelist.setVisibility(View.GONE);
                // Both fields now point at the same list object, so later adds and edits act on
                // the list the application returned.
                processVoList = processVoList2;
                activityProcessAdapter = new ActivityProcessAdapter2(this);
                activityProcessAdapter.setList(processVoList2);
                processlist.setAdapter(activityProcessAdapter);
            }
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
        okbtn = (TextView) findViewById(R.id.ok_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        nonelist = (TextView) findViewById(R.id.none_list);
        processlist = (ListView) findViewById(R.id.process_list);
        addnewprocess = (RelativeLayout) findViewById(R.id.add_new_process);

        back.setOnClickListener(this);
        okbtn.setOnClickListener(this);
        addnewprocess.setOnClickListener(this);

        processlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Edit path: the tapped position goes with the entity so that the result can
                // replace the same slot.
                Intent intent =new Intent(ActiveProcessActivity.this,AddNewProcessActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("ProcessVoListEntity",processVoList.get(position));
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;
            case R.id.ok_btn:

                Intent intent = new Intent();
                if (processVoList.size() == 0) {
                    Toast.makeText(this, "请您添加进程", Toast.LENGTH_SHORT).show();
                } else {
                    // The list is saved in the application before finishing and the result intent
                    // carries no extras, so the caller reads the list from ManagerApplication.
                    ManagerApplication.getInstance().setProcessVoList(processVoList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.add_new_process:
                Intent intent2 = new Intent(this, AddNewProcessActivity.class);
                // Uses the same request code as the edit path; onActivityResult tells the two
                // apart only by the position extra in the returned data.
                startActivityForResult(intent2, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any reply with a non-null entity is applied, while a null
        // intent or a missing entity leaves the list unchanged.
        if (requestCode == 1001) {
            if (data != null ) {
                ProcessVoListEntity entity = (ProcessVoListEntity) data.getSerializableExtra("entity");
                if(entity!=null) {

                    nonelist.setVisibility(View.GONE);
                    // -1 means a new process was added, otherwise an existing one was edited
                    int position=data.getIntExtra("position",-1);
                    if(position==-1) {
                        processVoList.add(entity);
                    }else{
                        processVoList.set(position,entity);
                    }
                    // A fresh adapter is built and set after every change instead of notifying the
                    // old one. For example, replacing slot 1 of a three-item list keeps three
                    // rows, while an add with position -1 makes four.
                    activityProcessAdapter = new ActivityProcessAdapter2(this);
                    activityProcessAdapter.setList(processVoList);
                    processlist.setAdapter(activityProcessAdapter);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
