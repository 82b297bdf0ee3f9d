/*
 * Shows a fixed list of ten address category labels and marks the row whose index equals flag with
 * a visible check image. The caller moves the selection with setFlag and must refresh the list
 * view itself, since setFlag does not notify. Rows are recycled through a ViewHolder tag set when
 * they are inflated.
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

public class AddressTypeAdapter extends BaseAdapter
{
    private LayoutInflater mInflater = null;
    /**
     * Fixed category labels. getCount and bindView index into this array, so flag values 0 to 9
     * correspond to rows.
     */
    String list[] = {"QQ微信群", "资源整合", "同学校友", "企业单位", "商业协会", "行业联盟", "客户资源", "老乡朋友", "党派组织", "社团组织"};
    /**
     * Index of the selected row, starting at 0 (the first label). A value outside 0..9 leaves
     * every check hidden.
     */
    int flag = 0;
    private Context mContext;

    public AddressTypeAdapter(Context context)
    {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public int getFlag()
    {
        return flag;
    }

    /**
     * Only stores the index; the list view redraws after the caller calls notifyDataSetChanged.
     */
    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    @Override
    public int getCount()
    {
        return (list == null) ? 0 : list.length;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = createView(position);
        }

        bindView(convertView, position);
        return convertView;

    }

    private View createView(int position)
    {
        View convertView = mInflater.inflate(R.layout.address_type_item, null);

        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);

        return convertView;
    }

    private void bindView(View v, int position)
    {

        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.name.setText(list[position]);
        // Visibility is set in both branches because a recycled row may still show the check from
        // its previous position.
        if (position == flag)
        {
            viewHolder.select1.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.select1.setVisibility(View.GONE);
        }
    }

    class ViewHolder
    {
        public final ImageView select1;
        public final TextView name;
        public RelativeLayout first_layout;

        public ViewHolder(View root)
        {
            select1 = (ImageView) root.findViewById(R.id.select1);
            name = (TextView) root.findViewById(R.id.name);
            first_layout = (RelativeLayout) root.findViewById(R.id.first_layout);
            // Tags the root with the holder; createView then sets the same holder as the tag
            // again.
            root.setTag(this);
        }
    }
}
