/*
 * Shows one face-to-face group passed in as the "exangeResult" extra, which ExangeCardActivity
 * fills from a create or join reply, and lets the user move on to ExangeSuccessActivity. The
 * group's password is written into tvaddress and its address becomes the screen title. The
 * exchange button forwards the group id and address to the next screen.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.FaceGroupItem;
import com.braroria.mingtie.view.Title;

public class ExangeListActivity extends BaseFragmentActivity {

    LinearLayout lytop;
    TextView text1;
    Title title;
    Button btnexange;
    TextView tvnumber;
    TextView tvaddress;
    TextView tvcount;
    TextView timetext;
    ImageView ivsep1;
    FaceGroupItem exangeResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Saved state with no user id sends the user to SplashActivity instead of showing the group.
	if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
	    Intent i = new Intent().setClass(ExangeListActivity.this, SplashActivity.class);
	    startActivity(i);
	    finish();
	} else {
	    setContentView(R.layout.activity_exange_list);
	    // This is null when the extra is missing. The views then keep their layout text and the
	    // button does nothing.
	    exangeResult = (FaceGroupItem) getIntent().getSerializableExtra("exangeResult");
	    initView();
	    if(exangeResult != null){
		tvaddress.setText(exangeResult.getPassword());
		title.setTitle(exangeResult.getAddress());
	    }
	    btnexange.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		    if(exangeResult != null){
			Intent intent = new Intent(ExangeListActivity.this, ExangeSuccessActivity.class);
			// The keys "groupId" and "Address" are case-sensitive and must match what
			// ExangeSuccessActivity reads.
			intent.putExtra("groupId", exangeResult.getFaceGroupId());
			intent.putExtra("Address", exangeResult.getAddress());
			startActivity(intent);
		    }
		}
	    });
	}
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {

    }

    private void initView() {
	title = (Title) findViewById(R.id.title);
	btnexange = (Button) findViewById(R.id.btn_exange);
	timetext = (TextView) findViewById(R.id.time_text);
	tvnumber = (TextView) findViewById(R.id.tv_number);
	tvaddress = (TextView) findViewById(R.id.tv_address);
	tvcount = (TextView) findViewById(R.id.tv_count);
	lytop = (LinearLayout) findViewById(R.id.ly_top);
	ivsep1 = (ImageView) findViewById(R.id.iv_sep1);
	text1 = (TextView) findViewById(R.id.text1);
    }

}
