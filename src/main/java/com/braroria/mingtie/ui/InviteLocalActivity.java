/*
 * Finds which phone-book contacts are registered users and shows them in an indexed, fast-scroll
 * list. getTelStatus reads every local number, normalises each with operateStr and sends them with
 * the user id. handleSuccessResponse passes the returned entries to refreshData. refreshData
 * re-reads the contacts, pairs each result with the contacts whose normalised phone contains its
 * tel, sorts them and binds a new adapter. Tapping a row opens UserCardDetailActivity, and
 * netWorkCloudInsert sends a friend request whose reply is shown as a toast.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.IndexLocalPimAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.FriendEntity;
import com.braroria.mingtie.entity.LocalPimInfo;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.FriendStateByTelRequest;
import com.braroria.mingtie.network.FriendStateByTelResponse;
import com.braroria.mingtie.network.FriendStatePostEntity;
import com.braroria.mingtie.network.NetWorkCloudInsertRequest;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.view.Title;
import com.braroria.mingtie.view.indexwidget.ContactItemComparator;
import com.braroria.mingtie.view.indexwidget.ContactListViewImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteLocalActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	Title title;
	ContactListViewImpl list;
	List<FriendEntity> contactList;
	IndexLocalPimAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With a restored state but no user id in HeadItem, the screen sends the user to
		// SplashActivity instead of reading contacts.
		if (savedInstanceState != null
				&& HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_invite_local);
			initView();
			title.setTitle("添加");

			list.setFastScrollEnabled(true);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(InviteLocalActivity.this,
							UserCardDetailActivity.class);
					// Positions line up with contactList because refreshData builds the adapter
					// from that same sorted list; no adapter exists before the first reply, so no
					// row can be tapped earlier.
					intent.putExtra("FriendEntity", contactList.get(position));
					intent.putExtra("from", "InviteLocalActivity");
					startActivity(intent);

				}
			});
			getTelStatus();
		}
	}

	private void getTelStatus() {
		showProgressDialog();
		// The "longtime" log lines stamp the stages s1, s2, ee and 33 so the time spent reading
		// contacts and waiting for the server can be compared.
		Log.d("longtime", "s1 " + System.currentTimeMillis());
		List<String> telList = new ArrayList<String>();
		List<LocalPimInfo> pims = PimUtils.readAllPhones();
		for (LocalPimInfo pim : pims) {
			if (pim.getPhone() != null && !pim.getPhone().equals("")) {
				// One contact's phone field can hold several numbers joined by "=="; each
				// non-empty piece is sent on its own, so "12-34==56 78" yields "1234" and "5678".
				String[] ss = pim.getPhone().split("==");
				for (String number : ss) {
					if (number != null && !number.equals("")) {
						telList.add(operateStr(number));
					}
				}
			}
		}
		FriendStateByTelRequest r = new FriendStateByTelRequest();
		FriendStatePostEntity phones = new FriendStatePostEntity();
		phones.setUserId(HeadItem.getInstance().getUserId());
		phones.setTelList(telList);
		r.setPhones(phones);
		makeJSONRequest(r);
		Log.d("longtime", "s2 " + System.currentTimeMillis());

	}

	// Strips separators and dialing prefixes from a phone number
	private String operateStr(String phone) {
		// Separators are removed before the prefixes, so "+86 123" first becomes "+86123" and then
		// "123"; doing it the other way round would leave prefixes split by spaces in place.
		phone = phone.replace("-", "");
		phone = phone.replace(" ", "").replace("+86", "").replace("17951", "");
		return phone;
	}

	public void refreshData(List<FriendStateByTelResponse.ResultEntity> results) {
		// A fresh contactList on each reply means matches from an earlier reply never linger.
		contactList = new ArrayList<FriendEntity>();
		List<FriendEntity> all = new ArrayList<FriendEntity>();
		List<LocalPimInfo> pims = PimUtils.readAllPhones();

		// The cost is results times contacts. Because contains works on the whole "==" joined
		// string, a tel found in any of a contact's numbers matches. A contact can be added once
		// per result it matches.
		for (FriendStateByTelResponse.ResultEntity result : results) {
			for (LocalPimInfo pim : pims) {
				// A contact whose phone row holds no number has a null phone, and matches nothing.
				if (pim.getPhone() != null && operateStr(pim.getPhone()).contains(result.getTel())) {
					FriendEntity entity = new FriendEntity();
					entity.setUsername(pim.getName());
					entity.setId(pim.getId());
					entity.setUserid(result.getUserId());
					entity.setPhones(pim.getPhone());
					entity.setFirstLetter();
					entity.setMark(""+result.getMark());
					contactList.add(entity);
				}
			}
		}
		// Sorting happens before the adapter is built, so the list order and the click positions
		// agree.
		Collections.sort(contactList, new ContactItemComparator());
		Log.d("longtime", "33 " + System.currentTimeMillis());
		adapter = new IndexLocalPimAdapter(this, R.layout.local_invite_pim,
				contactList);
		list.setAdapter(adapter);
	}

	@Override
	public void handleSuccessResponse(String action,
			BaseResponseEntity responseEntity) {
		closeProgressDialog();
		// An empty or null result list leaves contactList empty and binds an empty adapter.
		if (action.equals("netWorkCloud/friendStateByTel")) {
			FriendStateByTelResponse res = (FriendStateByTelResponse) responseEntity;
			Log.d("longtime", "ee " + System.currentTimeMillis());
			refreshData(res.getResult());
		} else if (action.startsWith("netWorkCloud/insert")) {
			FeedbackResponse data = (FeedbackResponse) responseEntity;
			if (data.getSuccess()) {
				Toast.makeText(this, "已经发出申请！",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, data.getLocalizedMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	private void initView() {
		title = (Title) findViewById(R.id.title);
		list = (ContactListViewImpl) findViewById(R.id.list);
	}

	/**
	 * Sends a friend application for the given user id as POST; the reply only produces a toast
	 * and does not refresh the list.
	 */
	public void netWorkCloudInsert(String id) {
		showProgressDialog(R.string.loading);
		NetWorkCloudInsertRequest request = new NetWorkCloudInsertRequest();
		request.setUserId(HeadItem.getInstance().getUserId());
		request.setApplyAddState("1");
		request.setFriendUserId(id);
		makeJSONRequest(request, Request.Method.POST);
	}

}
