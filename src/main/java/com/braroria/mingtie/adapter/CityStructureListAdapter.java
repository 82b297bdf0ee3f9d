/*
 * Feeds a list view with rows of the city_structure_list_item layout, each showing one image
 * loaded from a string address held in list. The constructor fills list with ten copies of one
 * fixed address, and no method changes it afterwards, so the list always has ten rows. getView
 * inflates a row and attaches a ViewHolder only when the list view hands in no recycled row.
 * bindView then loads the image for the current position into whichever row it got.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;

import java.util.ArrayList;
import java.util.List;

public class CityStructureListAdapter extends BaseAdapter{
	private LayoutInflater mInflater = null;
	/**
	 * Package-private and mutable; getCount and bindView both read it, so any position passed in
	 * must stay below its size.
	 */
	List<String> list = new ArrayList<String>();
	private Context mContext;

	public CityStructureListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;

		// placeholder entries
		for (int i = 0; i < 10; i++) {
			list.add("http://covers.example/uploads/source/playstore/cover.jpg");
		}

	}


	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the address; the data is reached only through list.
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
		View convertView = mInflater.inflate(R.layout.city_structure_list_item, null);
		ViewHolder viewHolder = new ViewHolder(convertView);
		convertView.setTag(viewHolder);

		return convertView;
	}
	private void bindView(View v, int position) {
		// createView set this tag, so every row reaching here, new or recycled, carries a
		// ViewHolder.
		final ViewHolder viewHolder = (ViewHolder)v.getTag();

		String imageUrl = list.get(position);

		Uri uri = Uri.parse(imageUrl);
		// Setting the image on every bind replaces the picture a recycled row showed for an
		// earlier position.
		viewHolder.img.setImageURI(uri);




		viewHolder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}

	public class ViewHolder {
		public final SimpleDraweeView img;
		public final TextView tvname;
		public final TextView tvcompany;
		public final View root;
		public final ImageView flag_add;
		public final TextView had_add;
		public ViewHolder(View root) {
			img=(SimpleDraweeView)root.findViewById(R.id.img);
			tvname=(TextView)root.findViewById(R.id.tv_name);
			tvcompany=(TextView)root.findViewById(R.id.tv_company);
			flag_add=(ImageView)root.findViewById(R.id.flag_add);
			had_add=(TextView) root.findViewById(R.id.had_add);
			this.root=root;
		}
	}
}
