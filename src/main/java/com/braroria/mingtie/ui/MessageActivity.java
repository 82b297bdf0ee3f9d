/*
 * Shows the signed-in user's messages in a list and lets the user open a message, delete one, or
 * delete all of them. The full list is loaded with one query at the end of onCreate. Each request
 * goes out through makeJSONRequest from the base activity. Replies are handled in
 * handleSuccessResponse, which picks a branch by the action string and updates the adapter. The
 * adapter holds the rows on screen, while the list field keeps the last query result and is what
 * the delete-all button checks. A progress dialog is shown before each request and closed first
 * thing in the reply handler.
 */
package com.braroria.mingtie.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.braroria.mingtie.adapter.MessageListItemAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.DeleteAllMsgsRequest;
import com.braroria.mingtie.network.DeleteAllMsgsResponse;
import com.braroria.mingtie.network.QueryMessageRequest;
import com.braroria.mingtie.network.QueryMessageResponse;
import com.braroria.mingtie.network.RemoveMessageRequest;
import com.braroria.mingtie.network.RemoveMessageResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseFragmentActivity{
	ListView mListView;
	/**
	 * Holds the rows from the last successful query. After a query it is the same object the
	 * adapter was given. Delete-all clears it in place, and the ok button sends a delete-all only
	 * while it is non-empty.
	 */
	List<QueryMessageResponse.ResultEntity.ListEntity>  list = new ArrayList<>();
	MessageListItemAdapter adapter;
	TextView ok_btn;
	LinearLayout titlelayout;
	ImageView back;
	TextView title;
	RelativeLayout TitleLayout;
	String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity whose shared header has no user id sends the user to the splash
		// screen and finishes before any layout is set. A fresh start with no saved state skips
		// this check.
		if(savedInstanceState!=null&& HeadItem.getInstance().getUserId()==null){
			Intent intent= new Intent().setClass(this, SplashActivity.class);			
			startActivity(intent);			
			finish();
			return;
		}
		setContentView(R.layout.activity_message);
		initView();
		// The adapter is created after initView so that mListView is already bound when the
		// adapter is attached.
		adapter = new MessageListItemAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
				QueryMessageResponse.ResultEntity.ListEntity entity = (QueryMessageResponse.ResultEntity.ListEntity) adapter.getItem(position);
				String type = null;
				String id= null;
				String name = null;
				// Custom content, when present, is read as JSON with optional type, id and name
				// keys. A missing or null key leaves that variable null. A parse error keeps
				// whatever was read before it failed, so type may be set while id and name stay
				// null.
				if (!TextUtils.isEmpty(entity.getCustomContent())) {
					try {
						JSONObject customJson = new JSONObject(entity.getCustomContent());
						if(!customJson
								.isNull("type")) {
							type = customJson.getString("type");
						}
						if(!customJson
								.isNull("id")) {
							id = customJson.getString("id");
						}
						if (!customJson
								.isNull("name")){
							name = customJson.getString("name");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only the three known types choose a target screen. For example, type "org"
					// with id "12" opens the organization detail screen with orgid "12". Any other
					// or null type leaves the intent without a component, and the check below then
					// starts nothing.
					Intent intent = new Intent();
					if("friend".equals(type)){
						Log.d("msgtype"," MyPushMessageReceiver this "+this);
						intent.setClass(MessageActivity.this, YunPimActivity.class);
					}
					else if("org".equals(type)){
						intent.setClass(MessageActivity.this, OrganizationDetailActivity.class);
						intent.putExtra("orgid",id);
						intent.putExtra("orgName",name);
					}
					else if("activity".equals(type)){
						intent.setClass(MessageActivity.this, YunActivityDetailActivity.class);
						intent.putExtra("activityId",id);
						intent.putExtra("ActivityName",name);
					}
					if (intent.getComponent() != null) MessageActivity.this.startActivity(intent);
				}else if (entity.getMsgType() == 1) {
					Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
					intent.putExtra("msg",entity);
					startActivity(intent);
				}
        	
            }
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {                
                // Concatenating with an empty string turns the id into text whatever its type, so
                // 42 becomes "42". Returning true consumes the long press, so a normal item click
                // is not also delivered.
                showDialog(""+((QueryMessageResponse.ResultEntity.ListEntity)adapter.getItem(position)).getId());
                return true;
            }
        });
		// The query is sent only after the adapter is attached, so its reply has an adapter to
		// fill.
		getMsgs();
	}

	@Override
	public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
		closeProgressDialog();
		// Each branch matches the action of one request kind, and the delete branch matches by
		// prefix. A failed query reply only closes the dialog and leaves the old rows in place.
		if (action.equals("message/query")) {
			QueryMessageResponse res = (QueryMessageResponse) responseEntity;
			if (res.isSuccess()) {
				list = res.getResult().getList();
				adapter.setList(res.getResult().getList());
				adapter.notifyDataSetChanged();
			}
		}else 	if (action.startsWith("message/delete/")) {
		    RemoveMessageResponse res=(RemoveMessageResponse)responseEntity;
		    if(res.isSuccess()){
		    	Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
		    	// The id to drop is read back from the request attached to the response. The
		    	// removed row is therefore the one this delete was sent for, not whichever row was
		    	// long-pressed last.
		    	adapter.remove(((RemoveMessageRequest)res.getRequest()).getMsgid());
		    	adapter.notifyDataSetChanged();
		    }else{
		    	Toast.makeText(this, res.getLocalizedMessage(), Toast.LENGTH_SHORT).show();		    	
		    }
		}else if (action.equals("message/deleteAll")) {
			DeleteAllMsgsResponse data = (DeleteAllMsgsResponse) responseEntity;
			if (data.getSuccess()) {
				// Clearing list in place and passing that same object to the adapter leaves both
				// pointing at one empty list.
				list.clear();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, data.getLocalizedMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void initView(){
		back = (ImageView) findViewById(R.id.back);
		title = (TextView)findViewById(R.id.title);
		titlelayout = (LinearLayout)findViewById(R.id.title_layout);
		TitleLayout = (RelativeLayout)findViewById(R.id.TitleLayout);
		mListView = (ListView)findViewById(R.id.content_list);
		ok_btn = (TextView)findViewById(R.id.ok_btn);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delete-all is sent only when the last query returned at least one row.
				if (list.size() != 0) {
					deleteAllMsgs();
				}
			}
		});
	}
	/**
	 * The dialog has a single item, so index 0 is the only choice that deletes. The id is final so
	 * the listener can capture it.
	 */
	private  void showDialog(final String noticeid){
		String[] items = new String[] {"删除"};
		new AlertDialog.Builder(this)
		  		.setItems(items, new DialogInterface.OnClickListener() {
		  		public void onClick(DialogInterface dialogInterface, int i) {           
		  		    if (i == 0) {
						deleteMsg(noticeid);
		  		    }
		  		}
		  		})
		  		.show();
	}
	public  void deleteMsg(String msgId){
		showProgressDialog();
	    RemoveMessageRequest r=new RemoveMessageRequest();
		r.setMsgid(msgId);
		makeJSONRequest(r, Request.Method.GET);
	}

    public  void getMsgs(){
    	showProgressDialog();
    	QueryMessageRequest r=new QueryMessageRequest();
    	// Only page 1 is ever requested, so at most 1000 messages appear.
    	r.setPage(1);
    	r.setPageSize(1000);//获取所有消息
    	// String concatenation turns a null user id into the text "null" instead of throwing.
    	r.setUserId(""+HeadItem.getInstance().getUserId());
    	makeJSONRequest(r);
    }
	private void deleteAllMsgs(){
		showProgressDialog(R.string.loading);
		DeleteAllMsgsRequest request = new DeleteAllMsgsRequest();
		// The action is set here to the exact string that handleSuccessResponse compares against
		// for delete-all.
		url = "message/deleteAll";
		request.setAction(url);
		makeJSONRequest(request, Request.Method.GET);
	}
}
