/*
 * Drives the left column of a two-level picker hosted by CareerActivity. The row whose text equals
 * selectText gets a white background and a visible separator, while the other rows are grey.
 * Tapping a row stores its text as the selection, passes that text to the host's refreshRight, and
 * redraws the list. The selection is tracked by text, not index, and getSelectPosition maps it
 * back to an index. The context must be a CareerActivity because the click handler casts it.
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

public class CareerLeftAdapter extends BaseAdapter
{
    private LayoutInflater mInflater = null;
    List<String> list = new ArrayList<String>();
    /**
     * Text of the selected row, null until set. Every row equal to it is styled as selected.
     */
    private String selectText;
    /**
     * The host activity; the click handler casts it to CareerActivity.
     */
    private Context mContext;


    public CareerLeftAdapter(Context context)
    {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<String> getList()
    {
        return list;
    }

    public void setList(List<String> list)
    {
        this.list = list;
    }

    /**
     * Scans for the first entry equal to selectText. It returns 0 both for a match in the first
     * row and when nothing matches, so with [A, B, C] selecting "B" gives 1 and "Z" gives 0.
     */
    public int getSelectPosition()
    {
        int i = 0;
        for (String ss : list)
        {
            if (ss.equals(selectText))
            {
                return i;
            }
            i++;
        }
        return 0;
    }

    @Override
    public int getCount()
    {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the row's text, unlike adapters in this package that return the position.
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
        View convertView = mInflater.inflate(R.layout.career_left_list_item, null);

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
        // Both branches set the separator and the background because a recycled row keeps the
        // previous position's styling.
        if (list.get(position).equals(selectText))
        {
            viewHolder.septor.setVisibility(View.VISIBLE);
            viewHolder.root.setBackgroundColor(Color.parseColor("#ffffff"));

        }
        else
        {
            viewHolder.septor.setVisibility(View.INVISIBLE);
            viewHolder.root.setBackgroundColor(Color.parseColor("#f0eff5"));

        }

        viewHolder.root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The old selected row keeps its highlight until it is rebound, so
                // notifyDataSetChanged below redraws every visible row against the new selection.
                setSelectText(list.get(position));
                ((CareerActivity) mContext).refreshRight(list.get(position));
                notifyDataSetChanged();
            }
        });
    }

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
