/*
 * Lets the signed-in user type feedback and send it to the server. The ok button rejects an empty
 * field; otherwise feedback() posts the text together with the user id. A live counter shows the
 * current length out of 500. On a successful "feedback/save" reply the server's result text is
 * toasted and the screen closes.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.braroria.mingtie.network.FeedbackRequest;
import com.braroria.mingtie.network.FeedbackResponse;

public class FeedbackActivity extends BaseFragmentActivity{
	ImageView back;
	TextView title;
	LinearLayout titlelayout;
	TextView okbtn;
	RelativeLayout TitleLayout;
	EditText editcontent;
	TextView limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored activity with no user id in HeadItem goes to SplashActivity and finishes
		// without setting up the screen.
		if (savedInstanceState != null) {
			if (HeadItem.getInstance().getUserId() == null) {
				Intent intent = new Intent().setClass(this, SplashActivity.class);
				startActivity(intent);
				finish();
				return;
			}
		}
		setContentView(R.layout.activity_feedback);
		initView();
	}

	@Override
	public void handleSuccessResponse(String action, BaseResponseEntity response) {
		// Closes the progress dialog that feedback() opened.
		closeProgressDialog();
		if (action.equals("feedback/save")) {
			FeedbackResponse data = (FeedbackResponse)response;
			// When success is false nothing is shown, and the screen stays open with the typed
			// text kept.
			if (data.getSuccess()) {
				Toast.makeText(this, data.getResult(), Toast.LENGTH_SHORT).show();
				onBackPressed();
			}
		}
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		titlelayout = (LinearLayout) findViewById(R.id.title_layout);
		okbtn = (TextView) findViewById(R.id.ok_btn);
		TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
		editcontent = (EditText)findViewById(R.id.edit_content);
		limit = (TextView)findViewById(R.id.limit);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only an exactly empty field is rejected; text made only of spaces is still sent.
				if(editcontent.getText().toString().equals("")){
					Toast.makeText(FeedbackActivity.this, "请填写内容", Toast.LENGTH_SHORT).show();
				}else{
					//反馈
					feedback();
				}
			}
		});

		editcontent.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// Shows the field's current length, e.g. 12 characters gives "12/500"; the counter
				// only displays this and does not limit input.
				limit.setText(editcontent.getText().toString().length()+"/500");
			}
		});
	}

	private void feedback(){
		// The reply arrives in handleSuccessResponse, which closes this dialog.
		showProgressDialog(R.string.loading);
		FeedbackRequest request = new FeedbackRequest();
		request.setUserId(HeadItem.getInstance().getUserId());
		request.setContent(editcontent.getText().toString());
		makeJSONRequest(request, Request.Method.POST);
	}
}
