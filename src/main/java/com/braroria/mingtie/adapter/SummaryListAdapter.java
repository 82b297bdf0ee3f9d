/*
 * Lists the summaries of one activity, one text row each, and lets the user edit or delete them
 * through the host screen. The context passed in must be a YunActivityDetailActivity, because both
 * paths cast it to that type: a tap starts SummaryAddActivity for a result with request code 1022,
 * and a long press opens a one-item dialog whose choice calls the host's deleteActivitySummary
 * with the summary id. The list is replaced through setList without a refresh, so the caller
 * notifies the view itself.
 */
package com.braroria.mingtie.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.entity.SummaryVos;
import com.braroria.mingtie.ui.SummaryAddActivity;
import com.braroria.mingtie.ui.YunActivityDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SummaryListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    List<SummaryVos> list = new ArrayList<>();
    private Context mContext;

    public SummaryListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<SummaryVos> getList() {
        return list;
    }

    public void setList(List<SummaryVos> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = createView(position);
        }

        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        View convertView = mInflater.inflate(R.layout.summary_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        SummaryVos entity = list.get(position);
        viewHolder.content.setText(entity.getSummary());
        // Both listeners call list.get(position) when they fire, not when bound, so they read
        // whatever list setList last stored.
        viewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteDialog(list.get(position).getId());
                // Returning true consumes the long press, so the ordinary click handler does not
                // also run for it.
                return true;
            }
        });
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SummaryAddActivity.class);
                // The editor receives the row position and the summary's text, activity id and
                // summary id as extras under these keys.
                intent.putExtra("position", position);
                intent.putExtra("content", list.get(position).getSummary());
                intent.putExtra("activityId", list.get(position).getActivityId());
                intent.putExtra("summaryId",list.get(position).getId());
                ((YunActivityDetailActivity) mContext).startActivityForResult(intent, 1022);
            }
        });
    }

    private void deleteDialog(final String summaryid) {
        // The dialog lists a single item, so any choice the listener receives is the delete action
        // and which is not checked.
        Dialog builder = new AlertDialog.Builder(mContext).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((YunActivityDetailActivity) mContext).deleteActivitySummary(summaryid);
                dialog.dismiss();
            }
        }).create();
        // Touching outside the dialog closes it without deleting anything.
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    class ViewHolder {
        public final View root;
        public final TextView content;

        public ViewHolder(View root) {
            content = (TextView) root.findViewById(R.id.content);
            this.root = root;
            root.setTag(this);
        }
    }

}
