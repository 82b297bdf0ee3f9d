/*
 * Shows a single message that the list screen passes in. onCreate reads the entity from the msg
 * extra and copies its title, content and creation time into three text views. The title bar's
 * back button returns to the previous screen. No requests are sent, so the reply handler is empty.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.QueryMessageResponse;
import com.braroria.mingtie.view.Title;

public class MessageDetailActivity extends BaseFragmentActivity {
	TextView toptex;
	TextView timetex;
	TextView content;
	QueryMessageResponse.ResultEntity.ListEntity entity;
	Title title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity without a user id opens the splash screen and stops before any view
		// is built.
		if(savedInstanceState!=null&& HeadItem.getInstance().getUserId()==null){
			Intent intent= new Intent().setClass(this, SplashActivity.class);			
			startActivity(intent);			
			finish();
			return;
		}
		setContentView(R.layout.activity_message_detail);
		initView();
		// initView has already bound the text views, and update then dereferences entity without a
		// null check, so the msg extra must be present.
		entity = (QueryMessageResponse.ResultEntity.ListEntity) getIntent().getSerializableExtra("msg");
		update();
		title.setTitle("消息详情");
		title.setBackOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onBackPressed();
				
			}
		});
	}

	@Override
	public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
	}
	private void update() {
		toptex.setText(entity.getTitle());
		content.setText(entity.getContent());
		timetex.setText(entity.getCreateTime());
	}
	private void initView(){
		title = (Title) findViewById(R.id.title);
 		toptex = (TextView)findViewById(R.id.top_tex);
		timetex = (TextView)findViewById(R.id.time_tex);
		content = (TextView)findViewById(R.id.content);
	}
}
