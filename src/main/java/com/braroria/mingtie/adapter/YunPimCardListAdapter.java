/*
 * Adapter that lists card search results, each row showing a head image, a name with a job title,
 * and a company name. As in the activity list adapter, getView inflates card_list_item only when
 * no recycled row is given, then bindView refills the row from the entry at that position. Title
 * and company come from the first entry of the card's company list, or stay empty when that list
 * is null or empty. A click listener on each row opens UserCardDetailActivity for that card's
 * user, but only when the adapter's context is YunPimActivity, SearchAllActivity or
 * SearchResultActivity.
 */
package com.braroria.mingtie.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.network.CardResultEntity;
import com.braroria.mingtie.ui.SearchAllActivity;
import com.braroria.mingtie.ui.SearchResultActivity;
import com.braroria.mingtie.ui.UserCardDetailActivity;
import com.braroria.mingtie.ui.YunPimActivity;

import java.util.ArrayList;
import java.util.List;

public class YunPimCardListAdapter extends BaseHighLightAdapter {
    private LayoutInflater mInflater = null;
    /**
     * Replaced wholesale by setList; the adapter holds the caller's list, not a copy.
     */
    List<CardResultEntity> list = new ArrayList<CardResultEntity>();

    public List<CardResultEntity> getList() {
        return list;
    }

    public void setList(List<CardResultEntity> list) {
        this.list = list;
    }

    private Context mContext;

    public YunPimCardListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        View convertView = mInflater.inflate(R.layout.card_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, int position) {
        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        final CardResultEntity entity = list.get(position);
        // Head image path is base URL + "/image/show/" + headUrl.
        String url = BaseRequestEntity.getBaseUrl() + "/image/show/" + entity.getHeadUrl();
        Log.d("upload", "url = " + url);
        Uri uri = Uri.parse(url);

        viewHolder.img.setImageURI(uri);

        // headtitle stays empty when there is no company, so the name reads e.g. "Li()"; with a
        // first company whose position is "Manager" it reads "Li(Manager)".
        String headtitle = "";
        if (entity.getCardCompanyList() == null || entity.getCardCompanyList().size() == 0) {
            viewHolder.tvcompany.setText("");
        } else {
            headtitle = entity.getCardCompanyList().get(0).getPosition();
        }
        viewHolder.tvname.setText(getHighLightStr(entity.getName()) + "(" + headtitle + ")");

        // Only the first company entry is shown; others in the list are ignored.
        if (entity.getCardCompanyList() == null || entity.getCardCompanyList().size() == 0) {
            viewHolder.tvcompany.setText("");
        } else {
            viewHolder.tvcompany.setText(entity.getCardCompanyList().get(0).getCompanyName());
        }

        // The listener is replaced on every bind and captures this bind's final entity, so a
        // recycled row opens the card it now shows, not an earlier one.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For any other hosting context the click does nothing.
                if (mContext instanceof YunPimActivity
                        || mContext instanceof SearchAllActivity
                        || mContext instanceof SearchResultActivity) {
                    // The detail screen starts for a result with request code 1002, so the hosting
                    // activity receives its result; the user id is passed as a string.
                    Intent intent = new Intent(mContext, UserCardDetailActivity.class);
                    intent.putExtra("friendUserId", "" + entity.getUserId());
                    // YunPimActivity and SearchAllActivity set the yunPimActivity extra to true;
                    // SearchResultActivity sends no such extra.
                    if (mContext instanceof YunPimActivity) {
                        intent.putExtra("yunPimActivity", true);
                    }
                    if (mContext instanceof SearchAllActivity) {
                        intent.putExtra("yunPimActivity", true);
                    }

                    ((Activity) mContext).startActivityForResult(intent, 1002);
                }

            }
        });


    }

    /**
     * Keeps root so bindView can attach the click listener; unlike the other adapter's holder,
     * this one does not tag the root itself.
     */
    public class ViewHolder {
        public final TextView tvname;
        public final TextView tvcompany;

        public final SimpleDraweeView img;
        public final View root;

        public ViewHolder(View root) {
            img = (SimpleDraweeView) root.findViewById(R.id.img);
            tvname = (TextView) root.findViewById(R.id.tv_name);
            tvcompany = (TextView) root.findViewById(R.id.tv_company);
            this.root = root;
        }
    }
}
