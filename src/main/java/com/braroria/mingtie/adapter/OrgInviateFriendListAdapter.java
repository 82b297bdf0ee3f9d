/*
 * Lists CardListEntity friends in new_friend_list_item rows, each showing an invite button or a
 * joined label depending on the entity's isOrgOrActivityFlag. createView inflates and tags a
 * ViewHolder once per view, and bindView refills it on every getView. The flag field, set through
 * setFlag, picks which InviteFriendListActivity method the button calls: accept when 0,
 * joinActivity otherwise. The host then calls update to mark a row joined, or remove to drop a row
 * by user id.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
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
import com.braroria.mingtie.ui.InviteFriendListActivity;
import com.braroria.mingtie.ui.UserCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OrgInviateFriendListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * Defaults to 0, so button taps go to accept until setFlag is called with another value.
     */
    int flag;
    List<CardListEntity> list = new ArrayList<>();
    public List<CardListEntity> getList() {
        return list;
    }

    public void setList(List<CardListEntity> list) {
        this.list = list;
    }

    private Context mContext;
    public OrgInviateFriendListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return list == null ? 0 :list.size();
    }


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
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
        View convertView = mInflater.inflate(R.layout.new_friend_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final CardListEntity entity = list.get(position);
        // The head image is loaded from the server's /image/show/ path with the entity's headUrl
        // appended.
        String url = BaseRequestEntity.getBaseUrl()+"/image/show/"+entity.getHeadUrl();
        Log.d("upload","url = "+url);

        Uri uri = Uri.parse(url);
        viewHolder.img.setImageURI(uri);
        viewHolder.tvname.setText(entity.getName());
        viewHolder.tvcompany.setText(entity.getCompanyName());

        // Flag 0 sets the button's invite label and shows it; any other value shows the status
        // text with its joined label, which is what update's value 1 leads to.
        if (entity.getIsOrgOrActivityFlag()==0){
            viewHolder.btn_accept.setText("邀请");
            viewHolder.tv_status.setVisibility(View.GONE);
            viewHolder.btn_accept.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_status.setText("已加入");
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.btn_accept.setVisibility(View.GONE);
        }


        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserCardDetailActivity.class);
                intent.putExtra("friendUserId",""+entity.getFriendUserId());
                mContext.startActivity(intent);
            }
        });



        // flag is read when the button is tapped, so a setFlag after binding still changes which
        // host method runs; the context must be an InviteFriendListActivity.
        viewHolder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag==0){
                    ((InviteFriendListActivity) mContext).accept(entity,position);
                }else {
                    ((InviteFriendListActivity) mContext).joinActivity(entity,position);
                }

            }
        });


    }

    /**
     * Compares the id as a decimal string, so userId "42" matches friendUserId 42. Only the first
     * match is removed, and leaving the loop at once keeps the for-each from iterating a list it
     * just changed, which can throw ConcurrentModificationException. No refresh is made here, so
     * the caller must call notifyDataSetChanged.
     */
    public void remove(String userId){
        for (CardListEntity card : list) {
            if(userId.equals(card.getFriendUserId()+"")){
                list.remove(card);
                break;
            }
        }
    }
    /**
     * Setting 1 makes the refreshed row show the joined label instead of the invite button;
     * position must lie inside the list.
     */
    public void update(int position){
        list.get(position).setIsOrgOrActivityFlag(1);
        this.notifyDataSetChanged();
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
}
