/*
 * Shows a paged, pull-to-refresh list of the members of the activity whose id comes in the
 * launching intent, and lets the adapter change a member's payment or sign-in status.
 * queryActivityUserList posts a request for the current page. handleSuccessResponse routes each
 * reply by its action: list pages are appended to the shared list, which is cleared first after a
 * pull-down refresh, and load-more stays on only when a full page of 10 came back. The two update
 * methods store the row position in a field before sending a GET, and the matching success branch
 * applies the change to that row. Every reply, whatever its action, ends by stamping the refresh
 * time and stopping both list animations.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.WebMemberListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.MemberListEntity;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.QueryActivityUserListRequest;
import com.braroria.mingtie.network.QueryActivityUserListResponse;
import com.braroria.mingtie.network.UpdateActivityUserPayStatusRequest;
import com.braroria.mingtie.network.UpdateActivityUserRegistRequest;
import com.braroria.mingtie.view.Title;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewWebActivityMember extends BaseFragmentActivity {

    Title title;
    XListView listView;
    WebMemberListAdapter webMemberListadapter;

    /**
     * Page numbers start at 1; onRefresh resets this to 1 and onLoadMore increments it before
     * sending.
     */
    private int page = 1;
    /**
     * Gate for load-more: it is cleared when a load-more request is sent and set again only by a
     * successful list reply, so repeated load-more callbacks in between send nothing.
     */
    private boolean PullUp = true;
    /**
     * When true, the next successful list reply replaces the rows instead of appending to them.
     */
    private boolean PullDown = false; // 下拉刷新
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    String activityId;
    int position;
    String url;
    int userRole;
    /**
     * Rows from every page loaded so far; the adapter is handed this same list after each page.
     */
    List<MemberListEntity> list = new ArrayList<MemberListEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the screen is rebuilt from saved state and HeadItem has no user id, it goes back to
        // SplashActivity and finishes rather than building the list.
        if (savedInstanceState != null
                && (HeadItem.getInstance().getUserId() == null)) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_new_web_members);
            initView();
            webMemberListadapter = new WebMemberListAdapter(this);
            listView.setAdapter(webMemberListadapter);
            title.setTitle("网页报名成员");
            activityId = getIntent().getStringExtra("activityId");
            // Becomes -1 when the launching intent has no "UserRole" extra.
            userRole = getIntent().getIntExtra("UserRole",-1);
            queryActivityUserList();
        }

    }

    public void queryActivityUserList() {
        showProgressDialog(R.string.loading);
        QueryActivityUserListRequest request = new QueryActivityUserListRequest();
        // The concatenation turns a null activityId into the text "null" rather than passing null.
        request.setActivityId("" + activityId);
        request.setStatus(1);
        request.setPage(page);
        // The page size of 10 has to match the size check in handleSuccessResponse that decides
        // whether more pages exist.
        request.setPageSize(10);
        request.setFlag(2);
        makeJSONRequest(request, Request.Method.POST);
    }

    @Override
    public void handleSuccessResponse(String action,
                                      BaseResponseEntity baseResponseEntity) {
        closeProgressDialog();
        // The list action is matched exactly, while the update actions are matched by prefix,
        // because their action strings carry ids appended to the path.
        if (action.equals("realname/queryActivityUserList")) {
            QueryActivityUserListResponse data = (QueryActivityUserListResponse) baseResponseEntity;
            if (data.getSuccess()) {
                // After a pull-down the old rows are dropped before this page is added, so a
                // refresh starts again from page 1 instead of duplicating rows.
                if (PullDown) {
                    PullDown = false;
                    list.clear();
                }
                list.addAll(data.getResult().getList());
                webMemberListadapter.setList(list);
                webMemberListadapter.notifyDataSetChanged();
                // For example, a page of 4 rows turns load-more off; a page of exactly 10 leaves
                // it on, so when the total is a multiple of 10 the next load returns an empty page
                // and that reply turns it off.
                if (data.getResult().getList().size() < 10) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                PullUp = true;
            } else {
                Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }else if (action.startsWith("realname/updateActivityUserPayStatus")) {
            FeedbackResponse data = (FeedbackResponse) baseResponseEntity;
            if (data.getSuccess()) {
                // position is the row passed to the most recent update call, since a reply carries
                // no row of its own.
                webMemberListadapter.updatePay(position);
                webMemberListadapter.notifyDataSetChanged();
            }
        }else if (action.startsWith("realname/updateActivityUserRegist")) {
            FeedbackResponse data = (FeedbackResponse) baseResponseEntity;
            if (data.getSuccess()) {
                webMemberListadapter.updateSign(position);
                webMemberListadapter.notifyDataSetChanged();
            }
        }

        // This runs for update replies as well, so any reply stops the refresh and load-more
        // indicators and updates the shown time.
        setLastUpdateTime();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setRefreshTime(text);
    }

    /**
     * A time of 0 gives an empty string; any other time is shown as month-day hour:minute.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void initView(){
        title = (Title) findViewById(R.id.title);
        listView = (XListView) findViewById(R.id.list);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                PullDown = true;
                page = 1;
                queryActivityUserList();
            }

            @Override
            public void onLoadMore() {
                // Skipped while a previous load-more is still waiting for its reply.
                if (PullUp) {
                    page++;
                    PullUp = false;
                    queryActivityUserList();
                }
            }
        });
    }

    public void updateActivityUserPayStatus(int activityUserId, int activityId,int position) {
        this.position = position;
        showProgressDialog(R.string.loading);
        UpdateActivityUserPayStatusRequest request = new UpdateActivityUserPayStatusRequest();
        // The path begins with the prefix that handleSuccessResponse matches, so the reply is
        // routed to the payment branch.
        url = "realname/updateActivityUserPayStatus/" + activityUserId + "/" + activityId + "/2";
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

    public void updateActivityUserRegist(int activityUserId, int activityId,int position) {
        this.position = position;
        showProgressDialog(R.string.loading);
        UpdateActivityUserRegistRequest request = new UpdateActivityUserRegistRequest();
        // Same as the payment call, but this prefix routes the reply to the sign-in branch and
        // updateSign.
        url = "realname/updateActivityUserRegist/" + activityUserId + "/" + activityId + "/2";
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

}
