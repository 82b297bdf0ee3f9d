/*
 * Shows exchange groups, each a FaceGroupItem, with address, password, member count and a
 * countdown to expiry one hour after creation. setList takes the list by reference, getView reuses
 * or inflates exchange_list_item rows, and bindView fills them and wires two gestures. A tap opens
 * ExangeSuccessActivity for the group; a long press offers a single delete item. Choosing it calls
 * delFaceGroupInfo on the hosting ExangeCardActivity with the group id and row position, and
 * updatelist drops a row by position and redraws.
 */
package com.braroria.mingtie.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.network.FaceGroupItem;
import com.braroria.mingtie.ui.ExangeCardActivity;
import com.braroria.mingtie.ui.ExangeSuccessActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExchangeItemAdapter extends BaseAdapter{
	private LayoutInflater mInflater = null;
	List<FaceGroupItem> list = new ArrayList<>();
	private Context mContext;
	/**
	 * MINUTE is 60 * 1000 ms, i.e. 60,000; the expiry check below counts in these units and
	 * shows them as minutes.
	 */
	private static long MINUTE = 60 * 1000;
	public ExchangeItemAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public List<FaceGroupItem> getList() {
		return list;
	}

	public void setList(List<FaceGroupItem> list) {
		// Keeps the caller's list itself, so later changes to it, including removals made by
		// updatelist, are shared with the caller.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView(position);
		}

		bindView(convertView, position);
		return convertView;
	}

	private View createView(int position)  {
		View convertView = mInflater.inflate(R.layout.exchange_list_item, null);
		ViewHolder viewHolder = new ViewHolder(convertView);
		convertView.setTag(viewHolder);

		return convertView;
	}
	private void bindView(View v, final int position) {
		final ViewHolder viewHolder = (ViewHolder)v.getTag();

		// final so the listeners created below keep this row's entry.
		final FaceGroupItem entity = list.get(position);
		viewHolder.exchangeaddress.setText(entity.getAddress());//地点

		viewHolder.exchangepassword.setText("交换密码:"+entity.getPassword());//密码

		viewHolder.exchangenum.setText(entity.getJoinNum()+"人已互换");//已换


		//当前系统时间-创建时间
		long existtime = System.currentTimeMillis() - entity.getCreateTime();
		// Example: created 30 minutes ago gives existtime 1,800,000 ms, /MINUTE = 30, so the else
		// branch shows "30分钟后失效". Above 60 units the row shows the creation time in grey instead.
		// Exactly 60 still takes the else branch and shows 0.
		if (60 < (existtime/MINUTE)){
			Date createDate = new Date(entity.getCreateTime());
			// The pattern formats in the device's default time zone and locale.
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");

			viewHolder.timecancel.setTextColor(Color.parseColor("#9A9A9A"));

			viewHolder.timecancel.setText(dateFormat.format(createDate));
		}else {

			// Both branches set the text color, which a recycled row would otherwise keep from its
			// earlier position.
			viewHolder.timecancel.setTextColor(Color.parseColor("#FE3536"));

			viewHolder.timecancel.setText((60 - existtime/MINUTE)+"分钟后失效");

		}

		viewHolder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ExangeSuccessActivity.class);
				// Extras go under the exact keys groupId and Address, which the receiver has to
				// use to read them.
				intent.putExtra("groupId", entity.getFaceGroupId());
				intent.putExtra("Address", entity.getAddress());
				mContext.startActivity(intent);
			}
		});
		viewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				deleteDialog(entity.getFaceGroupId(), position);
				// Returning true consumes the long press, so the tap listener does not also fire.
				return true;
			}
		});
	}


	/**
	 * position is the row index captured when the row was bound; the cast needs mContext to be an
	 * ExangeCardActivity, or choosing the item throws ClassCastException.
	 */
	private void deleteDialog(final int faceGroupId,final int position) {
		Dialog builder = new AlertDialog.Builder(mContext).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				dialog.dismiss();
				((ExangeCardActivity)mContext).delFaceGroupInfo(faceGroupId,position);
			}
		}).create();
		// Touching outside the dialog closes it without deleting.
		builder.setCanceledOnTouchOutside(true);
		builder.show();
	}

	public void updatelist(int position){
		// position must lie within the list and the list must support remove; notifyDataSetChanged
		// then rebuilds the rows, so each later row shifts up by one.
		list.remove(position);
		notifyDataSetChanged();
	}

	public class ViewHolder {
		public final TextView exchangeaddress;
		public final TextView exchangepassword;
		public final TextView exchangenum;
		public final TextView timecancel;
		public final TextView shareline;
		public final View root;

		public ViewHolder(View root) {
			exchangeaddress=(TextView)root.findViewById(R.id.exchange_address);
			exchangepassword=(TextView)root.findViewById(R.id.exchange_password);
			timecancel=(TextView)root.findViewById(R.id.time_cancel);
			shareline=(TextView)root.findViewById(R.id.share_line);
			exchangenum=(TextView)root.findViewById(R.id.exchange_num);


			this.root=root;
		}
	}
}
