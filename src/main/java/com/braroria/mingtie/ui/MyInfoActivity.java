/*
 * Shows the signed-in user's profile header and a menu of related screens, and handles logout.
 * With a network connection it queries the server for the user and caches the result app-wide
 * before filling the header. Offline it uses the cached user info, or leaves the screen when there
 * is none. One click handler opens the menu screens by view id. The profile screen is opened for a
 * result so the header is refilled from the cache on return. Logout asks for confirmation, posts a
 * logout request and, on success, clears the session and opens the login screen.
 */
package com.braroria.mingtie.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.client.android.CaptureActivity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.LoginMingtieResponse;
import com.braroria.mingtie.network.LogoutRequest;
import com.braroria.mingtie.network.QueryUserRequest;
import com.braroria.mingtie.network.UserInfoEntity;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.utils.Util;
import com.braroria.mingtie.view.Title;

public class MyInfoActivity extends BaseFragmentActivity implements View.OnClickListener{
	SimpleDraweeView ivhead ;
	TextView tvname;
	TextView tvtel;
	TextView tvsign;
	TextView mycard ;
	RelativeLayout lymycard ;
	RelativeLayout lyqr ;
	RelativeLayout lyscan ;
	RelativeLayout lymessagesettings ;
	RelativeLayout lyprivacysettings ;
	RelativeLayout lysecurity ;
	RelativeLayout lyfeedback ;
	RelativeLayout lyabout ;
	Button logoutbun;
	/**
	 * Null until the query reply arrives or the cache is read, and initData must not run while it
	 * is null.
	 */
	UserInfoEntity userInfoEntity;
	LinearLayout top_layout;
	Title title;
	String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity without a user id goes to the splash screen and stops before the
		// layout is set.
		if(savedInstanceState!=null&& HeadItem.getInstance().getUserId()==null){
			Intent intent= new Intent().setClass(this, SplashActivity.class);			
			startActivity(intent);			
			finish();
			return;
		}
		setContentView(R.layout.activity_my_info);
		initView();
		// On the online path the header stays empty until a successful query reply arrives. A
		// failed reply leaves it unfilled.
		if(Util.isNetworkAvailable(this)){
			queryUser();
		}else {
			userInfoEntity = ManagerApplication.getInstance()
					.getUserInfoEntity();
			if (userInfoEntity == null) {
				// Offline with nothing cached, the screen leaves at once because there is no data
				// to show.
				onBackPressed();
			} else {
				initData();
			}
		}

	}
	private void queryUser(){
		showProgressDialog(R.string.loading);
		QueryUserRequest request = new QueryUserRequest();
		// The user id is appended to the action, so the reply is matched by prefix. An id of "7"
		// gives "user/queryUser/7".
		url = "user/queryUser/"+HeadItem.getInstance().getUserId();
		request.setAction(url);
		makeJSONRequest(request, Request.Method.GET);
	}
	@Override
	public void handleSuccessResponse(String action,BaseResponseEntity responseEntity) {
		closeProgressDialog();
		if (action.startsWith("user/queryUser")) {
			LoginMingtieResponse data= (LoginMingtieResponse)responseEntity;
			// Both the success flag and a non-null result are required. Otherwise only the dialog
			// is closed.
			if(data.getSuccess()&&data.getResult()!=null){
				userInfoEntity = data.getResult();
				ManagerApplication.getInstance().setUserInfoEntity(userInfoEntity);
				initData();
			}

		}else if (action.equals("base/logout")) {
			FeedbackResponse data=(FeedbackResponse)responseEntity;
			if(data.getSuccess()){
				// The session is cleared before the login screen opens, and finish removes this
				// screen so back does not return to it.
				ManagerApplication.getInstance().logout();
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}else{
				Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void initData(){

		// trim requires a non-null user name.
		tvname.setText(userInfoEntity.getUserName().trim());
		tvtel.setText("已绑定手机号：" + userInfoEntity.getTel());
		tvsign.setText(userInfoEntity.getSignature());
		// The head image address is the base URL plus "/image/show/" plus the stored head path, so
		// a path "a.jpg" becomes the base followed by "/image/show/a.jpg". This local variable
		// hides the url field.
		String url = BaseRequestEntity.getBaseUrl() + "/image/show/"
				+ userInfoEntity.getHeadUrl();
		Log.d("upload", "url = "+url);
		android.net.Uri uri = android.net.Uri.parse(url);
		// The drawee view loads the image from this URI itself.
		ivhead.setImageURI(uri);
	}
	@Override
    protected void onResume(){
    	super.onResume();
    }
	private void initView(){
		title = (Title)findViewById(R.id.title);
		ivhead = (SimpleDraweeView)findViewById(R.id.iv_head);
		tvname	 = (TextView)findViewById(R.id.tv_name);
		tvtel = (TextView)findViewById(R.id.tv_tel);
		tvsign = (TextView)findViewById(R.id.tv_sign);
		mycard = (TextView)findViewById(R.id.my_card);
		lymycard = (RelativeLayout)findViewById(R.id.ly_mycard);
		lyqr = (RelativeLayout)findViewById(R.id.ly_qr);
		lyscan = (RelativeLayout)findViewById(R.id.ly_scan);
		lymessagesettings = (RelativeLayout)findViewById(R.id.ly_message_settings);
		lyprivacysettings = (RelativeLayout)findViewById(R.id.ly_privacy_settings);
		lysecurity = (RelativeLayout)findViewById(R.id.ly_security);
		lyfeedback = (RelativeLayout)findViewById(R.id.ly_feedback);
		lyabout = (RelativeLayout)findViewById(R.id.ly_about);
		logoutbun = (Button)findViewById(R.id.logout_bun);
		top_layout = (LinearLayout)findViewById(R.id.top_layout);
		top_layout.setOnClickListener(this);
		lymycard.setOnClickListener(this);
		lyqr.setOnClickListener(this);
		lyscan.setOnClickListener(this);
		lymessagesettings.setOnClickListener(this);
		lyprivacysettings.setOnClickListener(this);
		lyfeedback.setOnClickListener(this);
		lysecurity.setOnClickListener(this);
		logoutbun.setOnClickListener(this);
		lyabout.setOnClickListener(this);
		title.setTitle("我的");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 is the request code used when opening the profile screen. The result code is
		// ignored, and the header is refilled from the app cache whenever that screen returns, so
		// it only shows what is in the cache.
		if(requestCode==1001){
			userInfoEntity = ManagerApplication.getInstance().getUserInfoEntity();
			if(userInfoEntity!=null){
				initData();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.top_layout:
			intent = new Intent(this, InfomationActivity.class);
			// Opened for a result so onActivityResult can refresh the header with code 1001.
			startActivityForResult(intent,1001);
			break;
		case R.id.ly_mycard:
			intent = new Intent(this, CreatCardActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_qr:
			intent = new Intent(this, MyQRCodeActivity.class);
			// The current profile is passed to the QR screen as the "myinfo" extra. Until it has
			// loaded (or when its query failed) the QR screen shows my card from home instead.
			intent.putExtra("myinfo",userInfoEntity);
			// The card info comes from the PimUtils singleton, not from this screen's data.
			intent.putExtra("CardInfoEntity",PimUtils.getInstance().getCardInfoEntity());
			startActivity(intent);
			break;
		case R.id.ly_scan:
			intent = new Intent(this, CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_message_settings:
			intent = new Intent(this, MessageSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_privacy_settings:
			intent = new Intent(this, PrivacySettingActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_security:
			intent = new Intent(this, SecurityActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_feedback:
			intent = new Intent(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_about:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.logout_bun:
			// Logout is sent only after the user confirms in the dialog.
			showConfirmDialog();
			break;
		default:
			break;
		}
	}
	private void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您是否确认注销");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				logout();
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}
	public void logout() {
		showProgressDialog(R.string.loading);
		LogoutRequest request = new LogoutRequest();
		// The user id from the shared header identifies whose session the POST ends.
		request.setId(HeadItem.getInstance().getUserId());
		makeJSONRequest(request, Request.Method.POST);
	}
}
