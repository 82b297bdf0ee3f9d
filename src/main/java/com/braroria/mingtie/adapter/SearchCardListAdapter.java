/*
 * Shows LocalPimInfo entries in card_list_item rows, setting only the name text after passing it
 * through getHighLightStr, inherited from BaseHighLightAdapter. The list is supplied through
 * setList, and getView reuses recycled rows, rebinding the name each time.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.entity.LocalPimInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchCardListAdapter extends BaseHighLightAdapter {

    private LayoutInflater mInflater = null;
    List<LocalPimInfo> list = new ArrayList<LocalPimInfo>();
    private Context mContext;


    public List<LocalPimInfo> getList() {
        return list;
    }

    public void setList(List<LocalPimInfo> list) {
        // Stores the reference; the caller must notify for a redraw.
        this.list = list;
    }

    public SearchCardListAdapter(Context context) {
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
        // Returns the position rather than the LocalPimInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; bindView then resets the name.
        if (convertView == null) {
            convertView = createView(position);
        }
        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        View convertView = mInflater.inflate(R.layout.card_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        // bindView reads the holder back from this tag by cast.
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final LocalPimInfo entity = list.get(position);
        // Only the name is bound; the other holder views keep whatever the layout or an earlier
        // binding left in them.
        viewHolder.tvname.setText(getHighLightStr(entity.getName()));
    }

    /**
     * Caches the row's child lookups once per inflated view.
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
