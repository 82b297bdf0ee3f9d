/*
 * Lists two fixed gender labels and marks at most one of them as chosen. flag holds the chosen row
 * index, and bindView shows the select1 image only on the row whose position equals it; the
 * default of -1 matches no row, so nothing is marked at first. setFlag only stores the index, so
 * the mark moves once the rows are bound again, for example after notifyDataSetChanged.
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

public class SexAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    String[] list = {"男", "女"};
    private Context mContext;
    /**
     * Index of the chosen row; -1 or any value outside 0..1 leaves every row unmarked.
     */
    int flag = -1;

    public SexAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(position);
        }

        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        View convertView = mInflater.inflate(R.layout.address_type_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.name.setText(list[position]);

        // Both branches are needed because a recycled row may still show the mark from the row it
        // held before.
        if (position == flag) {
            viewHolder.select1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.select1.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        public final ImageView select1;
        public final TextView name;
        public RelativeLayout first_layout;

        public ViewHolder(View root) {
            select1 = (ImageView) root.findViewById(R.id.select1);
            name = (TextView) root.findViewById(R.id.name);
            first_layout = (RelativeLayout) root.findViewById(R.id.first_layout);
            root.setTag(this);
        }
    }

}
