/*
 * Shows the shared background of two users as labelled text rows. onCreateView inflates the
 * layout, and initView binds the TextViews and gives each row its bare label. initData later
 * replaces those labels with the label plus a value from the response. The TextView fields are set
 * only in initView, so initData needs onCreateView to have run first.
 */
package com.braroria.mingtie.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.network.QueryCommonIntersectionResponse;

public class UserInterFragment extends Fragment implements View.OnClickListener {
    private View view;

    TextView tvtime;
    TextView tvinter;
    TextView tvlocation;
    TextView tvcall;
    TextView tvsms;
    TextView tvrecent;
    TextView tvaddress;
    TextView tvgraducate;
    TextView tvtown;
    TextView tvcareer;
    TextView tvcompany;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the view is not attached here. The fragment manager adds the
        // returned view to the container.
        view = inflater.inflate(R.layout.fragment_user_inter, null);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rebuilds each of the eight rows from the same label as initView plus one field of
     * data.getResult(). For example, tvtown becomes "共同家乡: " followed by getCommonHomeAddr(). Null
     * data or a null result leaves the rows showing their bare labels.
     */
    public void initData(QueryCommonIntersectionResponse data) {
        if (data != null && data.getResult() != null) {
            tvtime.setText("结识时间: " + data.getResult().getAcquaintanceTime());
            tvinter.setText("结识时长: " + data.getResult().getAcquaintanceDay());
            tvlocation.setText("结识场合: " + data.getResult().getAcquaintanceAddr());
            tvaddress.setText("都  住  在: " + data.getResult().getCommonCity());
            tvgraducate.setText("都毕业于: " + data.getResult().getCommonGraduatedSchool());
            tvtown.setText("共同家乡: " + data.getResult().getCommonHomeAddr());
            tvcareer.setText("共同行业: " + data.getResult().getCommonIndustryName());
            tvcompany.setText("共同单位: " + data.getResult().getCommonCompanyName());
        }
    }

    /**
     * Binds the eleven TextViews by id. It then writes bare labels into eight of them, so those
     * rows show only a label until initData fills in values.
     */
    private void initView(View root) {
        tvtime = (TextView) root.findViewById(R.id.tv_time);
        tvinter = (TextView) root.findViewById(R.id.tv_inter);
        tvlocation = (TextView) root.findViewById(R.id.tv_location);
        tvcall = (TextView) root.findViewById(R.id.tv_call);
        tvsms = (TextView) root.findViewById(R.id.tv_sms);
        tvrecent = (TextView) root.findViewById(R.id.tv_recent);
        tvaddress = (TextView) root.findViewById(R.id.tv_address);
        tvgraducate = (TextView) root.findViewById(R.id.tv_graducate);
        tvtown = (TextView) root.findViewById(R.id.tv_town);
        tvcareer = (TextView) root.findViewById(R.id.tv_career);
        tvcompany = (TextView) root.findViewById(R.id.tv_company);

        // These labels are the prefixes initData reuses, but without the trailing space that
        // initData adds before each value.
        tvtime.setText("结识时间:");
        tvinter.setText("结识时长:");
        tvlocation.setText("结识场合:");
        tvaddress.setText("都  住  在:");
        tvgraducate.setText("都毕业于:");
        tvtown.setText("共同家乡:");
        tvcareer.setText("共同行业:");
        tvcompany.setText("共同单位:");
    }
}
