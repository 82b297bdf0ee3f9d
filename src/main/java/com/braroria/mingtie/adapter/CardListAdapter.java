/*
 * Lists contact cards: each row shows an avatar loaded from the server image endpoint, a name with
 * the position in parentheses, and a company. Tapping a row opens UserCardDetailActivity, and the
 * id passed depends on the host activity. From YunPimActivity it passes the friend's user id and
 * requests a result; from CardListActivity it passes the card's own user id. Rows come from
 * createView with a ViewHolder tag and are rebound on every getView call. setList swaps the data
 * without copying it and without notifying.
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
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.entity.CardListEntity;
import com.braroria.mingtie.ui.CardListActivity;
import com.braroria.mingtie.ui.UserCardDetailActivity;
import com.braroria.mingtie.ui.YunPimActivity;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends BaseAdapter
{
    private LayoutInflater mInflater = null;
    /**
     * Cards shown by the adapter, indexed by row position in bindView.
     */
    List<CardListEntity> list = new ArrayList<CardListEntity>();
    /**
     * Also the host activity, checked with instanceof in the click handler; for any other context
     * type a tap does nothing.
     */
    private Context mContext;

    public CardListAdapter(Context context)
    {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<CardListEntity> getList()
    {
        return list;
    }

    /**
     * Replaces the reference only; the caller must call notifyDataSetChanged to redraw.
     */
    public void setList(List<CardListEntity> list)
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
        // Inflate only when nothing is recycled; existing rows keep their holder tag and are
        // rebound below.
        if (convertView == null)
        {
            convertView = createView(position);
        }

        bindView(convertView, position);
        return convertView;

    }

    private View createView(int position)
    {
        View convertView = mInflater.inflate(R.layout.card_list_item, null);

        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);

        return convertView;
    }

    private void bindView(View v, int position)
    {

        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        final CardListEntity entity = list.get(position);

        // The avatar URL is the base URL plus "/image/show/" plus headUrl, so headUrl "a.jpg"
        // gives "<base>/image/show/a.jpg". A null headUrl is joined as the text "null".
        String url = BaseRequestEntity.getBaseUrl() + "/image/show/" + entity.getHeadUrl();
        Log.d("upload", "url = " + url);
        Uri uri = Uri.parse(url);
        // SimpleDraweeView loads the image from this URI asynchronously.
        viewHolder.img.setImageURI(uri);
        // Falls back to userName when name is null. The position is appended in both cases, so
        // name "X" with position "Y" shows "X(Y)".
        if (entity.getName() == null)
            viewHolder.tvname.setText(entity.getUserName() + "(" + entity.getPosition() + ")");
        else
            viewHolder.tvname.setText(entity.getName() + "(" + entity.getPosition() + ")");

        viewHolder.tvcompany.setText(entity.getCompanyName());

        // A new listener is attached on each bind so that it captures this position's entity,
        // replacing the one a recycled row held.
        viewHolder.root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // From YunPimActivity the detail screen is started for a result with request code
                // 1002, and friendUserId carries getFriendUserId as a string.
                if (mContext instanceof YunPimActivity)
                {
                    Intent intent = new Intent(mContext, UserCardDetailActivity.class);
                    intent.putExtra("friendUserId", entity.getFriendUserId() + "");
                    ((YunPimActivity) mContext).startActivityForResult(intent,1002);

                }
                else if (mContext instanceof CardListActivity)
                {
                    // From CardListActivity the same extra key carries getUserId instead, and no
                    // result is requested.
                    Intent intent = new Intent(mContext, UserCardDetailActivity.class);
                    intent.putExtra("friendUserId", entity.getUserId() + "");
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * Builds a two-item menu that shows a toast naming the chosen item and then dismisses. Tapping
     * outside the dialog also cancels it.
     */
    private void dialog()
    {
        Dialog builder = new AlertDialog.Builder(mContext)
                .setItems(new String[]{"收款", "协助签到"},
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // which is the index of the tapped item: 0 for the first label,
                                // and anything else for the second.
                                if (which == 0)
                                {
                                    Toast.makeText(mContext, "收款", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                                else
                                {
                                    Toast.makeText(mContext, "协助签到", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            }
                        }).create();
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    /**
     * Single-item menu whose only choice shows a toast and closes the dialog; it can also be
     * cancelled by tapping outside.
     */
    private void deleteDialog()
    {
        Dialog builder = new AlertDialog.Builder(mContext)
                .setItems(new String[]{"删除"},
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Toast.makeText(mContext, "删除", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                            }
                        }).create();
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    /**
     * Caches the avatar view, the name and company labels, and the root that receives the click
     * listener.
     */
    public class ViewHolder
    {
        public final SimpleDraweeView img;
        public final TextView tvname;
        public final TextView tvcompany;
        public final View root;

        public ViewHolder(View root)
        {
            img = (SimpleDraweeView) root.findViewById(R.id.img);
            tvname = (TextView) root.findViewById(R.id.tv_name);
            tvcompany = (TextView) root.findViewById(R.id.tv_company);
            this.root = root;

        }

    }
}
