/*
 * Lists backup records from QueryAddressListResponse, showing the device model and upload date of
 * each. A tap asks the hosting PimUploadListActivity to overwrite local data with that record's
 * id. A long press opens a one-item dialog whose choice calls the activity's delete with the id
 * and position. remove(position) drops a row and redraws. The Context must be a
 * PimUploadListActivity, since both actions cast it.
 */
package com.braroria.mingtie.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.network.QueryAddressListResponse;
import com.braroria.mingtie.ui.PimUploadListActivity;

import java.util.ArrayList;
import java.util.List;

public class PimAddressListAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    List<QueryAddressListResponse.ResultEntity.ListEntity> list = new ArrayList<QueryAddressListResponse.ResultEntity.ListEntity>();
    private Context mContext;

    public List<QueryAddressListResponse.ResultEntity.ListEntity> getList() {
        return list;
    }

    public void setList(List<QueryAddressListResponse.ResultEntity.ListEntity> list) {
        // Stores the reference without notifying the adapter.
        this.list = list;
    }

    public PimAddressListAdapter(Context context) {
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
        // Gives the position, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only without a recycled view; bindView then replaces the text and both
        // listeners.
        if (convertView == null) {
            convertView = createView(position);
        }
        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        View convertView = mInflater.inflate(R.layout.pim_upload_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final QueryAddressListResponse.ResultEntity.ListEntity entity = list.get(position);
        // The labels read as device model and backup time, each followed by the record's value.
        viewHolder.tvmodel.setText("设备型号: " + entity.getModel());
        viewHolder.tvdate.setText("备份时间: " + entity.getUploadDate());
        // A plain tap goes straight to overWriteLocal with this record's id; no confirmation is
        // shown here.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PimUploadListActivity) mContext).overWriteLocal(entity.getId());
            }
        });

        // Returning true consumes the long press, so releasing the finger does not also fire the
        // tap listener.
        viewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position passed is the one this row had when it was last bound.
                deleteDialog(entity.getId(), position);
                return true;
            }
        });
    }

    public class ViewHolder {

        public final View root;
        public final TextView tvmodel;
        public final TextView tvdate;

        public ViewHolder(View root) {
            tvmodel = (TextView) root.findViewById(R.id.tv_model);
            tvdate = (TextView) root.findViewById(R.id.tv_date);
            this.root = root;
        }
    }


    /**
     * Builds a list dialog with a single delete item; choosing it hands the id and position to the
     * activity and then dismisses the dialog, and a touch outside cancels with no action.
     */
    private void deleteDialog(final String id, final int position) {
        Dialog builder = new AlertDialog.Builder(this.mContext)
                .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((PimUploadListActivity) mContext).delete(id, position);
                        dialog.dismiss();
                    }
                }).create();
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    /**
     * Removes by index, shifting later rows down, e.g. removing 1 from [a, b, c] leaves [a, c]; an
     * index out of range throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }
}
