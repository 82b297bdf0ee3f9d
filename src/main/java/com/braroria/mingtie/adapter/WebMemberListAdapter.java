/*
 * Shows the members of one activity with name, job title, company and whether they have paid and
 * signed in, and lets staff record payment or sign-in. A tap opens UserCardDetailActivity with the
 * member copied into a FriendEntity and a web flag. A long press, for users whose application-wide
 * role is 1 or 2, opens a dialog offering only the actions still open for that member; the chosen
 * action goes to the host screen when it is a NewWebActivityMember. updatePay and updateSign mark
 * a row done locally and refresh the list, which also shrinks the dialog's choices.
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
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.entity.FriendEntity;
import com.braroria.mingtie.entity.MemberListEntity;
import com.braroria.mingtie.ui.NewWebActivityMember;
import com.braroria.mingtie.ui.UserCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class WebMemberListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * Replaced whole by setList, which does not refresh the view; updatePay and updateSign change
     * entries in place.
     */
    List<MemberListEntity> list = new ArrayList<>();
    private Context mContext;
    int userRole;

    public WebMemberListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<MemberListEntity> getList() {
        return list;
    }

    public void setList(List<MemberListEntity> list) {
        this.list = list;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
        View convertView = mInflater.inflate(R.layout.member_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final MemberListEntity entity = list.get(position);
        // The title joins name and position, so name X with position Y shows "X (Y)"; a null
        // position prints as "null" by string concatenation.
        viewHolder.tvname.setText(entity.getUserName()+" ("+entity.getPosition()+")");
        viewHolder.tvcompany.setText(entity.getCompany());
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen takes a FriendEntity, so the member fields are copied into a
                // new one and the id is turned into a string by concatenation.
                FriendEntity friend=new FriendEntity();
                friend.setCompany(entity.getCompany());
                friend.setId(""+entity.getId());
                friend.setPhones(entity.getPhone());
                friend.setUsername(entity.getUserName());
                friend.setPosition(entity.getPosition());
                Intent intent=new Intent(mContext,UserCardDetailActivity.class);
                intent.putExtra("FriendEntity",friend);
                intent.putExtra("web",true);
                mContext.startActivity(intent);
            }
        });

        viewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only roles 1 and 2 get the dialog; for any other role the handler still returns
                // true, consuming the press with no effect.
                if (ManagerApplication.getInstance().getUserRole()==1||ManagerApplication.getInstance().getUserRole()==2) {
                    // With both states 0 both actions are offered, with one state at 1 only the
                    // other action is offered, and with both done or any other values the handler
                    // returns false so the press is not consumed.
                    if (entity.getPayState()==0&&entity.getSigninState()==0){
                        String[]ss=new String[]{"收款","协助签到"};
                        dialog(entity,ss,position);
                    }else if(entity.getPayState()==1&&entity.getSigninState()==0){
                        String[]ss=new String[]{"协助签到"};
                        dialog(entity,ss,position);
                    }else if(entity.getPayState()==0&&entity.getSigninState()==1){
                        String[]ss=new String[]{"收款"};
                        dialog(entity,ss,position);
                    }else{
                        return false;
                    }
                }
                return true;
            }
        });

        // Both labels are written on every bind because a recycled row would otherwise keep the
        // paid or signed text of the member it showed before.
        if (entity.getPayState() == 0) {
            viewHolder.pay_text.setText("");
        } else {
            viewHolder.pay_text.setText("已收款");
        }

        if (entity.getSigninState() == 0) {
            viewHolder.sign_text.setText("");
        } else {
            viewHolder.sign_text.setText("已签到");
        }

    }


    /**
     * Routes the chosen item by option count: with two items, index 0 is payment and index 1
     * sign-in, matching the order built in the long-press handler; with one item, the label text
     * decides. Each action calls the host's update method with member id, activity id and row
     * position, then shows a toast and closes the dialog.
     */
    private void dialog(final MemberListEntity entity, final String[] ss,final int position) {
        Dialog builder = new AlertDialog.Builder(mContext).setItems(ss, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ss.length == 2) {
                    if (which == 0) {
                        // When the context is not a NewWebActivityMember the call is skipped, but
                        // the toast still shows.
                        if (mContext instanceof NewWebActivityMember) {
                            ((NewWebActivityMember) mContext).updateActivityUserPayStatus(entity.getId(), entity.getActivityId(),position);
                        }
                        Toast.makeText(mContext, "收款", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        if (mContext instanceof NewWebActivityMember) {
                            ((NewWebActivityMember) mContext).updateActivityUserRegist(entity.getId(), entity.getActivityId(),position);
                        }
                        Toast.makeText(mContext, "协助签到", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else if (ss.length == 1) {
                    // These labels must match the ones built in bindView; changing one place only
                    // leaves a tap on that item with no effect.
                    if (ss[0].equals("收款")) {
                        if (mContext instanceof NewWebActivityMember) {
                            ((NewWebActivityMember) mContext).updateActivityUserPayStatus(entity.getId(), entity.getActivityId(),position);
                        }
                        Toast.makeText(mContext, "收款", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else if (ss[0].equals("协助签到")) {
                        if (mContext instanceof NewWebActivityMember) {
                            ((NewWebActivityMember) mContext).updateActivityUserRegist(entity.getId(), entity.getActivityId(),position);
                        }
                        Toast.makeText(mContext, "协助签到", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
            }
        }).create();
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    /**
     * Sets the row's pay state to 1 and rebinds, so the paid label appears and payment is no
     * longer offered for that member.
     */
    public void updatePay(int position){
        list.get(position).setPayState(1);
        notifyDataSetChanged();
    }
    /**
     * Same as updatePay for the sign-in state: the signed label appears and the sign-in option
     * drops out.
     */
    public void updateSign(int position){
        list.get(position).setSigninState(1);
        notifyDataSetChanged();
    }
    public class ViewHolder {
        public final View root;
        public final SimpleDraweeView img;
        public final TextView tvname;
        public final TextView tvcompany;
        public final TextView pay_text;
        public final TextView sign_text;

        public ViewHolder(View root) {
            img = (SimpleDraweeView) root.findViewById(R.id.img);
            tvname = (TextView) root.findViewById(R.id.tv_name);
            tvcompany = (TextView) root.findViewById(R.id.tv_company);
            pay_text = (TextView) root.findViewById(R.id.pay_text);
            sign_text = (TextView) root.findViewById(R.id.sign_text);
            this.root = root;
        }
    }
}
