/*
 * Adapter that fills a list with activity entries, one row per item of list. getView reuses a
 * recycled row when one is offered and otherwise inflates organize_list_item with a ViewHolder
 * stored as its tag. bindView then fills every field of the row from the entry at that position,
 * running the name, creator and id through getHighLightStr from BaseHighLightAdapter. The logo
 * loads from the base request URL, and a message badge shows only for a positive count.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.entity.ActivityListEntity;

import java.util.ArrayList;
import java.util.List;

public class YunActivityListAdapter extends BaseHighLightAdapter {
    private LayoutInflater mInflater = null;
    /**
     * setList swaps this reference without copying, so the adapter reads the caller's own list on
     * every getCount and getView.
     */
    List<ActivityListEntity> list = new ArrayList<ActivityListEntity>();

    public List<ActivityListEntity> getList() {
        return list;
    }

    public void setList(List<ActivityListEntity> list) {
        this.list = list;
    }

    private Context mContext;

    public YunActivityListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and bindView are never asked for a position in
        // that case.
        return list == null ? 0 : list.size();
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

        // Only a null convertView is inflated; a recycled row already carries its ViewHolder as
        // its tag.
        if (convertView == null) {
            convertView = createView(position);
        }

        // Binding runs for reused rows too, so every field, including the badge visibility, must
        // be set on each call.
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
        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        ActivityListEntity entity = list.get(position);
        // The count is added in parentheses before highlighting, e.g. name "Hike" with 12 people
        // gives "Hike(12)".
        viewHolder.tvname.setText(getHighLightStr(entity.getActivityName() + "(" + entity.getAcivityPersonCount() + ")"));
        viewHolder.tvuser.setText("创建者: " + getHighLightStr(entity.getCreateUser()));
        viewHolder.tvcode.setText("活动号: " + getHighLightStr(entity.getId()));
        viewHolder.time.setText(entity.getCreateTime());

        // The image path is base URL + "/image/show/" + logo, e.g. logo "a.png" gives
        // "<base>/image/show/a.png".
        String url = BaseRequestEntity.getBaseUrl() + "/image/show/" + entity.getLogo();
        Log.d("upload", "url = " + url);
        Uri uri = Uri.parse(url);

        viewHolder.img.setImageURI(uri);
        //获取消息数目
        if (entity.getMsgCount() > 0) {
            viewHolder.mes_text.setVisibility(View.VISIBLE);
            viewHolder.mes_text.setText("" + entity.getMsgCount());
        } else {
            viewHolder.mes_text.setVisibility(View.GONE);
        }


    }


    /**
     * Holds the row's looked-up views so bindView avoids repeated findViewById calls; the
     * constructor tags the root with itself.
     */
    class ViewHolder {
        public final TextView time;

        public final TextView tvname;
        public final TextView tvuser;
        public final TextView tvcode;
        public RelativeLayout item_layout;

        public final TextView mes_text;
        public final SimpleDraweeView img;

        public ViewHolder(View root) {
            img = (SimpleDraweeView) root.findViewById(R.id.img);
            tvname = (TextView) root.findViewById(R.id.tv_name);
            tvuser = (TextView) root.findViewById(R.id.tv_user);
            tvcode = (TextView) root.findViewById(R.id.tv_code);
            time = (TextView) root.findViewById(R.id.time);

            item_layout = (RelativeLayout) root.findViewById(R.id.item_layout);
            mes_text = (TextView) root.findViewById(R.id.mes_text);

            root.setTag(this);
        }
    }
}
