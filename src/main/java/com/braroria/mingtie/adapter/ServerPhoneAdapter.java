/*
 * Feeds a list view with ten rows built from one fixed image address, each row showing that image
 * through a Fresco drawee view and the address text as its name. getView reuses a recycled row
 * when the list hands one in, otherwise createView inflates a new one and stores a ViewHolder in
 * its tag, and bindView then reads that holder back to fill the row. Tapping any row opens
 * UserCardDetailActivity without extras, so every row leads to the same screen.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.ui.UserCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ServerPhoneAdapter extends BaseAdapter{
    private LayoutInflater mInflater = null;
    /**
     * Holds the row data; the constructor fills it and nothing else in this class changes it, so
     * getCount always reports ten.
     */
    List<String> list=new ArrayList<>();
    private Context mContext;

    public ServerPhoneAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        for (int i=0;i<10;i++){
            list.add("http://images.example/uploads/source/playstore/cover.jpg");
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the address stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available; a non-null one came from an
        // earlier getView and already carries its ViewHolder tag.
        if (convertView == null) {
            convertView = createView(position);
        }

        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        View convertView = mInflater.inflate(R.layout.card_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        // The tag was set in createView, so every row this adapter built carries a ViewHolder
        // here.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        String imageUrl = list.get(position);
        Uri image_uri=Uri.parse(imageUrl);
        viewHolder.img.setImageURI(image_uri);
        viewHolder.tvname.setText(imageUrl);
        // The listener is replaced on every bind, so a recycled row never keeps a click handler
        // from the position it held before.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext,UserCardDetailActivity.class));
            }
        });
    }

    public class ViewHolder {
        public final View root;
        public final SimpleDraweeView img;
        public final TextView tvname;
        public final TextView tvcompany;

        public ViewHolder(View root) {
            img = (SimpleDraweeView) root.findViewById(R.id.img);
            tvname = (TextView) root.findViewById(R.id.tv_name);
            tvcompany = (TextView) root.findViewById(R.id.tv_company);
            this.root=root;
        }
    }
}
