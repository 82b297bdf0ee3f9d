/*
 * Drives the find-and-add screen. On start it requests recommended friends for the current user,
 * shows their count as a badge and keeps the result for the card list screen. Three tabs set mark,
 * which decides whether tapping the search field opens CloudSearchActivity for members,
 * organizations or activities. Two rows share a link to the user's card through ShareAction on the
 * WEIXIN and QQ platforms, reporting the outcome through umShareListener, and onActivityResult
 * passes results on to UMShareAPI. The remaining rows open the local invite, card list and
 * face-to-face exchange screens.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.utils.Constants;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.CardListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.NetWorkCloudQueryResponse;
import com.braroria.mingtie.network.RecommendFriendRequest;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.view.Title;

public class AddFriendActivity extends BaseFragmentActivity implements View.OnClickListener {

    Title        title;
    TextView     etsearch;
    TextView     find_btn;
    TextView     find_act_btn;
    TextView     find_org_btn;
    TextView     find_line;
    TextView     find_org_line;
    TextView     find_act_line;
    ImageView    imgicon0;
    ImageView    imgnext0;
    TextView     tvweixin;
    RelativeLayout     findweixin;
    ImageView    imgicon1;
    ImageView    imgnext1;
    TextView     tvqq;
    RelativeLayout     findqq;
    ImageView    imgicon4;
    ImageView    imgnext4;
    TextView     tvlocal;
    RelativeLayout     findlocal;
    ImageView    imgicon2;
    Button       btnnumber;
    ImageView    imgnext2;
    TextView     tvmaybe;
    RelativeLayout     findnew;
    ImageView    imgicon3;
    ImageView    imgnext3;
    TextView     tvexange;
    RelativeLayout facetoface;

    /**
     * One image, built from the launcher icon when the activity object is created, is attached to
     * both the WEIXIN and QQ shares.
     */
    final          UMImage        image     = new UMImage(this, R.drawable.ic_launcher);
    /**
     * Rebuilt from the stored card info at the start of every click, before the switch, so it is
     * current for the share cases.
     */
    String         shareContent;
    /**
     * Recommendation request path, built on each call with the current user id appended.
     */
    String url;
    /**
     * Selected search tab: 0 is phone number, 1 is organization, 2 is activity. As an int field it
     * starts at 0, so before any tab is tapped the search opens in member mode.
     */
    int            mark;

    CardListAdapter adapter;
    /**
     * Last successful recommendation result; it stays null until one arrives and is passed as it
     * is to CardListActivity.
     */
    NetWorkCloudQueryResponse.ResultEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored without a logged-in user: restart from the splash screen
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_add_friend);
            initView();
            recommendFriend();
        }
    }

    private void recommendFriend() {
        // The dialog is shown before the request and closed at the top of handleSuccessResponse.
        showProgressDialog(R.string.loading);
        RecommendFriendRequest request = new RecommendFriendRequest();
        // Example: user id 42 gives the action netWorkCloud/recommendFriend/42, which is why the
        // handler matches by prefix rather than by equality.
        url = "netWorkCloud/recommendFriend/" + HeadItem.getInstance().getUserId();
        request.setAction(url);

        makeJSONRequest(request, Request.Method.GET);
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        // Closed for every action, before the action is checked.
        closeProgressDialog();
        if (action.startsWith("netWorkCloud/recommendFriend")) {
            NetWorkCloudQueryResponse data = (NetWorkCloudQueryResponse) responseEntity;
            if (data.getSuccess()) {
                // A count above zero shows the badge with the number; zero or less hides it with
                // INVISIBLE, which still keeps its layout space.
                if (data.getResult().getCount() > 0) {
                    btnnumber.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns the int into text; passing the int
                    // to setText directly would be read as a string resource id.
                    btnnumber.setText("" + data.getResult().getCount());
                } else {
                    btnnumber.setVisibility(View.INVISIBLE);
                }
                // Stored only on success, so a failed response keeps any earlier result.
                entity = data.getResult();
            } else {
                // On failure the server message is toasted and the badge is left as it was.
                Toast.makeText(getApplicationContext(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initView() {
        title = (Title) findViewById(R.id.title);
        etsearch = (TextView) findViewById(R.id.et_search);
        find_btn = (TextView) findViewById(R.id.find_btn);
        find_act_btn = (TextView) findViewById(R.id.find_act_btn);
        find_org_btn = (TextView) findViewById(R.id.find_org_btn);
        find_line = (TextView) findViewById(R.id.find_line);
        find_org_line = (TextView) findViewById(R.id.find_org_line);
        find_act_line = (TextView) findViewById(R.id.find_act_line);
        imgicon0 = (ImageView) findViewById(R.id.img_icon0);
        imgnext0 = (ImageView) findViewById(R.id.img_next0);
        tvweixin = (TextView) findViewById(R.id.tv_weixin);
        findweixin = (RelativeLayout) findViewById(R.id.find_weixin);
        imgicon1 = (ImageView) findViewById(R.id.img_icon1);
        imgnext1 = (ImageView) findViewById(R.id.img_next1);
        tvqq = (TextView) findViewById(R.id.tv_qq);
        findqq = (RelativeLayout) findViewById(R.id.find_qq);
        imgicon4 = (ImageView) findViewById(R.id.img_icon4);
        imgnext4 = (ImageView) findViewById(R.id.img_next4);
        tvlocal = (TextView) findViewById(R.id.tv_local);
        findlocal = (RelativeLayout) findViewById(R.id.find_local);
        imgicon2 = (ImageView) findViewById(R.id.img_icon2);
        btnnumber = (Button) findViewById(R.id.btn_number);
        imgnext2 = (ImageView) findViewById(R.id.img_next2);
        tvmaybe = (TextView) findViewById(R.id.tv_maybe);
        findnew = (RelativeLayout) findViewById(R.id.find_new);
        imgicon3 = (ImageView) findViewById(R.id.img_icon3);
        imgnext3 = (ImageView) findViewById(R.id.img_next3);
        tvexange = (TextView) findViewById(R.id.tv_exange);
        facetoface = (RelativeLayout) findViewById(R.id.face_to_face);

        facetoface.setOnClickListener(this);
        title.setTitle("查找添加");
        findnew.setOnClickListener(this);
        findlocal.setOnClickListener(this);
        findweixin.setOnClickListener(this);
        findqq.setOnClickListener(this);
        etsearch.setOnClickListener(this);
        find_btn.setOnClickListener(this);
        find_org_btn.setOnClickListener(this);
        find_act_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Card info is read on every click, whatever the view, so it has to be available even for
        // the tab and navigation cases.
        CardInfoEntity cardInfoentity = PimUtils.getInstance().getCardInfoEntity();
        shareContent = cardInfoentity.getUserName() + "向您分享了" + cardInfoentity.getUserName() + "的名片，请点击查看";
        switch (v.getId()) {
            case R.id.find_btn:
                // Each tab writes its own prompt into the search field, colors its text #3293FE
                // and shows its underline, and resets the other two to #2c2e3b with hidden
                // underlines; mark records the choice for the search click.
                etsearch.setText("请输入手机号查询");
                mark = 0;
                find_btn.setTextColor(Color.parseColor("#3293FE"));
                find_line.setVisibility(View.VISIBLE);
                find_org_btn.setTextColor(Color.parseColor("#2c2e3b"));
                find_org_line.setVisibility(View.INVISIBLE);
                find_act_btn.setTextColor(Color.parseColor("#2c2e3b"));
                find_act_line.setVisibility(View.INVISIBLE);

                break;
            case R.id.find_org_btn:
                etsearch.setText("请输入组织号/任意关键字");
                mark = 1;
                find_btn.setTextColor(Color.parseColor("#2c2e3b"));
                find_line.setVisibility(View.INVISIBLE);
                find_org_btn.setTextColor(Color.parseColor("#3293FE"));
                find_org_line.setVisibility(View.VISIBLE);
                find_act_btn.setTextColor(Color.parseColor("#2c2e3b"));
                find_act_line.setVisibility(View.INVISIBLE);

                break;
            case R.id.find_act_btn:
                etsearch.setText("请输入活动号/任意关键字查询");
                mark = 2;
                find_btn.setTextColor(Color.parseColor("#2c2e3b"));
                find_line.setVisibility(View.INVISIBLE);
                find_org_btn.setTextColor(Color.parseColor("#2c2e3b"));
                find_org_line.setVisibility(View.INVISIBLE);
                find_act_btn.setTextColor(Color.parseColor("#3293FE"));
                find_act_line.setVisibility(View.VISIBLE);
                break;
            case R.id.et_search:
                // Search mode depends on the selected tab: phone, organization or activity
                Intent intent = new Intent(this, CloudSearchActivity.class);
                if (mark == 0) {
                    intent.putExtra("FORM", Constants.FORM_MEMBER);
                } else if (mark == 1) {
                    intent.putExtra("FORM", Constants.FORM_ORGANIZATION);
                } else {
                    // Any mark other than 0 or 1 ends up in activity mode.
                    intent.putExtra("FORM", Constants.FORM_ACTIVITY);
                }
                startActivity(intent);
                break;
            case R.id.find_weixin:
                // Shares the text, the launcher image and a link built by
                // MyQRCodeActivity.getShareUrl from the current user id; the outcome is reported
                // through umShareListener.
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(shareContent)
                        .withMedia(image)
                        .withTargetUrl(MyQRCodeActivity.getShareUrl(0, HeadItem.getInstance().getUserId(), "", ""))
                        .share();
                break;
            case R.id.find_qq:
                // Same content as the WEIXIN share, plus a fixed title.
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText(shareContent)
                        .withMedia(image)
                        .withTitle("名帖分享")
                        .withTargetUrl(MyQRCodeActivity.getShareUrl(0, HeadItem.getInstance().getUserId(), "", ""))
                        .share();
                break;
            case R.id.find_local:
                Intent intent2 = new Intent(this, InviteLocalActivity.class);
                startActivity(intent2);
                break;
            case R.id.find_new:
                Intent intent3 = new Intent(this, CardListActivity.class);
                // Hands the cached recommendation result to the card list; before the request
                // succeeds, this is null.
                intent3.putExtra("entity", entity);
                startActivity(intent3);
                break;
            case R.id.face_to_face:
                Intent intent4 = new Intent(this, ExangeCardActivity.class);
                startActivity(intent4);
                break;
        }
    }
    /**
     * Toasts the share outcome with the platform name; a success on the SMS platform shows
     * nothing, while errors and cancels toast for every platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if(platform != SHARE_MEDIA.SMS){
                Toast.makeText(AddFriendActivity.this,platform + " 分享成功啦",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AddFriendActivity.this,platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AddFriendActivity.this,platform + " 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to UMShareAPI so the share library can finish shares
        // that come back through this callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
