/*
 * Shows the signed-in card's avatar and name after another login has taken over the account, and
 * its only way forward is logging out. The avatar URL is the base request URL plus "/image/show/"
 * and the stored head path. Pressing OK logs out, clears the cached card results, opens the login
 * screen and finishes. The back key is disabled.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.utils.PimUtils;

public class ConflictLoginActivity extends BaseFragmentActivity {
	TextView okbtn;
	SimpleDraweeView headimg;
	TextView name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // A restore without a user id means session state was lost, so the app restarts from the
        // splash screen.
        if(savedInstanceState!= null&&HeadItem.getInstance().getUserId()==null){
            Intent intent = new Intent().setClass(this, SplashActivity.class);
    		startActivity(intent);
    		this.finish();
        }else{
		setContentView(R.layout.activity_conflict_login);
		initView();
		CardInfoEntity cardInfoEntity = PimUtils.getInstance().getCardInfoEntity();
			// With no cached card info, the avatar and name are left as laid out.
			if(cardInfoEntity!= null){
				String uri = BaseRequestEntity.getBaseUrl() + "/image/show/"+cardInfoEntity.getHeadUrl();
				Log.d("upload","url = " + uri);
				Uri imageUri = Uri.parse(uri);
				headimg.setImageURI(imageUri);
				name.setText(cardInfoEntity.getUserName());
			}
		
		findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The session is cleared before the login screen starts, so it opens without the
				// old user.
				ManagerApplication.getInstance().logout();
				PimUtils.getInstance().removeAllCardResult();
				Intent intent = new Intent(ConflictLoginActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
        }
	}

	private void initView() {
		okbtn = (TextView) findViewById(R.id.ok_btn);
		 headimg =(SimpleDraweeView)findViewById(R.id.head_img);
		 name = (TextView) findViewById(R.id.name);
	}

	@Override
	public void handleSuccessResponse(String requestAddress,
			BaseResponseEntity entity) {
		
	}

	/**
	 * Left empty without calling super, so back does nothing and the user must press OK.
	 */
	@Override
	public void onBackPressed() {
	}
}
