/*
 * Fills indexed contact-list rows with a contact's name and company, plus a status shown as either
 * a text label or an action button, chosen by the entry's mark. Tapping the button inside
 * InviteLocalActivity makes that activity run netWorkCloudInsert with the contact's user id.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.entity.FriendEntity;
import com.braroria.mingtie.ui.InviteLocalActivity;
import com.braroria.mingtie.view.indexwidget.ContactListAdapter;

import java.util.List;

public class IndexLocalPimAdapter extends ContactListAdapter {

	public IndexLocalPimAdapter(Context _context, int _resource,
								List<FriendEntity> _items) {
		super(_context, _resource, _items);
	}

	@Override
	public void populateDataForRow(View parentView, final FriendEntity item,
                                   int position) {

		View infoView = parentView.findViewById(R.id.infoRowContainer);
		TextView nicknameView = (TextView) infoView.findViewById(R.id.name);
		TextView company = (TextView) infoView.findViewById(R.id.company);
		SimpleDraweeView view = (SimpleDraweeView) infoView.findViewById(R.id.header);
		nicknameView.setText(item.getUsername());
		company.setText(item.getCompany());

		TextView btn_status = (TextView) infoView.findViewById(R.id.btn_status);
		TextView tv_status = (TextView) infoView.findViewById(R.id.tv_status);
		// Rows whose layout lacks either status view, and entries with no mark, skip the whole
		// status part, click listener included.
		if(null != btn_status && null != tv_status && null != item.getMark()) {
			// Mark 1 shows the label and mark 2 shows the button; any other mark leaves both views
			// as they were, which on a recycled row is the state of its earlier entry.
			if (item.getMark().equals("1")) {
				tv_status.setVisibility(View.VISIBLE);
				btn_status.setVisibility(View.GONE);
			} else if (item.getMark().equals("2")){
				tv_status.setVisibility(View.GONE);
				btn_status.setVisibility(View.VISIBLE);
			}

			// Set again on each bind so the listener holds this row's item and replaces the one
			// for the row's earlier entry.
			btn_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With any other context type the tap does nothing.
					if(getContext() instanceof InviteLocalActivity)
						((InviteLocalActivity) getContext()).netWorkCloudInsert(item.getUserid());
				}
			});
		}
	}
}
