/*
 * Lists eight fixed education levels as rows of the address_type_item layout and marks at most one
 * of them as chosen. The chosen row is the index stored in flag, which callers set through
 * setFlag; the starting value -1 matches no row, so nothing is marked. bindView writes the level
 * text and shows or hides the select1 image by comparing the row's position with flag.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braroria.mingtie.R;

public class EducationListAdapter extends BaseAdapter{
	private LayoutInflater mInflater = null;
	String[] list={"小学及以下","初中","高中","中专/职高","大专","本科","研究生","博士及以上"};
	private Context mContext;
	/**
	 * Index of the marked row; any value outside 0 to 7 marks none.
	 */
	int flag = -1;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public EducationListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}


	@Override
	public int getCount() {
		return list == null ? 0 : list.length;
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
		View convertView = mInflater.inflate(R.layout.address_type_item, null);
		ViewHolder viewHolder = new ViewHolder(convertView);
		convertView.setTag(viewHolder);

		return convertView;
	}
	private void bindView(View v, int position) {
		final ViewHolder viewHolder = (ViewHolder)v.getTag();

		viewHolder.name.setText(list[position]);

		// Both branches set visibility, since a recycled row may still show the mark from another
		// position; a changed flag shows only on rows bound after the change.
		if(position ==  flag){
			viewHolder.select1.setVisibility(View.VISIBLE);
		}else{
			viewHolder.select1.setVisibility(View.GONE);
		}
	}

	 class ViewHolder {
		public final ImageView select1;
		public final TextView name;
		public RelativeLayout first_layout;
		public ViewHolder(View root) {


			this.select1=(ImageView) root.findViewById(R.id.select1);
			this.name=(TextView) root.findViewById(R.id.name);
			this.first_layout=(RelativeLayout) root.findViewById(R.id.first_layout);

			// Stores the same holder that createView stores again right after, so the tag ends up
			// unchanged.
			root.setTag(this);

		}
	}
}
