/*
 * Offers three join conditions as a single choice and returns the one picked. The selection is
 * kept as flag, the string "0", "1" or "2", which indexes attrs. The initial mark comes from the
 * "flag" extra or, failing that, from looking up the "joincondition" name in attrs. Tapping a row
 * marks it, returns result code 111 with "flag" and "selected", and finishes.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

public class JoinConditionActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	Title title;
	RelativeLayout firstlayout, secondlayout, thirdlayout;
	ImageView select1, select2, select3;
	String flag = "";
	/**
	 * flag's digit is the index into this array, and onselected returns the matching name.
	 */
	String attrs[] = { "allow", "approval", "refuse" };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_join_condition);
			initView();
			title.setTitle("加入条件");
			flag = getIntent().getStringExtra("flag");
			// An absent "flag" extra is null, so the screen falls back to finding the condition
			// name's index.
			if (flag == null) {
				String joincondition = getIntent().getStringExtra(
						"joincondition");
				for (int i = 0; i < attrs.length; i++) {
					// Calling equals on the array element means a null joincondition matches
					// nothing; flag then stays null and no option is marked.
					if (attrs[i].equals(joincondition)) {
						flag = "" + i;
						break;
					}
				}
			}
			if (flag != null && !flag.equals("")) {
				click(flag);
			}
		}
	}

	@Override
	public void handleSuccessResponse(String action,
			BaseResponseEntity responseEntity) {
	}

	private void initView() {
		title = (Title) findViewById(R.id.title);
		select1 = (ImageView) findViewById(R.id.select1);
		firstlayout = (RelativeLayout) findViewById(R.id.first_layout);
		select2 = (ImageView) findViewById(R.id.select2);
		secondlayout = (RelativeLayout) findViewById(R.id.second_layout);
		select3 = (ImageView) findViewById(R.id.select3);
		thirdlayout = (RelativeLayout) findViewById(R.id.third_layout);

		firstlayout.setOnClickListener(this);
		secondlayout.setOnClickListener(this);
		thirdlayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_layout:
			flag = "0";
			click(flag);
			onselected();
			break;
		case R.id.second_layout:
			flag = "1";
			click(flag);
			onselected();
			break;
		case R.id.third_layout:
			flag = "2";
			click(flag);
			onselected();
			break;
		default:
			break;
		}

	}

	private void onselected() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("flag", flag);
		// parseInt needs flag to be a digit from 0 to 2, which only onClick sets before this call.
		bundle.putString("selected", attrs[Integer.parseInt(flag)]);
		intent.putExtras(bundle);
		setResult(111, intent);
		finish();
	}

	/**
	 * Any value other than "0", "1" or "2" leaves all three marks as they are.
	 */
	private void click(String flag) {
		if (flag.equals("0")) {
			select1.setVisibility(View.VISIBLE);
			select2.setVisibility(View.GONE);
			select3.setVisibility(View.GONE);
		} else if (flag.equals("1")) {
			select1.setVisibility(View.GONE);
			select2.setVisibility(View.VISIBLE);
			select3.setVisibility(View.GONE);
		} else if (flag.equals("2")) {
			select1.setVisibility(View.GONE);
			select2.setVisibility(View.GONE);
			select3.setVisibility(View.VISIBLE);
		}
	}

}
