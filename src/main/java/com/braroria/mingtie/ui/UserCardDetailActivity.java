/*
 * Shows one person's card detail in a pager with two pages: profile info at index 0 and common
 * intersection at index 1. onCreate picks the data source from the intent extras. A FriendEntity
 * or an imported user is shown directly, and the second page, the tab strip and the menu button
 * are removed. Otherwise a friendUserId drives a local card lookup or a server card query, plus an
 * intersection query. Replies arrive in handleSuccessResponse, which routes them by action to the
 * fragments or the menu button. The menu popup shares the card, opens its QR code, or deletes the
 * contact after a confirmation; a successful delete sets change so leaving returns RESULT_OK.
 */
package com.braroria.mingtie.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.braroria.mingtie.entity.FriendEntity;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.CardResultEntity;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.GetOrganImportUsersResponse;
import com.braroria.mingtie.network.NetWorkCloudInsertRequest;
import com.braroria.mingtie.network.UpdateApplyAddStateRequest;
import com.braroria.mingtie.network.QueryCardByUserIdRequest;
import com.braroria.mingtie.network.QueryCardByUserIdResponse;
import com.braroria.mingtie.network.QueryCommonIntersectionRequest;
import com.braroria.mingtie.network.QueryCommonIntersectionResponse;
import com.braroria.mingtie.ui.fragment.UserInfoFragment;
import com.braroria.mingtie.ui.fragment.UserInterFragment;
import com.braroria.mingtie.umeng.share.ShareWindow;
import com.braroria.mingtie.utils.PimUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCardDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Views bound in initView; they are used by initFragment and onCreate, so initView must run
     * first.
     */
    TextView title;
    ImageView ivpersoninfo;
    TextView tvpersoninfo;
    private RelativeLayout lypersoninfo;
    ImageView more_btn;
    ImageView back;
    ImageView ivinter;
    TextView tvinter;
    private RelativeLayout lyinter;
    LinearLayout top;
    ViewPager pager;

    /**
     * The two pages of the pager; fragmentList holds them in the same order, which sets the page
     * indices used by the tab clicks.
     */
    private UserInfoFragment userinfoFragment;
    private UserInterFragment userinterFragment;
    /**
     * Backs TabAdapter: the page count and pages come straight from this list, so removing an
     * entry and calling notifyDataSetChanged shrinks the pager.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    TabAdapter adapter;
    /**
     * Id of the person shown; it is inserted into every request path and into the share link.
     */
    String friendUserId;
    /**
     * Holds the action of the last card or intersection query started here.
     */
    String url;
    /**
     * Which popup row was picked last (1 share, 2 QR code, 3 delete; 0 none yet); addflag
     * re-highlights it when the popup opens again.
     */
    int flag;
    /**
     * Name used in the share text; it stays null until a card result or the local card supplies
     * it, and sharing is skipped while it is null.
     */
    String friname;
    /**
     * Set only after a successful delete, so onBackPressed finishes with RESULT_OK instead of the
     * default back handling.
     */
    boolean change;
    /**
     *是否自己云名片调过来的
     */
    boolean yunPimActivity;
    /**
     * 是否是web调过来的
     */
    boolean web;
    private FriendEntity friendEntity;

    /**
     * 显示隐藏 参数 默认visiable
     */
    String privacySet="visible";

    /**
     * 参数控制是否可以交换
     */
    int allowExchangeState;

    private PopupWindow mPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance with no user id in HeadItem is sent to SplashActivity; the return
        // stops the layout and data setup from running.
        if (savedInstanceState != null
                && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Order matters: initView binds the pager and tab views that initFragment uses, and
        // initFragment creates userinfoFragment and adapter that the branches below rely on.
        setContentView(R.layout.activity_user_card_detail);
        initView();
        initFragment();
        yunPimActivity = getIntent().getBooleanExtra("yunPimActivity", false);
        web = getIntent().getBooleanExtra("web", false);
        // getStringExtra gives null when the extra is absent, which replaces the "visible"
        // default.
        privacySet = getIntent().getStringExtra("privacySet");
        // Defaults to -1 when the caller passes no value; it is forwarded to the profile fragment
        // only on a successful card query.
        allowExchangeState = getIntent().getIntExtra("allowExchangeState",-1);
        title.setText("详情信息");
        if (getIntent().getSerializableExtra("FriendEntity") != null) {
            friendEntity = (FriendEntity) getIntent().getSerializableExtra("FriendEntity");
            // The phone is looked up from local contacts by the entity's user id only when the
            // card did not come from the web and no "from" extra is set.
            if (!web && getIntent().getStringExtra("from")==null){
                String phone = PimUtils.getPhoneByContactid(friendEntity.getUserid());
                friendEntity.setPhones(phone);
            }
            userinfoFragment.setFriendEntity(friendEntity, web);
            // The tab strip is hidden and the intersection page is removed; notifyDataSetChanged
            // makes the pager drop from 2 pages to 1.
            top.setVisibility(View.GONE);
            fragmentList.remove(userinterFragment);
            adapter.notifyDataSetChanged();
            more_btn.setVisibility(View.GONE);
        } else if (getIntent().getSerializableExtra("ImportUser") != null) {
            GetOrganImportUsersResponse.ResultEntity.ImportListEntity importentity = (GetOrganImportUsersResponse.ResultEntity.ImportListEntity) getIntent().getSerializableExtra("ImportUser");
            userinfoFragment.setImportUser(importentity);
            top.setVisibility(View.GONE);
            fragmentList.remove(userinterFragment);
            adapter.notifyDataSetChanged();
            more_btn.setVisibility(View.GONE);
        } else {
            friendUserId = getIntent().getStringExtra("friendUserId");
            // A null or empty friendUserId loads nothing; only the tab click listeners below are
            // set.
            if (friendUserId != null && friendUserId.length() != 0) {
                CardResultEntity dbentity = PimUtils.getInstance().getPimByid(friendUserId);
                // The locally stored card is used only when the caller also passes "fromcloud"; in
                // every other case the card is fetched from the server.
                if (dbentity != null && getIntent().getStringExtra("fromcloud") != null) {
                    userinfoFragment.initData(dbentity);
                    if (dbentity != null) {
                        friname = dbentity.getName();
                    }
                } else {
                    queryCardByUserId();
                }
                // The intersection is requested whether the card came locally or from the server.
                queryCommonIntersection();
            }
        }
        lyinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 1 is the intersection page and index 0 the profile page, matching the
                // order in initFragment.
                pager.setCurrentItem(1);
            }
        });
        lypersoninfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(0);
            }
        });
    }

    /**
     * 查询名片
     */
    private void queryCardByUserId() {
        // The progress dialog is closed in handleSuccessResponse. For friend "f2" the action is
        // "card/queryCardByUserId/f2", which the response handler matches by prefix.
        showProgressDialog(R.string.loading);
        QueryCardByUserIdRequest request = new QueryCardByUserIdRequest();
        url = "card/queryCardByUserId/" + friendUserId;
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

    /**
     * 共同交集
     */
    private void queryCommonIntersection() {
        // No progress dialog is shown for this query. The path carries the current user, then the
        // friend, e.g. "netWorkCloud/queryCommonIntersection/u1/f2".
        QueryCommonIntersectionRequest request = new QueryCommonIntersectionRequest();
        url = "netWorkCloud/queryCommonIntersection/" + HeadItem.getInstance().getUserId()
                + "/" + friendUserId;
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }


    /**
     * Sends an add request with applyAddState "1". Its response is matched exactly on
     * "netWorkCloud/insert" and sent by POST, unlike the other requests here, which use GET.
     */
    public void netWorkCloudInsert() {
        showProgressDialog(R.string.loading);
        NetWorkCloudInsertRequest request = new NetWorkCloudInsertRequest();
        request.setUserId("" + HeadItem.getInstance().getUserId());
        request.setApplyAddState("1");
        request.setFriendUserId("" + friendUserId);
        makeJSONRequest(request, Request.Method.POST);
    }

    /**
     * Hands a FriendEntity to the profile fragment to refresh its display.
     */
    private void updateView(FriendEntity friendEntity) {
        userinfoFragment.updateView(friendEntity);
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        // Closes the progress dialog for every action, including the intersection reply, which
        // opened none.
        closeProgressDialog();
        // Actions carry ids in the path, so they are matched by prefix; only the insert action,
        // which has no id in it, is compared exactly.
        if (action.startsWith("card/queryCardByUserId")) {
            QueryCardByUserIdResponse data = (QueryCardByUserIdResponse) responseEntity;
            if (data.getSuccess()) {
                // Exchange state and privacy setting are handed over before initData, so the
                // fragment already holds them when the card data arrives.
                userinfoFragment.setAllowExchangeState(allowExchangeState);
                userinfoFragment.setPrivacySet(privacySet);
                userinfoFragment.initData(data.getResult());
                // An isFriendState of "0" hides the menu button, as do no result and no friend
                // state. Any other value shows it.
                if (data.getResult() == null || data.getResult().getIsFriendState() == null
                        || data.getResult().getIsFriendState().equals("0")) {
                    more_btn.setVisibility(View.GONE);
                } else {
                    more_btn.setVisibility(View.VISIBLE);
                }
                // The name is kept so the share row can build its message.
                if (data.getResult() != null) {
                    friname = data.getResult().getName();
                }
            } else {
                Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.startsWith("netWorkCloud/queryCommonIntersection")) {
            QueryCommonIntersectionResponse data = (QueryCommonIntersectionResponse) responseEntity;
            if (data.getSuccess()) {
                userinterFragment.initData(data);
            } else {
                Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.startsWith("netWorkCloud/updateApplyAddState")) {
            FeedbackResponse data = (FeedbackResponse) responseEntity;
            if (data.getSuccess()) {
                // With no popup showing, onBackPressed then takes the change branch and finishes
                // with RESULT_OK.
                change = true;
                Toast.makeText(getApplication(), "删除成功", Toast.LENGTH_SHORT).show();
                onBackPressed();
            } else {
                Toast.makeText(getApplication(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("netWorkCloud/insert")) {
            FeedbackResponse data = (FeedbackResponse) responseEntity;
            if (data.getSuccess()) {
                // On success the profile fragment updates its button; on failure only the server
                // message is shown.
                userinfoFragment.upButton();
            } else {
                Toast.makeText(getApplication(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup and stays on the screen; only with no popup does it
        // leave.
        if (mPop!=null&&mPop.isShowing()){
            mPop.dismiss();
            mPop=null;
        }else if (change) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds both pages, adds them to fragmentList in order 0 then 1, and attaches the adapter to
     * the pager.
     */
    private void initFragment() {
        userinfoFragment = restoredPage(0, new UserInfoFragment());
        userinterFragment = restoredPage(1, new UserInterFragment());
        fragmentList.add(userinfoFragment);
        fragmentList.add(userinterFragment);
        adapter = new TabAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive while the user switches between them.
        pager.setOffscreenPageLimit(2);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 colors the profile tab text and underline blue and the other tab
                // black and white; any other position does the reverse.
                if (position == 0) {
                    tvpersoninfo.setTextColor(Color.parseColor("#3293FE"));
                    tvinter.setTextColor(Color.parseColor("#000000"));
                    ivpersoninfo.setBackgroundColor(Color.parseColor("#3293FE"));
                    ivinter.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    tvpersoninfo.setTextColor(Color.parseColor("#000000"));
                    tvinter.setTextColor(Color.parseColor("#3293FE"));
                    ivpersoninfo.setBackgroundColor(Color.parseColor("#ffffff"));
                    ivinter.setBackgroundColor(Color.parseColor("#3293FE"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Binds the header, tab and pager views; only back and more_btn get this activity as click
     * listener.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        ivpersoninfo = (ImageView) findViewById(R.id.iv_personinfo);
        tvpersoninfo = (TextView) findViewById(R.id.tv_personinfo);
        lypersoninfo = (RelativeLayout) findViewById(R.id.ly_personinfo);
        more_btn = (ImageView) findViewById(R.id.more_btn);
        back = (ImageView) findViewById(R.id.back);
        ivinter = (ImageView) findViewById(R.id.iv_inter);
        tvinter = (TextView) findViewById(R.id.tv_inter);
        lyinter = (RelativeLayout) findViewById(R.id.ly_inter);
        top = (LinearLayout) findViewById(R.id.top);
        pager = (ViewPager) findViewById(R.id.pager);

        back.setOnClickListener(this);
        more_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in initView reach this switch.
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.more_btn:
                initPop();
                break;
        }
    }

    /**
     * Each call inflates a new popup and replaces mPop. It is shown below more_btn, shifted left
     * by the dimen95dp width and down by 5 pixels.
     */
    public void initPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_three_right_item, null);
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int w = getResources().getDimensionPixelOffset(R.dimen.dimen95dp);
        // The third row's own click handler calls closePopupWindow before showConfirmDialog, so
        // the confirmation never opens on top of the popup.
        mPop.setFocusable(true);
        // This background is fully transparent. Setting a background drawable lets touches
        // outside the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        mPop.setBackgroundDrawable(dw);
        mPop.showAsDropDown(more_btn, -w, 5);
        final LinearLayout add_members = (LinearLayout) view.findViewById(R.id.add_members);
        final LinearLayout new_internal_notification = (LinearLayout) view.findViewById(R.id.new_internal_notification);
        final LinearLayout share_btn = (LinearLayout) view.findViewById(R.id.share_btn);
        TextView onetext = (TextView) view.findViewById(R.id.one_text);
        TextView twotext = (TextView) view.findViewById(R.id.two_text);
        TextView threetext = (TextView) view.findViewById(R.id.three_text);
        // The third row, which deletes the contact, is made visible only when the caller set
        // yunPimActivity.
        if (yunPimActivity) {
            share_btn.setVisibility(View.VISIBLE);
        }
        // The labels follow the rows' actions: the first row shares, the second opens the QR code,
        // the third deletes the contact.
        onetext.setText("分享");
        twotext.setText("二维码");
        threetext.setText("删除人脉");
        // Restores the highlight of the row picked last time, since flag survives between popups.
        addflag(add_members, new_internal_notification, share_btn);
        add_members.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 1;
                add_members.setBackgroundColor(Color.parseColor("#3293FE"));
                CardInfoEntity entity = PimUtils.getInstance().getCardInfoEntity();
                // The message joins the logged-in user's name with friname; the share window opens
                // only when friname is known.
                String Mcontent = entity.getUserName() + "向您分享了" + friname + "的名片，请点击查看";
                if (friname != null) {
                    ShareWindow.dialogshow2(UserCardDetailActivity.this, MyQRCodeActivity.getShareUrl(0, friendUserId, friname, ""), Mcontent);
                }
                closePopupWindow();
            }
        });

        new_internal_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 2;
                new_internal_notification.setBackgroundColor(Color.parseColor("#3293FE"));
                // The QR code screen opens only when the profile fragment holds a card entity; the
                // popup closes either way.
                CardResultEntity dbentity = userinfoFragment.getCardResultEntity();
                if (dbentity != null) {
                    Intent intent = new Intent(UserCardDetailActivity.this, MyQRCodeActivity.class);
                    intent.putExtra("CardResultEntity", dbentity);
                    startActivity(intent);
                }
                closePopupWindow();
            }
        });

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 3;
                share_btn.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                showConfirmDialog();
            }
        });

        // Any touch on the popup content closes the popup; returning false leaves the event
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
     * Highlights at most one row: flag 1, 2 or 3 picks it, any other value leaves all three rows
     * unchanged.
     */
    private void addflag(LinearLayout add_members, LinearLayout new_internal_notification, LinearLayout share_btn) {
        if (flag == 1) {
            add_members.setBackgroundColor(Color.parseColor("#3293FE"));
        } else if (flag == 2) {
            new_internal_notification.setBackgroundColor(Color.parseColor("#3293FE"));
        } else if (flag == 3) {
            share_btn.setBackgroundColor(Color.parseColor("#3293FE"));
        }
    }

    /**
     * Does nothing when no popup is showing; clearing mPop makes the next back press skip the
     * popup branch.
     */
    public void closePopupWindow() {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        }
    }

    /**
     * Serves pages from fragmentList, so its count follows that list, e.g. 1 after onCreate
     * removes the intersection page.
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
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the tabs are the custom ly_personinfo and ly_inter views.
            return "";
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static ShareWindow.dialogto2 when this screen is destroyed.
        ShareWindow.dialogto2 = null;
    }

    /**
     * Only the confirm button calls deleteUser; cancel just dismisses the dialog.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("此操作会互相删除好友，您确定删除?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteUser();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds a GET path such as "netWorkCloud/updateApplyAddState/u1/f2/4" for user "u1" and
     * friend "f2"; the reply is matched by prefix in handleSuccessResponse.
     */
    public void deleteUser() {
        showProgressDialog(R.string.loading);
        UpdateApplyAddStateRequest request = new UpdateApplyAddStateRequest();
        String url = "netWorkCloud/updateApplyAddState/" +
                HeadItem.getInstance().getUserId() + "/" + friendUserId + "/" + 4;
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of share flows started from this screen are passed on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
