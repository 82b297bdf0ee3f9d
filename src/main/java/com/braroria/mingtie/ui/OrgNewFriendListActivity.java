/*
 * Lists an organization's members with GetOrganUsersRequest, in one of two modes chosen by whether
 * the intent carries orgStructureId. With it, type 0 is requested for that structure, the title
 * becomes the structure name and the adapter's buttons are hidden. Without it, type 1 is requested
 * and accept can send AcceptApplyRequest for a row. Pages of 10 are appended to the shared list,
 * which is cleared after a pull-down refresh. After any successful accept, a back press returns
 * RESULT_OK so the caller can react.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.OrgNewFriendCardListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.AcceptApplyRequest;
import com.braroria.mingtie.network.AcceptApplyResponse;
import com.braroria.mingtie.network.GetOrganUsersRequest;
import com.braroria.mingtie.network.GetOrganUsersResponse;
import com.braroria.mingtie.network.OrgUserListEntity;
import com.braroria.mingtie.view.Title;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrgNewFriendListActivity extends BaseFragmentActivity {

    Title title;
    XListView listView;
    OrgNewFriendCardListAdapter adapter;

    private int page = 1;
    /**
     * Cleared when load-more sends and set again by a successful list reply, so only one load-more
     * request is sent at a time.
     */
    private boolean PullUp = true;
    private boolean PullDown = false; // 下拉刷新
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    String orgid;
    /**
     * Row passed to the latest accept call; the acceptApply success branch updates this row.
     */
    int position;
    String privacySet;
    /**
     * Set by a successful accept; onBackPressed then reports RESULT_OK.
     */
    private boolean change;
    private String orgStructureId;
    List<OrgUserListEntity> list = new ArrayList<OrgUserListEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null
                && (HeadItem.getInstance().getUserId() == null)) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_org_new_friend_list);
            initView();
            adapter = new OrgNewFriendCardListAdapter(this);
            listView.setAdapter(adapter);
            title.setTitle("新成员");
            orgid = getIntent().getStringExtra("orgid");
            orgStructureId = getIntent().getStringExtra("orgStructureId");
            privacySet = getIntent().getStringExtra("privacySet");
            // The privacy setting from the intent, possibly null, is passed unchanged to the
            // adapter.
            adapter.setPrivacySet(privacySet);
            if (orgStructureId != null)
                title.setTitle(getIntent().getStringExtra("orgStructureName"));
            // The same orgStructureId test also picks the mode in onRefresh and onLoadMore, so
            // every page of one screen uses the same request type.
            if (orgStructureId != null) {
                getUsers(0);
                adapter.setShowBtn(false);
            } else {
                getUsers(1);
            }
        }

    }
    /**
     * Each call shows its own progress dialog, which handleSuccessResponse closes. The structure
     * id is sent only when it is present, and the page number comes from the shared page field.
     */
    public void getUsers(int type) {
        showProgressDialog();
        GetOrganUsersRequest r = new GetOrganUsersRequest();
        r.setOrgId(orgid);
        r.setType(type);
        if (orgStructureId != null)
            r.setOrgStructureId(orgStructureId);
        r.setPage(page);
        r.setPageSize(10);
        makeJSONRequest(r, Request.Method.POST);
    }

    /**
     * The position is stored before the request is sent because the reply carries no row; a later
     * accept call replaces it before the earlier reply arrives.
     */
    public void accept(String orguserid, int position) {
        this.position = position;
        showProgressDialog();
        AcceptApplyRequest r = new AcceptApplyRequest();
        r.setId(orguserid);
        makeJSONRequest(r, Request.Method.POST);
    }


    @Override
    public void handleSuccessResponse(String action,
                                      BaseResponseEntity baseResponseEntity) {
        closeProgressDialog();
        if (action.equals("OrganUser/getOrganUsers")) {
            GetOrganUsersResponse data = (GetOrganUsersResponse) baseResponseEntity;
            if (data.isSuccess()) {
                // On a refresh the old rows are cleared and the adapter is told before page 1 is
                // appended.
                if (PullDown) {
                    PullDown = false;
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                list.addAll(data.getResult().getList());
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                // For example, a page of 3 rows disables load-more, while 10 rows leave it enabled
                // for the next page.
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
        } else if (action.equals("OrganUser/acceptApply")) {
            AcceptApplyResponse data = (AcceptApplyResponse) baseResponseEntity;
            if (data.isSuccess()) {
                Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
                // The row at the stored position is updated in the adapter, and change makes the
                // back press return RESULT_OK.
                adapter.update(position);
                change = true;
            } else {
                Toast.makeText(this, data.getLocalizedMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }

        // This also runs after accept replies and failed replies, so every reply stops both list
        // indicators.
        setLastUpdateTime();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onBackPressed() {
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
                page = 1;
                // A refresh repeats the mode choice from onCreate, hiding the buttons again in
                // structure mode.
                if (orgStructureId != null) {
                    getUsers(0);
                    adapter.setShowBtn(false);
                } else {
                    getUsers(1);
                }
            }

            @Override
            public void onLoadMore() {
                // page is advanced only while no other load-more is pending, so a repeated
                // callback cannot skip a page.
                if (PullUp) {
                    page++;
                    PullUp = false;
                    if (orgStructureId != null) {
                        getUsers(0);
                        adapter.setShowBtn(false);
                    } else
                        getUsers(1);
                }
            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setRefreshTime(text);
    }

    /**
     * A time of 0 yields an empty string; otherwise the "MM-dd HH:mm" pattern is used.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


}
