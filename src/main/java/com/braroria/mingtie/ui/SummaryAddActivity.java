/*
 * Edits the text of one event summary and saves it, either as a new summary or as a change to an
 * existing one. The caller picks the mode through the position extra: when it is absent or -1, the
 * OK button sends a create request with the activityId; otherwise it sends an update request with
 * the summaryId. A successful reply closes the screen with result 999 and the typed text, plus the
 * position for an update. A failed reply shows the server's message and keeps the screen open.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.UpdateActivitySummaryRequest;
import com.braroria.mingtie.network.createActivitySummaryRequest;

public class SummaryAddActivity extends BaseFragmentActivity {
    LinearLayout titlelayout;
    RelativeLayout TitleLayout;
    ImageView back;
    TextView title, okbtn;
    EditText content;

    /**
     * activityId is used only when creating and summaryId only when updating. contenttext
     * pre-fills the editor and may be null for a new summary.
     */
    String activityId, contenttext,summaryId;
    /**
     * Index passed in by the caller: -1 selects create mode, and any other value is sent back
     * after an update.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance whose shared HeadItem has no user id goes to SplashActivity instead
        // of showing the editor.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(SummaryAddActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_summary);
            initView();
            // Defaults to -1 when the extra is absent, which puts the screen in create mode.
            position=getIntent().getIntExtra("position",-1);
            contenttext = getIntent().getStringExtra("content");
            activityId = getIntent().getStringExtra("activityId");
            summaryId=   getIntent().getStringExtra("summaryId");
            content.setText(contenttext);
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
        okbtn = (TextView) findViewById(R.id.ok_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        content = (EditText) findViewById(R.id.content);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Only an exactly empty text blocks the request, and it does so silently; text made
              // only of spaces is still sent.
              if(position==-1){//新增
                if(!content.getText().toString().equals("")) {
                    createActivitySummary();
                }
              }else{//修改
                  if(!content.getText().toString().equals("")) {
                      updateActivitySummary();
                  }

              }
            }
        });
    }

    private void updateActivitySummary() {
        showProgressDialog(R.string.loading);
        UpdateActivitySummaryRequest request = new UpdateActivitySummaryRequest();
        request.setSummary(content.getText().toString());
        // Sends the current editor text, which replaces the summary identified by summaryId.
        request.setId(summaryId);
        makeJSONRequest(request, Request.Method.POST);
    }

    private void createActivitySummary() {
        showProgressDialog(R.string.loading);
        createActivitySummaryRequest request = new createActivitySummaryRequest();
        request.setSummary(content.getText().toString());
        // The new summary is attached to the event given by activityId.
        request.setActivityId(activityId);
        makeJSONRequest(request, Request.Method.POST);
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity response) {
        closeProgressDialog();
        // Actions are compared exactly, so any other action only closes the progress dialog.
        if (action.equals("realname/createActivitySummary")) {
            FeedbackResponse mResponse = (FeedbackResponse) response;
            if (mResponse.getSuccess()) {
                Intent intent = new Intent();
                intent.putExtra("content", content.getText().toString());
                // The result carries the text as it reads now, so the caller can show it without
                // reloading.
                setResult(999, intent);
                finish();
            } else {
                Toast.makeText(SummaryAddActivity.this, mResponse.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

        }else if(action.equals("realname/updateActivitySummary")){
            FeedbackResponse mResponse = (FeedbackResponse) response;
            if (mResponse.getSuccess()) {
                Intent intent = new Intent();
                intent.putExtra("content", content.getText().toString());
                // position lets the caller replace the edited entry in place instead of adding a
                // new one.
                intent.putExtra("position",position);
                setResult(999, intent);
                finish();
            } else {
                Toast.makeText(SummaryAddActivity.this, mResponse.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }


}
