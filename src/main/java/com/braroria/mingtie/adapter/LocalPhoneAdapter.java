/*
 * Lists contacts from the phone, each a LocalPimInfo, as card_list_item rows with the name in the
 * name field and the phone number in the company field. setList shares the caller's list, getView
 * recycles rows, and bindView fills them and wires a tap. The tap copies name, id and phone into a
 * new FriendEntity and passes it to UserCardDetailActivity under the key FriendEntity.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.entity.FriendEntity;
import com.braroria.mingtie.entity.LocalPimInfo;
import com.braroria.mingtie.ui.UserCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class LocalPhoneAdapter extends BaseAdapter{
	private LayoutInflater mInflater = null;
	/**
	 * Package-private; setList replaces it with the caller's list by reference.
	 */
	List<LocalPimInfo> list = new ArrayList<LocalPimInfo>();
	private Context mContext;

	public LocalPhoneAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public List<LocalPimInfo> getList() {
		return list;
	}

	public void setList(List<LocalPimInfo> list) {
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
		View convertView = mInflater.inflate(R.layout.card_list_item, null);
		ViewHolder viewHolder = new ViewHolder(convertView);
		convertView.setTag(viewHolder);

		return convertView;
	}
	private void bindView(View v, int position) {
		final ViewHolder viewHolder = (ViewHolder)v.getTag();

		// final so the tap listener created below keeps this row's entry; each bind gives a
		// recycled row a new listener for its new entry.
		final LocalPimInfo entity = list.get(position);

		viewHolder.tvname.setText(entity.getName());
		// The phone number goes into the view with id tv_company because this adapter shares the
		// card layout; the layout's image view is not set here.
		viewHolder.tvcompany.setText(entity.getPhone());


		viewHolder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The detail page shows the tapped contact, passed as LocalPhoneFragment passes one.
				FriendEntity friend = new FriendEntity();
				friend.setUsername(entity.getName());
				friend.setUserid(entity.getId());
				friend.setPhones(entity.getPhone());
				// Putting a FriendEntity into an extra needs it to be Serializable or Parcelable,
				// the only object types putExtra accepts.
				mContext.startActivity(new Intent(mContext, UserCardDetailActivity.class).putExtra("FriendEntity", friend));
			}
		});

	}

	public class ViewHolder {
		public final SimpleDraweeView img;
		public final TextView tvname;
		public final TextView tvcompany;

		public final View root;

		public ViewHolder(View root) {
			img=(SimpleDraweeView)root.findViewById(R.id.img);
			tvname=(TextView)root.findViewById(R.id.tv_name);
			tvcompany=(TextView)root.findViewById(R.id.tv_company);

			this.root=root;
		}
	}
}
