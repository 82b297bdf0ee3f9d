/*
 * Shows a list of choices through SexAdapter and returns the tapped position to the caller. An
 * incoming "flag" extra other than -1 pre-marks one row. A tap marks the new row, then finishes
 * with result code 111 and the position in the "flag" extra. If the activity is restored with no
 * user id in the header, it goes back to the splash screen instead.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.SexAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

public class SexActivity extends BaseFragmentActivity {
	Title title;
	ListView list;
	SexAdapter sexAdapter;
	/**
	 * -1 means no row is preselected; it is both the field default and the fallback when the
	 * intent has no "flag" extra.
	 */
	int flag = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_address_book_type);
			initView();
			// initView must run before this line, because it fills title and list from the layout.
			title.setTitle("性别");
			sexAdapter = new SexAdapter(this);
			flag = getIntent().getIntExtra("flag", -1);
			// The adapter is skipped for -1 so that it keeps its own default marking.
			if (flag != -1) {
				sexAdapter.setFlag(flag);
			}
			list.setAdapter(sexAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					sexAdapter.setFlag(position);
					sexAdapter.notifyDataSetChanged();
					
					Intent intent=new Intent();
					// The row index is returned as is, so tapping the second row gives flag 1; the
					// caller reads it from the result intent with code 111.
					intent.putExtra("flag", position);
					setResult(111, intent);
					finish();
				}
			});
		}
	}

	private void initView() {
		title = (Title) findViewById(R.id.title);
		list = (ListView) findViewById(R.id.list);
	}

	/**
	 * No requests are made here, so there is nothing to handle.
	 */
	public void handleSuccessResponse(String action,
			BaseResponseEntity responseEntity) {
	}

}
