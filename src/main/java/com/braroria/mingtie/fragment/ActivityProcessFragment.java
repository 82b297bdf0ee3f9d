/*
 * Shows the process details of one activity: a list of process steps plus labelled text for the
 * deadline, place, fee, head limit and contact. onCreateView binds the views, and initData, which
 * must come after it, fills them from a loaded result entity. initData rebuilds the list adapter
 * each time it runs and ignores a null entity.
 */
package com.braroria.mingtie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.common.volleywrapper.Utils;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.ActivityProcessAdapter;
import com.braroria.mingtie.network.QueryActivityInfoByIdResponse;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class ActivityProcessFragment extends Fragment implements OnClickListener {
    /**
     * Created anew on every initData call, so each call replaces the previous rows.
     */
    ActivityProcessAdapter activityProcessAdapter;
    TextView address;
    TextView contactsTel;
    TextView contactsUser;
    TextView endTime;
    TextView fee;
    TextView limitNum;
    ListView process_list;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_process, null);
        initView(view);
        return view;
    }

    public void onClick(View v) {
    }

    /**
     * Requires onCreateView to have run, since every view field is bound in initView; a null
     * entity leaves the current contents unchanged.
     */
    public void initData(QueryActivityInfoByIdResponse.ResultEntity inforesult) {
        if (inforesult != null) {
            this.activityProcessAdapter = new ActivityProcessAdapter(getActivity());
            this.activityProcessAdapter.setList(inforesult.getProcessVoList());
            this.process_list.setAdapter(this.activityProcessAdapter);
            // Runs after setAdapter so that the helper measures the rows of the new list.
            Utils.setListViewHeightBasedOnChildren(this.process_list);
            // The end time is read as epoch milliseconds and printed as year-month-day with
            // zero-padded month and day.
            this.endTime.setText("报名截至: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(inforesult.getEndTime())));
            this.address.setText("活动地点: " + inforesult.getAddress());
            // A positive fee is appended as a double, so 30 shows as "30.0"; zero or a negative
            // fee shows the free label.
            if (inforesult.getFee() > 0.0d) {
                this.fee.setText("活动费用: " + inforesult.getFee());
            } else {
                this.fee.setText("活动费用: 免费");
            }
            // Zero or a negative limit is treated as no limit and shows the "unlimited" label.
            if (inforesult.getLimitNum() > 0) {
                this.limitNum.setText("限制人数: " + inforesult.getLimitNum());
            } else {
                this.limitNum.setText("限制人数: 不限制");
            }
            this.contactsUser.setText("联系人: " + inforesult.getContactsUser());
            this.contactsTel.setText("联系方式: " + inforesult.getContactsTel());
        }
    }

    private void initView(View root) {
        this.process_list = (ListView) root.findViewById(R.id.process_list);
        this.endTime = (TextView) root.findViewById(R.id.endTime);
        this.address = (TextView) root.findViewById(R.id.address);
        this.fee = (TextView) root.findViewById(R.id.fee);
        this.limitNum = (TextView) root.findViewById(R.id.limitNum);
        this.contactsUser = (TextView) root.findViewById(R.id.contactsUser);
        this.contactsTel = (TextView) root.findViewById(R.id.contactsTel);
    }
}
