/*
 * Binds OrgEntity rows into organize_list_item views: logo, name with member count, creator,
 * organization id, creation date and a notice-count badge. The name, creator and id text pass
 * through getHighLightStr, inherited from BaseHighLightAdapter. Rows are reused, and bindView
 * resets every shown field, including the badge visibility.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.OrgEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrganizationListAdapter extends BaseHighLightAdapter {

    private LayoutInflater mInflater = null;
    List<OrgEntity> list = new ArrayList<OrgEntity>();
    private Context mContext;

    public List<OrgEntity> getList() {
        return list;
    }

    public void setList(List<OrgEntity> list) {
        // Only stores the reference; redraw is up to the caller.
        this.list = list;
    }

    public OrganizationListAdapter(Context context) {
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
        // Returns the OrgEntity at the position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; bindView always refreshes the row.
        if (convertView == null) {
            convertView = createView(position);
        }
        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        View convertView = mInflater.inflate(R.layout.organize_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        OrgEntity entity = list.get(position);
        // The logo URL is the application's base image URL joined directly to logoUrl, with no
        // separator added here.
        Uri uri = Uri.parse(ManagerApplication.getInstance().getBaseImageUrl()+entity.getLogoUrl());
        viewHolder.img.setImageURI(uri);
        // Name and member count are joined as "name(count)" before highlighting, e.g. name "Club"
        // with 12 members gives "Club(12)".
        viewHolder.tvname.setText(getHighLightStr(entity.getOrgName()+"("+entity.getMemberNum()+")"));
        viewHolder.tvuser.setText("创建者: " +getHighLightStr(entity.getCreateUserName()));
        viewHolder.tvcode.setText("组织号: " + getHighLightStr(entity.getOrganId()));
        // A new formatter is made on each bind and formats in the device's default time zone as
        // year-month-day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.time.setText(sdf.format(new Date(entity.getCreateTime())));
        // The badge appears only for a positive count, showing the number, e.g. 3 shows "3"; zero
        // or less hides it. Both branches set visibility because reused rows keep the old state.
        if (entity.getNoticeCount()>0){
            viewHolder.mes_text.setVisibility(View.VISIBLE);
            viewHolder.mes_text.setText(entity.getNoticeCount()+"");
        }else {
            viewHolder.mes_text.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's child views once per inflated row.
     */
    class ViewHolder {
        public final SimpleDraweeView img;
        public final TextView tvname;
        public final TextView tvuser;
        public final TextView tvcode;
        public final TextView time;
        public RelativeLayout item_layout;
        public final TextView mes_text;

        public ViewHolder(View root) {
            img = (SimpleDraweeView) root.findViewById(R.id.img);
            tvname = (TextView) root.findViewById(R.id.tv_name);
            tvuser = (TextView) root.findViewById(R.id.tv_user);
            tvcode = (TextView) root.findViewById(R.id.tv_code);
            time = (TextView) root.findViewById(R.id.time);
            item_layout = (RelativeLayout) root.findViewById(R.id.item_layout);
            mes_text = (TextView) root.findViewById(R.id.mes_text);
            // createView sets the same holder as the tag right after construction, so the tag
            // holds the holder either way.
            root.setTag(this);
        }
    }
}
