/*
 * Shows an HTML agreement page bundled in the app's assets inside a WebView under a title bar,
 * with one button that leaves the screen the same way the back key does. If the activity is being
 * recreated from saved state while the shared request header holds no user id, it opens the splash
 * screen and finishes instead of building its layout.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

public class ServiceAgreementActivity extends BaseFragmentActivity{
	Title title;
	WebView webview;
	Button btn_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_about_service);
			initView();
		}
	}

	private void initView() {
		title = (Title) findViewById(R.id.title);
		webview = (WebView) findViewById(R.id.webview);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls onBackPressed so the button and the back key close the screen in the same
				// way.
				onBackPressed();
			}
		});
		title.setTitle("注册协议");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("file:///android_asset/service.html");
	}

	/**
	 * This screen sends no requests, so the response callback the base class requires does
	 * nothing.
	 */
	@Override
	public void handleSuccessResponse(String action,
			BaseResponseEntity responseEntity) {
	}

}
