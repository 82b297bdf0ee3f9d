/*
 * Lists the user's network-cloud cards and lets each be invited into an organisation or added to
 * an activity. onCreate reads the optional "orgid" and "activityId" extras and starts a query, and
 * handleSuccessResponse fills the adapter from the reply. The public accept and joinActivity
 * methods store a row position in a shared field before sending their requests. A successful reply
 * updates that row and sets click, which onBackPressed turns into result code 999.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.OrgInviateFriendListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.CardListEntity;
import com.braroria.mingtie.entity.FriendEntity;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.InvitationAddOrganUserRequest;
import com.braroria.mingtie.network.InvitationAddOrganUserResponse;
import com.braroria.mingtie.network.NetWorkCloudQueryRequest;
import com.braroria.mingtie.network.NetWorkCloudQueryResponse;
import com.braroria.mingtie.network.saveActivityUserRequest;
import com.braroria.mingtie.view.Title;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendListActivity extends BaseFragmentActivity {

	Title title;
	ListView list;
	List<FriendEntity> contactList;
	OrgInviateFriendListAdapter adapter;
	String activityId;
	String orgid;
	boolean click;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored instance with no user id in HeadItem has lost its login state, so control
		// goes to SplashActivity and this screen finishes without building any views.
		if (savedInstanceState != null
				&& HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_invite_friend_list);
			initView();
			title.setTitle("邀请人员");
			adapter = new OrgInviateFriendListAdapter(this);
			list.setAdapter(adapter);
			// Either extra may be null; getMyFriends adds them to the query only when present, but
			// accept and joinActivity pass them on as they are.
			orgid = getIntent().getStringExtra("orgid");
			activityId = getIntent().getStringExtra("activityId");

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});

			getMyFriends();
		}
	}


	private void getMyFriends() {
		showProgressDialog();
		NetWorkCloudQueryRequest r = new NetWorkCloudQueryRequest();
		if (orgid != null) {
			r.setOrgId(orgid);
		}
		r.setUserId(HeadItem.getInstance().getUserId());
		r.setApplyAddState("3");
		if (activityId != null) {
			r.setActivityId("" + activityId);
		}
		// The reply comes back to handleSuccessResponse under the action "netWorkCloud/query".
		makeJSONRequest(r);
	}

	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public void handleSuccessResponse(String action,
			BaseResponseEntity responseEntity) {
		// The dialog is closed before the action is checked, so every successful transport reply
		// dismisses it, including replies whose body reports failure.
		closeProgressDialog();
		if (action.equals("netWorkCloud/query")) {
			NetWorkCloudQueryResponse data = (NetWorkCloudQueryResponse) responseEntity;
			if (data.getSuccess()) {
				if (data.getResult() != null) {
					// The result items are copied into a new list, so the adapter never holds the
					// response's own list object.
					List<CardListEntity> cardList = new ArrayList<CardListEntity>();
					cardList.addAll(data.getResult().getList());
					adapter.setList(cardList);
					// The adapter gets flag 1 only when the screen was opened with an activity id.
					if(activityId != null){
						adapter.setFlag(1);
					}
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(this, data.getLocalizedMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}else if(action.equals("OrganInfo/invitationAddOrganUser")){
			InvitationAddOrganUserResponse data = (InvitationAddOrganUserResponse) responseEntity;
			if(data.isSuccess()){
				// click records that at least one invitation succeeded; onBackPressed reads it.
				click = true;
				// position is whichever value accept or joinActivity wrote last, so a second tap
				// before this reply arrives moves the update to the later row.
				adapter.update(position);
			}else{
				Toast.makeText(this, data.getLocalizedMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}else if(action.equals("realname/saveActivityUser")){
			FeedbackResponse data = (FeedbackResponse) responseEntity;
			if(data.getSuccess()){
				click = true;
				adapter.update(position);
			}else{
				Toast.makeText(this, data.getLocalizedMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Result code 999 is set only after a success; otherwise no result is set, and the caller gets
	 * the default canceled result.
	 */
	public void onBackPressed(){
		Intent intent = new Intent();
		if(click){
			setResult(999,intent);
		}
		finish();
	}

	private void initView() {
		title = (Title) findViewById(R.id.title);
		list = (ListView) findViewById(R.id.list);
	}

	public void accept(CardListEntity entity,int position) {
		this.showProgressDialog(R.string.loading);
		this.position = position;
		InvitationAddOrganUserRequest r = new InvitationAddOrganUserRequest();
		// Concatenating with "" turns the friend user id into a String whatever its type.
		r.setUserId(""+entity.getFriendUserId());
		r.setOrgId(orgid);
		makeJSONRequest(r);
	}
	/**
	 * Shared by accept, joinActivity and both success branches of handleSuccessResponse; it holds
	 * only the latest tapped row.
	 */
	int position;
	/**
	 * Adds the friend to the current activity with a fixed set of state fields, sent as POST;
	 * activityId may be null if the screen was opened without it.
	 */
	public void joinActivity(CardListEntity entity,int position) {
		this.position = position;
		showProgressDialog(R.string.loading);
		saveActivityUserRequest request = new saveActivityUserRequest();
		request.setUserId(""+entity.getFriendUserId());
		request.setActivityId(activityId);
		request.setEffectiveState(1);
		request.setIsCreater(0);
		request.setJoinType(2);
		request.setReceivablesState(0);
		request.setRegistState(0);
		request.setState(1);
		makeJSONRequest(request, Request.Method.POST);
	}
	
	
}
