/*
 * Fills rows of the indexed contact list with a friend's name and company, plus a checkbox
 * background showing whether the friend is selected. The superclass receives the context, row
 * layout id and friends. populateDataForRow writes only into the infoRowContainer part of each row
 * it is handed.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.entity.FriendEntity;
import com.braroria.mingtie.view.indexwidget.ContactListAdapter;

import java.util.List;

public class IndexFriendAdapter extends ContactListAdapter {

    public IndexFriendAdapter(Context _context, int _resource,
                              List<FriendEntity> _items) {
        super(_context, _resource, _items);
    }

    @Override
    public void populateDataForRow(View parentView, FriendEntity item,
                                   int position) {

        View infoView = parentView.findViewById(R.id.infoRowContainer);
        TextView nicknameView = (TextView) infoView.findViewById(R.id.name);
        TextView company = (TextView) infoView.findViewById(R.id.company);
        SimpleDraweeView view = (SimpleDraweeView) infoView.findViewById(R.id.header);
        nicknameView.setText(item.getUsername());
        company.setText(item.getCompany());


        ImageView check = (ImageView) infoView.findViewById(R.id.checkbox);
        // Selection is read through getItem(position) on every bind, and both branches set a
        // background, so a recycled row never keeps its earlier checkbox state.
        if(getItem(position).isSelect()){
            check.setBackgroundResource(R.drawable.invite_blue);
        }else{
            check.setBackgroundResource(R.drawable.invite_none);
        }
    }

}
