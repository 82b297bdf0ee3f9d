/*
 * Renders ProcessVoListEntity rows as a date heading plus a stack of time/description lines,
 * following the same flow as ActivityProcessAdapter but inflating process_list_item for each row.
 * getView recycles rows through the ViewHolder tag that createView sets, and bindView fills the
 * date and then calls inilist to regenerate the nested lines. The list is supplied by setList;
 * getCount returns zero while it is null.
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

public class ActivityProcessAdapter2 extends BaseAdapter
{
    /**
     * Null if the adapter was built with a null context; createView relies on it being set.
     */
    private LayoutInflater mInflater = null;
    /**
     * Backing rows. setList replaces the list reference, and bindView and inilist index it by
     * position.
     */
    private List<ProcessVoListEntity> list = new ArrayList<ProcessVoListEntity>();
    /**
     * Source of the LAYOUT_INFLATER_SERVICE used in inilist for each nested line.
     */
    private Context mContext;

    public ActivityProcessAdapter2(Context context)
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
     * Keeps the caller's list as is and triggers no redraw; call notifyDataSetChanged afterwards.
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
        // Only a fresh row needs inflating; a recycled one keeps its holder tag and is simply
        // rebound.
        if (convertView == null)
        {
            convertView = createView(position);
        }

        bindView(convertView, position);
        return convertView;

    }

    private View createView(int position)
    {
        // Inflated without a parent, so layout_ params on the XML root are not applied.
        View convertView = mInflater.inflate(R.layout.process_list_item, null);

        ViewHolder viewHolder = new ViewHolder(convertView);
        // The tag links the row to its holder; bindView depends on it being a ViewHolder.
        convertView.setTag(viewHolder);

        return convertView;
    }

    private void bindView(View v, int position)
    {

        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        final ProcessVoListEntity entity = list.get(position);
        // Uses activityDateStr when it is non-null, otherwise activityDate. An empty
        // activityDateStr still wins over the raw date.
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
        // Clears lines left from whichever position this recycled row showed before, so each bind
        // starts from an empty container.
        viewHolder.perprocesstext.removeAllViews();
        for (int i = 0; i < list.get(position).getProcessTimeVoList().size(); i++)
        {
            // Each time entry gets its own newly inflated rule_list_item view on every bind.
            View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rule_list_item, null);
            TextView timetext = (TextView) v.findViewById(R.id.time);
            TextView describetext = (TextView) v.findViewById(R.id.describe);
            // Three outcomes, or none. Both end time and description empty: nothing is added.
            // Empty end time: description only. Empty description: "start - end" only. Neither
            // empty: both. Example: start 14:00, end 15:30 and description "talk" fill time with
            // "14:00 - 15:30" and describe with "talk".
            if (list.get(position).getProcessTimeVoList().get(i).getEndTime().equals("") && list.get(position).getProcessTimeVoList().get(i).getActivityDesc().equals(""))
            {

            }
            else
            {

                // The start time is shown only alongside a non-empty end time.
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
     * Holds the date label and the container for nested lines, looked up once per inflated row.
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
