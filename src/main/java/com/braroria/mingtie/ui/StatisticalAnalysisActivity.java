/*
 * Shows sign-up, check-in and payment counts for one event, identified by the activityId extra,
 * and lets each count row open a member list. onCreate reads the id, binds the views and sends a
 * GET request whose reply reaches handleSuccessResponse, which writes each count into its row
 * label. Tapping a row starts StatisMemberListActivity for a result. When that list returns 999,
 * the counts are fetched again and the change flag is raised, so pressing back later passes 999 on
 * to this screen's own caller.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.StatisticsDataRequest;
import com.braroria.mingtie.network.StatisticsDataResponse;
import com.braroria.mingtie.view.Title;

/**
 * Acts as the click listener for all seven rows; onClick tells them apart by view id.
 */
public class StatisticalAnalysisActivity extends BaseFragmentActivity implements View.OnClickListener {

    Title title;
    /**
     * Each TextView shows one category label with its count; the matching RelativeLayout field
     * below is the tappable row around it.
     */
    TextView registrationnumber, signednumber, numberofnonattendance, signedin,signedinnone,nopaymenthasbeensigned,nopaymentisnotsigned;
    RelativeLayout registrationnumberlayout,  signednumberlayout,  numberofnonattendancelayout,
            signedinlayout,  signedinnonelayout,  nopaymenthasbeensignedlayout,  nopaymentisnotsignedlayout;

    String activityId, url;
    /**
     * Becomes true once any opened member list returns 999. It is never reset, so every later back
     * press returns 999.
     */
    boolean change;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated from saved state and the shared HeadItem holds no user
        // id, it restarts at SplashActivity instead of building this screen. On a first launch
        // savedInstanceState is null, so this branch is skipped.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(StatisticalAnalysisActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_statistical_analysis);
            initView();
            // Read after the views exist and before the query, because the query path is built
            // from it.
            activityId = getIntent().getStringExtra("activityId");
            queryActivityStatisticsData();
        }
    }

    private void queryActivityStatisticsData() {
        // The dialog is closed again at the top of handleSuccessResponse.
        showProgressDialog(R.string.loading);
        StatisticsDataRequest mRequest = new StatisticsDataRequest();
        // The id is appended as a path segment, so id 42 gives
        // realname/queryActivityStatisticsData/42. The url field is only read here.
        url = "realname/queryActivityStatisticsData/" + activityId;
        mRequest.setAction(url);
        makeJSONRequest(mRequest, Request.Method.GET);
    }


    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity response) {
        closeProgressDialog();
        // Matched by prefix, because the action ends with the activity id.
        if (action.startsWith("realname/queryActivityStatisticsData")) {
            StatisticsDataResponse mResponse = (StatisticsDataResponse) response;
            // If the call reports failure or has no result, the labels keep what they showed
            // before and the user is shown nothing.
            if (mResponse.getSuccess() && mResponse.getResult() != null) {
                // Each label is the category name followed by its count in parentheses, so a
                // sign-up total of 12 reads 报名人数(12).
                registrationnumber.setText("报名人数(" + mResponse.getResult().getSignUpTotal() + ")");
                signednumber.setText("已签到人数(" + mResponse.getResult().getRegistTotal() + ")");
                numberofnonattendance.setText("未签到人数(" + mResponse.getResult().getNoRegistTotal() + ")");
                signedin.setText("已付款已签到(" + mResponse.getResult().getPayRegistTotal() + ")");
                signedinnone.setText("已付款未签到(" + mResponse.getResult().getPayNoRegistTotal() + ")");
                nopaymenthasbeensigned.setText("未付款已签到(" + mResponse.getResult().getNoPayRegistTotal() + ")");
                nopaymentisnotsigned.setText("未付款未签到(" + mResponse.getResult().getNoPayNoRegistTotal() + ")");
            }
        }
    }
     /**
      * Must run after setContentView, because every lookup here searches the inflated layout. Only
      * the row layouts get the click listener, not the TextViews inside them.
      */
     private void initView(){
         title = (Title)findViewById(R.id.title);
         registrationnumber=(TextView)findViewById(R.id.registration_number);
         registrationnumberlayout=(RelativeLayout)findViewById(R.id.registration_number_layout);
         signednumber=(TextView)findViewById(R.id.signed_number);
         signednumberlayout=(RelativeLayout)findViewById(R.id.signed_number_layout);
         numberofnonattendance=(TextView)findViewById(R.id.number_of_non_attendance);
         numberofnonattendancelayout=(RelativeLayout)findViewById(R.id.number_of_non_attendance_layout);
         signedin=(TextView)findViewById(R.id.signed_in);
         signedinlayout=(RelativeLayout)findViewById(R.id.signed_in_layout);
         signedinnone=(TextView)findViewById(R.id.signed_in_none);
         signedinnonelayout=(RelativeLayout)findViewById(R.id.signed_in_none_layout);
         nopaymenthasbeensigned=(TextView)findViewById(R.id.no_payment_has_been_signed);
         nopaymenthasbeensignedlayout=(RelativeLayout)findViewById(R.id.no_payment_has_been_signed_layout);
         nopaymentisnotsigned=(TextView)findViewById(R.id.no_payment_is_not_signed);
         nopaymentisnotsignedlayout=(RelativeLayout)findViewById(R.id.no_payment_is_not_signed_layout);

         title.setTitle("统计分析");
         registrationnumberlayout.setOnClickListener(this);
         signednumberlayout.setOnClickListener(this);
         numberofnonattendancelayout.setOnClickListener(this);
         signedinlayout.setOnClickListener(this);
         signedinnonelayout.setOnClickListener(this);
         nopaymenthasbeensignedlayout.setOnClickListener(this);
         nopaymentisnotsignedlayout.setOnClickListener(this);

     }

    @Override
    public void onClick(View v) {
        // The seven cases differ only in the title extra, which names the row's category. The
        // activityId is passed on so the list can load the same event.
        switch (v.getId()) {
            case R.id.registration_number_layout:
                Intent intent0 = new Intent(this, StatisMemberListActivity.class);
                intent0.putExtra("activityId", activityId);
                intent0.putExtra("title", "报名人数");
                // Every row uses request code 1001, so onActivityResult cannot tell which list
                // returned and reloads all counts.
                startActivityForResult(intent0, 1001);
                break;
            case R.id.signed_number_layout:
                Intent intent1 = new Intent(this, StatisMemberListActivity.class);
                intent1.putExtra("activityId", activityId);
                intent1.putExtra("title", "已签到人数");
                startActivityForResult(intent1, 1001);
                break;
            case R.id.number_of_non_attendance_layout:
                Intent intent2 = new Intent(this, StatisMemberListActivity.class);
                intent2.putExtra("activityId", activityId);
                intent2.putExtra("title", "未签到人数");
                startActivityForResult(intent2, 1001);
                break;
            case R.id.signed_in_layout:
                Intent intent3 = new Intent(this, StatisMemberListActivity.class);
                intent3.putExtra("activityId", activityId);
                intent3.putExtra("title", "已付款已签到");
                startActivityForResult(intent3, 1001);
                break;
            case R.id.signed_in_none_layout:
                Intent intent4 = new Intent(this, StatisMemberListActivity.class);
                intent4.putExtra("activityId", activityId);
                intent4.putExtra("title", "已付款未签到");
                startActivityForResult(intent4, 1001);
                break;
            case R.id.no_payment_has_been_signed_layout:
                Intent intent5 = new Intent(this, StatisMemberListActivity.class);
                intent5.putExtra("activityId", activityId);
                intent5.putExtra("title", "未付款已签到");
                startActivityForResult(intent5, 1001);
                break;
            case R.id.no_payment_is_not_signed_layout:
                Intent intent6 = new Intent(this, StatisMemberListActivity.class);
                intent6.putExtra("activityId", activityId);
                intent6.putExtra("title", "未付款未签到");
                startActivityForResult(intent6, 1001);
                break;

            default:
                break;
        }
    }


    /**
     * With change set, it skips the default back handling and finishes with result 999 so the
     * caller can refresh too. Otherwise back behaves as usual and no result is set here.
     */
    public void onBackPressed() {
        if (change) {
            setResult(999);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Any other code or result, including a cancelled list, leaves the counts unchanged.
        if (requestCode == 1001 && resultCode == 999) {
            queryActivityStatisticsData();
            change = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
 }
