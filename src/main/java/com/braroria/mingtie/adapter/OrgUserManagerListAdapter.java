/*
 * Lists organization members in org_user_manager_list_item rows with avatar, "name(position)",
 * company and a role label derived from each user's org identity. modifyRight and removeUser edit
 * the shared list in place, matching users by organ user id. Neither method notifies the adapter,
 * so the caller must call notifyDataSetChanged afterwards for the rows to change. No click
 * handling is attached here.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.network.OrgDetailEntity;
import com.braroria.mingtie.network.OrgUserListEntity;

import java.util.ArrayList;
import java.util.List;

public class OrgUserManagerListAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    List<OrgUserListEntity> list = new ArrayList<OrgUserListEntity>();
    private Context mContext;



    public List<OrgUserListEntity> getList() {
        return list;
    }

    public void setList(List<OrgUserListEntity> list) {
        // Stores the reference as given; the in-place edits below change that same list.
        this.list = list;
    }

    public OrgUserManagerListAdapter(Context context) {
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
        // Unlike getItemId, this returns the actual entity at the position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Creates a row only without a recycled view; bindView then rewrites text and image.
        if (convertView == null) {
            convertView = createView(position);
        }
        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        View convertView = mInflater.inflate(R.layout.org_user_manager_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final OrgUserListEntity entity = list.get(position);
        // Avatar URL is base URL + "/image/show/" + headUrl.
        String url = BaseRequestEntity.getBaseUrl() + "/image/show/" + entity.getHeadUrl();
        Log.d("upload", "url = " + url);
        Uri uri = Uri.parse(url);
        viewHolder.img.setImageURI(uri);
        viewHolder.tvname.setText(entity.getUserName() + "(" + entity.getPosition() + ")");
        viewHolder.tvcompany.setText(entity.getCompanyName());
        // Admin shows the administrator label, super admin the creator label, member the member
        // label; any other identity leaves the label text untouched.
        if (entity.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_ADMIN)) {
            viewHolder.userright.setText("管理员");
        } else if (entity.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_SUPER_ADMIN)) {
            viewHolder.userright.setText("创建者");
        } else if (entity.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_MEMBER)) {
            viewHolder.userright.setText("成员");
        }
    }

    public class ViewHolder {

        public final View root;
        public final SimpleDraweeView img;
        public final TextView tvname;
        public final TextView userright;
        public final TextView tvcompany;

        public ViewHolder(View root) {
            img = (SimpleDraweeView) root.findViewById(R.id.img);
            tvname = (TextView) root.findViewById(R.id.tv_name);
            tvcompany = (TextView) root.findViewById(R.id.tv_company);
            userright = (TextView) root.findViewById(R.id.userright);
            this.root = root;
        }
    }

    /**
     * Every user whose organ user id equals id is changed, since the loop does not stop at the
     * first match. true sets admin and false sets member; an id with no match changes nothing.
     */
    public void modifyRight(String id, boolean isAdmin) {
        for (OrgUserListEntity user : list) {
            if (user.getOrganUserId().equals(id)) {
                if (isAdmin) {
                    user.setOrgIdentity(OrgDetailEntity.ORG_IDENTITY_ADMIN);
                } else {
                    user.setOrgIdentity(OrgDetailEntity.ORG_IDENTITY_MEMBER);
                }
            }
        }
    }

    /**
     * Removes only the first user with this id; the break ends the for-each loop right after the
     * removal, because continuing to iterate a list such as ArrayList after remove throws
     * ConcurrentModificationException.
     */
    public void removeUser(String id) {
        for (OrgUserListEntity user : list) {
            if (user.getOrganUserId().equals(id)) {
                list.remove(user);
                break;
            }
        }
    }

}
