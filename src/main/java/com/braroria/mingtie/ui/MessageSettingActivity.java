/*
 * Lets the user switch message notifications on or off with one toggle, stored as a message mode
 * of 0 or 1 in the app-wide cached user info. The toggle first takes its state from the cache. A
 * tap sends the new mode to the server, and only a successful reply writes it to the cache and
 * sets the toggle to match. The checked-change listener stores the new state in notification1. The
 * click listener runs after the toggle has flipped and reads that field to choose the mode.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.UpdateMsgModeRequest;
import com.braroria.mingtie.network.UserInfoEntity;
import com.braroria.mingtie.utils.Util;
import com.braroria.mingtie.view.Title;

public class MessageSettingActivity extends BaseFragmentActivity {
	ToggleButton applycardnotification1;
	RelativeLayout firstlayout;
	ToggleButton applycardnotification2;
	RelativeLayout secondlayout;
	ToggleButton applycardnotification3;
	RelativeLayout thirdlayout;
	/**
	 * Mirrors the toggle's latest checked state, which the checked-change listener updates on
	 * every user tap and every setChecked call.
	 */
	boolean notification1;
	/**
	 * The mode last sent to the server, applied to the cached user info only when that request
	 * succeeds.
	 */
	int mod;
	UserInfoEntity userInfoEntity;
	Title title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null&& HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		setContentView(R.layout.activity_message_setting);
		initView();
		// The cached user info must be non-null here, because initStuts reads its message mode
		// straight away.
		userInfoEntity = ManagerApplication.getInstance().getUserInfoEntity();
		initStuts();
	}

	@Override
	public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
		closeProgressDialog();
		if (action.equals("user/updateMsgMode")) {
			FeedbackResponse data = (FeedbackResponse) responseEntity;
			if (data.getSuccess()) {
				Toast.makeText(this, data.getResult(), Toast.LENGTH_SHORT).show();
				// For example, turning the toggle on sends "1", which makes mod 1. On success the
				// cached msgMode becomes 1 and the toggle stays checked.
				userInfoEntity.setMsgMode(mod);
				ManagerApplication.getInstance().setUserInfoEntity(userInfoEntity);
				if(mod==0){
					applycardnotification1.setChecked(false);

				}
				else{
					applycardnotification1.setChecked(true);

				}
			} else {
				Toast.makeText(this, data.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
			}

		}
	}

	private void initView() {
		title = (Title) findViewById(R.id.title);
		applycardnotification1 = (ToggleButton) findViewById(R.id.apply_card_notification1);
		firstlayout = (RelativeLayout)findViewById(R.id.first_layout);
		applycardnotification2 = (ToggleButton) findViewById(R.id.apply_card_notification2);
		secondlayout = (RelativeLayout)findViewById(R.id.second_layout);
		applycardnotification3 = (ToggleButton) findViewById(R.id.apply_card_notification3);
		thirdlayout = (RelativeLayout)findViewById(R.id.third_layout);
		title.setTitle("消息提醒设置");
		applycardnotification1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				notification1 = isChecked;

			}
		});
		applycardnotification1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (Util.isNetworkAvailable(MessageSettingActivity.this)) {
					// notification1 already holds the state after this tap, so checked sends "1"
					// and unchecked sends "0".
					if (notification1) {
						updateMsgMode("1");
					} else {
						updateMsgMode("0");
					}
				} else {
					// When offline, the toggle is reset to the cached mode, which undoes the tap
					// and also resets notification1 through the change listener. Nothing is sent.
					initStuts();
					Toast.makeText(MessageSettingActivity.this, "请连接网络",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	private void initStuts() {

		 // Any non-zero mode counts as on.
		 if (userInfoEntity.getMsgMode() == 0) {
			applycardnotification1.setChecked(false);
		} else {
			applycardnotification1.setChecked(true);
		}
	}

	private void updateMsgMode(String msgmode) {
		// Only "0" or "1" are passed in, so mod is always 0 or 1.
		mod=Integer.valueOf(msgmode);
		showProgressDialog(R.string.loading);
		UpdateMsgModeRequest request = new UpdateMsgModeRequest();
		request.setId(HeadItem.getInstance().getUserId());
		request.setMsgMode(msgmode);
		makeJSONRequest(request, Request.Method.POST);
	}
}
