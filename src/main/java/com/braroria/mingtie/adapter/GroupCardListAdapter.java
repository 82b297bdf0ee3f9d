/*
 * Shows the cards of a group as card_list_item rows, each with name and job title, company and a
 * head image fetched from the server. setList shares the caller's list, and getView recycles rows.
 * createView inflates a row and tags it with a ViewHolder, and bindView fills it from the
 * GroupCardEntity at that position. Tapping a row opens UserCardDetailActivity for that card's
 * user.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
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
import com.braroria.mingtie.network.GroupCardEntity;
import com.braroria.mingtie.ui.UserCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupCardListAdapter extends BaseAdapter{
	private LayoutInflater mInflater = null;
	List<GroupCardEntity> list = new ArrayList<GroupCardEntity>();
	private Context mContext;

	public GroupCardListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public List<GroupCardEntity> getList() {
		return list;
	}

	public void setList(List<GroupCardEntity> list) {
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

		final GroupCardEntity entity = list.get(position);
		// Name and title are joined as name(title); a name A with title B shows as A(B).
		viewHolder.tvname.setText(entity.getUserName()+"("+entity.getPosition()+")");
		viewHolder.tvcompany.setText(entity.getCompanyName());
		// The image address is the request base URL plus /image/show/ plus the head path, so a
		// head path of x.png gives the base followed by /image/show/x.png; a null head path puts
		// the text null into the address.
		String imgurl = BaseRequestEntity.getBaseUrl()+"/image/show/" +  entity.getHeadUrl();
		// Logs every built address at debug level under the tag upload.
		Log.d("upload", "url = " + imgurl);
		Uri uri = Uri.parse(imgurl);
		viewHolder.img.setImageURI(uri);

		viewHolder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserCardDetailActivity.class);
				// The user id is sent as a String, made by concatenation with an empty string,
				// under the key friendUserId.
				intent.putExtra("friendUserId",""+entity.getUserId());
				mContext.startActivity(intent);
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
