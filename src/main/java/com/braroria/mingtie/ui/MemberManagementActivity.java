/*
 * Lists the members of one activity in a paged pull-to-refresh list and lets managing users
 * promote, demote or remove members by long press. queryActivityUserList asks for ten members per
 * page, and handleSuccessResponse tells replies apart by their action string, merging pages into
 * list or applying role changes and removals to the adapter. The page, PullUp and PullDown fields
 * carry paging state between the list listeners and the response handler, and entity carries the
 * member picked in the dialog through to the reply. A tap opens that member's card; after any
 * removal, going back returns RESULT_OK.
 */
package com.braroria.mingtie.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.MemberManagementListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.entity.MemberListEntity;
import com.braroria.mingtie.network.QueryActivityInfoByIdRequest;
import com.braroria.mingtie.network.QueryActivityInfoByIdResponse;
import com.braroria.mingtie.network.QueryActivityUserListRequest;
import com.braroria.mingtie.network.QueryActivityUserListResponse;
import com.braroria.mingtie.view.Title;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemberManagementActivity extends BaseFragmentActivity {
    Title title;

    XListView listView;
    /**
     * Member last long-pressed; set before showDialog and read again when the role or delete reply
     * arrives, so it must still be that member then.
     */
    MemberListEntity entity;
    MemberManagementListAdapter adapter;

    /**
     * Labels of the open dialog; the click handler compares them to learn which action was picked.
     */
    String[] items;

    /**
     * True when the pending role request grants manager rights, false when it removes them; handed
     * to the adapter once the server agrees.
     */
    boolean flag;
    /**
     * Set after a successful removal so onBackPressed reports RESULT_OK.
     */
    private boolean change;

    /**
     * One-based page sent with each list request; a refresh resets it to 1 and each accepted
     * load-more adds one.
     */
    private int page = 1;
    /**
     * Cleared while a load-more request is pending and set again when a page arrives, so repeated
     * load-more callbacks cannot skip pages.
     */
    private boolean PullUp = true;// 判断是否上拉
    /**
     * Set by a refresh so the next page reply replaces the list instead of appending to it.
     */
    private boolean PullDown = false;// 判断是否下拉
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    int activityId;//获取要管理的活动id

    int userRole;

    String url;
    List<MemberListEntity> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(MemberManagementActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_user_manager);
            initView();
            adapter = new MemberManagementListAdapter(MemberManagementActivity.this);
            listView.setAdapter(adapter);
            title.setTitle("人员管理");

            // -1 when the extra is missing, which is then sent as the string "-1".
            activityId = getIntent().getIntExtra("activityId", -1);

            userRole = getIntent().getIntExtra("UserRole", -1);

            queryActivityUserList();
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions here are one ahead of the list indexes: position 1 reads
                    // list.get(0).
                    entity = list.get(position - 1);
                    showDialog(entity);
                    return true;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MemberManagementActivity.this, UserCardDetailActivity.class);
                    // The int id is turned into a string for the extra.
                    intent.putExtra("friendUserId", "" + list.get(position - 1).getActivityUserId()+"");
                    intent.putExtra("privacySet", ManagerApplication.getInstance().getPrivacySet());
                    intent.putExtra("allowExchangeState", list.get(position - 1).getAllowExchangeState());
                    MemberManagementActivity.this.startActivity(intent);

                }
            });
        }
    }

    /**
     * Shows the loading dialog and posts a request for status 1 members on the current page, ten
     * per page; the reply comes back through handleSuccessResponse.
     */
    public void queryActivityUserList() {//成员管理
        showProgressDialog(R.string.loading);
        QueryActivityUserListRequest request = new QueryActivityUserListRequest();
        request.setActivityId("" + activityId);
        request.setStatus(1);
        request.setPage(page);
        request.setPageSize(10);
        request.setFlag(1);
        makeJSONRequest(request, Request.Method.POST);
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        closeProgressDialog();
        // The list action is matched exactly, while the role and delete actions carry ids in their
        // paths and are matched by prefix.
        if (action.equals("realname/queryActivityUserList")) {
            QueryActivityUserListResponse data = (QueryActivityUserListResponse) responseEntity;
            if (data.getSuccess()) {
                if (PullDown) {
                    PullDown = false;
                    // A refresh replaces what is shown; any other reply is appended as a further
                    // page.
                    list.clear();
                }
                list.addAll(data.getResult().getList());
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                // A short page means there is nothing more to load: with 10 asked for, a reply of
                // 7 turns load-more off, and a reply of 10 keeps it on.
                if(data.getResult().getList().size()<10){
                    listView.setPullLoadEnable(false);
                }else {
                    listView.setPullLoadEnable(true);
                }
               // Allows the next load-more now that this page has arrived.
               PullUp=true;

            }else{
                	Toast.makeText(MemberManagementActivity.this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

        }else if(action.startsWith("realname/updateActivityUserRole")){
            QueryActivityInfoByIdResponse data = (QueryActivityInfoByIdResponse) responseEntity;
            if (data.getSuccess()) {
                // Updates only the local row, to match the role the server just accepted.
                adapter.modifyRight(entity.getActivityUserId(), flag);
                adapter.notifyDataSetChanged();
                Toast.makeText(MemberManagementActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(MemberManagementActivity.this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if(action.startsWith("realname/deleteActivityUser")){
            QueryActivityInfoByIdResponse data = (QueryActivityInfoByIdResponse) responseEntity;
            if (data.getSuccess()) {
                change = true;
                // Removes the member picked in the dialog from the adapter's rows.
                adapter.removeUser(entity.getActivityUserId());
                adapter.notifyDataSetChanged();
                Toast.makeText(MemberManagementActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(MemberManagementActivity.this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every action, success or not, so the refresh and load-more indicators always
        // stop.
        setLastUpdateTime();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setRefreshTime(text);
    }

    private String formatDateTime(long time) {
        // Zero gives an empty label; any other time prints as month-day hour:minute.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    public void onBackPressed() {
        // With a removal done, the caller gets RESULT_OK; otherwise the normal back handling runs.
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
                // Marks a refresh so the reply clears the list, and starts again from page 1.
                PullDown = true;
                page=1;
                queryActivityUserList();
            }

            @Override
            public void onLoadMore() {
                // Ignored while a load-more is pending, so a page is neither skipped nor asked for
                // twice.
                if (PullUp) {
                    page++;
                    PullUp = false;
                    queryActivityUserList();
                }
            }
        });
    }

    private void showDialog(MemberListEntity entity) {
        // Role 2 may only remove, and not members whose isCreater is 1 or 2 or the signed-in user.
        // Role 0 gets no dialog. Role 1 may toggle manager rights and remove anyone except
        // isCreater 1 and itself.
        if (userRole == 2) {
            // The member id is made a string to compare with HeadItem's user id.
            if (entity.getIsCreater()==2||entity.getIsCreater()==1 || ("" + entity.getActivityUserId()).equals(HeadItem.getInstance().getUserId()))
                return;
            items = getitems(0);
        } else if (userRole == 0)
            return;
        else if (userRole == 1) {
            if (entity.getIsCreater()==1|| ("" + entity.getActivityUserId()).equals(HeadItem.getInstance().getUserId()))
                return;
            items = getitems(1);
        }
        new AlertDialog.Builder(MemberManagementActivity.this).setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With two items, the first toggles manager rights by its label and the
                        // second removes; a single item can only be removal.
                        if(items.length==2){
                            if(which==0){
                                if(items[0].equals("设为管理")){
                                    flag=true;
                                    // isCreater 2 is sent to grant manager rights and 0 to take
                                    // them away, the same values getitems reads to pick its label.
                                    updateActivityUserRole(entity.getActivityUserId(), entity.getActivityId(), 2);
                                }else if(items[0].equals("取消管理")){
                                    flag=false;
                                    updateActivityUserRole(entity.getActivityUserId(), entity.getActivityId(), 0);
                                }
                            }else{
                                deleteUser(entity.getActivityUserId(), entity.getActivityId());
                            }
                        }else{
                            deleteUser(entity.getActivityUserId(), entity.getActivityId());
                        }

                    }

                }).show();
    }

    /**
     * Reads the entity field, not a parameter. mark 1 gives two entries, a manager toggle then
     * removal, and the toggle's label depends on whether entity's isCreater is 2; any other mark
     * gives removal alone.
     */
    public String[] getitems(int mark) {
        String[] items;
        if (mark == 1) {
            items = new String[2];
            if(entity.getIsCreater()==2){
                items[0] = "取消管理";
                items[1] = "让他飞走";
            }else{
                items[0] = "设为管理";
                items[1] = "让他飞走";
            }
        } else {
            items = new String[]{"让他飞走"};
        }
        return items;
    }

    /**
     * The ids and the new role go into the path of a GET request, and the path is also kept in
     * url.
     */
    private void updateActivityUserRole(int activityUserId,int activityId,int isCreater){
        showProgressDialog(R.string.loading);
        QueryActivityInfoByIdRequest request = new QueryActivityInfoByIdRequest();
        // For example, member 15 of activity 3 made a manager gives
        // realname/updateActivityUserRole/15/3/2.
        url= "realname/updateActivityUserRole/"+activityUserId+"/"+activityId+"/"+isCreater;
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

    /**
     * Same pattern as the role call; the reply is matched by the realname/deleteActivityUser
     * prefix and then removes the row.
     */
    public void deleteUser(int activityUserId,int activityId){
        showProgressDialog(R.string.loading);
        QueryActivityInfoByIdRequest request = new QueryActivityInfoByIdRequest();
        url= "realname/deleteActivityUser/"+activityUserId+"/"+activityId;
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

}
