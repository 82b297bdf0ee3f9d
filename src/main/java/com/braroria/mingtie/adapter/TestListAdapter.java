/*
 * Fills a list with ten image rows, all loading the same fixed address through Glide. Rows are
 * reused through the usual ViewHolder tag, and each bind starts a Glide load into the row's
 * ImageView, cropped to fill it, with the launcher icon shown until the image arrives.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braroria.mingtie.R;

import java.util.ArrayList;
import java.util.List;

public class TestListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * Filled once by the constructor, so getCount stays at ten.
     */
    List<String> list = new ArrayList<>();
    private Context mContext;

    public TestListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        for (int i = 0; i < 10; i++) {
            list.add("http://images.example/uploads/source/playstore/cover.jpg");
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = createView(position);
        }

        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        View convertView = mInflater.inflate(R.layout.my_complete_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        String imageUrl = list.get(position);
        // Glide replaces any earlier request on the same ImageView, so a recycled row does not end
        // up showing the image of its earlier position.
        Glide.with(mContext).load(imageUrl).centerCrop().placeholder(R.drawable.ic_launcher).into(viewHolder.img);
    }

    public class ViewHolder {
        public final ImageView img;

        public ViewHolder(View root) {
            img = (ImageView) root.findViewById(R.id.img);
        }
    }

}
