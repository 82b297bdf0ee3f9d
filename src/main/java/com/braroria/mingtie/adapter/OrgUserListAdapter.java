/*
 * Shows organization users in card_list_item rows with avatar, "name(position)" and company.
 * Tapping a row opens UserCardDetailActivity with the user id as a String, the adapter-wide
 * privacySet and the row's exchange state. setList only stores the reference, so the caller has to
 * notify the adapter to redraw. getView reuses recycled rows and bindView reattaches the click
 * listener every time.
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
import com.braroria.mingtie.network.OrgUserListEntity;
import com.braroria.mingtie.ui.UserCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OrgUserListAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    List<OrgUserListEntity> list = new ArrayList<OrgUserListEntity>();
    private Context mContext;
    /**
     * Read at click time and forwarded unchanged as the "privacySet" extra.
     */
    String privacySet;

    public String getPrivacySet() {
        return privacySet;
    }

    public void setPrivacySet(String privacySet) {
        this.privacySet = privacySet;
    }

    public List<OrgUserListEntity> getList() {
        return list;
    }

    public void setList(List<OrgUserListEntity> list) {
        // No notifyDataSetChanged here; the caller triggers the redraw.
        this.list = list;
    }

    public OrgUserListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields the position, not the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given; bindView then overwrites every bound field
        // and the listener.
        if (convertView == null) {
            convertView = createView(position);
        }
        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        View convertView = mInflater.inflate(R.layout.card_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        // The holder travels as the view tag and is read back by cast in bindView.
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final OrgUserListEntity entity = list.get(position);
        // Builds base URL + "/image/show/" + headUrl, e.g. headUrl "b.jpg" becomes base +
        // "/image/show/b.jpg".
        String url = BaseRequestEntity.getBaseUrl() + "/image/show/" + entity.getHeadUrl();
        Log.d("upload", "url = " + url);
        Uri uri = Uri.parse(url);
        viewHolder.img.setImageURI(uri);
        viewHolder.tvname.setText(entity.getUserName() + "(" + entity.getPosition() + ")");
        viewHolder.tvcompany.setText(entity.getCompanyName());
        // The final entity capture makes each click open the card of the row bound last to this
        // view.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserCardDetailActivity.class);
                // String concatenation makes the extra a String whatever type getUserId returns.
                intent.putExtra("friendUserId", "" + entity.getUserId());
                intent.putExtra("privacySet", privacySet);
                intent.putExtra("allowExchangeState", entity.getAllowExchangeState());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Holds the root and the three looked-up children; the root takes the row click listener.
     */
    public class ViewHolder {

        public final View root;
        public final SimpleDraweeView img;
        public final TextView tvname;
        public final TextView tvcompany;

        public ViewHolder(View root) {
            img = (SimpleDraweeView) root.findViewById(R.id.img);
            tvname = (TextView) root.findViewById(R.id.tv_name);
            tvcompany = (TextView) root.findViewById(R.id.tv_company);
            this.root = root;
        }
    }
}
