/*
 * Shows an organization's member list with pull-to-refresh and paging, plus a header with search,
 * new-applicant, structure and bulk-import entries. The paging state (page, PullUp, PullDown)
 * lives here, but fetching is done by the host OrganizationDetailActivity's getUsers. The host
 * answers with refresh(list, pullDown) and then closeXlist. A separate refresh(OrgDetailEntity)
 * supplies the privacy setting, the applicant count and the caller's role. These decide which
 * header rows show and whether the search, new-member and import entries respond at all.
 */
package com.braroria.mingtie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.OrgUserListAdapter;
import com.braroria.mingtie.network.OrgDetailEntity;
import com.braroria.mingtie.network.OrgUserListEntity;
import com.braroria.mingtie.ui.MemberSearchActivity;
import com.braroria.mingtie.ui.OrgImportUserListActivity;
import com.braroria.mingtie.ui.OrgNewFriendListActivity;
import com.braroria.mingtie.ui.OrganizationDetailActivity;
import com.braroria.mingtie.ui.OrganizationStructureActivity;
import com.braroria.mingtie.utils.Constants;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemberFragment extends Fragment implements View.OnClickListener {
    XListView memberslist;
    OrgUserListAdapter membersadapter;
    /**
     * Next page to request; a pull-down resets it to 1 and a load-more advances it.
     */
    int page=1;
    /**
     * True once the last load-more has been answered, which stops page from being advanced twice
     * while a request is outstanding.
     */
    boolean PullUp=true;
    /**
     * Set by a pull-down and cleared once refresh(list, pullDown) has wiped the old rows.
     */
    boolean PullDown=false;
    /**
     * Month-day hour:minute stamp shown as the list's last refresh time.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    List<OrgUserListEntity> userList=new ArrayList<>();
    RelativeLayout newmemberslayout;
    RelativeLayout organizationstructurelayout;
    RelativeLayout import_user_layout;
    TextView searchtex;
    ImageView btnnext;
    TextView  newmembersnum;
    OrgDetailEntity result;
    String title;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_members, null);
        initView(view);
        // The header is inflated separately and added to the list in initheadView, so it scrolls
        // with the members.
        View v= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_members_head,null);
        initheadView(v);
        searchtex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSearchActivity();
            }
        });
        membersadapter=new OrgUserListAdapter(getActivity());
        memberslist.setAdapter(membersadapter);
        return view;
    }

    private void toSearchActivity() {
        // Does nothing until refresh(OrgDetailEntity) has brought the organization's privacy setting.
        if(result==null){
            return;
        }
        Intent intent=new Intent(getActivity(), MemberSearchActivity.class);
        intent.putExtra("FORM", Constants.FORM_ORGANIZATION_MEMBER_SEARCH);
        intent.putExtra("ID",((OrganizationDetailActivity) getActivity()).getOrgid());
        intent.putExtra("privacySet",result.getPrivacySet());
        startActivity(intent);
    }

    private void initheadView(View v) {
        searchtex= (TextView) v.findViewById(R.id.search_tex);
        btnnext= (ImageView) v.findViewById(R.id.btn_next);
        newmembersnum= (TextView) v.findViewById(R.id.new_members_num);
        newmemberslayout= (RelativeLayout) v.findViewById(R.id.new_members_layout);
        organizationstructurelayout= (RelativeLayout) v.findViewById(R.id.organization_structure_layout);
        memberslist.addHeaderView(v);
        import_user_layout= (RelativeLayout) v.findViewById(R.id.import_user_layout);
        newmemberslayout.setOnClickListener(this);
        organizationstructurelayout.setOnClickListener(this);
        import_user_layout.setOnClickListener(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // This entry needs result because the applicant list is opened with the organization's
            // privacy setting.
            case R.id.new_members_layout:
                if(result==null){
                    break;
                }
                intent=new Intent(getActivity(), OrgNewFriendListActivity.class);
                intent.putExtra("orgid",((OrganizationDetailActivity)getActivity()).getOrgid());
                intent.putExtra("privacySet",result.getPrivacySet());
                // Started from the activity, so the 999 result goes to the activity's
                // onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent,999);
                break;
            // Needs only the organization id, so it works even before refresh(OrgDetailEntity).
            case R.id.organization_structure_layout:
                intent=new Intent(getActivity(),OrganizationStructureActivity.class);
                intent.putExtra("orgid",((OrganizationDetailActivity)getActivity()).getOrgid());
                intent.putExtra("title","组织结构");
                startActivity(intent);
                break;
            case R.id.import_user_layout:
                if(result==null){
                    break;
                }
                intent = new Intent(getActivity(),OrgImportUserListActivity.class);
                intent.putExtra("orgid", result.getOrganId());
                intent.putExtra("orgname", "批量导入成员");
                getActivity().startActivity(intent);
                break;
        }
    }
    private void initView(View root) {
        memberslist= (XListView) root.findViewById(R.id.members_list);
        memberslist.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉
                PullDown=true;
                // A pull-down restarts from page 1 and flags the request, so the reply replaces
                // the current rows.
                page=1;
                ((OrganizationDetailActivity)getActivity()).getUsers(page,PullDown);
            }

            // The page only advances when the previous load-more has been answered. For example,
            // with page 2 loaded, two quick pulls both request page 3 rather than pages 3 and 4.
            @Override
            public void onLoadMore() {
                //上拉
                if(PullUp){
                    page++;
                    PullUp=false;
                }
                ((OrganizationDetailActivity)getActivity()).getUsers(page,PullDown);
            }
        });
    }
    /**
     * Replaces the whole list with the given one and redraws; unlike the two-argument overload, it
     * does no paging bookkeeping.
     */
    public void refresh(List<OrgUserListEntity> list) {
        userList=list;
        init();
    }

    /**
     * Skips all drawing until onCreateView has created memberslist. The header rows change only
     * once result is known, except the new-members row, which hasPower hides while result is null.
     */
    private void init(){
        if(memberslist!=null){
            if(userList!=null){
                membersadapter.setList(userList);
                membersadapter.notifyDataSetChanged();
            }
        }
        if(memberslist!=null){
            if(result!=null){
                // Count of pending applicants: 3 shows "3", and 0 hides the badge.
                newmembersnum.setText((result.getApplyCount())+"");
                if(result.getApplyCount()!=0){
                    newmembersnum.setVisibility(View.VISIBLE);
                }else {
                    newmembersnum.setVisibility(View.GONE);
                }
                // A state of 0 hides the entry and any other value shows it; the structure entry
                // below follows the same rule.
                if(result.getImportUserState() == 0)
                    import_user_layout.setVisibility(View.GONE);
                else
                    import_user_layout.setVisibility(View.VISIBLE);
                if(result.getOrgStructureState() == 0)
                    organizationstructurelayout.setVisibility(View.GONE);
                else
                    organizationstructurelayout.setVisibility(View.VISIBLE);
            }
            if(hasPower()){
                newmemberslayout.setVisibility(View.VISIBLE);
            }else {
                newmemberslayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the privacy setting to the adapter if it exists yet, stores result, then redraws
     * through init.
     */
    public void refresh(OrgDetailEntity result) {
        // The adapter exists only once onCreateView has run.
        if(membersadapter!=null){
            membersadapter.setPrivacySet(result.getPrivacySet());
        }
        this.result=result;
        init();
    }

    /**
     * A null list is ignored, leaving page and PullUp as they were. On a pull-down reply the old
     * rows are cleared and page returns to 1, then the new rows are appended.
     */
    public void refresh(List<OrgUserListEntity> list, boolean PullDowns) {
        if(list!=null){
            this.PullDown=PullDowns;
            if(PullDown){
                page=1;
                PullDown=false;
                userList.clear();
                membersadapter.notifyDataSetChanged();
            }
            userList.addAll(list);
            membersadapter.setList(userList);
            membersadapter.notifyDataSetChanged();
            // A reply with fewer than 10 entries turns load-more off; 10 or more keeps it on.
            if(list.size()<10){
                memberslist.setPullLoadEnable(false);
            }else {
                memberslist.setPullLoadEnable(true);
            }
            // Reopens load-more so the next pull advances page again.
            PullUp=true;
        }
    }
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        memberslist.setRefreshTime(text);
    }
    private String formatDateTime(long time) {
        // A zero time gives an empty string rather than a date near the epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    /**
     * Ends both pull animations and stamps the current time as the last refresh.
     */
    public void closeXlist() {
        memberslist.stopRefresh();
        memberslist.stopLoadMore();
        setLastUpdateTime();
    }
/**
 * True for super admins and admins only; plain members and a null result get false.
 */
private boolean hasPower(){
    return result!=null&&(result.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_SUPER_ADMIN)||result.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_ADMIN));
}
}
