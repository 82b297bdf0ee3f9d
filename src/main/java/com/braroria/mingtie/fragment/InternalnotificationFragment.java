/*
 * Shows internal notices in a list. A tap opens the detail screen and a long press offers delete.
 * The host pushes data through update and, after a delete succeeds, calls remove. The host must be
 * an OrganizationDetailActivity, because deletion is handed to it. msglist is the caller's own
 * list object, so remove also changes that list.
 */
package com.braroria.mingtie.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.InternalnotificationAdapter;
import com.braroria.mingtie.network.MsgListEntity;
import com.braroria.mingtie.ui.InternalnotificationDetail;
import com.braroria.mingtie.ui.OrganizationDetailActivity;

import java.util.List;

public class InternalnotificationFragment extends Fragment implements OnClickListener {
    InternalnotificationAdapter internalnotificationAdapter;
    ListView mListView;
    /**
     * Null until update runs; a tap or long press before then would read a null list.
     */
    private List<MsgListEntity> msglist;

    /**
     * init runs here as well as in update, so data pushed before the view existed is shown once
     * the view is built.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_internalnotification, null);
        this.mListView = (ListView) view.findViewById(R.id.content_list);
        this.internalnotificationAdapter = new InternalnotificationAdapter(getActivity());
        this.mListView.setAdapter(this.internalnotificationAdapter);
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(InternalnotificationFragment.this.getActivity(), InternalnotificationDetail.class);
                intent.putExtra("msgid", InternalnotificationFragment.this.msglist.get(position).getNoticeId());
                // Started from the host activity rather than the fragment, so the host receives
                // the result for code 777.
                InternalnotificationFragment.this.getActivity().startActivityForResult(intent, 777);
            }
        });
        this.mListView.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                InternalnotificationFragment.this.showDialog(InternalnotificationFragment.this.msglist.get(position).getNoticeId());
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
        init();
        return view;
    }

    private void showDialog(final String noticeid) {
        // A single-item dialog: index 0 is the only choice and asks the host to delete the notice
        // by its id.
        new AlertDialog.Builder(getActivity()).setItems(new String[]{"删除"}, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    ((OrganizationDetailActivity) InternalnotificationFragment.this.getActivity()).deleteMsg(noticeid);
                }
            }
        }).show();
    }

    private int dp2px(int value) {
        // For example, 10 at density 2.0 gives 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void onClick(View v) {
    }

    public void update(List<MsgListEntity> list) {
        this.msglist = list;
        init();
    }

    private void init() {
        // Skips the work when the view or the data is still missing; whichever arrives second
        // triggers the display.
        if (this.mListView != null && this.msglist != null) {
            this.internalnotificationAdapter.setList(this.msglist);
            this.internalnotificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first notice with a matching id and refreshes the list. Returning at once avoids
     * changing the list while the loop is still iterating over it. An id with no match changes
     * nothing.
     */
    public void remove(String id) {
        for (MsgListEntity msg : this.msglist) {
            if (msg.getNoticeId().equals(id)) {
                this.msglist.remove(msg);
                this.internalnotificationAdapter.setList(this.msglist);
                this.internalnotificationAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
