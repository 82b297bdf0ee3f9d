/*
 * Hosts a five-tab detail screen for one activity, identified by the "activityId" intent extra,
 * with tabs for introduction, process, members, summary and settings. onCreate builds the views,
 * fragments and pager, then starts two network calls. Every response arrives in
 * handleSuccessResponse, which routes it by action string to the fragment that shows it. Fragments
 * call back into the public request methods here, and shared fields such as position and PullDown
 * carry per-request context from the call to its response. A menu behind the more button opens
 * invite, QR, statistics and share flows, and a change flag decides whether result code 999 is
 * returned on exit.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.umeng.socialize.UMShareAPI;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.fragment.ActivityIntroductionFragment;
import com.braroria.mingtie.fragment.ActivityMemberFragment;
import com.braroria.mingtie.fragment.ActivityProcessFragment;
import com.braroria.mingtie.fragment.ActivitySettingFragment;
import com.braroria.mingtie.fragment.ActivitySummaryFragment;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.DeleteActivitySummaryRequest;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.QueryActivityInfoByIdRequest;
import com.braroria.mingtie.network.QueryActivityInfoByIdResponse;
import com.braroria.mingtie.network.QueryActivityUserListRequest;
import com.braroria.mingtie.network.QueryActivityUserListResponse;
import com.braroria.mingtie.network.UpdateActivityUserPayStatusRequest;
import com.braroria.mingtie.network.UpdateActivityUserRegistRequest;
import com.braroria.mingtie.network.saveActivityUserRequest;
import com.braroria.mingtie.umeng.share.ShareWindow;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class YunActivityDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    ImageView back;
    TextView title;
    LinearLayout titlelayout;
    ImageView morebtn;
    RelativeLayout TitleLayout;
    NoScrollViewPager pager;
    TextView introductionbtn;
    TextView cardsline;
    TextView processbtn;
    TextView processline;
    TextView membersbtn;
    TextView brandline;
    TextView summarybtn;
    TextView summaryline;
    TextView settingbtn;
    TextView couponline;
    TextView mas_text;
    ActivityProcessFragment processFragment;
    ActivityIntroductionFragment introductionfragment;
    ActivityMemberFragment activityMemberFragment;
    ActivitySettingFragment activitySettingFragment;
    ActivitySummaryFragment summaryFragment;
    LinearLayout catit;
    /**
     * Pager pages in tab order: index 0 introduction, 1 process, 2 members, 3 summary, 4 settings;
     * onClick and onPageSelected use the same indices.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Starts as the "ActivityName" extra and is replaced by the server title once info loads; the
     * share text and share URL read it.
     */
    String ActivityName;
    /**
     * Path segment and request field for every call; after info loads it is overwritten with the
     * server id rendered as a string.
     */
    String activityId;
    /**
     * Last action path built by a GET request method; each such method rebuilds it before sending.
     */
    String url;
    /**
     * Current menu popup, or null once closePopupWindow has dismissed it.
     */
    private PopupWindow mPop;
    /**
     * When true, onBackPressed sets result code 999; set by haveMsg, by a successful cancel or top
     * action, and by a 999 result for request 1001.
     */
    boolean change;
    /**
     * Page number used for the first member query in onCreate.
     */
    int page = 1;
    boolean PullUp = true;
    /**
     * Remembers the PullDown argument of the latest member query so the response branch can pass
     * it to the members fragment.
     */
    boolean PullDown = false;
    QueryActivityUserListResponse.ResultEntity userList;
    /**
     * Latest activity info; null until the first successful info response, and the popup actions
     * check it before use.
     */
    QueryActivityInfoByIdResponse.ResultEntity inforesult;
    /**
     * Index (1 to 4) of the last popup item tapped, which addflag re-highlights the next time the
     * popup opens; 0 highlights nothing.
     */
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance with no user id in HeadItem is sent to SplashActivity and finished,
        // so none of the setup below runs.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            YunActivityDetailActivity.this.finish();
        } else {
            setContentView(R.layout.activity_yun_activity_detail);
            // initView must run before initTab, which installs the adapter on the pager, and
            // initFragment must fill fragmentList before that adapter is created.
            initView();
            initFragment();
            initTab();
            // The extras are read before the two queries because both put activityId into the
            // request.
            activityId = getIntent().getStringExtra("activityId");
            ActivityName = getIntent().getStringExtra("ActivityName");
            queryActivityInfoById();
            queryActivityUserList(page, PullDown);
        }

    }

    /**
     * Requests one page of members with fixed status 1, flag 1 and page size 10; the response
     * branch for queryActivityUserList hands the result to the members fragment.
     */
    public void queryActivityUserList(int page, boolean PullDown) {
        // The shared PullDown field is set before sending, so it is the last caller's value that
        // reaches the members fragment's initData.
        this.PullDown = PullDown;
        QueryActivityUserListRequest request = new QueryActivityUserListRequest();
        request.setActivityId("" + activityId);
        request.setStatus(1);
        request.setPage(page);
        request.setFlag(1);
        request.setPageSize(10);
        makeJSONRequest(request, Request.Method.POST);
    }

    /**
     * Row index from the most recent pay-status or sign-in call; the response branch uses it to
     * update that row, so only the latest call's row is tracked.
     */
    int position;

    /**
     * Loads the activity with the user id in the path; for activityId "42" and user 7 the action
     * is realname/queryActivityInfoById/42/7, which is why the handler matches with startsWith.
     */
    public void queryActivityInfoById() {
        // The progress dialog opened here is closed at the top of handleSuccessResponse.
        this.showProgressDialog(R.string.loading);
        QueryActivityInfoByIdRequest request = new QueryActivityInfoByIdRequest();
        url = "realname/queryActivityInfoById" + "/" + activityId + "/" + HeadItem.getInstance().getUserId();
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

    /**
     * Marks the member's payment as done through a GET action whose last path segment is always 1;
     * on success the members fragment updates row position.
     */
    public void updateActivityUserPayStatus(int friendId, int activityId, int position) {
        this.position = position;
        this.showProgressDialog(R.string.loading);
        UpdateActivityUserPayStatusRequest request = new UpdateActivityUserPayStatusRequest();
        url = "realname/updateActivityUserPayStatus" + "/" + friendId + "/" + activityId + "/" + 1;
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

    /**
     * Same pattern as updateActivityUserPayStatus but for sign-in; on success the members row
     * updates and the introduction fragment hides its check control.
     */
    public void updateActivityUserRegist(int friendId, int activityId, int position) {
        this.position = position;
        this.showProgressDialog(R.string.loading);
        UpdateActivityUserRegistRequest request = new UpdateActivityUserRegistRequest();
        url = "realname/updateActivityUserRegist" + "/" + friendId + "/" + activityId + "/" + 1;
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

    /**
     * Deletes a summary by id; on success the activity info is fetched again so all fragments
     * refresh from the new data.
     */
    public void deleteActivitySummary(String summaryid) {
        this.showProgressDialog(R.string.loading);
        DeleteActivitySummaryRequest request = new DeleteActivitySummaryRequest();
        request.setId(summaryid);
        makeJSONRequest(request, Request.Method.POST);
    }

    /**
     * Adds the current user as a non-creator member with effective state 1, join type 1 and all
     * other states 0; on success the introduction fragment's upButton is called.
     */
    public void joinActivity() {
        this.showProgressDialog(R.string.loading);
        saveActivityUserRequest request = new saveActivityUserRequest();
        request.setUserId(HeadItem.getInstance().getUserId() + "");
        request.setActivityId(activityId);
        request.setEffectiveState(1);
        request.setIsCreater(0);
        request.setJoinType(1);
        request.setReceivablesState(0);
        request.setRegistState(0);
        request.setState(0);
        makeJSONRequest(request, Request.Method.POST);
    }

    /**
     * Each fragment is kept in a field so response branches can call it directly, and also added
     * to fragmentList at the index the adapter shows it.
     */
    private void initFragment() {
        introductionfragment = restoredPage(0, new ActivityIntroductionFragment());
        processFragment = restoredPage(1, new ActivityProcessFragment());
        activityMemberFragment = restoredPage(2, new ActivityMemberFragment());
        summaryFragment = restoredPage(3, new ActivitySummaryFragment());
        activitySettingFragment = restoredPage(4, new ActivitySettingFragment());
        fragmentList.add(introductionfragment);
        fragmentList.add(processFragment);
        fragmentList.add(activityMemberFragment);
        fragmentList.add(summaryFragment);
        fragmentList.add(activitySettingFragment);
    }

    private void initTab() {
        FragmentPagerAdapter adapter = new TabAdapter(getSupportFragmentManager());
        pager = (NoScrollViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // A limit of 5 keeps all five pages alive at once, so the response branches can call
        // initData on fragments that are not on screen.
        pager.setOffscreenPageLimit(5);
        pager.setOnPageChangeListener(this);
    }

    /**
     * Lets fragments mark the screen as changed so the caller receives result code 999 on exit.
     */
    public void haveMsg(boolean changed) {
        change = changed;
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * Forwards to the members fragment, which must have been created by initFragment first.
     */
    public void checkSelf() {
        activityMemberFragment.checkSelf();
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        this.closeProgressDialog();

        if (action.startsWith("realname/queryActivityInfoById")) {
            QueryActivityInfoByIdResponse data = (QueryActivityInfoByIdResponse) responseEntity;
            if (data.getSuccess()) {
                inforesult = data.getResult();
                if (inforesult != null) {
                    // The role is stored app-wide before setNoScroll, because userrole reads it
                    // back from ManagerApplication; with role 3 userrole is false and swiping
                    // between pages is turned off.
                    ManagerApplication.getInstance().setUserRole(inforesult.getUserRole());
                    pager.setNoScroll(userrole() ? false : true);
                    ManagerApplication.getInstance().setPrivacySet(inforesult.getPrivacySet());
                    ActivityName = inforesult.getTitle();
                    if (ActivityName != null) {
                        title.setText(ActivityName);
                    }
                    // The server id replaces the intent extra so later requests use the id the
                    // server returned.
                    activityId = inforesult.getId() + "";
                    introductionfragment.initData(inforesult);
                    processFragment.initData(inforesult);
                    activitySettingFragment.initData(inforesult);
                    summaryFragment.initData(inforesult);
                    // The members fragment only refreshes its privacy state here; its list comes
                    // from the member query branch.
                    activityMemberFragment.updatePrivacySet();
                }
            } else {
                Toast.makeText(getApplicationContext(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("realname/queryActivityUserList")) {
            QueryActivityUserListResponse data = (QueryActivityUserListResponse) responseEntity;
            // The list's loading state is closed before the success check, so a failed refresh
            // still stops its indicator.
            activityMemberFragment.closeXlist();
            if (data.getSuccess()) {
                userList = data.getResult();
                if (userList != null) {
                    activityMemberFragment.initData(userList, PullDown);
                    // The badge shows the new-friend count when it is above 0 and is hidden at 0.
                    if (userList.getNewFriendCount() > 0) {
                        mas_text.setVisibility(View.VISIBLE);
                        mas_text.setText(userList.getNewFriendCount() + "");
                    } else {
                        mas_text.setVisibility(View.GONE);
                    }
                }
            }
        } else if (action.startsWith("realname/cancelActivity")) {
            FeedbackResponse data = (FeedbackResponse) responseEntity;
            if (data.getSuccess()) {
                // A cancelled activity marks the screen changed and leaves, so the caller gets
                // result code 999.
                change = true;
                onBackPressed();
            }
        } else if (action.startsWith("realname/updateActivityUserPayStatus")) {
            FeedbackResponse data = (FeedbackResponse) responseEntity;
            if (data.getSuccess()) {
                // Uses the position saved by updateActivityUserPayStatus.
                activityMemberFragment.changePayStatus(position);
            }
        } else if (action.startsWith("realname/updateActivityUserRegist")) {
            FeedbackResponse data = (FeedbackResponse) responseEntity;
            if (data.getSuccess()) {
                activityMemberFragment.changeSignStatus(position);
                introductionfragment.hideCheck();
            }
        } else if (action.startsWith("realname/activityTop")) {
            FeedbackResponse data = (FeedbackResponse) responseEntity;
            if (data.getSuccess()) {
                change = true;
                Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
            } else {
                // On failure the settings fragment reverts switch 0; setMessageWarn reverts switch
                // 1 and setAllowExchange switch 2.
                activitySettingFragment.changeStatue(0);
                Toast.makeText(getApplicationContext(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.startsWith("realname/setMessageWarn")) {
            FeedbackResponse data = (FeedbackResponse) responseEntity;
            if (data.getSuccess()) {
                Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
            } else {
                activitySettingFragment.changeStatue(1);
                Toast.makeText(getApplicationContext(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.startsWith("realname/setAllowExchange")) {
            FeedbackResponse data = (FeedbackResponse) responseEntity;
            if (data.getSuccess()) {
                Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
            } else {
                activitySettingFragment.changeStatue(2);
                Toast.makeText(getApplicationContext(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("realname/saveActivityUser")) {
            FeedbackResponse data = (FeedbackResponse) responseEntity;
            if (data.getSuccess()) {
                introductionfragment.upButton();
            } else {
                Toast.makeText(getApplicationContext(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("realname/deleteActivitySummary")) {
            FeedbackResponse data = (FeedbackResponse) responseEntity;
            // Reloading info after a delete re-runs initData on all fragments, including the
            // summary fragment.
            if (data.getSuccess()) {
                queryActivityInfoById();
            } else {
                Toast.makeText(getApplicationContext(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the introduction tab is open to every role; the other tabs and the more menu
        // require userrole to be true and show the permission-denied toast otherwise.
        switch (v.getId()) {
            case R.id.back:// 返回
                onBackPressed();
                break;
            case R.id.more_btn:// 更多
                if (userrole()) {
                    initPop();
                } else {
                    Toast.makeText(this, "对不起您没有权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.introduction_btn:
                pager.setCurrentItem(0);
                break;
            case R.id.members_btn://活动成员
                if (userrole()) {
                    pager.setCurrentItem(2);
                } else {
                    Toast.makeText(this, "对不起您没有权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.setting_btn://活动设置
                if (userrole()) {
                    pager.setCurrentItem(4);
                } else {
                    Toast.makeText(this, "对不起您没有权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.process_btn://活动流程
                if (userrole()) {
                    pager.setCurrentItem(1);
                } else {
                    Toast.makeText(this, "对不起您没有权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.summary_btn://活动总结
                if (userrole()) {
                    pager.setCurrentItem(3);
                } else {
                    Toast.makeText(this, "对不起您没有权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断权限
     */
    private boolean userrole() {
        // Any role other than 3 counts as permitted, including roles 0, 1 and 2.
        if (ManagerApplication.getInstance().getUserRole() != 3) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Without change no result is set, so the caller receives the default cancelled result.
        Intent intent = new Intent();
        if (change) {
            setResult(999, intent);
        }
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the tab at position with the accent color and shows only its underline; every
        // other tab gets the default color and a hidden underline, and a position outside 0 to 4
        // changes nothing.
        if (position == 0) {
            introductionbtn.setTextColor(Color.parseColor("#3293FE"));
            cardsline.setVisibility(View.VISIBLE);
            processbtn.setTextColor(Color.parseColor("#2c2e3b"));
            processline.setVisibility(View.INVISIBLE);
            membersbtn.setTextColor(Color.parseColor("#2c2e3b"));
            brandline.setVisibility(View.INVISIBLE);
            summarybtn.setTextColor(Color.parseColor("#2c2e3b"));
            summaryline.setVisibility(View.INVISIBLE);
            settingbtn.setTextColor(Color.parseColor("#2c2e3b"));
            couponline.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            introductionbtn.setTextColor(Color.parseColor("#2c2e3b"));
            cardsline.setVisibility(View.INVISIBLE);
            processbtn.setTextColor(Color.parseColor("#3293FE"));
            processline.setVisibility(View.VISIBLE);
            membersbtn.setTextColor(Color.parseColor("#2c2e3b"));
            brandline.setVisibility(View.INVISIBLE);
            summarybtn.setTextColor(Color.parseColor("#2c2e3b"));
            summaryline.setVisibility(View.INVISIBLE);
            settingbtn.setTextColor(Color.parseColor("#2c2e3b"));
            couponline.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            introductionbtn.setTextColor(Color.parseColor("#2c2e3b"));
            cardsline.setVisibility(View.INVISIBLE);
            processbtn.setTextColor(Color.parseColor("#2c2e3b"));
            processline.setVisibility(View.INVISIBLE);
            membersbtn.setTextColor(Color.parseColor("#3293FE"));
            brandline.setVisibility(View.VISIBLE);
            summarybtn.setTextColor(Color.parseColor("#2c2e3b"));
            summaryline.setVisibility(View.INVISIBLE);
            settingbtn.setTextColor(Color.parseColor("#2c2e3b"));
            couponline.setVisibility(View.INVISIBLE);
        } else if (position == 3) {
            introductionbtn.setTextColor(Color.parseColor("#2c2e3b"));
            cardsline.setVisibility(View.INVISIBLE);
            processbtn.setTextColor(Color.parseColor("#2c2e3b"));
            processline.setVisibility(View.INVISIBLE);
            membersbtn.setTextColor(Color.parseColor("#2c2e3b"));
            brandline.setVisibility(View.INVISIBLE);
            summarybtn.setTextColor(Color.parseColor("#3293FE"));
            summaryline.setVisibility(View.VISIBLE);
            settingbtn.setTextColor(Color.parseColor("#2c2e3b"));
            couponline.setVisibility(View.INVISIBLE);
        } else if (position == 4) {
            introductionbtn.setTextColor(Color.parseColor("#2c2e3b"));
            cardsline.setVisibility(View.INVISIBLE);
            processbtn.setTextColor(Color.parseColor("#2c2e3b"));
            processline.setVisibility(View.INVISIBLE);
            membersbtn.setTextColor(Color.parseColor("#2c2e3b"));
            brandline.setVisibility(View.INVISIBLE);
            summarybtn.setTextColor(Color.parseColor("#2c2e3b"));
            summaryline.setVisibility(View.INVISIBLE);
            settingbtn.setTextColor(Color.parseColor("#3293FE"));
            couponline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Serves pages straight from fragmentList, so page order and count are those of initFragment:
     * five pages.
     */
    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Returns the shared instances rather than new ones, which keeps the fragment fields
            // the same objects the pager shows.
            return fragmentList.get(index);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
        morebtn = (ImageView) findViewById(R.id.more_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        introductionbtn = (TextView) findViewById(R.id.introduction_btn);
        cardsline = (TextView) findViewById(R.id.cards_line);
        processbtn = (TextView) findViewById(R.id.process_btn);
        processline = (TextView) findViewById(R.id.process_line);
        membersbtn = (TextView) findViewById(R.id.members_btn);
        brandline = (TextView) findViewById(R.id.brand_line);
        summarybtn = (TextView) findViewById(R.id.summary_btn);
        summaryline = (TextView) findViewById(R.id.summary_line);
        settingbtn = (TextView) findViewById(R.id.setting_btn);
        couponline = (TextView) findViewById(R.id.coupon_line);
        catit = (LinearLayout) findViewById(R.id.ca_tit);
        pager = (NoScrollViewPager) findViewById(R.id.pager);
        mas_text = (TextView) findViewById(R.id.mas_text);
        // The activity is the click listener for the back and more buttons and for all five tab
        // labels; onClick dispatches by view id.
        back.setOnClickListener(this);
        introductionbtn.setOnClickListener(this);
        membersbtn.setOnClickListener(this);
        processbtn.setOnClickListener(this);
        settingbtn.setOnClickListener(this);
        summarybtn.setOnClickListener(this);
        morebtn.setOnClickListener(this);
    }

    /**
     * 显示pop
     */
    @SuppressWarnings("deprecation")
    public void initPop() {
        // A new popup is inflated on every open and replaces mPop.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_four_item_activity, null);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mPop = new PopupWindow(view, width, height, true);

        Resources res = getResources();
        // The dimension is the popup shape's width, used below as a negative x offset so the popup
        // opens to the left of the more button.
        int w = res.getDimensionPixelOffset(R.dimen.dimen95dp); //获取那个shape的尺寸,回头设置偏移的时候要用

        mPop.setFocusable(true);
        // A focusable popup with a background drawable is dismissed by a touch outside it; the
        // transparent color keeps the shape from the layout visible.
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPop.showAsDropDown(morebtn, -w, 5);

        final LinearLayout add_members = (LinearLayout) view.findViewById(R.id.add_members);
        final LinearLayout initiating_activity = (LinearLayout) view.findViewById(R.id.initiating_activity);
        final LinearLayout new_internal_notification = (LinearLayout) view.findViewById(R.id.new_internal_notification);
        final LinearLayout share_btn = (LinearLayout) view.findViewById(R.id.share_btn);
        // Restores the highlight of the item picked last time from the flag field before any new
        // tap.
        addflag(add_members, initiating_activity, new_internal_notification, share_btn);
        add_members.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 邀请好友
                flag = 1;
                add_members.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                if (inforesult != null) {
                    // Invites are open to roles 0, 1 and 2, except that role 0 is refused when the
                    // join condition is "refuse"; request code 1001 brings member list reloads
                    // through onActivityResult.
                    if (inforesult.getUserRole() == 0 || inforesult.getUserRole() == 1 || inforesult.getUserRole() == 2) {
                        if (inforesult.getJoinCondition().equals("refuse") && inforesult.getUserRole() == 0) {
                            Toast.makeText(getApplicationContext(), "对不起您没有权限", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(YunActivityDetailActivity.this, InviteFriendListActivity.class);
                            intent.putExtra("activityId", activityId);
                            startActivityForResult(intent, 1001);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "对不起您没有权限", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
        initiating_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {// 发起活动了
                flag = 2;
                initiating_activity.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                if (inforesult != null) {
                    if (inforesult != null) {
                        // Passes the whole info object as the "activity" extra, so nothing opens
                        // until info has loaded.
                        Intent intent = new Intent(YunActivityDetailActivity.this, MyQRCodeActivity.class);
                        intent.putExtra("activity", inforesult);
                        startActivity(intent);
                    }
                }
            }
        });
        new_internal_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {// 数据分析
                flag = 3;
                new_internal_notification.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                Intent intent = new Intent();
                intent.setClass(YunActivityDetailActivity.this, StatisticalAnalysisActivity.class);
                intent.putExtra("activityId", activityId);
                // Uses the same request code 1001 as invites, so a 999 result from the statistics
                // screen also reloads the member list.
                startActivityForResult(intent, 1001);
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {// 分享好友
                flag = 4;
                share_btn.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                CardInfoEntity entity = PimUtils.getInstance().getCardInfoEntity();
                // The message joins the card holder's user name, the activity name and its id in
                // parentheses.
                String Mcontent = entity.getUserName() + "邀请您参加" + ActivityName + "(" + activityId + ")，请点击查看";
                // The share link comes from MyQRCodeActivity.getShareUrl with type 2, the activity
                // name and the id passed twice.
                ShareWindow.dialogshow(YunActivityDetailActivity.this, MyQRCodeActivity.getShareUrl(2, activityId, ActivityName, activityId), Mcontent);
            }

        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup content closes it; returning false leaves the event
                // unconsumed.
                closePopupWindow();
                return false;
            }

        });
    }

    private void addflag(LinearLayout add_members, LinearLayout initiating_activity, LinearLayout new_internal_notification
            , LinearLayout share_btn) {
        if (flag == 1) {
            add_members.setBackgroundColor(Color.parseColor("#3293FE"));
        } else if (flag == 2) {
            initiating_activity.setBackgroundColor(Color.parseColor("#3293FE"));
        } else if (flag == 3) {
            new_internal_notification.setBackgroundColor(Color.parseColor("#3293FE"));
        } else if (flag == 4) {
            share_btn.setBackgroundColor(Color.parseColor("#3293FE"));
        }
    }

    public void closePopupWindow() {
        // After dismissal mPop is set to null, so a second call does nothing and the next initPop
        // builds a new popup.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 (invite or statistics) with result 999 reloads members from page 1 as a
        // pull-down refresh and marks the screen changed.
        switch (requestCode) {
            case 1001: {
                if (resultCode == 999) {
                    queryActivityUserList(1, true);
                    haveMsg(true);
                }
                break;
            }
            default:
                break;
        }
        // Request 1022 with result 999 reloads the activity info and with it every fragment.
        if (requestCode == 1022) {
            if (resultCode == 999) {
                queryActivityInfoById();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the share SDK receives its own share results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static fields outlive the activity, so this one is reset to null when the screen is
        // destroyed.
        ShareWindow.dialogto1 = null;
    }
}
