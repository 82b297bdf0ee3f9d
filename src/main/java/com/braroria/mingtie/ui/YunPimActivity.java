/*
 * Shows the signed-in user's cloud cards, first from local storage and then synced with the server
 * by a date-based query. onCreate lists the locally saved cards and starts an incremental query
 * from the last date kept in MyPreferences. handleSuccessResponse saves the returned cards,
 * reloads the list without the user's own card, updates the new-friend badge and stores the
 * server's last date for the next query. Pull-to-refresh runs a full sync when the search box is
 * empty and repeats the local search when it is not. Searching filters local cards only.
 */
package com.braroria.mingtie.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.YunPimCardListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.CardResultEntity;
import com.braroria.mingtie.network.NetWorkCloudQueryDateRequest;
import com.braroria.mingtie.network.NetWorkCloudQueryDateResponse;
import com.braroria.mingtie.utils.MyPreferences;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class YunPimActivity extends BaseFragmentActivity implements
		OnClickListener {
	XListView list;
	YunPimCardListAdapter adapter;
	ImageView back;
	TextView title;
	LinearLayout titlelayout;
	TextView okbtn;
	RelativeLayout TitleLayout;
	EditText etsearch;
	ImageView searchimg;
	TextView tvnewnumber;
	RelativeLayout lynewfriend;
	TextView tvsortnumber;
	ImageView imgnext3, imgnext4;
	/**
	 * Times of the two latest title-bar taps; a gap under 300 ms counts as a double tap. For
	 * example, taps at 1000 and 1250 ms give 250, so the list scrolls to the top.
	 */
	private long mLastTime, mCurTime;
	/**
	 * Month, day, hour and minute with no year, shown as the pull-to-refresh time.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored instance with no user id goes back to SplashActivity and finishes. None of
		// the views or listeners below are set up on that path.
		if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(YunPimActivity.this,SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_yun_pim);
			initView();
			findViewById(R.id.TitleLayout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Both times start at 0, so the first tap gives a gap equal to the
							// current clock and never scrolls.
							mLastTime = mCurTime;
							mCurTime = System.currentTimeMillis();
							if (mCurTime - mLastTime < 300)
								list.smoothScrollToPosition(0); // 滚动到头部
						}
					});

			View v = LayoutInflater.from(this).inflate(R.layout.yun_pim_listheader,null);
			initheadView(v);
			adapter = new YunPimCardListAdapter(YunPimActivity.this);
			list.setAdapter(adapter);
			// Local cards are shown at once so the list is not empty while the network query runs.
			adapter.setList(PimUtils.getInstance().getAllYunPimExceptMe(HeadItem.getInstance().getUserId()));
			adapter.notifyDataSetChanged();
			showProgressDialog(R.string.loading);
			// The first load is incremental; its success handler closes the progress dialog.
			netWorkCloudQueryFriend("3", false);

			etsearch.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
					// Accepts either the keyboard's search action or a hardware Enter. Returning
					// false leaves the editor's default handling in place.
					if (actionId == EditorInfo.IME_ACTION_SEARCH|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						search(etsearch.getText().toString());
					}
					return false;
				}
			});
			list.setPullLoadEnable(false);
			list.setPullRefreshEnable(true);
			list.setXListViewListener(new XListView.IXListViewListener() {

				@Override
				public void onRefresh() {
					// A search in progress is refreshed locally, and the refresh is stopped here
					// because no network reply will stop it. An empty box starts a full sync
					// instead, which the response or error handler stops.
					if (etsearch.getText() != null&& etsearch.getText().length() != 0) {
						search(etsearch.getText().toString());
						list.stopRefresh();
						setLastUpdateTime();
					} else {
						netWorkCloudQueryFriend("3", true);
					}

				}

				@Override
				public void onLoadMore() {

				}
			});
		}

	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		list.setRefreshTime(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label; setLastUpdateTime always passes the current time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	private void initheadView(View v) {
		tvnewnumber = (TextView) v.findViewById(R.id.tv_new_number);
		lynewfriend = (RelativeLayout) v.findViewById(R.id.ly_new_friend);
		lynewfriend.setOnClickListener(this);
		list.addHeaderView(v);

	}

	private void netWorkCloudQueryFriend(String applyAddState, boolean allrefresh) {
		NetWorkCloudQueryDateRequest request = new NetWorkCloudQueryDateRequest();
		// Appending "" turns the user id into a string, so a null id is sent as "null".
		request.setUserId(HeadItem.getInstance().getUserId() + "");
		request.setFlag("1");
		// A full refresh asks from date "0" and clears the local cards, so the server's list
		// replaces them entirely. The stored last date goes with them, so should this request
		// fail, the next query is a full one again.
		if (allrefresh) {
			request.setLastDate("0");
			PimUtils.getInstance().removeAllCardResult();
			MyPreferences.setLastYUNtime("");
		} else {
			// A stored non-empty last date makes the query incremental, fetching only changes
			// after that date.
			if (MyPreferences.getLastYUNTime() != null&& MyPreferences.getLastYUNTime().length() != 0) {
				request.setLastDate(MyPreferences.getLastYUNTime());
				Log.d("refreshtime",
						"last = " + MyPreferences.getLastYUNTime());
				Log.d("refreshtime",
						"current = " + System.currentTimeMillis());
			} else {
				// 最后云名贴时间为空时，清空本地数据。重新同步
				request.setLastDate("0");
				PimUtils.getInstance().removeAllCardResult();
			}
		}
		makeJSONRequest(request, Request.Method.POST);

	}

	private void search(String search) {
		showProgressDialog();
		// An empty query restores the same full list as onCreate.
		if (search.length() == 0) {
			adapter.setList(PimUtils.getInstance().getAllYunPimExceptMe(HeadItem.getInstance().getUserId()));
		} else {
			List<CardResultEntity> list = PimUtils.getInstance().searchYunPim(search);
			Iterator<CardResultEntity> iterator = list.iterator();
			while (iterator.hasNext()) {
				CardResultEntity card = iterator.next();
				// The user's own card is dropped so search results match the main list, which also
				// leaves it out.
				if (card.getUserId().equals(HeadItem.getInstance().getUserId())) {
					iterator.remove();
				}
			}
			adapter.setList(list);
		}
		adapter.notifyDataSetChanged();
		closeProgressDialog();
	}

	@Override
	public void handleSuccessResponse(String action,BaseResponseEntity responseEntity) {
		// The dialog and refresh are closed for every action before the action name is checked.
		closeProgressDialog();
		list.stopRefresh();
		setLastUpdateTime();

		if (action.equals("netWorkCloud/queryForDate")) {
			NetWorkCloudQueryDateResponse data = (NetWorkCloudQueryDateResponse) responseEntity;
			if (data.isSuccess()) {

				// After a full refresh the store was cleared, so the saved cards become the whole
				// list. Otherwise they are added to the existing local cards.
				PimUtils.getInstance().saveAllYunPim(
						data.getResult().getList());
				adapter.setList(PimUtils.getInstance().getAllYunPimExceptMe(HeadItem.getInstance().getUserId()));
				adapter.notifyDataSetChanged();
				// The badge shows the new-friend count and is hidden when the count is 0.
				if (data.getResult().getNewFriendCount() != 0) {
					tvnewnumber.setVisibility(View.VISIBLE);
					tvnewnumber.setText(data.getResult().getNewFriendCount()
							+ "");
				} else {
					tvnewnumber.setVisibility(View.GONE);
				}
				// Saved only when the response reports success; it becomes the starting date of
				// the next incremental query.
				MyPreferences.setLastYUNtime(""
						+ data.getResult().getLastDate());
			}

		}

	}

	@Override
	public boolean handleVolleyError(String action, VolleyError error) {
		// A failed query ends the pull refresh too.
		list.stopRefresh();
		// The base class decides the return value and any further error handling.
		return super.handleVolleyError(action, error);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		etsearch = (EditText) findViewById(R.id.et_search);
		titlelayout = (LinearLayout) findViewById(R.id.title_layout);
		okbtn = (TextView) findViewById(R.id.ok_btn);
		TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
		list = (XListView) findViewById(R.id.list);
		searchimg = (ImageView) findViewById(R.id.searchimg);
		searchimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				search(etsearch.getText().toString());
			}
		});

		back.setOnClickListener(this);
		okbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Handles the back button, the ok button and the header's new-friend row, all of which
		// register this activity as their listener.
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.ok_btn:
			startActivity(new Intent(YunPimActivity.this,
					AddFriendActivity.class));
			break;
		case R.id.ly_new_friend:
			Intent intent = new Intent(YunPimActivity.this,NewFriendListActivity.class);
			intent.putExtra("flag", "0");
			// Request code 1001 is matched in onActivityResult, where result 999 triggers an
			// incremental sync.
			startActivityForResult(intent, 1001);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For 1001 only result 999 syncs. For 1002 only RESULT_OK syncs, and it also reloads the
		// local list right away.
		if (requestCode == 1001) {
			if (resultCode == 999) {
				netWorkCloudQueryFriend("3", false);
			}
		}else if (requestCode == 1002) {
			if (resultCode == RESULT_OK) {
				netWorkCloudQueryFriend("3", false);
				// Shows the locally stored cards immediately, before the sync started above
				// returns.
				adapter.setList(PimUtils.getInstance().getAllYunPimExceptMe(HeadItem.getInstance().getUserId()));
				adapter.notifyDataSetChanged();
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
