/*
 * Shows the activity_register layout with no interaction of its own. A restored instance with no
 * user id in HeadItem goes to SplashActivity instead.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;

public class LicenseActivity extends BaseFragmentActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_register);
		}
	}

	/**
	 * Left empty, so this screen ignores any response passed to it.
	 */
	@Override
	public void handleSuccessResponse(String action,
			BaseResponseEntity responseEntity) {
		
	}

}
