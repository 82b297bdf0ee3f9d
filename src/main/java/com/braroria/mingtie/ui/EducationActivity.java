/*
 * Shows an education-level list through EducationListAdapter and returns the index of the tapped
 * row to the caller. An incoming "flag" extra, when present, is passed to the adapter with setFlag
 * before the list is attached. A tap moves the flag to that row, refreshes the list, and finishes
 * with result code 111, carrying the index as "flag".
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.EducationListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

public class EducationActivity extends BaseFragmentActivity {
    ListView list;
    Title title;
    EducationListAdapter educationListAdapter;
    int flag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state with no user id means the session is gone, so it goes to SplashActivity
        // instead of building the list.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent i = new Intent().setClass(EducationActivity.this, SplashActivity.class);
            startActivity(i);
            finish();
        } else {
            setContentView(R.layout.activity_address_book_type);
            initView();
            title.setTitle("学历");
            educationListAdapter = new EducationListAdapter(EducationActivity.this);
            flag = getIntent().getIntExtra("flag", -1);
            // -1 means the caller sent no "flag", and the adapter keeps its own default selection.
            if(flag != -1){
                educationListAdapter.setFlag(flag);
            }
            list.setAdapter(educationListAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    educationListAdapter.setFlag(position);
                    educationListAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("flag", position);
                    // The result code is 111, not RESULT_OK, so a caller testing for RESULT_OK
                    // would ignore this reply. The index is zero-based: tapping the third row
                    // returns flag 2.
                    setResult(111,intent);
                    finish();
                }
            });
        }

    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {

    }

    private void initView() {
        title = (Title) findViewById(R.id.title);
        list = (ListView) findViewById(R.id.list);
    }
}
