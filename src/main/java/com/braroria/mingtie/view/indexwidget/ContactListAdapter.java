package com.braroria.mingtie.view.indexwidget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braroria.mingtie.entity.FriendEntity;

import java.util.List;

/**
 * Rows of a list sorted by first letter (see ContactItemComparator). Each row is the resource
 * layout under an A-Z section header, which shows only on the first row of its letter;
 * subclasses fill in the row.
 */
public abstract class ContactListAdapter extends ArrayAdapter<FriendEntity> {

    private final int resource;

    public ContactListAdapter(Context context, int resource, List<FriendEntity> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    /**
     * Binds item to the row; parentView holds the inflated resource layout.
     */
    public abstract void populateDataForRow(View parentView, FriendEntity item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            TextView section = new TextView(getContext());
            int pad = (int) (4 * getContext().getResources().getDisplayMetrics().density);
            section.setPadding(pad * 3, pad, pad, pad);
            section.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            section.setTextColor(Color.DKGRAY);
            row.addView(section);
            LayoutInflater.from(getContext()).inflate(resource, row, true);
        }
        FriendEntity item = getItem(position);
        String letter = item.getFirstLetter();
        String before = position == 0 ? null : getItem(position - 1).getFirstLetter();
        TextView section = (TextView) row.getChildAt(0);
        section.setText(letter);
        section.setVisibility(letter != null && !letter.equals(before) ? View.VISIBLE : View.GONE);
        populateDataForRow(row, item, position);
        return row;
    }
}
