/*
 * Feeds CardListEntity records into new_friend_list_item rows, one row per entry in list. getView
 * inflates a row only when no recycled view is offered, with createView tagging it with a
 * ViewHolder, and bindView then fills that holder every time the row is shown. Tapping a row opens
 * UserCardDetailActivity for the friend, a long press offers a delete choice, and the accept
 * button passes the friend id and row index back to the hosting NewFriendListActivity. That
 * activity changes the rows by calling update or remove, each of which refreshes the list.
 */
package com.braroria.mingtie.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.entity.CardListEntity;
import com.braroria.mingtie.ui.NewFriendListActivity;
import com.braroria.mingtie.ui.UserCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NewFriendCardListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * Starts empty, so getCount is 0 until setList supplies data. setList only swaps the
     * reference, so notifyDataSetChanged must follow before the new rows show.
     */
    List<CardListEntity> list = new ArrayList<>();
    public List<CardListEntity> getList() {
        return list;
    }

    public void setList(List<CardListEntity> list) {
        this.list = list;
    }

    private Context mContext;
    public NewFriendCardListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list given to setList counts as zero rows here instead of failing.
        return list == null ? 0 :list.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the entity; callers that need the data read it from
        // getList().
        return position;
    }

        @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ViewHolder tag, and bindView resets the
        // image, texts, listeners and both visibilities, so nothing from the previous row stays
        // visible.
        if (convertView == null) {
            convertView = createView(position);
        }
        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        View convertView = mInflater.inflate(R.layout.new_friend_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final CardListEntity entity = list.get(position);
        // The head image is loaded from the server's /image/show/ path with the entity's headUrl
        // appended, so a headUrl of a.jpg becomes the base URL plus /image/show/a.jpg.
        String url = BaseRequestEntity.getBaseUrl()+"/image/show/"+entity.getHeadUrl();
        Log.d("upload","url = "+url);

        Uri uri = Uri.parse(url);
        viewHolder.img.setImageURI(uri);
        viewHolder.tvname.setText(entity.getName()+"("+entity.getPosition()+")");
        viewHolder.tvcompany.setText(entity.getCompanyName());
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserCardDetailActivity.class);
                intent.putExtra("friendUserId",""+entity.getFriendUserId());
                mContext.startActivity(intent);
            }
        });

        viewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so releasing it does not also trigger
                // the row's normal click.
                deleteDialog(entity.getFriendUserId(),position);
                return true;
            }
        });
        // The context must be a NewFriendListActivity or the cast throws; the position is passed
        // so the host can address this row afterwards.
        viewHolder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((NewFriendListActivity)mContext).updateApplyAddState(entity.getFriendUserId(),position);
            }
        });


        // State 2 shows the accept button; every other value hides it and shows the status text,
        // which is what update's value 3 leads to.
        if (entity.getApplyAddState()==2){
            viewHolder.btn_accept.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setVisibility(View.GONE);
        }else {
            viewHolder.btn_accept.setVisibility(View.GONE);
            viewHolder.tv_status.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Builds a dialog with a single list entry; choosing it forwards the id and position to the
     * host's deleteUser and closes the dialog.
     */
    private void deleteDialog(final int friendUserId, final int position) {
        final Dialog builder = new AlertDialog.Builder(mContext)
                .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                        ((NewFriendListActivity)mContext).deleteUser(friendUserId,position);

                        dialog.dismiss();
                    }
                })
                .create();
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    public class ViewHolder {
        public final View root;
        public final SimpleDraweeView img;
        public final TextView tvname;
        public final TextView tvcompany;
        public final Button btn_accept;
        public final TextView tv_status;

        public ViewHolder(View root) {
            this.img = (SimpleDraweeView) root.findViewById(R.id.img);
            this.tvname = (TextView) root.findViewById(R.id.tv_name);
            this.tvcompany = (TextView) root.findViewById(R.id.tv_company);
            this.btn_accept = (Button) root.findViewById(R.id.btn_accept);
            this.tv_status = (TextView) root.findViewById(R.id.tv_status);
            this.root = root;
        }
    }

    /**
     * Sets state 3, which bindView treats as not 2, so the refreshed row shows the status text in
     * place of the button.
     */
    public void update(int position){
        list.get(position).setApplyAddState(3);
        this.notifyDataSetChanged();
    }

    /**
     * Later rows shift down one index; the refresh rebinds them so their listeners capture their
     * new positions.
     */
    public void remove(int position){
        list.remove(position);
        this.notifyDataSetChanged();
    }

}
