/*
 * Shows messages as rows of title, content and creation time, bound by position from a replaceable
 * list. remove deletes the first message with a given id without redrawing the list.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.network.QueryMessageResponse.ResultEntity.ListEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageListItemAdapter extends BaseAdapter {
	private static final int SYSTEM = 1;
	private static final int ORG = 1;
	private static final int FACETOFACE = 1;
	private static final int FRIEND = 1;
	private static final int ACTION = 1;
	private static final int OTHER = 1;
	
	private LayoutInflater mInflater=null;
	List<ListEntity> list=new ArrayList<ListEntity>();
	private Context mContext;
	
	public MessageListItemAdapter(Context ctx) {
		super();
		this.mInflater=LayoutInflater.from(ctx);
		this.mContext=ctx;
	}
	
	public List<ListEntity> getList() {
		return list;
	}

	public void setList(List<ListEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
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
		if(convertView==null){
			convertView=createView(position);
		}
		bindView(convertView, position);
		return convertView;
	}
	
	private View createView(int position){
		View convertView=mInflater.inflate(R.layout.message_list_item, null);
		ViewHolder viewHolder=new ViewHolder(convertView);
		convertView.setTag(viewHolder);
		return convertView;
	}
	private void bindView(View v,int position){
		ViewHolder viewHolder=(ViewHolder) v.getTag();
		ListEntity entity=list.get(position);
		viewHolder.tvname.setText(entity.getTitle());
		viewHolder.tvcompany.setText(entity.getContent());
		// The creation time is shown exactly as the entity holds it, with no formatting here.
		viewHolder.time.setText(entity.getCreateTime());
	}
	
	//仅仅缓存findviewbyId操作
	public class ViewHolder{
		public final TextView tvname;
		public final TextView tvcompany;
		public final TextView time;
		
		public ViewHolder(View root){
			tvname=(TextView) root.findViewById(R.id.tv_name);
			tvcompany=(TextView) root.findViewById(R.id.tv_company);
			time=(TextView) root.findViewById(R.id.time);
			// Tags the row with this holder; createView sets the same tag again.
			root.setTag(this);
		}
		
	}
	
	/**
	 * Ids are compared with equals on the entity's id.
	 */
	public void remove(String msgid) {
		for (ListEntity item : list) {
			if (item.getId().equals(msgid)) {
				list.remove(item);
				// Stopping right after removal keeps the for-each from advancing its iterator over
				// the changed list.
				break;
			}
		}
	}
}
