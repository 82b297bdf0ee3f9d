/*
 * Binds OrgUserListEntity rows into new_friend_list_item views, each showing an avatar,
 * "name(position)" and company, plus either an accept button or a status label. Which of the two
 * appears depends on showBtn and on the row's org identity. Tapping a row opens
 * UserCardDetailActivity with that user's id, the adapter-wide privacySet and the row's exchange
 * state. Tapping accept passes the organ user id and position to the hosting
 * OrgNewFriendListActivity, but only if the app-wide identity is super admin or admin.
 * update(position) then rewrites that row's identity and redraws it.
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
import com.braroria.mingtie.network.OrgDetailEntity;
import com.braroria.mingtie.network.OrgUserListEntity;
import com.braroria.mingtie.ui.OrgNewFriendListActivity;
import com.braroria.mingtie.ui.UserCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OrgNewFriendCardListAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    List<OrgUserListEntity> list = new ArrayList<OrgUserListEntity>();
    private Context mContext;
    /**
     * Sent as the "privacySet" extra on every row tap; it is read when the tap happens, so a later
     * setPrivacySet also affects rows that are already bound.
     */
    String privacySet;

    public String getPrivacySet() {
        return privacySet;
    }

    public void setPrivacySet(String privacySet) {
        this.privacySet = privacySet;
    }

    /**
     * When false, every row hides both the status label and the accept button whatever its
     * identity; it starts out true.
     */
    private boolean showBtn = true;

    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }

    public List<OrgUserListEntity> getList() {
        return list;
    }

    /**
     * Stores the given reference without notifying, so the caller must call notifyDataSetChanged;
     * later changes to that list are seen by the adapter.
     */
    public void setList(List<OrgUserListEntity> list) {
        this.list = list;
    }

    public OrgNewFriendCardListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing here.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the entity; use getList().get(position) to
        // reach the row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; bindView always runs, so a
        // reused row drops the previous row's text, visibility and listeners.
        if (convertView == null) {
            convertView = createView(position);
        }
        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        View convertView = mInflater.inflate(R.layout.new_friend_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        // bindView gets the holder back by casting getTag, so every view passed to bindView must
        // have come from createView.
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final OrgUserListEntity entity = list.get(position);
        // The avatar address is the request base URL, then "/image/show/", then headUrl; a headUrl
        // of "a.png" gives base + "/image/show/a.png".
        String url = BaseRequestEntity.getBaseUrl() + "/image/show/" + entity.getHeadUrl();
        Log.d("upload", "url = " + url);
        Uri uri = Uri.parse(url);
        viewHolder.img.setImageURI(uri);
        viewHolder.tvname.setText(entity.getUserName() + "(" + entity.getPosition() + ")");
        viewHolder.tvcompany.setText(entity.getCompanyName());

        // Both views are set in every branch because recycled rows keep their old visibility.
        // showBtn false hides both; a member identity shows only the button; any other identity
        // shows only the status.
        if (!showBtn) {
            viewHolder.tv_status.setVisibility(View.GONE);
            viewHolder.btn_accept.setVisibility(View.GONE);
        } else {
            if (list.get(position).getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_MEMBER)) {
                viewHolder.tv_status.setVisibility(View.GONE);
                viewHolder.btn_accept.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                viewHolder.btn_accept.setVisibility(View.GONE);
            }
        }
        // Listeners are replaced on each bind, and the final entity capture ties each click to the
        // row bound last.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserCardDetailActivity.class);
                intent.putExtra("friendUserId", "" + entity.getUserId());
                intent.putExtra("privacySet", privacySet);
                intent.putExtra("allowExchangeState", entity.getAllowExchangeState());
                mContext.startActivity(intent);
            }
        });

        viewHolder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This checks the viewer's identity from ManagerApplication, not the row's
                // identity; a viewer who is neither super admin nor admin gets only the toast.
                if (ManagerApplication.getInstance().getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_SUPER_ADMIN)
                        || ManagerApplication.getInstance().getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_ADMIN)) {
                    ((OrgNewFriendListActivity) mContext).accept(entity.getOrganUserId(), position);
                } else {
                    // Shows a short permission-denied message; no request is made.
                    Toast.makeText(mContext, "对不起您没有权限", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Caches the child view lookups once per inflated row so binding skips findViewById.
     */
    public class ViewHolder {

        public final View root;
        public final SimpleDraweeView img;
        public final TextView tvname;
        public final TextView tvcompany;
        public final Button btn_accept;
        public final TextView tv_status;

        public ViewHolder(View root) {
            img = (SimpleDraweeView) root.findViewById(R.id.img);
            tvname = (TextView) root.findViewById(R.id.tv_name);
            tvcompany = (TextView) root.findViewById(R.id.tv_company);
            btn_accept = (Button) root.findViewById(R.id.btn_accept);
            tv_status = (TextView) root.findViewById(R.id.tv_status);
            this.root = root;
        }
    }

    /**
     * Sets the row's identity to the literal "hadmember" and redraws, so bindView re-runs its
     * member check on the new value; position must be a valid index into list.
     */
    public void update(int position) {
        list.get(position).setOrgIdentity("hadmember");
        notifyDataSetChanged();
    }
}
