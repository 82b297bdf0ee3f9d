/*
 * Lists the members of one organization ten at a time and lets the viewer promote, demote or
 * remove them according to the viewer's own role. The org id, the viewer's role and a privacy
 * setting arrive as intent extras. getUsers posts a page request, and handleSuccessResponse
 * dispatches every reply by its action string: it appends pages, or it updates the adapter after a
 * role change or removal. Pull-to-refresh resets to page 1 and sets PullDown so the next reply
 * replaces the list rather than appending to it, while load-more advances the page only while
 * PullUp shows no page request is outstanding. A successful removal makes the back key return
 * RESULT_OK to the caller.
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
import com.braroria.mingtie.adapter.OrgUserManagerListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.DeleteOrganUserRequest;
import com.braroria.mingtie.network.DeleteOrganUserResponse;
import com.braroria.mingtie.network.GetOrganUsersRequest;
import com.braroria.mingtie.network.GetOrganUsersResponse;
import com.braroria.mingtie.network.OrgDetailEntity;
import com.braroria.mingtie.network.OrgUserListEntity;
import com.braroria.mingtie.network.OrganUserToAdminRequest;
import com.braroria.mingtie.network.OrganUserToAdminResponse;
import com.braroria.mingtie.network.OrganUserToMemberRequest;
import com.braroria.mingtie.network.OrganUserToMemberResponse;
import com.braroria.mingtie.view.Title;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrgUserManagerActivity extends BaseFragmentActivity
{
    XListView list;
    OrgUserManagerListAdapter adapter;
    Title title;
    String orgid;
    /**
     * Set once any removal succeeds; onBackPressed then reports RESULT_OK instead of doing a plain
     * back.
     */
    private boolean change;
    /**
     * One-based page number sent with each member request; reset to 1 on refresh and raised by one
     * per load-more.
     */
    private int page = 1;
    /**
     * True while load-more may start another request; cleared when one is sent and set again when
     * a member page arrives, so repeated load-more calls don't skip pages.
     */
    private boolean PullUp = true;
    /**
     * True between a refresh request and its reply; that reply clears orgUserlist before page 1 is
     * appended.
     */
    private boolean PullDown = false;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The viewer's own role in the organization, compared in showDialog against the
     * OrgDetailEntity role constants.
     */
    String orgIdentity;
    String privacySet;
    /**
     * Accumulates every page fetched so far and is handed to the adapter after each page.
     */
    List<OrgUserListEntity> orgUserlist = new ArrayList<OrgUserListEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When the activity is recreated from saved state but no user id is held, it sends the
        // user to SplashActivity and returns before any view or request is set up.
        if (savedInstanceState != null
                && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_user_manager);
        initView();
        adapter = new OrgUserManagerListAdapter(this);
        list.setAdapter(adapter);
        title.setTitle("成员管理");
        orgid = getIntent().getStringExtra("orgid");
        orgIdentity = getIntent().getStringExtra("orgIdentity");
        privacySet = getIntent().getStringExtra("privacySet");
        // The first page is requested only after the extras are read, since getUsers sends orgid.
        getUsers();
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id)
            {
                // List positions run one ahead of adapter indexes, so the row at position 1 is
                // adapter item 0.
                showDialog((OrgUserListEntity)adapter.getItem(position - 1));
                return true;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                Intent intent = new Intent(OrgUserManagerActivity.this,
                        UserCardDetailActivity.class);
                intent.putExtra("friendUserId",
                        "" + ((OrgUserListEntity) adapter.getItem(position - 1)).getUserId());
                intent.putExtra("privacySet", privacySet);
                intent.putExtra("allowExchangeState", ((OrgUserListEntity) adapter.getItem(position - 1)).getAllowExchangeState());
                startActivity(intent);
            }
        });
    }

    /**
     * Posts a request for the current page of ten members with type 0; the reply comes back
     * through handleSuccessResponse under the action OrganUser/getOrganUsers. Callers set page and
     * the pull flags before calling.
     */
    public void getUsers()
    {
        showProgressDialog();
        GetOrganUsersRequest r = new GetOrganUsersRequest();
        r.setOrgId(orgid);
        r.setType(0);
        r.setPage(page);
        r.setPageSize(10);
        makeJSONRequest(r, Request.Method.POST);
    }

    @Override
    public void handleSuccessResponse(String action,
                                      BaseResponseEntity responseEntity)
    {
        closeProgressDialog();
        if (action.equals("OrganUser/getOrganUsers"))
        {
            GetOrganUsersResponse data = (GetOrganUsersResponse) responseEntity;
            if (data.isSuccess())
            {
                // A refresh reply empties the accumulated list so page 1 replaces it instead of
                // being added twice.
                if (PullDown)
                {
                    PullDown = false;
                    orgUserlist.clear();
                    adapter.notifyDataSetChanged();
                }
                orgUserlist.addAll(data.getResult().getList());
                adapter.setList(orgUserlist);
                adapter.notifyDataSetChanged();
                // A short page means the server has no more: with 23 members the pages hold 10, 10
                // and 3, and the third turns load-more off.
                if (data.getResult().getList().size() < 10)
                {
                    list.setPullLoadEnable(false);
                }
                else
                {
                    list.setPullLoadEnable(true);
                }
                // Load-more is re-armed only by a successful page reply.
                PullUp = true;
            }
            else
            {
                Toast.makeText(this, data.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        else if (action.startsWith("OrganUser/setOrganUserToAdmin"))
        {
            OrganUserToAdminResponse data = (OrganUserToAdminResponse) responseEntity;
            if (data.isSuccess())
            {
                OrganUserToAdminRequest r = (OrganUserToAdminRequest) data.getRequest();
                adapter.modifyRight(r.getId(),true);
                adapter.notifyDataSetChanged();
                Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(this, data.getLocalizedMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }
        else if (action.startsWith("OrganUser/cancelOrganUserToAdmin"))
        {
            OrganUserToMemberResponse data = (OrganUserToMemberResponse) responseEntity;
            if (data.isSuccess())
            {
                OrganUserToMemberRequest r = (OrganUserToMemberRequest) data.getRequest();
                adapter.modifyRight(r.getId(),false);
                adapter.notifyDataSetChanged();
                Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(this, data.getLocalizedMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }
        else if (action.equals("OrganUser/deleteOrganUser"))
        {
            DeleteOrganUserResponse data = (DeleteOrganUserResponse) responseEntity;
            if (data.getSuccess())
            {
                change = true;
                DeleteOrganUserRequest r = (DeleteOrganUserRequest) data.getRequest();
                adapter.removeUser(r.getId());
                adapter.notifyDataSetChanged();
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(this, data.getLocalizedMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every action, success or not, so the pull header and footer stop spinning and
        // show the time of this reply.
        setLastUpdateTime();
        list.stopRefresh();
        list.stopLoadMore();
    }

    private void setLastUpdateTime()
    {
        String text = formatDateTime(System.currentTimeMillis());
        list.setRefreshTime(text);
    }

    private String formatDateTime(long time)
    {
        // A zero time yields an empty label; any other time is shown as month-day and 24-hour time
        // through mDateFormat.
        if (0 == time)
        {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * Posts a removal for the given organization-user id; on success handleSuccessResponse drops
     * that id from the adapter and sets change.
     */
    public void deleteUser(String orgrefid)
    {
        showProgressDialog(R.string.loading);
        DeleteOrganUserRequest r = new DeleteOrganUserRequest();
        r.setId(orgrefid);
        makeJSONRequest(r, Request.Method.POST);
    }

    @Override
    public void onBackPressed()
    {
        // After a removal the result is set to RESULT_OK before finishing, so the starting
        // activity can react; otherwise the default back behavior applies.
        if (change)
        {
            setResult(RESULT_OK);
            finish();
        }
        else
        {
            super.onBackPressed();
        }
    }

    private void initView()
    {
        title = (Title) findViewById(R.id.title);
        list = (XListView) findViewById(R.id.list);
        list.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                PullDown = true;
                page = 1;
                getUsers();
            }

            @Override
            public void onLoadMore()
            {
                // Ignored while an earlier page request is still awaiting its reply.
                if (PullUp)
                {
                    page++;
                    PullUp = false;
                    getUsers();
                }
            }
        });
    }

    /**
     * Menu labels for the dialog being built; the click handler reads this field to decide what
     * each index means.
     */
    String[] items;
    /**
     * Chooses the menu by the viewer's role: an admin may only remove plain members, a member gets
     * no menu, and a super admin may change the role of anyone who is not a super admin or remove
     * them. Nobody gets a menu on their own row; this is checked by comparing the entity's user
     * id, as a string, with the logged-in id.
     */
    private void showDialog(final OrgUserListEntity entity)
    {
        if (orgIdentity.equals(OrgDetailEntity.ORG_IDENTITY_ADMIN))//如果是管理，只能踢出普通成员
        {
            if (entity.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_ADMIN)
                    || entity.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_SUPER_ADMIN)
                    || (entity.getUserId() + "").equals(HeadItem.getInstance().getUserId()))
            {
                return;
            }
            else
            {
                items = getitems(0, entity);
            }
        }
        else if (orgIdentity.equals(OrgDetailEntity.ORG_IDENTITY_MEMBER))//如果是普通人员，什么都不用做
        {
            return;
        }
        else if (orgIdentity.equals(OrgDetailEntity.ORG_IDENTITY_SUPER_ADMIN))//如果是超级管理员，可以设置员工为管理，设置管理为员工，踢出员工
        {
            if (entity.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_SUPER_ADMIN) || (entity.getUserId() + "").equals(HeadItem.getInstance().getUserId()))
            {
                return;
            }
            else
            {
                items = getitems(1, entity);
            }
        }
        new AlertDialog.Builder(OrgUserManagerActivity.this)
                .setItems(items, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Two labels mean the super-admin menu: index 0 is the role toggle,
                        // decided by its label, and index 1 removes. A single label is the
                        // removal-only menu. Every request carries the entity's organization-user
                        // id, not its user id.
                        if (items.length == 2)
                        {
                            if (which == 0)
                            {
                                if (items[0].equals("设为管理"))
                                {
                                    setAdmin(entity.getOrganUserId());
                                }
                                else if (items[0].equals("取消管理"))
                                {
                                    cancelAdmin(entity.getOrganUserId());
                                }
                            }
                            else
                            {
                                deleteUser(entity.getOrganUserId());
                            }
                        }
                        else
                        {
                            deleteUser(entity.getOrganUserId());
                        }
                    }
                }).show();
    }
// 0 admin
// 1 super_admin
    public String[] getitems(int mark, OrgUserListEntity entity)
    {
        if (mark == 1)//如果是超级管理员
        {
            String[] items = new String[2];
            if (entity.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_ADMIN))
            {
                items[0] = "取消管理";
                items[1] = "让他飞走";
            }
            else
            {
                items[0] = "设为管理";
                items[1] = "让他飞走";
            }
            return items;
        }
        String[] items = { "让他飞走" };// 普通员工
        return items;
    }

    /**
     * Posts a promotion for the given organization-user id; the reply marks that row as admin
     * through modifyRight with true.
     */
    private void setAdmin(String orguserid)
    {
        showProgressDialog(R.string.loading);
        OrganUserToAdminRequest r = new OrganUserToAdminRequest();
        r.setId(orguserid);
        makeJSONRequest(r, Request.Method.POST);
    }

    /**
     * Posts a demotion for the given organization-user id; the reply marks that row as a member
     * through modifyRight with false.
     */
    private void cancelAdmin(String orguserid)
    {
        showProgressDialog(R.string.loading);
        OrganUserToMemberRequest r = new OrganUserToMemberRequest();
        r.setId(orguserid);
        makeJSONRequest(r, Request.Method.POST);
    }
}
