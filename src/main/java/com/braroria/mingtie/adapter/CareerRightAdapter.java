/*
 * Drives the right column of the CareerActivity picker. Rows show strings, and the row equal to
 * selectText is drawn in blue while the rest are black. Tapping a row stores its text as the
 * selection, reports the tapped index to the host through rightClick, and redraws. The context
 * must be a CareerActivity because of the cast in the click handler. setList swaps the list
 * reference without notifying, so the caller must refresh the view.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.ui.CareerActivity;

import java.util.ArrayList;
import java.util.List;

public class CareerRightAdapter extends BaseAdapter
{
    private LayoutInflater mInflater = null;
    List<String> list = new ArrayList<String>();
    /**
     * Selected text, null until set or tapped. Every row equal to it is colored blue.
     */
    private String selectText;
    private Context mContext;

    public CareerRightAdapter(Context context)
    {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Returns the index of the first entry equal to selectText, or 0 when the list is null,
     * nothing matches, or selectText is null. With [A, B] selecting "B" gives 1.
     */
    public int getSelectPosition()
    {
        int i = 0;
        if (list != null)
        {
            for (String ss : list)
            {
                if (ss.equals(selectText))
                {
                    return i;
                }
                i++;
            }
        }
        return 0;
    }

    public List<String> getList()
    {
        return list;
    }

    public void setList(List<String> list)
    {
        this.list = list;
    }

    @Override
    public int getCount()
    {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the row's string, not the position.
        return list.get(position);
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
        View convertView = mInflater.inflate(R.layout.career_right_list_item, null);

        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);

        return convertView;
    }

    public String getSelectText()
    {
        return selectText;
    }

    public void setSelectText(String selectText)
    {
        this.selectText = selectText;
    }

    private void bindView(View v, final int position)
    {

        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.name.setText(list.get(position));
        // The text color is set in both branches because a recycled row would otherwise keep the
        // blue from its previous position.
        if (list.get(position).equals(selectText))
        {
            viewHolder.name.setTextColor(Color.parseColor("#17b9f5"));
        }
        else
        {
            viewHolder.name.setTextColor(Color.parseColor("#000000"));
        }
        viewHolder.root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes the tapped index to the host, while CareerLeftAdapter passes the text.
                // The index refers to the list as it was when this row was bound.
                setSelectText(list.get(position));
                ((CareerActivity) mContext).rightClick(position);
                // Rebinds all visible rows so the previously selected row returns to black.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up the separator image and name label once per inflated row; bindView styles only the
     * name.
     */
    public class ViewHolder
    {
        public final ImageView septor;
        public final TextView name;
        public final View root;

        public ViewHolder(View root)
        {
            septor = (ImageView) root.findViewById(R.id.septor);
            name = (TextView) root.findViewById(R.id.name);
            this.root = root;
        }
    }
}
