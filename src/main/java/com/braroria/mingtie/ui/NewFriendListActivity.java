/*
 * Lists pending requests in one of two modes chosen by the flag extra. With "0" it shows friend
 * requests under a header of invite and share entries. With "2" and an activityId it pages through
 * members awaiting approval in that activity. The public methods deleteUser, updateApplyAddState
 * and approvalActivityUser store a row position in a field and send a request.
 * handleSuccessResponse then updates or removes that row in the matching adapter and sets accept.
 * Refresh and load-more drive the page, PullUp and PullDown fields for the member list. On back,
 * accept decides whether result code 999 is returned.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.NewFriendCardListAdapter;
import com.braroria.mingtie.adapter.NewFriendCardListAdapter2;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.MemberListEntity;
import com.braroria.mingtie.network.ApprovalActivityUserRequest;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.NetWorkCloudQueryRequest;
import com.braroria.mingtie.network.NetWorkCloudQueryResponse;
import com.braroria.mingtie.network.UpdateApplyAddStateRequest;
import com.braroria.mingtie.network.QueryActivityUserListRequest;
import com.braroria.mingtie.network.QueryActivityUserListResponse;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.view.Title;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewFriendListActivity extends BaseFragmentActivity {

    Title title;
    XListView listView;
	NewFriendCardListAdapter adapter;
	NewFriendCardListAdapter2 adapter2;
	LinearLayout findlocal, findweixin, findqq;
	RelativeLayout toplayout;
	String flag;
	/**
	 * This is a single field, so each response acts on the row passed by the latest action call.
	 */
	int position;
	int activityId;
	/**
	 * Paging state for the member list: page is the next page to ask for. PullUp is true once the
	 * last page has arrived, and PullDown marks a refresh whose response must replace the list.
	 */
	private int page = 1;
	private boolean PullUp = true;
	private boolean PullDown = false;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	List<MemberListEntity> memberlist = new ArrayList<>();
	/**
	 * Becomes true after any successful accept, delete or approval, and stays true for the life of
	 * the screen.
	 */
	boolean accept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	if (savedInstanceState != null
		&& HeadItem.getInstance().getUserId() == null) {
	    Intent intent = new Intent().setClass(this, SplashActivity.class);
	    this.startActivity(intent);
	    this.finish();
	} else {
	    setContentView(R.layout.activity_new_friend_list);
	    initView();
	    flag = getIntent().getStringExtra("flag");
	    // -1 stands for a missing activityId, and it blocks the member mode below.
	    activityId = getIntent().getIntExtra("activityId", -1);
	    if (flag != null && flag.equals("0")) {
		title.setTitle("新朋友");
		View v = LayoutInflater.from(this).inflate(
			R.layout.activity_new_friend_header, null);
		// The header views must be bound before toplayout is used on the next lines, because
		// initheadView is what assigns it.
		initheadView(v);
		listView.addHeaderView(v);
		toplayout.setVisibility(View.VISIBLE);//头布局切换
		// Friend mode loads one unpaged list with state filter "2", so pull refresh and load-more
		// are turned off.
		netWorkCloudQueryFriend("2");//查询数据
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	    }else if (flag!=null&&flag.equals("1")){//不做处理
	    }else if (flag!=null&&flag.equals("2")&&activityId!=-1){//活动成员审核界面
		title.setTitle("新成员");
		queryActivityUserList();
	    }
	}
    }

    /**
     * 头布局初始化
     * @param v
     */
    private void initheadView(View v) {
		findlocal = (LinearLayout) v.findViewById(R.id.find_local);
		findweixin = (LinearLayout) v.findViewById(R.id.find_weixin);
		findqq = (LinearLayout) v.findViewById(R.id.find_qq);
		toplayout = (RelativeLayout)v.findViewById(R.id.top_layout);
		findlocal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NewFriendListActivity.this,InviteLocalActivity.class);
				startActivity(intent);
			}
		});
		/*弹出分享界面*/
	    final UMImage img = new UMImage(this, R.drawable.ic_launcher);
		CardInfoEntity cardInfoentity = PimUtils.getInstance().getCardInfoEntity();
	    // This text is built once, when the header is set up. It uses the stored card's own user
	    // name twice, so a later name change is not seen by these share buttons.
	    final String shareContent = cardInfoentity.getUserName()+"向您分享了" + cardInfoentity.getUserName() + "的名片，请点击查看";

	    findweixin.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			new ShareAction(NewFriendListActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
					.setCallback(umShareListener)
					.withText(shareContent)
					.withMedia(img)
					.withTargetUrl(MyQRCodeActivity.getShareUrl(0,HeadItem.getInstance().getUserId(),"",""))
					.share();
		}
	    });
	    findqq.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			new ShareAction(NewFriendListActivity.this).setPlatform(SHARE_MEDIA.QQ)
					.setCallback(umShareListener)
					.withText(shareContent)
					.withMedia(img)
					.withTitle("名帖分享")
					.withTargetUrl(MyQRCodeActivity.getShareUrl(0,HeadItem.getInstance().getUserId(),"",""))
					.share();
		}
	    });
	}
    private UMShareListener umShareListener = new UMShareListener() {
		/**
		 * @descrption 分享成功的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// A successful share gets a toast on every platform except SMS.
			if(platform!= SHARE_MEDIA.SMS){
				Toast.makeText(NewFriendListActivity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * @descrption 分享失败的回调
		 * @param platform 平台类型
		 * @param t 错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(NewFriendListActivity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		/**
		 * @descrption 分享取消的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(NewFriendListActivity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 授权回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
	}

	/**
	 * 新朋友查询
	 * @param applyAddState 列表筛选条件
	 */
	private void netWorkCloudQueryFriend(String applyAddState){
		// The progress dialog opened here is closed at the start of handleSuccessResponse.
		showProgressDialog(R.string.loading);
		NetWorkCloudQueryRequest request = new NetWorkCloudQueryRequest();
		request.setUserId(HeadItem.getInstance().getUserId() + "");
		request.setApplyAddState(applyAddState);
		request.setFlag("1");
		makeJSONRequest(request, Request.Method.POST);
	}

	/**
	 * 活动成员审核查询
	 */
	public void queryActivityUserList() {
		QueryActivityUserListRequest request = new QueryActivityUserListRequest();
		request.setActivityId(activityId + "");
		// Asks for members with status 0, page size 10. The size must match the 10 used in
		// handleSuccessResponse to decide whether more pages exist.
		request.setStatus(0);
		request.setPage(page);
		request.setFlag(1);
		request.setPageSize(10);
		makeJSONRequest(request, Request.Method.POST);
	}

	/**
	 * 新朋友删除
	 * @param friendUserId 进行操作的用户Id
	 * @param position,
	 */
	public void deleteUser(int friendUserId, int position) {
		this.position = position;
		showProgressDialog(R.string.loading);
		UpdateApplyAddStateRequest request = new UpdateApplyAddStateRequest();
		// The last path segment picks the new state: 4 here. handleSuccessResponse routes any
		// updateApplyAddState action not ending in "/3" to the branch that removes the row.
		String url = "netWorkCloud/updateApplyAddState/"
				+ HeadItem.getInstance().getUserId() + "/" + friendUserId
				+ "/4";
		request.setAction(url);
		makeJSONRequest(request, Request.Method.GET);
	}

	/**
	 * 新朋友待同意
	 * @param friendUserId 进行操作的用户Id
	 * @param position
	 */
	public void updateApplyAddState(int friendUserId, int position) {
		this.position = position;
		showProgressDialog(R.string.loading);
		UpdateApplyAddStateRequest request = new UpdateApplyAddStateRequest();
		String url = "netWorkCloud/updateApplyAddState/"
				+ HeadItem.getInstance().getUserId() + "/" + friendUserId
				+ "/3";
		request.setAction(url);
		makeJSONRequest(request, Request.Method.GET);
	}

	/**
	 * 活动成员管理
	 * @param friendUserId 进行操作的用户Id
	 * @param position
	 * @param activityId
	 */
	public void approvalActivityUser(int friendUserId, int position,int activityId) {
		this.position = position;
		showProgressDialog(R.string.loading);
		ApprovalActivityUserRequest request = new ApprovalActivityUserRequest();
		// The trailing 1 is the approval value sent in the path; the response goes to the
		// approvalActivityUser branch, which updates the member row.
		String url = "realname/approvalActivityUser/"
				+ friendUserId + "/" + activityId
				+ "/1";
		request.setAction(url);
		makeJSONRequest(request, Request.Method.GET);
	}

    @Override
    public void handleSuccessResponse(String action,
	    BaseResponseEntity response) {
		closeProgressDialog();
        // Branches are matched by the action string. The "/3" test must come before the general
        // updateApplyAddState test at the end, or accepts would remove rows.
        if (action.equals("netWorkCloud/query")) {//查询
	    NetWorkCloudQueryResponse data = (NetWorkCloudQueryResponse) response;
	    if (data.getSuccess() && data.getResult() != null) {
		// A new adapter is bound on each friend query, so the list always shows only the latest
		// result.
		adapter = new NewFriendCardListAdapter(this);
		adapter.setList(data.getResult().getList());
		listView.setAdapter(adapter);
	    }
	} else if (action.startsWith("netWorkCloud/updateApplyAddState") && action.endsWith("/3")) {//新朋友 待同意
	    FeedbackResponse data = (FeedbackResponse) response;
	    if (data.getSuccess()) {
		accept = true;
		adapter.update(position);
	    } else {
		Toast.makeText(getApplicationContext(),
			data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
	    }
	} else if (action.equals("realname/queryActivityUserList")) {//新成员 查询
        QueryActivityUserListResponse data = (QueryActivityUserListResponse) response;
        if (data.getSuccess()) {
			// The adapter is bound once; memberlist collects all pages, and a further page is
			// added below the rows shown.
			if (adapter2 == null) {
				adapter2 = new NewFriendCardListAdapter2(this);
				listView.setAdapter(adapter2);
			}
			if(PullDown) {
				PullDown = false;
				memberlist.clear();
				adapter2.notifyDataSetChanged();
			}
			memberlist.addAll(data.getResult().getList());
            adapter2.setList(memberlist);
		adapter2.notifyDataSetChanged();
			// For example, a first page of 10 rows keeps load-more on; a next page of 4 rows turns
			// it off, since fewer than 10 means no further page.
			if(data.getResult().getList().size()<10){
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullLoadEnable(true);
			}
			// Lets the next load-more move to the following page.
			PullUp = true;
        }
    } else if (action.startsWith("realname/approvalActivityUser")) {//新成员 待同意
        FeedbackResponse data = (FeedbackResponse) response;
        if (data.getSuccess()) {
		accept = true;
		adapter2.update(position);
        } else {
		Toast.makeText(getApplicationContext(),
			data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }else if (action.startsWith("netWorkCloud/updateApplyAddState")) {
        FeedbackResponse data = (FeedbackResponse) response;
        if (data.getSuccess()) {
		accept = true;
		adapter.remove(position);
        } else {
		Toast.makeText(getApplicationContext(),
			data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
        }
		// This runs after every response, whichever branch handled it, so pull refresh and
		// load-more are always stopped.
		setLastUpdateTime();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@SuppressWarnings("deprecation")
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setRefreshTime(text);
	}
	private String formatDateTime(long time) {
		// A time of 0 gives an empty label; otherwise the pattern gives month-day and then
		// hour:minute.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
    @Override
    public void onBackPressed() {
	Intent intent = new Intent();
	// Without any accept no result is set, so the caller gets the default result of a finished
	// activity.
	if (accept) {
	    this.setResult(999, intent);
	}
	this.finish();
    }

    private void initView() {
		title = (Title) findViewById(R.id.title);
		listView = (XListView) findViewById(R.id.list);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts at page 1. PullDown makes the response clear the collected
				// rows before adding the new ones.
				PullDown = true;
				page = 1;
				queryActivityUserList();
			}

			@Override
			public void onLoadMore() {
				// The page number goes up once per page that has come; after a failed one, load
				// more asks for the same page again.
				if (PullUp) {
					page++;
					PullUp = false;
				}
				queryActivityUserList();
			}
		});
    }
}
