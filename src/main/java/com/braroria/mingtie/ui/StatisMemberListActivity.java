/*
 * Lists the users of one activity, ten per page, in a pull-to-refresh list filtered by the title
 * text passed in the intent. A refresh reloads page 1 and replaces the rows; load-more appends the
 * next page. The two public update methods send a GET carrying the user and activity ids and
 * remember the row position. A successful update changes that row in the adapter and makes back
 * finish with result code 999.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.entity.MemberListEntity;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.QueryActivityUserListRequest;
import com.braroria.mingtie.network.QueryActivityUserListResponse;
import com.braroria.mingtie.network.UpdateActivityUserPayStatusRequest;
import com.braroria.mingtie.network.UpdateActivityUserRegistRequest;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatisMemberListActivity extends BaseFragmentActivity {
	ImageView back;
    TextView title;
    RelativeLayout TitleLayout;
    LinearLayout titlelayout;
    XListView listView;

    String url;
    /**
     * Set by a refresh, so the next successful list response clears the old rows before adding the
     * new ones.
     */
    boolean PullDown;
    /**
     * Starts true, so the first load-more after page 1 asks for page 2.
     */
    boolean PullUp;
    int page;
    MemberListAdapter adapter;
    List<MemberListEntity> list;
    String titletex;
    String activityId;
    /**
     * Set by any successful pay or sign-in update. It makes back finish with result 999 instead of
     * using the default back handling.
     */
    boolean change;
    /**
     * Formats the refresh time shown on the list as month-day followed by 24-hour time.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
    
    /**
     * Row index of the last update that was sent; it is read when that update's response arrives.
     */
    int position;
    
    /**
     * Sets the paging defaults before onCreate, so the first request asks for page 1.
     */
    public StatisMemberListActivity() {
		page = 1;
		PullUp = true;
		PullDown = false;
		list = new ArrayList<MemberListEntity>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_statis_member_list);	
			titletex=getIntent().getStringExtra("title");
			activityId=getIntent().getStringExtra("activityId");
			initView();
			adapter = new MemberListAdapter(this);
			listView.setAdapter(adapter);
			queryActivityUserList();	
		}
	}

	/**
	 * Every request uses status 1, flag 1 and a page size of 10. The title picks the filters: the
	 * first case sets none, the next two set only the sign-in state (1, then 0), and the last four
	 * set both pay state and sign-in state. A null or unmatched title sends no filter.
	 */
	public void queryActivityUserList() {
		QueryActivityUserListRequest request = new QueryActivityUserListRequest();
		request.setActivityId(""+activityId);
		request.setStatus(1);
		request.setPage(page);
		request.setFlag(1);
		request.setPageSize(10);
		
		if (titletex != null) {
			switch (titletex) {
			case "报名人数":
				
				break;
			case "已签到人数":
				request.setSignUpState(1);
				break;
			case "未签到人数":
				request.setSignUpState(0);
				break;
			case "已付款已签到":
				request.setPayState(1);
				request.setSignUpState(1);
				break;
			case "已付款未签到":
				request.setPayState(1);
				request.setSignUpState(0);
				break;
			case "未付款已签到":
				request.setPayState(0);
				request.setSignUpState(1);
				break;
			case "未付款未签到":
				request.setPayState(0);
				request.setSignUpState(0);
				break;
			}
		}
		makeJSONRequest(request, Request.Method.POST);
	}

	@Override
	public void handleSuccessResponse(String action,
			BaseResponseEntity responseEntity) {
		closeProgressDialog();
		if (action.equals("realname/queryActivityUserList")) {
			QueryActivityUserListResponse data = (QueryActivityUserListResponse) responseEntity;			
			if (data.getSuccess()) {		
				// The list is cleared only once a refresh succeeds, so a failed refresh keeps the
				// old rows.
				if (PullDown) {
					PullDown = false;
					list.clear();
				}
				list.addAll(data.getResult().getList());
				adapter.setUserRole(ManagerApplication.getInstance().getUserRole());
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				
				// A page shorter than 10 rows, for example 7, is taken as the last page and turns
				// load-more off.
				if(data.getResult().getList().size()<10){					
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}
				
				// Lets the next load-more go on to the following page. Until a page has come,
				// load-more asks for the same page again.
				PullUp = true;
			} else {
				Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_SHORT)
				.show();
			}
		}else if(action.startsWith("realname/updateActivityUserPayStatus")){
			FeedbackResponse data = (FeedbackResponse) responseEntity;			
			if (data.getSuccess()) {
				// Uses the position saved when the request was sent.
				adapter.updatePay(position);
				
				change=true;
			}
		}else if(action.startsWith("realname/updateActivityUserRegist")){
			FeedbackResponse data = (FeedbackResponse) responseEntity;			
			if (data.getSuccess()) {
				adapter.updateSign(position);
				
				change=true;
			}
		}
		// Runs after every handled response, success or not, so a pull gesture is always ended.
		setLastUpdateTime();
		listView.stopRefresh();
		listView.stopLoadMore();

	}
	
	@Override
	public void onBackPressed() {
		if(change){
			setResult(999);
			finish();
		}else{
			super.onBackPressed();
		}
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		titlelayout = (LinearLayout) findViewById(R.id.title_layout);
		TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
		listView = (XListView) findViewById(R.id.members_list);
		title.setText(titletex);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				onBackPressed();				
			}
		});

		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Resets to page 1 and sets PullDown so the returned rows replace the current
				// ones.
				PullDown = true;
				page = 1;	
				queryActivityUserList();
			}

			@Override
			public void onLoadMore() {
				if (PullUp) {
					page++;
					PullUp = false;
				}
				queryActivityUserList();
			}
		});	
	}
	
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setRefreshTime(text);
	}
	
	private String formatDateTime(long time) {
		// A time of zero is treated as no time and shown as empty text.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	
	
	/**
	 * Builds the action path from the ids with a trailing 1; for example, friendId 5 and
	 * activityId 12 give realname/updateActivityUserPayStatus/5/12/1. Because the path ends in
	 * ids, handleSuccessResponse matches it by prefix.
	 */
	public void updateActivityUserPayStatus(int friendId,int activityId,int position){
		this.position=position;
		showProgressDialog(R.string.loading);
		UpdateActivityUserPayStatusRequest request=new UpdateActivityUserPayStatusRequest();		
		url = "realname/updateActivityUserPayStatus/" + friendId + "/" + activityId + "/" +1;
		request.setAction(url);
		makeJSONRequest(request, Request.Method.GET);
	}
	
	/**
	 * Same path shape as the pay update, using the sign-in action; a success marks the row as
	 * signed.
	 */
	public void updateActivityUserRegist(int friendId,int activityId,int position){
		this.position=position;
		showProgressDialog(R.string.loading);
		UpdateActivityUserRegistRequest request=new UpdateActivityUserRegistRequest();		
		url = "realname/updateActivityUserRegist/" + friendId + "/" + activityId + "/" +1;
		request.setAction(url);
		makeJSONRequest(request, Request.Method.GET);
	}
}
