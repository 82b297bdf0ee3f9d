/*
 * Shows every organization the logged-in user belongs to, fetched in one request of up to 1000
 * entries. The user can narrow the list through a drop-down filter, open an organization, search,
 * or create a new one. The server reply is stored in list, which filterList reads to show all
 * entries, only those the user created, or only those joined; flag holds the chosen filter and
 * keeps it across reloads. Pull-to-refresh reloads from the server when no filter or the all
 * filter is set, and otherwise only re-filters. Returning with RESULT_OK from the create or detail
 * screens triggers a reload.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.OrganizationListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.GetMyOrganInfoRequest;
import com.braroria.mingtie.network.GetMyOrganInfoResponse;
import com.braroria.mingtie.network.OrgEntity;
import com.braroria.mingtie.network.SearchOrgResponse;
import com.braroria.mingtie.utils.Constants;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrganizationActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    XListView mListView;
    OrganizationListAdapter adapter;
    TextView okbtn;
    TextView title;
    ImageView back;
    RelativeLayout TitleLayout;
    ImageView title_right_img;
    LinearLayout title_layout;
    TextView et_search;
    /**
     * Times of the previous and latest title taps, used to detect a double tap.
     */
    private long mLastTime;
    private long mCurTime;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
    /**
     * The filter pop-up while it is showing; closePopupWindow sets it back to null.
     */
    private PopupWindow mPop;
    /**
     * Last organization list received and the source for every filter; null until the first reply.
     */
    private List<OrgEntity> list;
    private List<ApplicationInfo> mAppList;
    /**
     * Current filter: 0 none chosen, 1 all, 2 created by the user, 3 joined. Only the pop-up
     * options change it.
     */
    int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreation from saved state with no user id goes back to SplashActivity and skips all
        // setup.
        if (savedInstanceState != null
                && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_organization);
            initView();
            findViewById(R.id.TitleLayout).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLastTime = mCurTime;
                            mCurTime = System.currentTimeMillis();
                            // Two taps less than 300 ms apart scroll to the top: taps at 1000 and
                            // 1200 ms give 200, which scrolls. The first tap compares against 0
                            // and never scrolls.
                            if (mCurTime - mLastTime < 300) {
                                mListView.smoothScrollToPosition(0);
                            }
                        }
                    });
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position, long l) {
                    Intent intent = new Intent(OrganizationActivity.this,
                            OrganizationDetailActivity.class);
                    // Adapter items are indexed one below list positions.
                    intent.putExtra("orgid", ((OrgEntity) adapter.getItem(position - 1)).getOrganId());
                    intent.putExtra("orgName", ((OrgEntity) adapter.getItem(position - 1)).getOrgName());
                    // Request code 1001 makes onActivityResult reload the list when the detail
                    // screen returns RESULT_OK.
                    startActivityForResult(intent, 1001);
                }
            });
            adapter = new OrganizationListAdapter(this);
            mListView.setAdapter(adapter);
            et_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrganizationActivity.this, CloudSearchActivity.class);
                    intent.putExtra("FORM", Constants.FORM_ORGANIZATION);
                    startActivity(intent);
                }
            });
            // All organizations arrive in one page, so load-more stays off and only
            // pull-to-refresh is active.
            mListView.setPullLoadEnable(false);
            mListView.setPullRefreshEnable(true);
            mListView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    // Unfiltered or "all", the list reloads from the server. Other filters re-filter
                    // the cached list, and since no request runs, the refresh has to be stopped here.
                    if (flag <= 1) {
                        getMyOrg();
                    } else {
                        filterList();
                        mListView.stopRefresh();
                        setLastUpdateTime();
                    }

                }

                @Override
                public void onLoadMore() {
                }
            });
            showProgressDialog(R.string.loading);
            getMyOrg();
        }

    }

    /**
     * Requests page 0 with a page size of 1000 for the logged-in user; the reply arrives in
     * handleSuccessResponse as OrganInfo/getMyOrganInfo. It opens no progress dialog itself, so
     * callers that want one open it first.
     */
    private void getMyOrg() {
        GetMyOrganInfoRequest r = new GetMyOrganInfoRequest();
        r.setUserId(HeadItem.getInstance().getUserId());
        r.setPage(0);
        r.setPageSize(1000);
        makeJSONRequest(r, Request.Method.POST);
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        okbtn = (TextView) findViewById(R.id.ok_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        mListView = (XListView) findViewById(R.id.list);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        title_layout = (LinearLayout) findViewById(R.id.title_layout);
        et_search = (TextView) findViewById(R.id.et_search);
        back.setOnClickListener(this);
        title_layout.setOnClickListener(this);
        okbtn.setOnClickListener(this);
    }

    /**
     * Each time it is opened, builds a new focusable pop-up under the title, flips the arrow up,
     * highlights the current filter, and wires the three options. Each option sets flag to 1, 2 or
     * 3, closes the pop-up and re-filters the cached list without a request.
     */
    public void initPop() {
        title_right_img.setBackgroundResource(R.drawable.up_arrow);
        // 一个自定义的布局，作为显示的内容

        View view = LayoutInflater.from(this).inflate(
                R.layout.pop_three_item, null);

        int width, height;
        width = ViewGroup.LayoutParams.WRAP_CONTENT;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int w = getResources().getDimensionPixelOffset(R.dimen.dimen20dp);
        mPop = new PopupWindow(view, width, height, true);
        mPop.setFocusable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shifted left by dimen20dp from the title layout's lower-left corner.
        mPop.showAsDropDown(title_layout, -w, 0);
        final LinearLayout all_show = (LinearLayout) view.findViewById(R.id.all_show);
        final LinearLayout start_show = (LinearLayout) view.findViewById(R.id.start_show);
        final LinearLayout in_show = (LinearLayout) view.findViewById(R.id.in_show);
        addflag(all_show, start_show, in_show);
        all_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 1;
                all_show.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                filterList();
            }
        });
        start_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 2;
                start_show.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                filterList();
            }
        });
        in_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 3;
                in_show.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                filterList();
            }
        });
        // Any touch reaching the pop-up's root view closes it; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopupWindow();
                return false;
            }
        });
    }

    /**
     * Does nothing until a list has arrived. Filters compare each entry's createPin with the
     * logged-in user id: with user id 42 and entries created by 42 and 7, flag 2 shows the first
     * and flag 3 the second. With flag 0 no branch runs and only the adapter is notified.
     */
    private void filterList() {
        if (list != null) {

            if (flag == 1) {//全部组织
                adapter.setList(list);
            } else if (flag == 2) {//我的组织
                List<OrgEntity> temp = new ArrayList<OrgEntity>();
                for (OrgEntity org : list) {
                    if (org.getCreatePin().equals(HeadItem.getInstance().getUserId())) {
                        temp.add(org);
                    }
                }
                adapter.setList(temp);
            } else if (flag == 3) {//加入的组织
                List<OrgEntity> temp = new ArrayList<OrgEntity>();
                for (OrgEntity org : list) {
                    if (!org.getCreatePin().equals(HeadItem.getInstance().getUserId())) {
                        temp.add(org);
                    }
                }
                adapter.setList(temp);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open pop-up and only leaves the screen when none is showing.
        if (mPop != null && mPop.isShowing()) {
            closePopupWindow();
        } else {

            super.onBackPressed();
        }
    }

    /**
     * 按当前筛选标记高亮对应选项
     */
    private void addflag(LinearLayout all_show, LinearLayout start_show, LinearLayout in_show) {
        // Flag 0 highlights nothing.
        if (flag == 1) {
            all_show.setBackgroundColor(Color.parseColor("#3293FE"));
        } else if (flag == 2) {
            start_show.setBackgroundColor(Color.parseColor("#3293FE"));
        } else if (flag == 3) {
            in_show.setBackgroundColor(Color.parseColor("#3293FE"));
        }

    }

    public void closePopupWindow() {
        // Clearing mPop lets onBackPressed and later checks see no pop-up, and the arrow turns
        // back down.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
            title_right_img.setBackgroundResource(R.drawable.down_arrow);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Routed through onBackPressed so an open pop-up is closed first.
            case R.id.back:
                onBackPressed();
                break;
            case R.id.title_layout:
                initPop();
                break;
            case R.id.ok_btn:
                Intent intent = new Intent(this, CreateNewOrgActivity.class);
                // Request code 1000 marks the create screen; its RESULT_OK reloads the list.
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The create (1000) and detail (1001) screens both trigger a full reload on RESULT_OK;
        // other results leave the list as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            getMyOrg();
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            getMyOrg();
        }
    }

    @Override
    public void handleSuccessResponse(String action,
                                      BaseResponseEntity responseEntity) {
        // The progress dialog, refresh spinner and time label are reset for every reply before the
        // action is examined.
        closeProgressDialog();
        mListView.stopRefresh();
        setLastUpdateTime();
        if (action.equals("OrganInfo/getMyOrganInfo")) {
            GetMyOrganInfoResponse data = (GetMyOrganInfoResponse) responseEntity;
            if (data.isSuccess()) {
                // Kept as the cache that filterList reads from; a chosen filter is applied again.
                list = data.getResult().getList();
                adapter.setList(data.getResult().getList());
                adapter.notifyDataSetChanged();
                filterList();
            } else {
                Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (action.equals("OrganInfo/searchOrganInfo")) {
            // Search results also replace the cache, but unlike a full load they are shown without
            // re-applying the filter.
            SearchOrgResponse data = (SearchOrgResponse) responseEntity;
            if (data.isSuccess()) {
                list = data.getResult().getList();
                adapter.setList(data.getResult().getList());
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mListView.setRefreshTime(text);
    }

    private String formatDateTime(long time) {
        // A zero time yields an empty label; any other time is shown as month-day and 24-hour
        // time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
