/*
 * Searches either an organization's members or an activity's members, chosen by the FORM extra,
 * and shows results in a paged XListView with ten rows per page. The ID extra is the organization
 * or activity id the search is limited to. A search from the keyboard or the search icon asks for
 * page 0 and replaces the list, while load-more asks for the next page and appends. For activity
 * members it also sends pay and registration updates for one row, keeps the row position until the
 * reply, then updates that row and sets result 999 for the caller.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.MemberListAdapter;
import com.braroria.mingtie.adapter.OrgUserListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.GetOrganUsersResponse;
import com.braroria.mingtie.network.QueryActivityUserListResponse;
import com.braroria.mingtie.network.SearchActivityUserListRequest;
import com.braroria.mingtie.network.SearchOrganUsersRequest;
import com.braroria.mingtie.network.UpdateActivityUserPayStatusRequest;
import com.braroria.mingtie.network.UpdateActivityUserRegistRequest;
import com.braroria.mingtie.utils.Constants;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemberSearchActivity extends BaseFragmentActivity {
	LinearLayout titlelayout;
	ImageView back;
	TextView title;
	RelativeLayout TitleLayout;
	EditText etsearch;
	ImageView searchimg;
	XListView memberslist;
	private OrgUserListAdapter membersadapter;
	/**
	 * Picks the adapter and request type; 0 when the extra is missing.
	 */
	private int form = 0;
	private String id = "";
	private MemberListAdapter memberListAdapter;
	String privacySet;
	/**
	 * Row index of the pending pay or registration update, read when its reply arrives.
	 */
	int position;
	String url;

	/**
	 * Last page asked for by load-more; a new search sends 0 and a good reply resets this to 1, so
	 * the next load-more asks for 2.
	 */
	int page = 1;
	boolean PullUp = true;// 判断是否上拉
	boolean PullDown = false;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(MemberSearchActivity.this, SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			form = getIntent().getIntExtra("FORM", 0);
			id = getIntent().getStringExtra("ID");
			privacySet = getIntent().getStringExtra("privacySet");

			if (form == 0) {
				onBackPressed();
			}
			setContentView(R.layout.activity_member_search);
			initView();
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			etsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Both the IME send action and a hardware Enter start a new search from page
					// 0. Returning false lets the editor also do its own handling.
					if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
						getSearchRequest(0);
					}
					return false;
				}
			});
			initList();
		}

	}

	private void initList() {
		// Only the adapter for the current form is created, and the matching response branch uses
		// that same adapter.
		switch (form) {
		case Constants.FORM_ORGANIZATION_MEMBER_SEARCH:
			membersadapter = new OrgUserListAdapter(MemberSearchActivity.this);
			membersadapter.setPrivacySet(privacySet);
			memberslist.setAdapter(membersadapter);
			break;
		case Constants.FORM_ACTIVITY_MEMBER_SEARCH:
			memberListAdapter = new MemberListAdapter(this);
			memberListAdapter.setPrivacySet(ManagerApplication.getInstance().getPrivacySet());
			memberListAdapter.setUserRole(ManagerApplication.getInstance().getUserRole());
			memberslist.setAdapter(memberListAdapter);
			break;
		}
		memberslist.setXListViewListener(new XListView.IXListViewListener() {
			// Pull-down does nothing on this screen.
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// page grows only when no load-more is pending, so a second load-more before the
				// reply asks for the same page again.
				if (PullUp) {
					page++;
					PullUp = false;
				}
				getSearchRequest(page);
				// The spinner stops and the time is set at once, not when the reply arrives.
				memberslist.stopLoadMore();
				setLastUpdateTime();
			}
		});
	}

	/**
	 * 发送搜索请求
	 *
	 * @param page
	 */
	private void getSearchRequest(int page) {
		// Both branches send the trimmed search text, the target id and the page as strings, ten
		// per page; the activity search also asks for status 1.
		switch (form) {
		case Constants.FORM_ORGANIZATION_MEMBER_SEARCH:
			showProgressDialog(R.string.loading);
			SearchOrganUsersRequest request = new SearchOrganUsersRequest();
			request.setSearchMessage(etsearch.getText().toString().trim());
			request.setOrgId(id);
			request.setPageSize("10");
			request.setPage(page + "");
			makeJSONRequest(request, Request.Method.POST);
			break;
		case Constants.FORM_ACTIVITY_MEMBER_SEARCH:
			showProgressDialog(R.string.loading);
			SearchActivityUserListRequest r = new SearchActivityUserListRequest();
			r.setSearchText(etsearch.getText().toString().trim());
			r.setActivityId(id);
			r.setPageSize("10");
			r.setPage(page + "");
			r.setStatus("1");
			makeJSONRequest(r, Request.Method.POST);
			break;

		}
	}

	@Override
	public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
		closeProgressDialog();
		// A new search replaces the list shown; a further page (load more) is added below it.
		if (action.equals("realname/searchActivityUserList")) {
			QueryActivityUserListResponse data = (QueryActivityUserListResponse) responseEntity;
			if (data.getSuccess()) {
				QueryActivityUserListResponse.ResultEntity result = data.getResult();
				if (result != null) {
					// PullUp is false only while a load-more is pending. A search gives page 0,
					// the list is replaced and page becomes 1; load-more then sends page 2 with
					// PullUp false, so that reply is appended.
					if (PullUp) {
						page = 1;
						memberListAdapter.setList(data.getResult().getList());
					} else {
						memberListAdapter.getList().addAll(data.getResult().getList());
					}
					PullUp = true;
					memberListAdapter.notifyDataSetChanged();
					// Fewer than 10 rows means the last page was reached, so load-more is switched
					// off.
					if (result.getList().size() < 10) {
						memberslist.setPullLoadEnable(false);
					} else {
						memberslist.setPullLoadEnable(true);
					}
				}
			} else {
				Toast.makeText(MemberSearchActivity.this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("OrganUser/searchOrganUsers")) {
			GetOrganUsersResponse data = (GetOrganUsersResponse) responseEntity;
			if (data.isSuccess()) {
				// A new search (page 0) starts over; a further page is added to the rows shown.
				if ("0".equals(((SearchOrganUsersRequest) data.getRequest()).getPage())) {
					// Resetting to 1 makes the next load-more ask for page 2.
					page = 1;
					membersadapter.setList(data.getResult().getList());
				} else {
					membersadapter.getList().addAll(data.getResult().getList());
				}
				// Lets the next load-more move on to a new page.
				PullUp = true;
				membersadapter.notifyDataSetChanged();
				if (data.getResult().getList().size() < 10) {
					memberslist.setPullLoadEnable(false);
				} else {
					memberslist.setPullLoadEnable(true);
				}
			} else {
				Toast.makeText(MemberSearchActivity.this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			}
		} else if (action.startsWith("realname/updateActivityUserPayStatus")) {
			FeedbackResponse data = (FeedbackResponse) responseEntity;
			if (data.getSuccess()) {
				// Uses the row index stored by updateActivityUserPayStatus.
				changePayStatus(position);
				// Result code 999 tells the caller a member changed; it stays set until the screen
				// closes.
				this.setResult(999);
			} else {
				Toast.makeText(MemberSearchActivity.this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			}
		} else if (action.startsWith("realname/updateActivityUserRegist")) {
			FeedbackResponse data = (FeedbackResponse) responseEntity;
			if (data.getSuccess()) {
				changeSignStatus(position);
				this.setResult(999);

			} else {
				Toast.makeText(MemberSearchActivity.this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void changePayStatus(int position) {
		memberListAdapter.updatePay(position);
	}

	public void changeSignStatus(int position) {
		memberListAdapter.updateSign(position);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		titlelayout = (LinearLayout) findViewById(R.id.title_layout);
		TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
		etsearch = (EditText) findViewById(R.id.et_search);
		memberslist = (XListView) findViewById(R.id.members_list);
		searchimg = (ImageView) findViewById(R.id.searchimg);
		searchimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search icon starts a new search from page 0, like the keyboard action.
				getSearchRequest(0);
			}
		});
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		memberslist.setRefreshTime(text);
	}

	private String formatDateTime(long time) {
		// Zero gives an empty string; any other time prints as month-day hour:minute.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	/**
	 * Stores the row before sending, so the reply can update it. The GET path ends in the member
	 * id, the activity id and a fixed 1.
	 */
	public void updateActivityUserPayStatus(int activityUserId,int activityId,int position){
		this.position = position;
		showProgressDialog(R.string.loading);
		UpdateActivityUserPayStatusRequest request = new UpdateActivityUserPayStatusRequest();
		// For example, member 15 of activity 3 gives realname/updateActivityUserPayStatus/15/3/1,
		// matched by prefix in handleSuccessResponse.
		url= "realname/updateActivityUserPayStatus/"+activityUserId+"/"+activityId+"/1";
		request.setAction(url);
		makeJSONRequest(request, Request.Method.GET);
	}
	/**
	 * Same flow as the pay update; its reply is matched by the realname/updateActivityUserRegist
	 * prefix and calls changeSignStatus for the stored row.
	 */
	public void updateActivityUserRegist(int activityUserId,int activityId,int position){
		this.position = position;
		showProgressDialog(R.string.loading);
		UpdateActivityUserRegistRequest request = new UpdateActivityUserRegistRequest();
		url= "realname/updateActivityUserRegist/"+activityUserId+"/"+activityId+"/1";
		request.setAction(url);
		makeJSONRequest(request, Request.Method.GET);

	}

}
