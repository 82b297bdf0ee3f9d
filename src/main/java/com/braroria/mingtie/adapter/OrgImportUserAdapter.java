/*
 * Lists imported users from GetOrganImportUsersResponse in new_friend_list_item rows, showing each
 * user's name and company. createView inflates a row once and tags it with a ViewHolder, and
 * bindView refills it on every getView. showBtn decides whether the accept button and status text
 * are hidden, and tapping a row hands the whole entity to UserCardDetailActivity under the key
 * ImportUser.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.network.GetOrganImportUsersResponse;
import com.braroria.mingtie.ui.UserCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OrgImportUserAdapter extends BaseAdapter {
    String privacySet;
    private LayoutInflater mInflater = null;

    public String getPrivacySet() {
        return privacySet;
    }

    public void setPrivacySet(String privacySet) {
        this.privacySet = privacySet;
    }

    /**
     * Defaults to true; set it to false before the list is drawn or refreshed so bindView hides
     * both the button and the status text.
     */
    private boolean showBtn= true;
    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }

    List<GetOrganImportUsersResponse.ResultEntity.ImportListEntity> list = new ArrayList<>();
    public List<GetOrganImportUsersResponse.ResultEntity.ImportListEntity> getList() {
        return list;
    }

    /**
     * Only swaps the reference; notifyDataSetChanged must follow for the new rows to appear.
     */
    public void setList(List<GetOrganImportUsersResponse.ResultEntity.ImportListEntity> list) {
        this.list = list;
    }

    private Context mContext;
    public OrgImportUserAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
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
        bindView(convertView, position);
        return convertView;
    }

    private View createView(int position) {
        // Uses the same row layout as the friend adapters, which is why the holder looks up an
        // image, a button and a status text.
        View convertView = mInflater.inflate(R.layout.new_friend_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final GetOrganImportUsersResponse.ResultEntity.ImportListEntity  entity  = list.get(position);
        viewHolder.tvname.setText(entity.getName());
        viewHolder.tvcompany.setText(entity.getCompanyName());

        // Only the false case changes visibility; when showBtn is true the button and status keep
        // the visibility the row's views already have, including one left by a recycled row.
        if (!showBtn){
            viewHolder.tv_status.setVisibility(View.GONE);
            viewHolder.btn_accept.setVisibility(View.GONE);
        }


        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserCardDetailActivity.class);


                // putExtra accepts the entity only because its type is Serializable or Parcelable,
                // so the detail screen gets the full record rather than an id.
                intent.putExtra("ImportUser",entity);

                mContext.startActivity(intent);
            }
        });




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
