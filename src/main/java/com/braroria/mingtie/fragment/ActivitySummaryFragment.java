/*
 * Lists the summaries of one activity and opens an add-summary screen. onCreateView creates the
 * adapter and initData, which must come after it, fills the list and records the activity id. When
 * the add screen returns result code 999, the host reloads the activity info, which is expected to
 * call initData again.
 */
package com.braroria.mingtie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.SummaryListAdapter;
import com.braroria.mingtie.entity.SummaryVos;
import com.braroria.mingtie.network.QueryActivityInfoByIdResponse;
import com.braroria.mingtie.ui.SummaryAddActivity;
import com.braroria.mingtie.ui.YunActivityDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivitySummaryFragment extends Fragment implements OnClickListener {
    /**
     * The activity id kept as a string, for example 12 becomes "12"; it stays null until initData
     * runs, and a click before then passes a null extra.
     */
    String activityId;
    RelativeLayout addlayout;
    ListView listview;
    SummaryListAdapter summaryListAdapter;
    /**
     * Replaced by the entity's own list in initData instead of being copied.
     */
    private List<SummaryVos> summarylist = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary_fragment, null);
        initView(view);
        // The adapter is created here, so initData called before onCreateView would find it null.
        this.summaryListAdapter = new SummaryListAdapter(getActivity());
        this.listview.setAdapter(this.summaryListAdapter);
        return view;
    }

    public void onClick(View v) {
    }

    private void initView(View root) {
        this.listview = (ListView) root.findViewById(R.id.listview);
        this.addlayout = (RelativeLayout) root.findViewById(R.id.add_layout);
        this.addlayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySummaryFragment.this.getActivity(), SummaryAddActivity.class);
                intent.putExtra("activityId", ActivitySummaryFragment.this.activityId);
                // Request code 1011 is paired with the check in onActivityResult.
                ActivitySummaryFragment.this.startActivityForResult(intent, 1011);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the custom result code 999 triggers a reload; RESULT_OK and a cancel are ignored.
        if (requestCode == 1011 && resultCode == 999) {
            ((YunActivityDetailActivity) getActivity()).queryActivityInfoById();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initData(QueryActivityInfoByIdResponse.ResultEntity inforesult) {
        if (inforesult != null) {
            this.activityId = inforesult.getId() + "";
            // A null summary list keeps the rows already shown, rather than clearing them.
            if (inforesult.getSummaryVos() != null) {
                this.summarylist = inforesult.getSummaryVos();
                this.summaryListAdapter.setList(this.summarylist);
                this.summaryListAdapter.notifyDataSetChanged();
            }
        }
    }
}
