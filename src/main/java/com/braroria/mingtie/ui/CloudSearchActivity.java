/*
 * Runs one of three searches, chosen by the "FORM" int extra: organizations, activities, or a
 * member by phone. onCreate sets the title and hint for that mode and wires both the keyboard
 * action and the search icon to getSearchRequest. Each search builds a fresh adapter and
 * item-click handler for the list, then posts the matching request. handleSuccessResponse
 * dispatches on the action string, fills the adapter that search created and toggles the
 * empty-result label. Tapping a result opens the matching detail screen.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.OrgUserListAdapter;
import com.braroria.mingtie.adapter.OrganizationListAdapter;
import com.braroria.mingtie.adapter.YunActivityListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.ActivityListEntity;
import com.braroria.mingtie.network.CardResultEntity;
import com.braroria.mingtie.network.GetMyOrganInfoResponse;
import com.braroria.mingtie.network.GetSearchActivityListRequeest;
import com.braroria.mingtie.network.OrgEntity;
import com.braroria.mingtie.network.OrgUserListEntity;
import com.braroria.mingtie.network.QueryActivityListResponse;
import com.braroria.mingtie.network.QueryByTelRequeest;
import com.braroria.mingtie.network.QueryCardByUserIdResponse;
import com.braroria.mingtie.network.SearchOrgRequest;
import com.braroria.mingtie.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class CloudSearchActivity extends BaseFragmentActivity {
	private ImageView back;
	private TextView title;
	private LinearLayout titlelayout;

	private RelativeLayout TitleLayout;
	private EditText etsearch;
	private ListView listView;
	private ImageView searchimg;

	private YunActivityListAdapter yunAdapter;

	private OrganizationListAdapter orgAdapter;
	private OrgUserListAdapter orgUserListAdapter;

	TextView none;

	/**
	 * Holds the search mode, one of the Constants.FORM_ values; 0 means the extra was missing.
	 */
	private int form = 0;

	private List<OrgEntity> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }

		// With no FORM extra, onBackPressed is called, but onCreate still goes on to inflate the
		// layout.
		form = getIntent().getIntExtra("FORM", 0);

		if (form == 0) {
			onBackPressed();
		}

		setContentView(R.layout.activity_cloud_search);
		initView();
		// Any other value leaves the layout's default title and hint.
		switch (form) {
		case Constants.FORM_ORGANIZATION:
			title.setText("找组织");
			etsearch.setHint("请输入组织号/任意关键字");
			break;
		case Constants.FORM_ACTIVITY:
			title.setText("找活动");
			etsearch.setHint("请输入活动号/任意关键字");
			break;
		case Constants.FORM_MEMBER:
			title.setText("找人");
			etsearch.setHint("请输入手机号查询");
			break;
		default:
			break;
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		etsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// A search runs on the send action or on an Enter key event; event is null for
				// plain editor actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 按下发送或回车 进行搜索操作
					getSearchRequest();
				}

				// Returning false lets the system continue its default handling of the action.
				return false;
			}
		});

	}

	private void getSearchRequest() {
		// The dialog is closed in handleSuccessResponse whatever the action.
		showProgressDialog(R.string.loading);
		switch (form) {
		case Constants.FORM_ORGANIZATION:
			// A new adapter replaces the previous results at once, so the list is empty until the
			// response arrives. handleSuccessResponse writes into this field, so the response must
			// follow this call.
			orgAdapter = new OrganizationListAdapter(this);
			listView.setAdapter(orgAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					Intent intent = new Intent(CloudSearchActivity.this,
							OrganizationDetailActivity.class);
					// The clicked position indexes the adapter's current list to get the
					// organization id.
					intent.putExtra("orgid",((OrgEntity) orgAdapter.getItem(position)).getOrganId());
					startActivityForResult(intent, 1001);

				}
			});

			SearchOrgRequest r = new SearchOrgRequest();
			r.setSearchMessage(etsearch.getText().toString().trim());
			// Only page 1 is requested, with room for up to 1000 results; nothing here fetches
			// further pages.
			r.setPage(1);
			r.setPageSize(1000);
			makeJSONRequest(r, Request.Method.POST);
			break;
		case Constants.FORM_ACTIVITY:
			yunAdapter = new YunActivityListAdapter(this);
			listView.setAdapter(yunAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					Intent intent = new Intent(CloudSearchActivity.this,
							YunActivityDetailActivity.class);
					intent.putExtra("activityId",((ActivityListEntity) yunAdapter.getItem(position)).getId());
					startActivityForResult(intent, 1001);
				}
			});

			GetSearchActivityListRequeest request = new GetSearchActivityListRequeest();
			request.setSearchText(etsearch.getText().toString().trim());
			request.setPage(1);
			request.setPageSize(1000);
			makeJSONRequest(request, Request.Method.POST);

			break;
		case Constants.FORM_MEMBER:
			orgUserListAdapter = new OrgUserListAdapter(CloudSearchActivity.this);
			listView.setAdapter(orgUserListAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(CloudSearchActivity.this, UserCardDetailActivity.class);
					// The numeric user id is passed as a string by appending an empty string,
					// together with a "fromcloud" extra naming this activity.
					intent.putExtra("friendUserId", ((OrgUserListEntity) orgUserListAdapter.getItem(position)).getUserId()+"");
					intent.putExtra("fromcloud", "CloudSearchActivity");
					startActivity(intent);

				}
			});

			QueryByTelRequeest req = new QueryByTelRequeest();
			// The trimmed field text is sent as the phone number; no format check is made here.
			req.setTel(etsearch.getText().toString().trim());
			makeJSONRequest(req, Request.Method.POST);
			break;
		}
	}

	@Override
	public void handleSuccessResponse(String action,
			BaseResponseEntity responseEntity) {
		// The dialog is closed before matching, so every response dismisses the one opened by
		// getSearchRequest.
		closeProgressDialog();
		if(action.equals("search/searchOrganInfo")){
            GetMyOrganInfoResponse data = (GetMyOrganInfoResponse) responseEntity;
            if(data.isSuccess()){
                // An empty result list shows the none label; any rows hide it.
                if(data.getResult().getList().size() == 0){
                    none.setVisibility(View.VISIBLE);
                }else{
                    none.setVisibility(View.GONE);
                }
                // Each branch casts to the response type it expects for its action string and
                // fills the adapter built by the last getSearchRequest.
                orgAdapter.setList(data.getResult().getList());
                orgAdapter.notifyDataSetChanged();

            }else{
                Toast.makeText(this,data.getLocalizedMessage(),Toast.LENGTH_LONG).show();

            }
		}else  if(action.equals("search/searchActivityList")){
            QueryActivityListResponse data = (QueryActivityListResponse)responseEntity;
            if(data.getSuccess()){
                if(data.getResult().getList().size() == 0){
                    none.setVisibility(View.VISIBLE);
                }else{
                    none.setVisibility(View.GONE);
                }
                yunAdapter.setList(data.getResult().getList());
                yunAdapter.notifyDataSetChanged();
            }else{
                Toast.makeText(this,data.getLocalizedMessage(),Toast.LENGTH_LONG).show();
            }
		}else if(action.equals("search/queryByTel")){
            // A phone query returns at most one card, so it is wrapped in a one-element list for
            // the shared user-list adapter.
            QueryCardByUserIdResponse data = (QueryCardByUserIdResponse)responseEntity;
            if(data.getSuccess()){
                CardResultEntity cardResultEntity = data.getResult();
                // A successful response with no card changes neither the list nor the none label.
                if(cardResultEntity != null){
                    List<OrgUserListEntity> list = new ArrayList<OrgUserListEntity>();
                    OrgUserListEntity orgUserListEntity = new OrgUserListEntity();
                    // The card's user id is parsed from its string form with Integer.valueOf,
                    // which throws NumberFormatException on non-numeric text.
                    orgUserListEntity.setUserId(Integer.valueOf(cardResultEntity.getUserId()));
                    orgUserListEntity.setUserName(cardResultEntity.getName());
                    orgUserListEntity.setHeadUrl(cardResultEntity.getHeadUrl());
					// Company and position come from the first company entry only, and stay unset
					// when that list is null or empty.
					if(cardResultEntity.getCardCompanyList()!= null && cardResultEntity.getCardCompanyList().size() >0){
						orgUserListEntity.setCompanyName(cardResultEntity.getCardCompanyList().get(0).getCompanyName());
						orgUserListEntity.setPosition(cardResultEntity.getCardCompanyList().get(0).getPosition());
					}
                    list.add(orgUserListEntity);
                    none.setVisibility(View.GONE);
                    orgUserListAdapter.setList(list);
                    orgUserListAdapter.notifyDataSetChanged();
                }
            }else{
                // Unlike the other branches, a failed phone query also shows the none label.
                none.setVisibility(View.VISIBLE);
                Toast.makeText(this,data.getLocalizedMessage(),Toast.LENGTH_LONG).show();
            }
		}
	}


	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		titlelayout = (LinearLayout) findViewById(R.id.title_layout);
		TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
		etsearch = (EditText) findViewById(R.id.et_search);
		listView = (ListView) findViewById(R.id.list);
		none = (TextView)findViewById(R.id.none);
		searchimg = (ImageView) findViewById(R.id.searchimg);
		// Tapping the search icon runs the same search as the keyboard action.
		searchimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSearchRequest();
			}
		});
	}
}
