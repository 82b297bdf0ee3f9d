/*
 * Shows the members of a face group after a card exchange, leaving out the signed-in user.
 * onCreate reads a group id and a title string from the intent, and it requests the group's
 * members when an id was passed. handleSuccessResponse copies the returned list into the adapter
 * and writes the count line. Pull-to-refresh on the list repeats the same request. Every success
 * callback stops the list's refresh and load-more indicators and stamps the refresh time.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.GroupCardListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.GetGroupInfoRequest;
import com.braroria.mingtie.network.GetGroupInfoResponse;
import com.braroria.mingtie.network.GroupCardEntity;
import com.braroria.mingtie.view.Title;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExangeSuccessActivity extends BaseFragmentActivity {

    Title title;
    Button btnexange;
    TextView tvinfo;
    LinearLayout lytop;
    ImageView ivsep1;
    XListView listView;
    /**
     * -1 means the intent carried no group id; in that case no request is made, neither at
     * creation nor on refresh.
     */
    int groupid;
    String Address;
    GroupCardListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is recreated from saved state and HeadItem holds no user id, it goes
        // to SplashActivity and finishes instead of building the screen; the return skips
        // setContentView and everything after it.
        if (savedInstanceState != null) {
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_exange_success);
        initView();
        groupid = getIntent().getIntExtra("groupId",-1);
        Address = getIntent().getStringExtra("Address");
        title.setTitle(Address);
        if(groupid!=-1){
            getFacePersonnelByGroupId(""+groupid);
        }
        btnexange.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Opens MainActivity without finishing this screen, so back returns here.
                Intent intent = new Intent(ExangeSuccessActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        //初始化adapter
        adapter = new GroupCardListAdapter(this);
        // handleSuccessResponse writes to this adapter, so it has to be set before any reply is
        // handled.
        listView.setAdapter(adapter);
    }

    private void getFacePersonnelByGroupId(String groupid) {
        showProgressDialog(R.string.loading);
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.setFaceGroupId(groupid);
        // The reply comes back to handleSuccessResponse under the action
        // "faceGroup/getFacePersonnel", which also closes the progress dialog shown here.
        makeJSONRequest(request, Request.Method.POST);
    }


    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity response) {
        closeProgressDialog();
        if (action.equals("faceGroup/getFacePersonnel")) {
            if (response instanceof GetGroupInfoResponse) {
                GetGroupInfoResponse getGroupInfoResponse = (GetGroupInfoResponse) response;
                if (getGroupInfoResponse.isSuccess()) {
                    if(getGroupInfoResponse!=null&&getGroupInfoResponse.getResult()!=null&&getGroupInfoResponse.getResult().getList()!=null){
                        // The server's list is copied, so removing the current user leaves the
                        // response's own list as it was.
                        List<GroupCardEntity> groupCards = new ArrayList<>();
                        groupCards.addAll(getGroupInfoResponse.getResult().getList());
                        //去除自己
                        for(GroupCardEntity groupCard : groupCards){
                            // Only the first entry whose user id matches the current user is
                            // removed. Breaking right after remove also ends the for-each before
                            // its iterator could throw ConcurrentModificationException. HeadItem's
                            // user id must parse as an int, or parseInt throws.
                            if(groupCard.getUserId()==Integer.parseInt(HeadItem.getInstance().getUserId())){
                                groupCards.remove(groupCard);
                                break;
                            }
                        }
                        adapter.setList(groupCards);
                        adapter.notifyDataSetChanged();
                        // Counts after the user is removed, e.g. a group of 5 that includes the
                        // user shows 4.
                        tvinfo.setText("已与"+groupCards.size()+" 位朋友成功互换名片");
                    }
                }else{
                    Toast.makeText(ExangeSuccessActivity.this, getGroupInfoResponse.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
        // These run for every action and outcome, so a pull-to-refresh always has its indicator
        // stopped.
        setLastUpdateTime();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setRefreshTime(text);
    }

    /**
     * Formats in local time as month-day hour:minute, e.g. 14:07 on 5 March gives "03-05 14:07".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private String formatDateTime(long time) {
        // A time of zero yields an empty string rather than the epoch date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
    private void initView(){
        title = (Title)findViewById(R.id.title);
        btnexange = (Button)findViewById(R.id.btn_exange);
        tvinfo = (TextView)findViewById(R.id.tv_info);
        lytop = (LinearLayout)findViewById(R.id.ly_top);
        ivsep1 = (ImageView)findViewById(R.id.iv_sep1);
        listView = (XListView)findViewById(R.id.list);
        // Refresh re-requests the same group; load-more does nothing.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if(groupid!=-1){
                    getFacePersonnelByGroupId(""+groupid);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
    }
}
