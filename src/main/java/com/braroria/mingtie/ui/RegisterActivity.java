/*
 * Serves both new-account registration and password recovery, chosen by the "mark" intent extra. A
 * background thread posts one tick per second to a main-thread handler. After a verification code
 * is requested, that handler counts down from 120, then restores the send button. onClick checks
 * the phone, code and password fields in order and then sends a register or reset request.
 * handleSuccessResponse picks the response type from the action string. onDestroy stops the
 * ticking thread.
 */
package com.braroria.mingtie.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.Utils;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.LoginMingtieResponse;
import com.braroria.mingtie.network.RegisterRequest;
import com.braroria.mingtie.network.ResetPasswordRequest;
import com.braroria.mingtie.network.SendSecurityCodeRequest;
import com.braroria.mingtie.network.SendSecurityCodeResponse;
import com.braroria.mingtie.view.Title;

public class RegisterActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	Title title;
	EditText etphone, etvcode, etpwd, etpwd2;
	TextView tvlicense;
	Button btnsentvcode;
	Button btnregister;
	ImageView clear_text1,clear_text2,clear_text3;
	
	TextView sendCode;
	LinearLayout sendCode_layout;

	/**
	 * The thread starts in onCreate and runs for the whole life of the screen. Its ticks are
	 * ignored while flag is true.
	 */
	private Thread thread;

	/**
	 * The value "forget" selects password recovery; null or any other value selects registration,
	 * and both onCreate and onClick apply this rule.
	 */
	String mark;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			this.startActivity(intent);
			this.finish();
		} else {
			setContentView(R.layout.activity_register);
			initView();
			// The ticker starts right away; nothing changes on screen until a code request sets
			// flag to false.
			thread = new Thread(runnable);
			thread.start();

			mark = getIntent().getStringExtra("mark");
			if (mark != null && mark.equals("forget")) {
				title.setTitle("找回密码");
				tvlicense.setVisibility(View.INVISIBLE);
			} else {
				title.setTitle("快速注册");
				tvlicense.setVisibility(View.VISIBLE);
			}

			tvlicense.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(RegisterActivity.this,
							ServiceAgreementActivity.class));
				}
			});
		}
	}

	/**
	 * True means idle and false means counting down; it is set to false when a code is requested
	 * and back to true when the count reaches 0.
	 */
	private Boolean flag = true;
	/**
	 * Seconds left in the current countdown, reset to 120 once it reaches 0.
	 */
	private int second = 120;
	public boolean isStop = false;
	// Posts a tick to the countdown handler once a second until stopped
	private Runnable runnable =new Runnable() {
		
		@Override
		public void run() {
			// An InterruptedException is caught and the loop goes on, so the thread ends only when
			// isStop is true on the next check.
			while (!isStop) {
				try {
					Thread.sleep(1000);
					// The handler is created while the activity is constructed, on the main
					// thread, so its handleMessage runs there and may update views.
					handler.sendMessage(handler.obtainMessage());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick while counting lowers the count by one, for example 120 to 119, showing
			// "119秒以后". The 120th tick brings it to 0.
			if (!flag) {
				if (second != 0) {
					second--;
					sendCode.setText(second + "秒以后");
					sendCode.setEnabled(false);
				}
			}
			// This runs in the same tick that reaches 0, so the send button comes back as soon as
			// the countdown ends.
			if (second == 0) {
				second = 120;
				flag = true;
				btnsentvcode.setVisibility(View.VISIBLE);
				sendCode_layout.setVisibility(View.GONE);
				sendCode.setText("获取验证码");
				sendCode.setEnabled(true);
			}
		}
	};


	private void initView() {
		title = (Title) findViewById(R.id.title);
		etphone = (EditText) findViewById(R.id.et_phone);
		etvcode = (EditText) findViewById(R.id.et_vcode);
		btnsentvcode = (Button) findViewById(R.id.btn_sent_vcode);
		etpwd = (EditText) findViewById(R.id.et_pwd);
		etpwd2 = (EditText) findViewById(R.id.et_pwd2);
		tvlicense = (TextView) findViewById(R.id.tv_license);
		btnregister = (Button) findViewById(R.id.btn_register);
		clear_text1 = (ImageView) findViewById(R.id.clear_text1);
		clear_text2 = (ImageView) findViewById(R.id.clear_text2);
		clear_text3 = (ImageView) findViewById(R.id.clear_text3);

		sendCode_layout = (LinearLayout) findViewById(R.id.sendCode_layout);
		sendCode = (TextView) findViewById(R.id.sendCode);
		
		clear_text1.setOnClickListener(this);
		clear_text2.setOnClickListener(this);
		clear_text3.setOnClickListener(this);
		
		btnsentvcode.setOnClickListener(this);
		btnregister.setOnClickListener(this);
		
		// The clear icon beside each field is shown only while that field holds text.
		etphone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(!etphone.getText().toString().equals("")){
					clear_text1.setVisibility(View.VISIBLE);
				}else{
					clear_text1.setVisibility(View.GONE);
				}
			}
		});
		
		etpwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(!etpwd.getText().toString().equals("")){
					clear_text2.setVisibility(View.VISIBLE);
				}else{
					clear_text2.setVisibility(View.GONE);
				}
			}
		});
		
		etpwd2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(!etpwd2.getText().toString().equals("")){
					clear_text3.setVisibility(View.VISIBLE);
				}else{
					clear_text3.setVisibility(View.GONE);
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:

			// The checks run in order: phone format, non-empty code, non-empty password, then
			// matching passwords. Only the first failing check shows a message.
			if (!isMobile(etphone.getText().toString())) {
				Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_LONG).show();
				
			} else if (etvcode.getText().toString().equals("")) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
			} else if (etpwd.getText().toString().equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
				
			} else if (!etpwd.getText().toString().equals("")
					&& etpwd.getText().toString()
							.equals(etpwd2.getText().toString())) {
				// The same button runs recovery or registration depending on the mode chosen in
				// onCreate.
				if (mark != null && mark.equals("forget")) {
					resetPassword();
				} else {
					register();
				}
			} else {
				Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_LONG)
						.show();

			}

			break;
			
		case R.id.clear_text1:
			etphone.setText("");
			break;
		// Setting flag to false starts the countdown on the next tick, whether or not the code
		// request later succeeds. The send button stays hidden until the count reaches 0.
		case R.id.btn_sent_vcode:
			if (isMobile(etphone.getText().toString())) {
				flag = false;
				isStop=false;

				btnsentvcode.setVisibility(View.GONE);
				sendCode_layout.setVisibility(View.VISIBLE);
				sendSecurityCode();
				

			} else {
				Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_LONG).show();
			}
			break;
			
		case R.id.clear_text2:
			etpwd.setText("");
			break;
			
		case R.id.clear_text3:
			etpwd2.setText("");
			break;
			
		default:
			break;
		}
	}

	/**
	 * The phone number serves as the user name. The password comes from the confirmation field,
	 * which onClick has already matched against the first.
	 */
	private void resetPassword() {
		showProgressDialog(R.string.loading);
		ResetPasswordRequest request = new ResetPasswordRequest();
		request.setUserName(etphone.getText().toString());
		request.setPassword(etpwd2.getText().toString());
		request.setSecurityCode(etvcode.getText().toString());
		makeJSONRequest(request, Request.Method.POST);
	}

	/**
	 * Fields are the same as in resetPassword; only the request type, and so the action it reports
	 * back, differs.
	 */
	private void register() {
		showProgressDialog(R.string.loading);
		RegisterRequest request = new RegisterRequest();
		request.setUserName(etphone.getText().toString());
		request.setPassword(etpwd2.getText().toString());
		request.setSecurityCode(etvcode.getText().toString());
		makeJSONRequest(request, Request.Method.POST);
	}

	private void sendSecurityCode() {
		showProgressDialog(R.string.loading);
		SendSecurityCodeRequest request = new SendSecurityCodeRequest();
		// The phone number is part of the action path, so the response handler has to match this
		// action by prefix.
		url = "base/sendSecurityCode/" + etphone.getText().toString();
		request.setAction(url);
		makeJSONRequest(request, Request.Method.GET);
	}

	String url;

	@Override
	public void handleSuccessResponse(String action,
			BaseResponseEntity responseEntity) {
		closeProgressDialog();
		// A prefix match is needed because the action ends with the phone number, as in
		// "base/sendSecurityCode/" plus the digits.
		if (action.startsWith("base/sendSecurityCode")) {
			SendSecurityCodeResponse response = (SendSecurityCodeResponse) responseEntity;
			if (response.getSuccess()) {
				Toast.makeText(getApplicationContext(), response.getResult(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						response.getLocalizedMessage(), Toast.LENGTH_SHORT)
						.show();

			}
		} else if (action.equals("base/register")) {
			LoginMingtieResponse response = (LoginMingtieResponse) responseEntity;
			if (response.getSuccess()) {
				// On success the screen closes and returns to the one before it.
				onBackPressed();
				Toast.makeText(getApplicationContext(), "注册成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						response.getLocalizedMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		}else if (action.equals("base/resetPassword")) {
			// The reset result is read as SendSecurityCodeResponse and shown in the same way as
			// the code response.
			SendSecurityCodeResponse response = (SendSecurityCodeResponse) responseEntity;
			if (response.getSuccess()) {
				onBackPressed();
				Toast.makeText(getApplicationContext(), "找回密码成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						response.getLocalizedMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isStop is set before the interrupt so the thread, woken from its sleep, exits its loop
		// instead of looping again.
		isStop = true;
		handler.removeCallbacks(runnable);
		flag=true;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

}
