/*
 * Shows event attendees as list rows with an avatar fetched from the server, "name (position)",
 * company, and paid and signed-in markers. Tapping a row opens that member's card detail screen.
 * Long-pressing a row offers collecting payment and/or assisted sign-in, but only when the
 * application-wide user role is 1 or 2. The menu depends on the entry's state and fee. The chosen
 * action is forwarded to the hosting activity, which must be one of three known activity types.
 * updatePay and updateSign set a flag on the entry at a position and redraw the list.
 */
package com.braroria.mingtie.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.entity.MemberListEntity;
import com.braroria.mingtie.ui.MemberSearchActivity;
import com.braroria.mingtie.ui.StatisMemberListActivity;
import com.braroria.mingtie.ui.UserCardDetailActivity;
import com.braroria.mingtie.ui.YunActivityDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {

	private LayoutInflater mInflater=null;
	/**
	 * Replaced wholesale by setList. getCount reports 0 for a null list, so no rows are requested
	 * then.
	 */
	List<MemberListEntity> list=new ArrayList<MemberListEntity>();
	private Context mContext;
	int userRole;
	String privacySet;
	
	public MemberListAdapter(Context ctx) {
		super();
		this.mInflater=LayoutInflater.from(ctx);
		this.mContext=ctx;
	}

	public String getPrivacySet() {
		return privacySet;
	}

	public void setPrivacySet(String privacySet) {
		this.privacySet = privacySet;
	}

	public List<MemberListEntity> getList() {
		return list;
	}

	public void setList(List<MemberListEntity> list) {
		this.list = list;
	}

	public int getUserRole() {
		return userRole;
	}

	public void setUserRole(int userRole) {
		this.userRole = userRole;
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated; a recycled one keeps its ViewHolder tag. bindView runs on
		// every call and must therefore overwrite every field it touches.
		if(convertView==null){
			convertView=createView(position);
		}
		bindView(convertView, position);
		return convertView;
	}
	
	private View createView(int position){
		View convertView=mInflater.inflate(R.layout.member_list_item, null);
		ViewHolder viewHolder=new ViewHolder(convertView);
		convertView.setTag(viewHolder);
		return convertView;
	}
	private void bindView(View v,final int position){
		ViewHolder viewHolder=(ViewHolder) v.getTag();
		final MemberListEntity entity=list.get(position);
		
		// Avatar path is base URL + "/image/show/" + logo, e.g. logo "a1.png" gives
		// "<base>/image/show/a1.png".
		String url=BaseRequestEntity.getBaseUrl()+"/image/show/"+entity.getLogo();
		Log.d("upload", "url = " +url);
		Uri uri=Uri.parse(url);
		viewHolder.img.setImageURI(uri);
		
		// Renders e.g. "Li (Manager)", with a space before the bracket.
		viewHolder.tvname.setText(entity.getActivityUserName()+" ("+entity.getActivityUserPosition()+")");
		viewHolder.tvcompany.setText(entity.getActivityUserCompany());
		
		// Listeners are set again on each bind so they capture the entity now shown in this
		// possibly recycled row.
		viewHolder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						UserCardDetailActivity.class);
				// The id is joined with "" so the extra is passed as a String.
				intent.putExtra("friendUserId", entity.getActivityUserId()+"");
				// Privacy comes from the application singleton, not from this adapter's privacySet
				// field.
				intent.putExtra("privacySet", ManagerApplication.getInstance().getPrivacySet());
				intent.putExtra("allowExchangeState", entity.getAllowExchangeState());
				mContext.startActivity(intent);
				
			}
		});
		
		viewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						// Roles other than 1 and 2 get no menu. Returning true still consumes the
						// long press, so no click follows.
						if(!(ManagerApplication.getInstance().getUserRole()==1||ManagerApplication.getInstance().getUserRole()==2))return true;
						String[] ss = null;
						// Menu by state. Unpaid and unsigned gives sign-in only when the fee is 0,
						// otherwise payment then sign-in. Paid and unsigned gives sign-in.
						// Unsigned is checked first; e.g. fee 50, both states 0 gives {"收款",
						// "协助签到"}. Unpaid and signed gives payment only if the fee is nonzero, and
						// nothing (but still consumed) if the fee is 0. Paid and signed falls
						// through to false.
						if(entity.getReceivablesState()==0&&entity.getRegistState()==0){
							if(entity.getFee()==0){
								ss= new String[] { "协助签到" };
							}else{
								ss= new String[] { "收款", "协助签到" };
								
							}
							dialog(entity, ss, position);
						}else if(entity.getReceivablesState()==1&&entity.getRegistState()==0){
							ss= new String[] { "协助签到"};
							dialog(entity, ss, position);
						}else if(entity.getReceivablesState()==0&&entity.getRegistState()==1){
							
							if(entity.getFee()!=0){
								ss= new String[] { "收款"};
								dialog(entity, ss, position);
							}
						}else{
							return false;
						}
						
						return true;
					}
				});
		
		// Both branches set text so a recycled row never keeps a marker from its previous entry.
		if(entity.getReceivablesState()==0){
			viewHolder.pay_text.setText("");
		}else{
			viewHolder.pay_text.setText("已收款");
		}
		
		if(entity.getRegistState()==0){
			viewHolder.sign_text.setText("");
		}else{
			viewHolder.sign_text.setText("已签到");
		}
		
	}
	
	/**
	 * Maps the picked item to a host activity call with the member id, activity id and row
	 * position. Hosts other than the three checked types get no call.
	 */
	private void dialog(final MemberListEntity entity,
			final String[] ss, final int position) {
		Dialog alertDialog = new AlertDialog.Builder(mContext)
				.setItems(ss, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Two items are only ever built as payment at index 0 and sign-in at index
						// 1, so the index alone picks the action.
						if(ss.length==2){
							if (which == 0) {
								if(mContext instanceof YunActivityDetailActivity){
									((YunActivityDetailActivity)mContext).updateActivityUserPayStatus(entity.getActivityUserId(), entity.getActivityId(), position);
								}else if(mContext instanceof MemberSearchActivity){
									((MemberSearchActivity)mContext).updateActivityUserPayStatus(entity.getActivityUserId(), entity.getActivityId(), position);
								}else if(mContext instanceof StatisMemberListActivity){
									((StatisMemberListActivity)mContext).updateActivityUserPayStatus(entity.getActivityUserId(), entity.getActivityId(), position);
								}
								
								dialog.dismiss();
							} else {									
								if(mContext instanceof YunActivityDetailActivity){
									((YunActivityDetailActivity)mContext).updateActivityUserRegist(entity.getActivityUserId(), entity.getActivityId(), position);
								}else if(mContext instanceof MemberSearchActivity){
									((MemberSearchActivity)mContext).updateActivityUserRegist(entity.getActivityUserId(), entity.getActivityId(), position);
								}else if(mContext instanceof StatisMemberListActivity){
									((StatisMemberListActivity)mContext).updateActivityUserRegist(entity.getActivityUserId(), entity.getActivityId(), position);
								}
								
								dialog.dismiss();
							}
						}else if(ss.length==1){
							// A single item is identified by its text, which must match the labels
							// built in the long-click handler exactly.
							if(ss[0].equals("收款")){
								if(mContext instanceof YunActivityDetailActivity){
									((YunActivityDetailActivity)mContext).updateActivityUserPayStatus(entity.getActivityUserId(), entity.getActivityId(), position);
								}else if(mContext instanceof MemberSearchActivity){
									((MemberSearchActivity)mContext).updateActivityUserPayStatus(entity.getActivityUserId(), entity.getActivityId(), position);
								}else if(mContext instanceof StatisMemberListActivity){
									((StatisMemberListActivity)mContext).updateActivityUserPayStatus(entity.getActivityUserId(), entity.getActivityId(), position);
								}
								
								dialog.dismiss();
							}else if(ss[0].equals("协助签到")){
								if(mContext instanceof YunActivityDetailActivity){
									((YunActivityDetailActivity)mContext).updateActivityUserRegist(entity.getActivityUserId(), entity.getActivityId(), position);
								}else if(mContext instanceof MemberSearchActivity){
									((MemberSearchActivity)mContext).updateActivityUserRegist(entity.getActivityUserId(), entity.getActivityId(), position);
								}else if(mContext instanceof StatisMemberListActivity){
									((StatisMemberListActivity)mContext).updateActivityUserRegist(entity.getActivityUserId(), entity.getActivityId(), position);
								}
								
								dialog.dismiss();
							}
						}
						
					}
				}).create();
		// Lets a tap outside close the menu without choosing.
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}
	/**
	 * Marking paid shows the paid marker and removes payment from the next long-press menu.
	 */
	public void updatePay(int position) {
		list.get(position).setReceivablesState(1);
		notifyDataSetChanged();
	}
	
	/**
	 * Marking signed in shows the signed-in marker and removes assisted sign-in from the next
	 * long-press menu.
	 */
	public void updateSign(int position) {
		list.get(position).setRegistState(1);
		notifyDataSetChanged();
	}
	//仅仅缓存findviewbyId操作
	public class ViewHolder{
		public final TextView pay_text;
		public final TextView sign_text;
		
		public final SimpleDraweeView img;
		public final TextView tvname;
		public final TextView tvcompany;
		/**
		 * The whole row is kept so bindView can attach the click and long-click listeners to it.
		 */
		public final View root;
		
		public ViewHolder(View root){
			pay_text = (TextView) root.findViewById(R.id.pay_text);
			sign_text = (TextView) root.findViewById(R.id.sign_text);
			
			img=(SimpleDraweeView) root.findViewById(R.id.img);
			tvname=(TextView) root.findViewById(R.id.tv_name);
			tvcompany=(TextView) root.findViewById(R.id.tv_company);
			this.root = root;
		}
		
	}

}
