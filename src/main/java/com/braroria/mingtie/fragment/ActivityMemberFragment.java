/*
 * Fragment that lists an activity's members in a paged pull-to-refresh list, under a header with a
 * search link, a new-members count and a web-members link. It fetches nothing itself: list
 * gestures call the host YunActivityDetailActivity's queryActivityUserList, and the host hands
 * each page back through initData, which replaces or extends userlist. The fields page, PullUp and
 * PullDown carry the paging state between those calls. A 999 result from the screens it opens
 * reloads page 1.
 */
package com.braroria.mingtie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.MemberListAdapter;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.entity.MemberListEntity;
import com.braroria.mingtie.network.QueryActivityUserListResponse;
import com.braroria.mingtie.ui.MemberSearchActivity;
import com.braroria.mingtie.ui.NewFriendListActivity;
import com.braroria.mingtie.ui.NewWebActivityMember;
import com.braroria.mingtie.ui.YunActivityDetailActivity;
import com.braroria.mingtie.utils.Constants;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityMemberFragment extends Fragment implements View.OnClickListener{
    XListView memberslist;
    TextView searchtex,newmembersnum;
    ImageView btnnext;
    RelativeLayout new_web_layout,newmemberslayout;
    /**
     * page is the number of the page last asked for, and it is reset to 1 on a refresh.
     */
    int page = 1;
    /**
     * PullUp guards page++, so repeated load-more gestures before a reply ask for the same page
     * again instead of skipping ahead. initData sets it back to true.
     */
    boolean PullUp = true; // 上拉标记
    boolean PullDown = false; // 下拉标记
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    MemberListAdapter memberListAdapter;
    /**
     * userlist holds every row loaded so far and is handed to the adapter with setList after each
     * page.
     */
    List<MemberListEntity> userlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_members_activity,null);
        initView(view);

        // The header is inflated and added here, before the adapter is set. searchtex is only
        // found inside initheadView, so the click handler below must come after it.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_members_activity_head, null);
        initheadView(v);
        memberListAdapter = new MemberListAdapter(getActivity());

        memberslist.setAdapter(memberListAdapter);

        searchtex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSearchActivity();
            }
        });
        return view;
    }

    private void toSearchActivity()
    {
        Intent intent = new Intent(getActivity(), MemberSearchActivity.class);
        intent.putExtra("FORM", Constants.FORM_ACTIVITY_MEMBER_SEARCH);
        intent.putExtra("ID",""+((YunActivityDetailActivity) getActivity()).getActivityId());
        startActivityForResult(intent,1001);
    }

    private void initheadView(View v) {

        searchtex = (TextView) v.findViewById(R.id.search_tex);
        btnnext = (ImageView) v.findViewById(R.id.btn_next);
        newmembersnum = (TextView) v.findViewById(R.id.new_members_num);
        newmemberslayout = (RelativeLayout) v.findViewById(R.id.new_members_layout);
        new_web_layout = (RelativeLayout)v.findViewById(R.id.new_web_layout);
        memberslist.addHeaderView(v);
        newmemberslayout.setOnClickListener(this);
        new_web_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.new_members_layout:
                // The host's id is parsed to an int, so a non-numeric id throws
                // NumberFormatException; the web-members branch passes the id on unparsed.
                Intent intent = new Intent(getActivity(), NewFriendListActivity.class);
                intent.putExtra("flag", "2");
                // The activity id is the screen's own, so no member needs to have loaded.
                intent.putExtra("activityId", Integer.parseInt(((YunActivityDetailActivity) getActivity()).getActivityId()));
                // Opened with request 1001, like the search screen, so a return with 999 from
                // either screen reloads the list in onActivityResult.
                startActivityForResult(intent,1001);
                break;
            case R.id.new_web_layout:
                Intent i = new Intent(getActivity(),NewWebActivityMember.class);
                i.putExtra("UserRole",ManagerApplication.getInstance().getUserRole());
                i.putExtra("activityId", ((YunActivityDetailActivity) getActivity()).getActivityId());
                startActivity(i);
                break;
        }
    }

    private void initView(View root)
    {
        memberslist = (XListView)root.findViewById(R.id.members_list);

    }
    /**
     * Does nothing for a null result. PullDowns says whether this page replaces the list (true) or
     * is appended to it (false).
     */
    public void initData(final QueryActivityUserListResponse.ResultEntity userList, boolean PullDowns)
    {
        if(userList!=null)
        {
            PullDown = PullDowns;
            memberListAdapter.setUserRole(ManagerApplication.getInstance().getUserRole());
            // A new listener is set on every call, replacing the last. It reads the fields page
            // and PullDown at gesture time, not values captured when it was made.
            memberslist.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    PullDown = true;
                    page = 1;
                    ((YunActivityDetailActivity) getActivity()).queryActivityUserList(page,PullDown);
                }

                @Override
                public void onLoadMore() {
                    // For example, with page 1 shown, the first load-more raises page to 2 and
                    // clears PullUp. Another load-more before the reply asks for page 2 again, and
                    // after initData resets PullUp the next one asks for 3.
                    if (PullUp) {
                        page++;
                        PullUp = false;
                    }
                    ((YunActivityDetailActivity) getActivity()).queryActivityUserList(page,PullDown);
                }
            });
            // Clearing before adding means a refresh drops the old rows; PullDown is reset so that
            // later pages append.
            if (PullDown) {
                page = 1;
                PullDown = false;
                userlist.clear();

                memberListAdapter.notifyDataSetChanged();
            }
            userlist.addAll(userList.getList());
            memberListAdapter.setList(userlist);
            memberListAdapter.notifyDataSetChanged();
            // A page of fewer than 10 rows is taken as the last, so load-more is switched off. For
            // example, 7 rows disables it and 10 keeps it on.
            if (userList.getList().size() < 10) {
                memberslist.setPullLoadEnable(false);//不显示
            } else {
                memberslist.setPullLoadEnable(true);//显示
            }
            PullUp = true;
            if (userList.getNewFriendCount() > 0) {
                newmembersnum.setVisibility(View.VISIBLE);
                newmembersnum.setText("" + userList.getNewFriendCount());
            } else {
                newmembersnum.setVisibility(View.GONE);
            }

        }
    }

    //设置下拉刷新时间
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        memberslist.setRefreshTime(text);
    }

    /**
     * A time of 0 gives an empty label; otherwise the label is month-day hour:minute, such as
     * 03-05 14:07.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request 1001 with result 999 reacts, by reloading page 1 as a replacement and
        // setting the host's message flag; other results pass straight to super.
        if(requestCode==1001 && resultCode ==999)
        {
            ((YunActivityDetailActivity) getActivity()).queryActivityUserList(1,true);
            ((YunActivityDetailActivity) getActivity()).haveMsg(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void changePayStatus(int position)
    {
        memberListAdapter.updatePay(position);
    }

    public void changeSignStatus(int position)
    {
        memberListAdapter.updateSign(position);
    }

    public void checkSelf()
    {
        if(memberListAdapter!=null)
        {
            // Takes the first adapter row whose activityUserId, as text, equals the signed-in user
            // id, and asks the host to mark that user registered, passing the row index. If no row
            // matches, nothing happens.
            for(int i = 0; i< memberListAdapter.getCount();i++)
            {
                MemberListEntity entity = (MemberListEntity)memberListAdapter.getItem(i);
                if(HeadItem.getInstance().getUserId().equals(""+entity.getActivityUserId()))
                {
                     ((YunActivityDetailActivity)getActivity()).updateActivityUserRegist(entity.getActivityUserId(),entity.getActivityId(),i);
                     break;
                }

            }

        }
    }
    public void updatePrivacySet()
    {
        memberListAdapter.setPrivacySet(ManagerApplication.getInstance().getPrivacySet());
        // Role 0 hides the new-members entry; any other role shows it.
        if(ManagerApplication.getInstance().getUserRole()==0)
        {
            newmemberslayout.setVisibility(View.GONE);
        }
        else
        {
            newmemberslayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Stops both the refresh and load-more animations, then stamps the current time as the last
     * refresh time.
     */
    public void closeXlist()
    {
        memberslist.stopRefresh();
        memberslist.stopLoadMore();
        setLastUpdateTime();
    }
}
