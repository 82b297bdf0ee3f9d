/*
 * Lists organization members with avatar, "name(position)", company and a role label taken from
 * the entry's creator flag: 2 is admin, 1 creator, 0 member. modifyRight and removeUser change
 * entries in the backing list, matched by user id. Neither redraws the list by itself.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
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
import com.braroria.mingtie.entity.MemberListEntity;

import java.util.ArrayList;
import java.util.List;

public class MemberManagementListAdapter extends BaseAdapter {

	private LayoutInflater mInflater=null;
	List<MemberListEntity> list=new ArrayList<MemberListEntity>();
	private Context mContext;
	
	public MemberManagementListAdapter(Context ctx) {
		super();
		this.mInflater=LayoutInflater.from(ctx);
		this.mContext=ctx;
	}

	public List<MemberListEntity> getList() {
		return list;
	}

	public void setList(List<MemberListEntity> list) {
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
		View convertView=mInflater.inflate(R.layout.org_user_manager_list_item, null);
		ViewHolder viewHolder=new ViewHolder(convertView);
		convertView.setTag(viewHolder);
		return convertView;
	}
	private void bindView(View v,int position){
		ViewHolder viewHolder=(ViewHolder) v.getTag();
		MemberListEntity entity=list.get(position);
		// Avatar path is base URL + "/image/show/" + logo.
		String url=BaseRequestEntity.getBaseUrl()+"/image/show/"+entity.getLogo();
		Log.d("upload", "url = " +url);
		Uri uri=Uri.parse(url);
		viewHolder.img.setImageURI(uri);
		// No space before the bracket here, e.g. "Li(Manager)".
		viewHolder.tvname.setText(entity.getActivityUserName()+"("+entity.getActivityUserPosition()+")");
		viewHolder.tvcompany.setText(entity.getActivityUserCompany());
		// Only flag values 0, 1 and 2 set a label.
		if (entity.getIsCreater() == 2){
			viewHolder.userright.setText("管理员");			
	 	} else if (entity.getIsCreater() == 1){
	 		viewHolder.userright.setText("创建者");
	 	} else if (entity.getIsCreater() == 0){
	 		viewHolder.userright.setText("成员");
	 	}
	}
	
	//仅仅缓存findviewbyId操作
	public class ViewHolder{
		public final View root;
		public final SimpleDraweeView img;
		public final TextView tvname;
		public final TextView tvcompany;
		public final TextView userright;
		
		public ViewHolder(View root){
			img=(SimpleDraweeView) root.findViewById(R.id.img);
			tvname=(TextView) root.findViewById(R.id.tv_name);
			tvcompany=(TextView) root.findViewById(R.id.tv_company);
			userright = (TextView) root.findViewById(R.id.userright);
			this.root = root;
		}
		
	}
	
	/**
	 * Every entry with a matching id is changed, to 2 when isAdmin and to 0 otherwise, so a
	 * creator (1) passed here also becomes 2 or 0.
	 */
	public void modifyRight(int id,boolean isAdmin){
		for (MemberListEntity user : list) {
			if (user.getActivityUserId() == id){
				if (isAdmin)
					user.setIsCreater(2);
				else
					user.setIsCreater(0);
			}
		}
	}

	/**
	 * Removes only the first entry with the id. The break ends the for-each right after the
	 * removal, before its iterator would report concurrent modification.
	 */
	public void removeUser(int id){
		for (MemberListEntity user : list) {
			if (user.getActivityUserId() == id){
				list.remove(user);
				break;
			}
		}
	}
}
