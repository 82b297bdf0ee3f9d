/*
 * Shows one organization's details as four pages (introduction, members, internal notices,
 * settings) in a NoScrollViewPager, and sends every network call those pages need. Public methods
 * such as getUsers, deleteUser, updateOrgAttr and updateImg build a request and send it with
 * makeJSONRequest or makePostFileRequest. Each successful reply reaches handleSuccessResponse,
 * which picks a branch by the action string and pushes the parsed result into the matching
 * fragment. The organization id comes in as the "orgid" intent extra and is replaced by the id the
 * server returns. The members, notice and settings tabs are gated by the caller's role, read from
 * the introduction fragment's result, and the ischange flag records any successful edit so that
 * leaving the screen reports RESULT_OK.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.android.volley.VolleyError;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.umeng.socialize.UMShareAPI;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.fragment.InternalnotificationFragment;
import com.braroria.mingtie.fragment.IntroductionFragment;
import com.braroria.mingtie.fragment.MemberFragment;
import com.braroria.mingtie.fragment.SettingFragment;
import com.braroria.mingtie.network.ApplyAddOrganUserRequest;
import com.braroria.mingtie.network.ApplyAddOrganUserResponse;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.DeleteOrganNoticeRequest;
import com.braroria.mingtie.network.DeleteOrganNoticeResponse;
import com.braroria.mingtie.network.DeleteOrganUserRequest;
import com.braroria.mingtie.network.DeleteOrganUserResponse;
import com.braroria.mingtie.network.DissolutionOrganInfoRequest;
import com.braroria.mingtie.network.DissolutionOrganInfoResponse;
import com.braroria.mingtie.network.GetMyOrganNoticeRequest;
import com.braroria.mingtie.network.GetMyOrganNoticeResponse;
import com.braroria.mingtie.network.GetOrganInfoByIdRequest;
import com.braroria.mingtie.network.GetOrganInfoByIdResponse;
import com.braroria.mingtie.network.GetOrganUsersRequest;
import com.braroria.mingtie.network.GetOrganUsersResponse;
import com.braroria.mingtie.network.OrgDetailEntity;
import com.braroria.mingtie.network.UpdateOrganInfoRequest;
import com.braroria.mingtie.network.UpdateOrganInfoResponse;
import com.braroria.mingtie.network.UpdateOrganUserRequest;
import com.braroria.mingtie.network.UpdateOrganUserResponse;
import com.braroria.mingtie.network.UploadImageRequest;
import com.braroria.mingtie.network.UploadImageResponse;
import com.braroria.mingtie.umeng.share.ShareWindow;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class OrganizationDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    RelativeLayout TitleLayout;
    ImageView back;
    ImageView morebtn;
    TextView title,new_member_img,new_info_img;
    LinearLayout titlelayout;
    TextView introductionbtn;
    TextView cardsline;
    TextView membersbtn;
    TextView brandline;
    TextView internalnotificationbtn;
    TextView mallline;
    TextView settingbtn,couponline;
    LinearLayout catit;
    NoScrollViewPager pager;
    private PopupWindow mPop; //弹窗

    /**
     * Order matters: list index equals pager position, so 0 is introduction, 1 members, 2 notices
     * and 3 settings, the same numbers onPageSelected and onClick use.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    IntroductionFragment introductionfragment;
    MemberFragment memberFragment;
    InternalnotificationFragment internalnotificationFragment;
    SettingFragment settingFragment;
    /**
     * Member list page sent by the first getUsers call and by the refreshes in onActivityResult;
     * no shown code changes it from 1.
     */
    int page=1;
    String orgid;
    String orgName;
    boolean PullUp = true;
    /**
     * Remembers the PullDown argument of the latest getUsers call so the reply branch can pass it
     * on to memberFragment.refresh.
     */
    boolean PullDown = false;
    /**
     * Set by every successful edit, delete or notice load; onBackPressed reads it to decide
     * whether to finish with RESULT_OK.
     */
    boolean ischange = false;
    /**
     * Last popup entry chosen: 1 add members, 2 new notice, 3 share, 0 before any choice. addflag
     * uses it to highlight that entry when the popup opens again.
     */
    int flag;

    /**
     * Returns the current id, which the first organization reply overwrites with the server's
     * organ id.
     */
    public String getOrgid() {
        return orgid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when the activity is recreated from saved state and HeadItem holds no user id is
        // the user sent to SplashActivity; the return skips the layout and all loading.
        if (savedInstanceState != null){
            if (HeadItem.getInstance().getUserId()==null){
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        // Views must be bound before the intent extras are read and the fragments are built, and
        // orgid must be set before getData and getUsers put it into their requests.
        setContentView(R.layout.activity_organization_detail);
        initView();
        orgid = getIntent().getStringExtra("orgid");
        orgName = getIntent().getStringExtra("orgName");
        initFragment();
        initTab();
        getData();
        getUsers(page, PullDown);
    }


    /**
     * Loads the organization itself. The loading dialog shown here is closed at the top of
     * handleSuccessResponse, whichever reply arrives first.
     */
    private void getData() {
        showProgressDialog(R.string.loading);
        GetOrganInfoByIdRequest r = new GetOrganInfoByIdRequest();
        r.setOrgId(orgid);
        makeJSONRequest(r, Request.Method.GET);
    }

    /**
     * Asks to join the organization; on success the introduction fragment's upButton is called,
     * otherwise the server message is shown.
     */
    public void applyAdd() {
        ApplyAddOrganUserRequest r = new ApplyAddOrganUserRequest();
        r.setOrgId(orgid);
        makeJSONRequest(r, Request.Method.POST);
    }

    /**
     * Each page comes from restoredPage with a fresh instance as the fallback argument, and the
     * fields keep those exact objects so replies can refresh them directly.
     */
    private void initFragment() {
        introductionfragment = restoredPage(0, new IntroductionFragment());
        memberFragment = restoredPage(1, new MemberFragment());
        internalnotificationFragment = restoredPage(2, new InternalnotificationFragment());
        settingFragment = restoredPage(3, new SettingFragment());
        fragmentList.add(introductionfragment);
        fragmentList.add(memberFragment);
        fragmentList.add(internalnotificationFragment);
        fragmentList.add(settingFragment);
    }

    /**
     * With ischange set, the caller gets RESULT_OK before finishing; with no change the default
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (ischange) {
            setResult(RESULT_OK);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Must run after initFragment because the adapter reads fragmentList. An offscreen limit of 4
     * with four pages keeps every page alive, so fragments refreshed while off screen are not torn
     * down.
     */
    private void initTab() {
        FragmentPagerAdapter adapter = new TabAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        pager.setOffscreenPageLimit(4);
        pager.setOnPageChangeListener(this);
    }

    /**
     * On success the reply branch removes the notice from the notice fragment, using the id read
     * back from the request attached to the response.
     */
    public void deleteMsg(String id) {
        DeleteOrganNoticeRequest r = new DeleteOrganNoticeRequest();
        r.setId(id);
        makeJSONRequest(r);
    }

    /**
     * Sends type 0 and a page size of 10. The PullDown argument is stored before sending because
     * the reply branch reads it from the field, not from the request.
     */
    public void getUsers(int page, boolean PullDown){
        this.PullDown = PullDown;
        GetOrganUsersRequest r = new GetOrganUsersRequest();
        r.setOrgId(orgid);
        r.setType(0);
        r.setPage(page);
        r.setPageSize(10);
        makeJSONRequest(r, Request.Method.POST);
    }

    /**
     * A successful delete sets ischange and calls onBackPressed, so the screen closes and reports
     * RESULT_OK.
     */
    public void deleteUser( String id){
        DeleteOrganUserRequest r = new DeleteOrganUserRequest();
        r.setId(id);
        makeJSONRequest(r, Request.Method.POST);
    }

    /**
     * Follows the same path as deleteUser: success sets ischange and closes the screen through
     * onBackPressed.
     */
    public void dismissOrg( String id){
        DissolutionOrganInfoRequest r = new DissolutionOrganInfoRequest();
        r.setId(id);
        makeJSONRequest(r, Request.Method.POST);
    }

    /**
     * Any network error locks swiping between pages before the base class handles the error.
     */
    @Override
    public boolean handleVolleyError(String action, VolleyError error) {
        pager.setNoScroll(true);
        return super.handleVolleyError(action, error);
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        closeProgressDialog();
        // Prefix match here, while every other branch compares the whole action string.
        if (action.startsWith("OrganInfo/getOrganInfoById")) {
            GetOrganInfoByIdResponse data = (GetOrganInfoByIdResponse)responseEntity;
            if (data.isSuccess()) {
                // The server's organ id replaces the id from the intent, so every later request
                // uses it.
                orgid = data.getResult().getOrganId();
                orgName = data.getResult().getOrgName();
                if (orgName!=null){
                    title.setText(orgName);
                }

                title.setText(data.getResult().getOrgName());
                introductionfragment.refresh(data.getResult());
                settingFragment.refresh(data.getResult());
                memberFragment.refresh(data.getResult());
                memberFragment.setTitle(data.getResult().getOrgName());
                // userrole reads introductionfragment.getResult(), so this check comes after that
                // fragment has been refreshed with the new entity. Only a recognised role unlocks
                // swiping.
                if (!userrole()){
                    pager.setNoScroll(true);
                }else {
                    pager.setNoScroll(false);
                }
                // Badge rule: a count of zero hides the badge; any other count, for example 3,
                // shows it with the text "3".
                if (data.getResult().getApplyCount()!=0){
                    new_member_img.setVisibility(View.VISIBLE);
                }else {
                    new_member_img.setVisibility(View.GONE);
                }
                ManagerApplication.getInstance().setOrgIdentity(data.getResult().getOrgIdentity());
                new_member_img.setText(""+data.getResult().getApplyCount());
                if (data.getResult().getNoticeCount()!=0){
                    new_info_img.setVisibility(View.VISIBLE);
                }else {
                    new_info_img.setVisibility(View.GONE);
                }
                new_info_img.setText(""+data.getResult().getNoticeCount());

            }else {
                Toast.makeText(this,data.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        }else if(action.equals("image/upload.json") && responseEntity instanceof UploadImageResponse){
            UploadImageResponse response = (UploadImageResponse) responseEntity;
            if (response.getResult().isSuccess()){
                String imgurl = response.getResult().getResult() + "";
                settingFragment.refreshImg(imgurl);
                updateOrgAttr(settingFragment.getResult());
            }else {
                Toast.makeText(getApplication(), response.getResult().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("OrganInfo/updateOrganInfo")){
            UpdateOrganInfoResponse data = (UpdateOrganInfoResponse)responseEntity;
            if (data.isSuccess()) {
                // The other pages are refreshed from the settings fragment's entity, the one just
                // sent, not from the reply.
                introductionfragment.refresh(settingFragment.getResult());
                memberFragment.refresh(settingFragment.getResult());
                ischange = true;
                Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this,"修改失败",Toast.LENGTH_SHORT).show();
            }
        }else if (action.equals("OrganUser/updateOrganUser")){
            UpdateOrganUserResponse data = (UpdateOrganUserResponse)responseEntity;
            if (data.isSuccess()) {
                ischange = true;
                Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this,"修改失败",Toast.LENGTH_SHORT).show();
            }
        }else if (action.equals("OrganUser/getOrganUsers")){
            GetOrganUsersResponse data = (GetOrganUsersResponse)responseEntity;
            // Called before the success check, so the member list's refresh state ends whether or
            // not the request succeeded.
            memberFragment.closeXlist();
            if (data.isSuccess()) {
                // PullDown is the value saved by the latest getUsers call, not one taken from this
                // reply.
                memberFragment.refresh(data.getResult().getList(),PullDown);
            }else{
                Toast.makeText(this,data.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        }else if (action.equals("OrganInfo/applyAddOrganUser")){
            ApplyAddOrganUserResponse data = (ApplyAddOrganUserResponse) responseEntity;
            if (data.isSuccess()) {
                introductionfragment.upButton();
            }else{
                Toast.makeText(this,data.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        }else if (action.equals("OrganUser/deleteOrganUser")){
            DeleteOrganUserResponse data = (DeleteOrganUserResponse) responseEntity;
            if (data.getSuccess()) {
                ischange = true;
                onBackPressed();
            }else{
                Toast.makeText(this,data.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        }else if (action.equals("OrganInfo/dissolutionOrganInfo")){
            DissolutionOrganInfoResponse data = (DissolutionOrganInfoResponse) responseEntity;
            if (data.getSuccess()) {
                ischange = true;
                onBackPressed();
            }else{
                Toast.makeText(this,data.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        }else if (action.equals("organNotice/getMyOrganNotice")){
            GetMyOrganNoticeResponse data = (GetMyOrganNoticeResponse) responseEntity;
            if (data.isSuccess()) {
                // Loading notices also sets ischange, so merely opening the notices tab makes back
                // return RESULT_OK.
                internalnotificationFragment.update(data.getResult().getList());
                ischange = true;
            }else{
                Toast.makeText(this,data.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        }else  if (action.equals("organNotice/deleteOrganNotice")){
            DeleteOrganNoticeResponse data = (DeleteOrganNoticeResponse) responseEntity;
            if (data.getSuccess()) {
                Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show();
                // The reply is matched to its request so that exactly the notice id sent in
                // deleteMsg is removed.
                internalnotificationFragment.remove(((DeleteOrganNoticeRequest)data.getRequest()).getId());
            }else{
                Toast.makeText(this,data.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int arg0) {
        if(arg0 ==0){
            introductionbtn.setTextColor(Color.parseColor("#3293FE"));
            cardsline.setVisibility(View.VISIBLE);
            membersbtn.setTextColor(Color.parseColor("#2c2e3b"));
            brandline.setVisibility(View.INVISIBLE);
            internalnotificationbtn.setTextColor(Color.parseColor("#2c2e3b"));
            mallline.setVisibility(View.INVISIBLE);
            settingbtn.setTextColor(Color.parseColor("#2c2e3b"));
            couponline.setVisibility(View.INVISIBLE);
        }else if (arg0==1){
            introductionbtn.setTextColor(Color.parseColor("#2c2e3b"));
            cardsline.setVisibility(View.INVISIBLE);
            membersbtn.setTextColor(Color.parseColor("#3293FE"));
            brandline.setVisibility(View.VISIBLE);
            internalnotificationbtn.setTextColor(Color.parseColor("#2c2e3b"));
            mallline.setVisibility(View.INVISIBLE);
            settingbtn.setTextColor(Color.parseColor("#2c2e3b"));
            couponline.setVisibility(View.INVISIBLE);
        }else if (arg0==2){
            introductionbtn.setTextColor(Color.parseColor("#2c2e3b"));
            cardsline.setVisibility(View.INVISIBLE);
            membersbtn.setTextColor(Color.parseColor("#2c2e3b"));
            brandline.setVisibility(View.INVISIBLE);
            internalnotificationbtn.setTextColor(Color.parseColor("#3293FE"));
            mallline.setVisibility(View.VISIBLE);
            settingbtn.setTextColor(Color.parseColor("#2c2e3b"));
            couponline.setVisibility(View.INVISIBLE);
            // Notices are fetched again every time page 2 is selected, not only once.
            getMsgList();
        }else if (arg0 ==3){
            introductionbtn.setTextColor(Color.parseColor("#2c2e3b"));
            cardsline.setVisibility(View.INVISIBLE);
            membersbtn.setTextColor(Color.parseColor("#2c2e3b"));
            brandline.setVisibility(View.INVISIBLE);
            internalnotificationbtn.setTextColor(Color.parseColor("#2c2e3b"));
            mallline.setVisibility(View.INVISIBLE);
            settingbtn.setTextColor(Color.parseColor("#3293FE"));
            couponline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Saves the caller's own membership settings (exchange, sticky, do not disturb) under the
     * organ user id; success sets ischange.
     */
    public void updateUserAttr(OrgDetailEntity result){
        UpdateOrganUserRequest r = new UpdateOrganUserRequest();
        r.setId(result.getOrganUserId());
        r.setAllowExchangeState(result.getAllowExchangeState());
        r.setIsSticky(result.getIsSticky());
        r.setNoDisturbState(result.getNoDisturbState());
        makeJSONRequest(r, Request.Method.POST);
    }

    /**
     * Sends the whole editable entity (name, introduction, logo, join condition, privacy), so
     * every change to one field resends all of them.
     */
    public void updateOrgAttr(OrgDetailEntity entity){
        UpdateOrganInfoRequest r = new UpdateOrganInfoRequest();
        r.setId(entity.getOrganId());
        r.setIntroduction(entity.getIntroduction());
        r.setLogoUrl(entity.getLogoUrl());
        r.setJoinCondition(entity.getJoinCondition());
        r.setOrgName(entity.getOrgName());
        r.setPrivacySet(entity.getPrivacySet());
        makeJSONRequest(r, Request.Method.POST);
    }

    /**
     * Asks for page 0 with a size of 1000, fetching the notices in one request rather than paging.
     */
    private void getMsgList() {
        GetMyOrganNoticeRequest r = new GetMyOrganNoticeRequest();
        r.setOrgId(orgid);
        r.setPage(0);
        r.setPageSize(1000);
        makeJSONRequest(r, Request.Method.POST);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
        morebtn = (ImageView) findViewById(R.id.more_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);

        introductionbtn = (TextView) findViewById(R.id.introduction_btn);
        cardsline = (TextView) findViewById(R.id.cards_line);
        membersbtn = (TextView) findViewById(R.id.members_btn);
        brandline = (TextView) findViewById(R.id.brand_line);
        internalnotificationbtn = (TextView) findViewById(R.id.internal_notification_btn);
        mallline = (TextView) findViewById(R.id.mall_line);
        settingbtn = (TextView) findViewById(R.id.setting_btn);
        couponline = (TextView) findViewById(R.id.coupon_line);
        catit = (LinearLayout) findViewById(R.id.ca_tit);
        pager = (NoScrollViewPager)findViewById(R.id.pager);
        new_member_img = findViewById(R.id.new_member_img);
        new_info_img = findViewById(R.id.new_info_img);


        back.setOnClickListener(this);
        introductionbtn.setOnClickListener(this);
        membersbtn.setOnClickListener(this);
        internalnotificationbtn.setOnClickListener(this);
        settingbtn.setOnClickListener(this);
        morebtn.setOnClickListener(this);
    }

    /**
     * Tab labels call setCurrentItem, which triggers onPageSelected for the highlight; every tab
     * except the introduction checks userrole first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.more_btn:
                if (userrole()){
                    initPop();
                }else {
                    Toast.makeText(this,"对不起您没有权限",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.introduction_btn:
                pager.setCurrentItem(0);
                break;
            case R.id.members_btn:
                if (userrole()){
                    pager.setCurrentItem(1);
                }else {
                    Toast.makeText(this,"对不起您没有权限",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.internal_notification_btn:
                if (userrole()){
                    pager.setCurrentItem(2);
                }else {
                    Toast.makeText(this,"对不起您没有权限",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.setting_btn:
                if (userrole()){
                    pager.setCurrentItem(3);
                }else {
                    Toast.makeText(this,"对不起您没有权限",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns false until the introduction fragment holds a result with an identity. After that,
     * only the admin, super admin and member identities count as having a role.
     */
    private boolean userrole() {
        if (introductionfragment.getResult()==null||introductionfragment.getResult().getOrgIdentity()==null)
            return false;
        else if (introductionfragment.getResult().getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_ADMIN)
                ||introductionfragment.getResult().getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_SUPER_ADMIN)
                ||introductionfragment.getResult().getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_MEMBER)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 弹出小窗口动作
     */
    public void initPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_three_right_item, null);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup is rebuilt on each open, and mPop always points to the newest one so
        // closePopupWindow can dismiss it.
        mPop = new PopupWindow(view, width, height, true);
        // The dimension is used as a negative x offset, shifting the popup left of the more button
        // by that width, and 5 pixels down.
        int w = getResources().getDimensionPixelOffset(R.dimen.dimen95dp);
        mPop.setFocusable(true);// 设置是否具有获取焦点的能力

        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置popupwindow背景为透明色
        mPop.showAsDropDown(morebtn, -w, 5);


        LinearLayout add_members = (LinearLayout) view.findViewById(R.id.add_members);
        final LinearLayout new_internal_notification = (LinearLayout) view.findViewById(R.id.new_internal_notification);

        final LinearLayout share_btn = view.findViewById(R.id.share_btn);

        // Restores the highlight of the entry chosen last time before any new choice is made.
        addflag(add_members,new_internal_notification,share_btn);
        share_btn.setVisibility(View.VISIBLE);


        add_members.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each entry records its flag, highlights itself and closes the popup before
                // checking permissions, so a refused choice is still remembered.
                flag = 1;
                add_members.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                if (userrole()){
                    // A plain member may not invite when the join condition is "refuse"; admins
                    // and super admins may always invite.
                    if (introductionfragment.getResult().getJoinCondition().equals("refuse") && introductionfragment.getResult().getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_MEMBER)){
                        Toast.makeText(getApplicationContext(),"对不起您没有权限",Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(OrganizationDetailActivity.this, InviteFriendListActivity.class);
                        intent.putExtra("orgid", orgid);
                        // Request code 999 comes back to onActivityResult: RESULT_OK reloads the
                        // organization and the members, and result 999 reloads the members only.
                        startActivityForResult(intent, 999);
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"对不起您没有权限",Toast.LENGTH_SHORT).show();
                }

            }
        });
        new_internal_notification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag =2;
                new_internal_notification.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                // Stricter than userrole: only admins and super admins may publish a notice, so
                // plain members get the refusal toast.
                if (introductionfragment.getResult().getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_ADMIN)
                        ||introductionfragment.getResult().getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_SUPER_ADMIN)){
                    Intent intent = new Intent();
                    intent.setClass(OrganizationDetailActivity.this, CreatintroductionActivity.class);
                    intent.putExtra("mark", "notification");
                    intent.putExtra("orgid",orgid);
                    intent.putExtra("imgUrl","");
                    // Request code 777 with RESULT_OK makes onActivityResult reload the
                    // organization and the notice list.
                    startActivityForResult(intent,777);
                }else {
                    Toast.makeText(getApplicationContext(),"对不起您没有权限",Toast.LENGTH_SHORT).show();
                }

            }
        });


        share_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag =3;
                share_btn.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                CardInfoEntity entity = PimUtils.getInstance().getCardInfoEntity();
                // Example: with orgName "Club" and orgid "12", the text becomes the user's name
                // followed by 邀请您加入Club(12)，请点击查看.
                String Mcontent = entity.getUserName()+"邀请您加入"+orgName+"("+ orgid+")"+"，请点击查看";
                ShareWindow.dialogshow(OrganizationDetailActivity.this,MyQRCodeActivity
                        .getShareUrl(1,orgid,orgName,orgid),Mcontent);

            }
        });

        //触摸弹窗时关闭
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed after the popup is closed.
                closePopupWindow();
                return false;
            }
        });
    }

    /**
     * Only one entry can match flag; with flag 0 nothing is highlighted.
     */
    private void addflag(LinearLayout add_members, LinearLayout new_internal_notification, LinearLayout share_btn) {
        if (flag==1){
            add_members.setBackgroundColor(Color.parseColor("#3293FE"));
        }else if (flag==2){
            new_internal_notification.setBackgroundColor(Color.parseColor("#3293FE"));
        }else if (flag==3){
            share_btn.setBackgroundColor(Color.parseColor("#3293FE"));
        }
    }


    /**
     * 关闭弹出框
     */
    public void closePopupWindow() {
        // Clearing the field after dismissing makes a second call do nothing, even if the popup
        // was already closed.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        }
    }

    /**
     * Shows the loading dialog and uploads the bitmap with mode type "1"; the upload reply branch
     * then saves the new logo through updateOrgAttr.
     */
    public void updateImg(Bitmap ss){
        showProgressDialog(R.string.loading);
        UploadImageRequest request = new UploadImageRequest();
        request.setModeType("1");
        request.setUpload(ss);
        makePostFileRequest(request, Request.Method.POST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the Umeng share API first so that sharing started from the popup
        // can finish its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // These three codes carry edited text under "edittext"; the settings fragment applies it
        // and the whole entity is saved at once.
        if ((requestCode == 1001 || requestCode == 1002 || requestCode == 1003) && data != null){
            settingFragment.updateText(requestCode,data.getStringExtra("edittext"));
            updateOrgAttr(settingFragment.getResult());
            ischange = true;
        }

        if (requestCode==999&&resultCode==RESULT_OK){//邀请
            ischange = true;
            getData();
            getUsers(page,true);
        }

        if (requestCode==999&&resultCode==999) {
            ischange = true;
            getUsers(page,true);
        }

        //设置加入条件
        if (requestCode == 999 && resultCode == 111) {
            data.getStringExtra("flag");
            // Result 111 for code 999 carries a new join condition under "selected", which is
            // applied to the settings entity and then saved.
            String selected = data.getStringExtra("selected");
            settingFragment.updateJoin(selected);
            updateOrgAttr(settingFragment.getResult());
        }

        if (requestCode == 888 && resultCode == 111) {
            data.getStringExtra("flag");
            // Result 111 for code 888 carries a new privacy setting under "selected", which is
            // saved the same way.
            String selected = data.getStringExtra("selected");
            settingFragment.updatePrivate(selected);
            updateOrgAttr(settingFragment.getResult());
        }

        if (requestCode==777&&resultCode==RESULT_OK){//发布组织内通知

            // A notice was published, so the organization is reloaded for its notice count and the
            // notice list is fetched again.
            ischange = true;
            getData();
            getMsgList();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static dialog field held by ShareWindow when this screen is destroyed.
        ShareWindow.dialogto1 = null;
    }

    /**
     * Serves the shared fragmentList, so the page count and order come straight from initFragment.
     */
    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }


        @Override
        public int getCount() {

            return fragmentList.size();
        }
    }

}
