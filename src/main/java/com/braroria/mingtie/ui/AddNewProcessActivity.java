/*
 * Lets the user create or edit a dated list of process rows, each row being a description plus an
 * optional "start-end" time, and returns the result to the calling activity. The rows live in the
 * adapter's parallel lists describeStr and timeStr, which onCreate fills from an incoming
 * ProcessVoListEntity when editing and the add button extends with blank rows. The OK button runs
 * onokbtn, which splits each time string back into start and end, packs a new entity, and finishes
 * with RESULT_OK. The title bar, date row and OK button all route through the single onClick
 * switch.
 */
package com.braroria.mingtie.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.MyPrecessAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.ProcessTimeVoList;
import com.braroria.mingtie.entity.ProcessVoListEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddNewProcessActivity extends BaseFragmentActivity implements View.OnClickListener {
    ImageView back;
    TextView title;
    LinearLayout titlelayout;
    TextView okbtn;
    RelativeLayout TitleLayout;
    ListView listview;
    public MyPrecessAdapter adapter;
    RelativeLayout add;
    TextView edit_date;
    RelativeLayout edit_date_layout;
    /**
     * Today's date, captured once in onCreate and used only as the date picker's starting point.
     */
    private int year, monthOfYear, dayOfMonth;
    /**
     * Public so code outside this class can mark that a row is being edited; while true, the OK
     * button closes the editor instead of submitting.
     */
    public boolean editboolean;
    ProcessVoListEntity entity;
    /**
     * Index of the item being edited in the caller's list; -1 means a new process is being added.
     */
    int position = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id is checked only when the activity is recreated from saved state; if the
        // HeadItem singleton holds none, it hands off to SplashActivity and returns before any
        // layout is set.
        if (savedInstanceState != null) {
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_add_new_process);
        initView();
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        adapter = new MyPrecessAdapter(this);
        listview.setAdapter(adapter);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // describeStr and timeStr must grow together. onokbtn walks timeStr and reads
                // describeStr at the same index.
                adapter.describeStr.add("");
                adapter.timeStr.add("");
                adapter.notifyDataSetChanged();
            }
        });

        // Edit mode needs both extras; with either missing the screen stays in add mode and keeps
        // the adapter's initial rows.
        entity = (ProcessVoListEntity) getIntent().getSerializableExtra("ProcessVoListEntity");
        position = getIntent().getIntExtra("position", -1);
        if (entity != null && position != -1) {
            edit_date.setText(entity.getActivityDateStr());
            title.setText("修改进程");
            if (entity.getProcessTimeVoList() != null && entity.getProcessTimeVoList().size() > 0) {
                for (int i = 0; i < entity.getProcessTimeVoList().size(); i++) {
                    // Row 0 is overwritten with set rather than inserted, so the adapter's lists
                    // must already hold an entry at index 0; every later row is inserted at its
                    // own index.
                    if (i == 0) {
                        adapter.describeStr.set(i, entity.getProcessTimeVoList().get(i).getActivityDesc());
                        if (!entity.getProcessTimeVoList().get(i).getStartTime().equals("")) {
                            // Start and end are joined with "-" so onokbtn can split them back;
                            // e.g. "09:00" and "10:30" become "09:00-10:30". An empty start time
                            // stores an empty string, which onokbtn treats as no time.
                            adapter.timeStr.set(i, entity.getProcessTimeVoList().get(i).getStartTime() + "-" + entity.getProcessTimeVoList().get(i).getEndTime());
                        } else {
                            adapter.timeStr.set(i, "");
                        }
                    } else {
                        adapter.describeStr.add(i, entity.getProcessTimeVoList().get(i).getActivityDesc());
                        if (!entity.getProcessTimeVoList().get(i).getStartTime().equals("")) {
                            adapter.timeStr.add(i, entity.getProcessTimeVoList().get(i).getStartTime() + "-" + entity.getProcessTimeVoList().get(i).getEndTime());
                        } else {
                            adapter.timeStr.add(i, "");
                        }
                    }
                    adapter.notifyDataSetChanged();

                }
            }
        }
    }

    @Override
    public void handleSuccessResponse(String type, BaseResponseEntity baseResponseEntity) {

    }


    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
        okbtn = (TextView) findViewById(R.id.ok_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        listview = (ListView) findViewById(R.id.listview);
        add = (RelativeLayout) findViewById(R.id.add);
        edit_date = (TextView) findViewById(R.id.edit_date);
        edit_date_layout = (RelativeLayout) findViewById(R.id.edit_date_layout);
        back.setOnClickListener(this);
        okbtn.setOnClickListener(this);
        edit_date_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ok_btn:
                // A process cannot be submitted without an activity date.
                if (edit_date.getText().toString().equals("")) {
                    Toast.makeText(AddNewProcessActivity.this, "请填写活动日期", Toast.LENGTH_SHORT).show();
                } else {
                    if (editboolean) {
                        editboolean = false;
                        adapter.closeEdittext();
                    } else {
                        onokbtn();
                    }

                }

                break;
            case R.id.edit_date_layout:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1; parts are not
                        // zero-padded, so month index 2, day 9 gives "YYYY-3-9". These parameters
                        // shadow the fields, so the fields stay at today and the dialog always
                        // reopens there.
                        String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        edit_date.setText(date);

                    }
                }, year, monthOfYear, dayOfMonth);
                datePickerDialog.show();
                break;

        }
    }

    /**
     * Builds the result from the adapter rows. The chosen date fills both the date and the
     * date-string fields, and each timeStr entry pairs with describeStr at the same index.
     */
    public void onokbtn() {
        // This local entity shadows the field; the incoming entity is never modified.
        ProcessVoListEntity entity = new ProcessVoListEntity();
        entity.setActivityDate(edit_date.getText().toString());
        entity.setActivityDateStr(edit_date.getText().toString());
        List<ProcessTimeVoList> processTimeVoList = new ArrayList<>();
        for (int i = 0; i < adapter.timeStr.size(); i++) {
            ProcessTimeVoList processTimeVoListEntity = new ProcessTimeVoList();
            processTimeVoListEntity.setStartTime("");
            processTimeVoListEntity.setEndTime("");
            // Rows without a time keep empty start and end values; otherwise element 0 of the
            // split is the start and element 1 is the end.
            if (!adapter.timeStr.get(i).equals("")) {
                String alltime = adapter.timeStr.get(i);
                processTimeVoListEntity.setStartTime(alltime.split("-")[0]);
                processTimeVoListEntity.setEndTime(alltime.split("-")[1]);
            }

            processTimeVoListEntity.setActivityDesc(adapter.describeStr.get(i));
            processTimeVoList.add(processTimeVoListEntity);
        }
        entity.setProcessTimeVoList(processTimeVoList);
        Intent intent = new Intent();
        intent.putExtra("entity", entity);
        // The position is sent back only in edit mode, so its presence marks the result as a
        // replacement of an existing item.
        if (position != -1) {
            intent.putExtra("position", position);
        }
        setResult(RESULT_OK, intent);
        finish();
    }


}
