/*
 * Lists in-app messages from MsgListEntity objects as org_msg_list_item rows with picture, title,
 * sender, creation day and an unread marker. setList shares the caller's list, and getView
 * inflates a row only when none is recycled. The ViewHolder constructor tags the row with itself,
 * and bindView then fills every field for the current position. Picture addresses are the
 * application's base image URL directly followed by the entry's picUrl.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.MsgListEntity;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InternalnotificationAdapter extends BaseAdapter{

	private LayoutInflater mInflater = null;
	List<MsgListEntity> list = new ArrayList<MsgListEntity>();
	private Context mContext;


	public InternalnotificationAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public List<MsgListEntity> getList() {
		return list;
	}

	public void setList(List<MsgListEntity> list) {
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
		View convertView = mInflater.inflate(R.layout.org_msg_list_item, null);
		ViewHolder viewHolder = new ViewHolder(convertView);
		convertView.setTag(viewHolder);

		return convertView;
	}
	private void bindView(View v, int position) {
		final ViewHolder viewHolder = (ViewHolder)v.getTag();

		MsgListEntity entity = list.get(position);

		// picUrl must not be null, or equals throws. An empty picUrl clears the picture that a
		// recycled row showed before.
		if(!entity.getPicUrl().equals("")){
			// With picUrl a/b.jpg the address is the base image URL immediately followed by
			// a/b.jpg; no separator is added here.
			Uri uri = Uri.parse(ManagerApplication.getInstance().getBaseImageUrl()+entity.getPicUrl());
			viewHolder.img.setImageURI(uri);
		}else{
			viewHolder.img.setImageURI(null);
		}


		viewHolder.tvname.setText(entity.getTitle());//name change to title
		viewHolder.tvcompany.setText(entity.getCreateUserName());//company change to CreateUserName


		// A new formatter is made on each bind and uses the default time zone, so a createTime at
		// midnight UTC can show the day before in zones behind UTC.
		SimpleDateFormat sdf   =   new   SimpleDateFormat( "yyyy-MM-dd");
		// java.sql.Date extends java.util.Date, so the formatter accepts it; createTime is read as
		// epoch milliseconds.
		viewHolder.time.setText(sdf.format(new Date(entity.getCreateTime())));


		// Read state 0 shows the unread marker and any other value hides it; both branches run, so
		// recycled rows are reset.
		if(0 == entity.getReadState()) {
			viewHolder.mes_text.setVisibility(View.VISIBLE);
		}else{
			viewHolder.mes_text.setVisibility(View.GONE);
		}

	}

	public class ViewHolder {
		public final ImageView img;
		public final TextView tvname;
		public final TextView tvcompany;
		public final TextView time;
		public final TextView mes_text;
		public ViewHolder(View root) {
			img= (ImageView) root.findViewById(R.id.img);
			tvname=(TextView)root.findViewById(R.id.tv_name);
			tvcompany=(TextView)root.findViewById(R.id.tv_company);
			time=(TextView)root.findViewById(R.id.time);
			mes_text = (TextView)root.findViewById(R.id.mes_text);

			// Tags the row with this holder; createView then sets the same tag again.
			root.setTag(this);
		}
	}
}
