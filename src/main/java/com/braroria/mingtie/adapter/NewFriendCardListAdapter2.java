/*
 * Shows MemberListEntity records in new_friend_list_item rows, built once per view by createView
 * with a ViewHolder tag and refilled by bindView on every getView. Tapping a row opens
 * UserCardDetailActivity with the member's user id and the privacy setting held by
 * ManagerApplication. The accept button acts only for user roles 1 and 2, handing the user id, row
 * index and activity id to the hosting NewFriendListActivity. update then changes the row's status
 * so the button is hidden on the next bind.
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
import android.widget.Toast;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.entity.MemberListEntity;
import com.braroria.mingtie.ui.NewFriendListActivity;
import com.braroria.mingtie.ui.UserCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NewFriendCardListAdapter2 extends BaseAdapter {
    private LayoutInflater mInflater = null;
    List<MemberListEntity> list = new ArrayList<>();
    public List<MemberListEntity> getList() {
        return list;
    }

    public void setList(List<MemberListEntity> list) {
        this.list = list;
    }

    private Context mContext;
    public NewFriendCardListAdapter2(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list given to setList counts as zero rows instead of failing.
        return list == null ? 0 :list.size();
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
        // bindView runs for new and recycled views alike, so it resets the image, texts, listeners
        // and both visibilities each time.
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
        final MemberListEntity entity = list.get(position);
        // The image comes from the server's /image/show/ path with the member's logo value
        // appended.
        String url = BaseRequestEntity.getBaseUrl()+"/image/show/"+entity.getLogo();
        Log.d("upload","url = "+url);

        Uri uri = Uri.parse(url);
        viewHolder.img.setImageURI(uri);
        viewHolder.tvname.setText(entity.getActivityUserName()+"("+entity.getActivityUserPosition()+")");
        viewHolder.tvcompany.setText(entity.getActivityUserCompany());
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserCardDetailActivity.class);
                intent.putExtra("friendUserId",""+entity.getActivityUserId());
                // The privacy setting is read from the application singleton when the row is
                // tapped, not when it is bound.
                intent.putExtra("privacySet", ManagerApplication.getInstance().getPrivacySet());
                mContext.startActivity(intent);
            }
        });



        viewHolder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The role is read on each tap; roles 1 and 2 send the approval request, while any
                // other role only sees a short toast and nothing is sent.
                if ( ManagerApplication.getInstance().getUserRole() == 1 ||  ManagerApplication.getInstance().getUserRole() == 2) {
                    ((NewFriendListActivity) mContext).approvalActivityUser(entity.getActivityUserId(), position, entity.getActivityId());
                }else {
                    Toast.makeText(mContext,"对不起您没有权限",Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Status 0 shows the accept button; any other value shows the status text, which is what
        // update's value 1 leads to.
        if (entity.getActivityUserStatus()==0){
            viewHolder.btn_accept.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setVisibility(View.GONE);
        }else {
            viewHolder.btn_accept.setVisibility(View.GONE);
            viewHolder.tv_status.setVisibility(View.VISIBLE);
        }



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
     * position must lie inside the list or get throws IndexOutOfBoundsException; the refresh then
     * rebinds the row with the button hidden.
     */
    public void update(int position){
        list.get(position).setActivityUserStatus(1);
        this.notifyDataSetChanged();
    }
}
