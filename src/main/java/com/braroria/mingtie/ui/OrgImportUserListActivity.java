/*
 * Lists the users imported into an organization, whose id and name come in the launching intent,
 * ten per page, with pull-to-refresh and load-more. getImportUsers posts a request for the current
 * page. handleSuccessResponse appends each page to the shared list, clearing it first after a
 * pull-down refresh, and turns load-more off when fewer than 10 rows come back. The adapter's
 * buttons are hidden on this screen. A back press returns RESULT_OK to the caller when change is
 * true, and otherwise behaves as usual.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.OrgImportUserAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.GetOrganImportUserRequest;
import com.braroria.mingtie.network.GetOrganImportUsersResponse;
import com.braroria.mingtie.view.Title;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrgImportUserListActivity extends BaseFragmentActivity {

    Title title;
    XListView listView;
    OrgImportUserAdapter adapter;

    private int page = 1;
    /**
     * Cleared when a load-more request is sent and set again by a successful list reply, so only
     * one load-more request is sent at a time.
     */
    private boolean PullUp = true;
    private boolean PullDown = false; // 下拉刷新
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    String orgid;
    String orgname;
    int position;
    private boolean change;
    /**
     * Rows from all pages loaded so far, shared with the adapter through setList.
     */
    List<GetOrganImportUsersResponse.ResultEntity.ImportListEntity> list = new ArrayList<GetOrganImportUsersResponse.ResultEntity.ImportListEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the screen is restored from saved state but HeadItem has no user id, it restarts at
        // SplashActivity and finishes without building the list.
        if (savedInstanceState != null
                && (HeadItem.getInstance().getUserId() == null)) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_org_import_user_list);
            initView();
            adapter = new OrgImportUserAdapter(this);
            listView.setAdapter(adapter);
            orgid = getIntent().getStringExtra("orgid");
            orgname = getIntent().getStringExtra("orgname");
            title.setTitle(orgname);
            // getImportUsers shows no dialog itself, so only this first load shows one; later
            // refresh and load-more requests rely on the list's own indicators.
            showProgressDialog();
            getImportUsers();
            adapter.setShowBtn(false);
        }

    }

    public void getImportUsers() {
        GetOrganImportUserRequest r = new GetOrganImportUserRequest();
        r.setOrgId(orgid);
        r.setPage(page);
        // Keep the page size in step with the size check of 10 in handleSuccessResponse.
        r.setPageSize(10);
        makeJSONRequest(r, Request.Method.POST);
    }

    @Override
    public void handleSuccessResponse(String action,
                                      BaseResponseEntity baseResponseEntity) {
        closeProgressDialog();
        if (action.equals("OrganUser/getOrganImportUsers")) {
            GetOrganImportUsersResponse data = (GetOrganImportUsersResponse) baseResponseEntity;
            if (data.isSuccess()) {
                // On a refresh the old rows are cleared and the adapter is told at once, then page
                // 1 is appended below.
                if (PullDown) {
                    PullDown = false;
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                list.addAll(data.getResult().getList());
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                // For example, 7 rows mean this was the last page, so load-more is disabled; 10
                // rows keep it enabled.
                if (data.getResult().getList().size() < 10) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                PullUp = true;
            } else {
                Toast.makeText(this, data.getLocalizedMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }

        // This runs even when the server reports failure, so the indicators always stop once a
        // reply arrives.
        setLastUpdateTime();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onBackPressed() {
        // With change set, RESULT_OK is set before finishing so that the calling screen sees a
        // result.
        if (change) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        title = (Title) findViewById(R.id.title);
        listView = (XListView) findViewById(R.id.list);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                PullDown = true;
                // A refresh goes back to page 1, and PullDown makes the reply replace the current
                // rows.
                page = 1;
                getImportUsers();
            }

            @Override
            public void onLoadMore() {
                if (PullUp) {
                    page++;
                    PullUp = false;
                    getImportUsers();
                }
            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setRefreshTime(text);
    }

    /**
     * The zero check returns an empty string; other times use the "MM-dd HH:mm" pattern.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

}
