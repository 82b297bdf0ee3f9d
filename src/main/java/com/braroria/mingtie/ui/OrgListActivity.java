/*
 * Builds an exchange screen that binds a title, an exchange button, three text views and a list
 * backed by CardListAdapter, and the button opens ExangeSuccessActivity. No request is sent, and
 * handleSuccessResponse ignores every reply.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.CardListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

public class OrgListActivity extends BaseFragmentActivity {
	
	Title title;
	Button btnexange;
	ListView list;
	CardListAdapter adapter;
	
	TextView tvaddress,tvcount,tvnumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After restoration from saved state with no user id in HeadItem, it returns to
		// SplashActivity and finishes instead of laying out the screen.
		if(savedInstanceState!=null && (HeadItem.getInstance().getUserId() == null)){
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			startActivity(intent);
            finish();
		}else{
			setContentView(R.layout.activity_exange_list);
			initView();
			btnexange.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//跳转到兑换成功页面
					startActivity(new Intent(OrgListActivity.this, ExangeSuccessActivity.class));
				}
			});
			// The adapter is attached empty; nothing here gives it rows.
			adapter=new CardListAdapter(this);
			list.setAdapter(adapter);
		}
		
	}

	@Override
	public void handleSuccessResponse(String action,
			BaseResponseEntity baseResponseEntity) {
	}
	
	private void initView(){
		title=(Title) findViewById(R.id.title);
		btnexange=(Button) findViewById(R.id.btn_exange);
		tvnumber=(TextView) findViewById(R.id.tv_number);
		tvaddress=(TextView) findViewById(R.id.tv_address);
		tvcount=(TextView) findViewById(R.id.tv_count);
		list=(ListView) findViewById(R.id.list);
	}

}
