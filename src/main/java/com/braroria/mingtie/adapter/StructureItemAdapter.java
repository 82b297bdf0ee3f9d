/*
 * Shows organisation structure entries as an indented text list, each line carrying the entry's
 * name and its user count. The list is supplied through setList, which swaps the reference without
 * refreshing the view, so callers refresh the view themselves. bindView turns each entry's level
 * string into leading spaces and a dash that draw the depth of the tree.
 */
package com.braroria.mingtie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.network.GetStructureByOrganIdResponse;

import java.util.ArrayList;
import java.util.List;

public class StructureItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * Replaced whole by setList; if set to null, getCount reports zero rows.
     */
    List<GetStructureByOrganIdResponse.StructureEntity> list = new ArrayList<>();
    private Context mContext;

    public StructureItemAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<GetStructureByOrganIdResponse.StructureEntity> getList() {
        return list;
    }

    public void setList(List<GetStructureByOrganIdResponse.StructureEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity itself, so callers get the structure entry shown at that row.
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
        View convertView = mInflater.inflate(R.layout.structure_member_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        GetStructureByOrganIdResponse.StructureEntity entity = list.get(position);
        String name = entity.getStructureName();
        // The level arrives as a string; a null or non-numeric value makes parseInt throw
        // NumberFormatException and the row fails to bind.
        int level = Integer.parseInt(entity.getLevel());
        // Worked example: level 2 and name "Sales" first becomes "-Sales", then two rounds of two
        // spaces give "    -Sales", shown as "    -Sales (5)" for five users; level 0 keeps the
        // name bare, and a negative level adds neither dash nor spaces.
        if (level > 0) {
            name = "-" + name;
        }
        for (int i = 0; i < level; i++) {
            name = "  " + name;
        }
        viewHolder.name.setText(name+" ("+entity.getUserCount()+")");
    }

    public class ViewHolder {
        public final RelativeLayout allmemberslayout;
        public final TextView name;
        public final View root;

        public ViewHolder(View root) {
            name = (TextView) root.findViewById(R.id.name);
            allmemberslayout = (RelativeLayout) root.findViewById(R.id.all_members_layout);
            this.root = root;
        }
    }
}
