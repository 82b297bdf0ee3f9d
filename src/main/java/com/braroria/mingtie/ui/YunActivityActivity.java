/*
 * Screen listing cloud activities for the current user, with pull-to-refresh, a title popup that
 * filters by activity type, and a search entry that opens CloudSearchActivity. queryActivityList
 * records the chosen type in currentType and posts one request for page 1 with up to 1000 items.
 * handleSuccessResponse swaps in a new adapter and keeps the matching list for item clicks. Item
 * clicks open YunActivityDetailActivity for request 1001, and the create button opens
 * CreatActivity for request 1000; matching results trigger a fresh unfiltered query. flag
 * remembers which filter row to highlight the next time the popup opens.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.YunActivityListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.ActivityListEntity;
import com.braroria.mingtie.network.QueryActivityListRequest;
import com.braroria.mingtie.network.QueryActivityListResponse;
import com.braroria.mingtie.utils.Constants;
import com.braroria.mingtie.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @desc 云活动页
 */
public class YunActivityActivity extends BaseFragmentActivity implements View.OnClickListener {

    ImageView back,title_right_img;

    TextView title, okbtn;

    LinearLayout title_layout;

    RelativeLayout TitleLayout;

    /**
     * mLastTime and mCurTime hold the times of the last two taps on the title bar, used for
     * double-tap detection.
     */
    private long mLastTime;

    private long mCurTime;

    /**
     * Pattern for the refresh time label: month-day and 24-hour time, with no year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    XListView mListView;

    YunActivityListAdapter adapter;

    private PopupWindow mPop;

    List<ActivityListEntity> list;

    /**
     * Last filter picked in the popup: 1 for all, 2 for type 1, 3 for type 2; it stays 0 until a
     * choice is made, so no row is highlighted.
     */
    int flag;

    TextView etsearch;
    /**
     * Reused by pull-to-refresh, so a refresh keeps the active filter.
     */
    private int currentType = 0;//请求活动类型，0-全部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null
                && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_yun_activity);
            initView();
            findViewById(R.id.TitleLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLastTime = mCurTime;
                    mCurTime = System.currentTimeMillis();
                    // Example: taps 250 ms apart give 250 < 300 and scroll the list to the top;
                    // the very first tap compares against 0 and never scrolls.
                    if (mCurTime - mLastTime < 300) {
                        mListView.smoothScrollToPosition(0);
                    }
                }
            });
            // Load-more is off because every query fetches a single page of up to 1000 entries;
            // only pull-to-refresh reloads.
            mListView.setPullLoadEnable(false);
            mListView.setPullRefreshEnable(true);
            mListView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    queryActivityList(currentType);
                }

                @Override
                public void onLoadMore() {

                }
            });
            // The dialog is shown only for this first load; refresh and filter queries run without
            // it, though handleSuccessResponse closes it each time.
            showProgressDialog(R.string.loading);
            queryActivityList(0);
            initSwipeMenuListView();
            etsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(YunActivityActivity.this, CloudSearchActivity.class);
                    intent.putExtra("FORM", Constants.FORM_ACTIVITY);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * 查询活动列表--0-全部
     *
     * @param activityType
     */
    private void queryActivityList(int activityType) {
        currentType = activityType;
        QueryActivityListRequest request = new QueryActivityListRequest();
        // Concatenation with "" passes the id as a string.
        request.setUserId(HeadItem.getInstance().getUserId() + "");
        // Type 0 means all, so the activity type is left unset rather than sent as 0.
        if (activityType != 0)
            request.setActivityType(activityType);
        request.setPage(1);
        request.setPageSize(1000);
        makeJSONRequest(request, Request.Method.POST);
    }

    /**
     * 初始化列表点击监听
     */
    public void initSwipeMenuListView() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YunActivityActivity.this, YunActivityDetailActivity.class);
                // position - 1 turns the list view's row index into an index into list, treating
                // the first row of XListView as not part of the data.
                intent.putExtra("activityId", list.get(position - 1).getId());
                intent.putExtra("ActivityName", list.get(position - 1).getActivityName());
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            // Only result code 999 from the detail screen reloads the list; any other result
            // leaves it as it is.
            if (resultCode == 999)
                queryActivityList(0);
        } else if (requestCode == 1000 && resultCode == RESULT_OK){//成功创建活动
            // Both reload paths query type 0, which also resets currentType to all.
            queryActivityList(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置刷新时间文本
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mListView.setRefreshTime(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label instead of a formatted epoch time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public void handleSuccessResponse(String action,
                                      BaseResponseEntity responseEntity) {
        closeProgressDialog();
        // Stopping the refresh and updating the time label happen before the action check, so they
        // run for any successful reply.
        mListView.stopRefresh();
        setLastUpdateTime();
        if (action.equals("realname/queryActivityList")) {
            QueryActivityListResponse data = (QueryActivityListResponse) responseEntity;
            // On failure the old list and adapter stay in place, so the screen keeps showing the
            // previous results.
            if (data.getSuccess()) {
                // list is taken from the same response as the adapter's data, so positions in
                // onItemClick match the rows shown.
                list = data.getResult().getList();
                adapter = new YunActivityListAdapter(this);
                adapter.setList(data.getResult().getList());
                mListView.setAdapter(adapter);
            }
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title_layout = (LinearLayout) findViewById(R.id.title_layout);
        okbtn = (TextView) findViewById(R.id.ok_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        etsearch = (TextView) findViewById(R.id.et_search);
        mListView = (XListView) findViewById(R.id.list);
        title_right_img = (ImageView)findViewById(R.id.title_right_img);
        back.setOnClickListener(this);
        okbtn.setOnClickListener(this);
        title_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.title_layout:
                initPop();
                break;
            case R.id.ok_btn:
                Intent intent = new Intent(this, CreatActivity.class);
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * 活动 查看 筛选
     */
    public void initPop() {
        // The arrow points up while the popup is open; closePopupWindow and the dismiss listener
        // turn it back down.
        title_right_img.setBackgroundResource(R.drawable.up_arrow);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_three_item, null);
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // w shifts the drop-down that many pixels to the left of title_layout.
        int w = getResources().getDimensionPixelOffset(R.dimen.dimen20dp);
        mPop = new PopupWindow(view, width, height, true);
        mPop.setFocusable(true);
        // A background drawable, even a transparent one, lets the focusable popup be dismissed by
        // touches outside it.
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dismissed by a touch outside or by back, the arrow turns down again.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                title_right_img.setBackgroundResource(R.drawable.down_arrow);
            }
        });
        mPop.showAsDropDown(title_layout, -w, 0);
        LinearLayout all_show = (LinearLayout) view.findViewById(R.id.all_show);
        LinearLayout start_show = (LinearLayout) view.findViewById(R.id.start_show);
        LinearLayout in_show = (LinearLayout) view.findViewById(R.id.in_show);
        // A new popup view is inflated each time, so the row for the previous choice has to be
        // highlighted again here.
        addflag(all_show, start_show, in_show);
        all_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row stores flag as its query type plus one, highlights itself, closes the
                // popup and requests that type: all gives 0, start gives 1, in gives 2.
                flag = 1;
                all_show.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                queryActivityList(0);
            }
        });
        start_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 2;
                start_show.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                queryActivityList(1);
            }
        });
        in_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 3;
                in_show.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                queryActivityList(2);
            }
        });
        // Any touch that reaches the popup's root view closes it; returning false leaves the event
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
     * @param all_show
     * @param start_show
     * @param in_show
     * @desc 标识位标识
     */
    private void addflag(LinearLayout all_show, LinearLayout start_show, LinearLayout in_show) {
        // flag 0 matches no branch, so nothing is highlighted before the first choice.
        if (flag == 1){
            all_show.setBackgroundColor(Color.parseColor("#3293FE"));
        } else if (flag == 2){
            start_show.setBackgroundColor(Color.parseColor("#3293FE"));
        } else if (flag == 3){
            in_show.setBackgroundColor(Color.parseColor("#3293FE"));
        }

    }

    /**
     * @desc 关闭pop
     */
    public void closePopupWindow() {
        // Clearing mPop makes later calls do nothing until initPop builds a new popup; the arrow
        // reset here repeats what the dismiss listener does.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
            title_right_img.setBackgroundResource(R.drawable.down_arrow);
        }
    }
}
