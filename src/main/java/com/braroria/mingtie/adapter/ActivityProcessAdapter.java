/*
 * Binds a list of ProcessVoListEntity rows to a list view, one row per entity, showing its date
 * and a stack of schedule lines under it. getView reuses a recycled row when it gets one;
 * otherwise createView inflates process_list_item2 and stores a ViewHolder as the row's tag.
 * bindView reads that tag back, writes the date, and calls inilist to rebuild the nested lines
 * from the entity's ProcessTimeVoList. Data comes in through setList, and getCount reports zero
 * while the list is null.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.entity.ProcessVoListEntity;

import java.util.ArrayList;
import java.util.List;

public class ActivityProcessAdapter extends BaseAdapter
{
    /**
     * Stays null when the constructor gets a null context, so createView needs an adapter built
     * with a real context.
     */
    private LayoutInflater mInflater = null;
    /**
     * Rows shown by the adapter. setList replaces this list as a whole, and getCount treats null
     * as empty.
     */
    private List<ProcessVoListEntity> list = new ArrayList<ProcessVoListEntity>();
    /**
     * Used by inilist to get the inflater system service for each nested line.
     */
    private Context mContext;

    public ActivityProcessAdapter(Context context)
    {

        if (context != null)
        {
            this.mInflater = LayoutInflater.from(context);
        }
        this.list = list;
        mContext = context;
    }

    public List<ProcessVoListEntity> getList()
    {
        return list;
    }

    /**
     * Stores the caller's reference without copying it and does not call notifyDataSetChanged, so
     * the caller must refresh the list view after swapping data.
     */
    public void setList(List<ProcessVoListEntity> list)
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
        // A recycled row already carries the ViewHolder tag that createView set, so only a null
        // convertView needs inflating. Every row, new or reused, is rebound below.
        if (convertView == null)
        {
            convertView = createView(position);
        }

        bindView(convertView, position);
        return convertView;

    }

    private View createView(int position)
    {
        // Inflated with a null parent, so no parent applies the layout_ params declared on the XML
        // root.
        View convertView = mInflater.inflate(R.layout.process_list_item2, null);

        ViewHolder viewHolder = new ViewHolder(convertView);
        // bindView casts this tag back to ViewHolder, so every row view must come from here.
        convertView.setTag(viewHolder);

        return convertView;
    }

    private void bindView(View v, int position)
    {

        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        final ProcessVoListEntity entity = list.get(position);

        // Prefers the preformatted activityDateStr and falls back to the raw activityDate only
        // when the string is null. An empty string is still shown.
        if (entity.getActivityDateStr() == null)
        {
            viewHolder.datetext.setText(entity.getActivityDate());
        }
        else
        {
            viewHolder.datetext.setText(entity.getActivityDateStr());
        }
        inilist(viewHolder, position);
    }

    private void inilist(ViewHolder viewHolder, int position)
    {
        // The row may be recycled from another position, so its old lines are cleared first.
        // Without this, lines would pile up on every rebind.
        viewHolder.perprocesstext.removeAllViews();
        for (int i = 0; i < list.get(position).getProcessTimeVoList().size(); i++)
        {
            // A new rule_list_item view is inflated for each time entry on every bind; these child
            // views are never reused.
            View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rule_list_item, null);
            TextView timetext = (TextView) v.findViewById(R.id.time);
            TextView describetext = (TextView) v.findViewById(R.id.describe);
            // An entry with both end time and description empty adds no view. Otherwise an empty
            // end time shows only the description, an empty description shows "start - end", and
            // both present show both. Example: start 09:00, end 10:00 and an empty description
            // produce "09:00 - 10:00" with a blank describe field.
            if (list.get(position).getProcessTimeVoList().get(i).getEndTime().equals("") && list.get(position).getProcessTimeVoList().get(i).getActivityDesc().equals(""))
            {

            }
            else
            {

                // When the end time is empty, the start time is not shown either, even if it is
                // set.
                if (list.get(position).getProcessTimeVoList().get(i).getEndTime().equals(""))
                {
                    describetext.setText(list.get(position).getProcessTimeVoList().get(i).getActivityDesc());
                    viewHolder.perprocesstext.addView(v);
                }
                else if (list.get(position).getProcessTimeVoList().get(i).getActivityDesc().equals(""))
                {
                    timetext.setText(list.get(position).getProcessTimeVoList().get(i).getStartTime() + " - " + list.get(position).getProcessTimeVoList().get(i).getEndTime());
                    viewHolder.perprocesstext.addView(v);
                }
                else
                {
                    timetext.setText(list.get(position).getProcessTimeVoList().get(i).getStartTime() + " - " + list.get(position).getProcessTimeVoList().get(i).getEndTime());
                    describetext.setText(list.get(position).getProcessTimeVoList().get(i).getActivityDesc());
                    viewHolder.perprocesstext.addView(v);
                }
            }
        }
    }

    /**
     * Caches the date label and the LinearLayout that holds the nested time lines, so a rebind
     * skips findViewById.
     */
    public class ViewHolder
    {
        public final TextView datetext;
        public final LinearLayout perprocesstext;
        public final View root;

        public ViewHolder(View root)
        {
            datetext = (TextView) root.findViewById(R.id.date_text);
            perprocesstext = (LinearLayout) root.findViewById(R.id.per_process_text);
            this.root = root;
        }
    }
}
