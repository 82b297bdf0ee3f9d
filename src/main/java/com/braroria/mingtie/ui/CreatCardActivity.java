/*
 * Shows the signed-in user's own business card as a two-sided view that flips when tapped. The
 * card is drawn first from the local store through PimUtils and then again when the server query
 * answers. onCreate binds the views, issues the GET and renders the stored card;
 * handleSuccessResponse saves the fetched card and redraws it through initData, which rebuilds the
 * phone and company rows. A popup from the more button offers share, edit and QR actions, and an
 * edit result of 999 triggers a new query. The field entity is shared by the renderer and by the
 * edit and QR actions, which do nothing while it is null.
 */
package com.braroria.mingtie.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.utils.Constants;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.CompanyEntity;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.CardResultEntity;
import com.braroria.mingtie.network.QueryCardByUserIdRequest;
import com.braroria.mingtie.network.QueryCardByUserIdResponse;
import com.braroria.mingtie.umeng.share.ShareWindow;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.utils.Util;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener only for the back and more buttons; every other view gets its
 * own anonymous listener.
 */
public class CreatCardActivity extends BaseFragmentActivity implements View.OnClickListener {

    ImageView back;
    /**
     * The popup currently on screen; initPop replaces it on every open and closePopupWindow sets
     * it back to null after dismissing.
     */
    private PopupWindow mPop;
    /**
     * Last menu item tapped (1 share, 2 edit, 3 QR), kept for the life of the activity so addflag
     * can highlight it the next time the popup opens; 0 highlights nothing.
     */
    int flag;
    TextView title; //标题
    LinearLayout titlelayout;
    ImageView morebtn;
    RelativeLayout titleLayout;
    /**
     * The outgoing face speeds up into its turn and the incoming face slows down out of it, so the
     * two halves read as one motion.
     */
    private Interpolator accelerator = new AccelerateInterpolator();
    private Interpolator decelerator = new DecelerateInterpolator();
    /**
     * Back face of the card; cardtoplayout is the front. Which face shows is tracked only through
     * the visibility of cardtoplayout.
     */
    LinearLayout lyback;
    TextView tvcardaddress, tvcardphone, tvcardemail, tvcardweb, etname, ivcardname, company3, company2, company1;
    SimpleDraweeView headimg;
    TextView companyBusinesstext;
    TextView companybusinesstext;
    LinearLayout tel_list_layout, company_list_layout;
    RelativeLayout companyBusinesslayout;
    LinearLayout cardtoplayout;
    LinearLayout card_top;//总的名片容器父容器
    TextView tvcardcompany2;
    TextView tvcardcompany3;
    TextView ivcardhotline;
    TextView ivcardbusiness;
    TextView ivcardmobile1;
    TextView ivcardmobile2;
    TextView ivcardmobile3;
    /**
     * Full head-image URL, set by initData only when the card has a head image, and handed to the
     * image viewer; it stays null if no loaded card had one.
     */
    String imgurl;

    /**
     * Card currently rendered: first the stored copy, then whatever a successful query returns.
     */
    CardResultEntity entity;
    //集合
    ArrayList<String> tellist = new ArrayList<String>();
    /**
     * Action path of the last card query; it ends with the user id.
     */
    String url;
    ArrayList<CompanyEntity> companylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a process restart the saved state comes back but the user id may not, and every
        // lookup here keys on that id, so the screen restarts at the splash instead of building
        // itself.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_creat_my_card);
            initView();
            // A tap anywhere on the outer card container turns the card over.
            card_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flipit();
                }
            });
            // The query is issued before the stored card is drawn. Whenever handleSuccessResponse
            // later delivers a card, it overwrites entity and redraws the same views.
            queryCardByUserId();
            entity = PimUtils.getInstance().getPimByid(HeadItem.getInstance().getUserId());
            initData(entity);

            // Opens the full image viewer with imgurl, which is still null when no head image has
            // been set.
            headimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(CreatCardActivity.this, MatrixView2Activity.class);
                    i.putExtra(Constants.INTENT_VIEW_URL, imgurl);
                    startActivity(i);

                }
            });
        }

    }

    /**
     * 根据useId请求网络，查询用户名片
     */
    private void queryCardByUserId() {
        // Closed again in handleSuccessResponse.
        showProgressDialog(com.braroria.mingtie.R.string.loading);
        QueryCardByUserIdRequest request = new QueryCardByUserIdRequest();
        // The user id is part of the path, e.g. id 42 gives "card/queryCardByUserId/42", so the
        // response is matched by prefix rather than by equality.
        url = "card/queryCardByUserId/" + HeadItem.getInstance().getUserId();
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

    /**
     * 三维图像的翻页动画
     */
    private void flipit() {
        final View visibleList;
        final View invisibleList;
        // A gone front face means the back is showing, so the back becomes the face to rotate
        // away.
        if (cardtoplayout.getVisibility() == View.GONE) {
            visibleList = lyback;
            invisibleList = cardtoplayout;
        } else {
            invisibleList = lyback;
            visibleList = cardtoplayout;
        }

        // First half turns the visible face from 0 to 90 degrees, edge-on to the viewer, in 300
        // ms.
        final ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleList, "rotationY", 0f, 90f);
        visToInvis.setDuration(300);
        visToInvis.setInterpolator(accelerator);
        // The second half starts at -90 degrees so the new face seems to continue the same turn;
        // the whole flip takes 600 ms.
        final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(invisibleList, "rotationY",
                -90f, 0f);
        invisToVis.setDuration(300);
        invisToVis.setInterpolator(decelerator);
        visToInvis.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                // Swapping visibility only once the old face is edge-on hides the switch. The new
                // face becomes visible as its rotation starts from -90.
                visibleList.setVisibility(View.GONE);
                invisToVis.start();
                invisibleList.setVisibility(View.VISIBLE);
            }
        });
        visToInvis.start();
    }

    /**
     * Must run before initData and flipit, which use these fields without null checks.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);        //返回
        title = (TextView) findViewById(R.id.title);    //头部标题
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
        morebtn = (ImageView) findViewById(R.id.more_btn);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        headimg = (SimpleDraweeView) findViewById(R.id.head_img);
        /**
         * 前面
         */
        ivcardname = (TextView) findViewById(R.id.iv_card_name);
        ivcardmobile1 = (TextView) findViewById(R.id.iv_card_mobile1);
        ivcardmobile2 = (TextView) findViewById(R.id.iv_card_mobile2);
        ivcardmobile3 = (TextView) findViewById(R.id.iv_card_mobile3);
        company1 = (TextView) findViewById(R.id.company1);
        company2 = (TextView) findViewById(R.id.company2);
        company3 = (TextView) findViewById(R.id.company3);
        tvcardcompany2 = (TextView) findViewById(R.id.tv_card_company2);
        tvcardaddress = (TextView) findViewById(R.id.tv_card_address);
        tvcardphone = (TextView) findViewById(R.id.tv_card_phone);
        tvcardemail = (TextView) findViewById(R.id.tv_card_email);
        tvcardweb = (TextView) findViewById(R.id.tv_card_web);
        cardtoplayout = (LinearLayout) findViewById(R.id.card_top_layout);
        /**
         * 后面
         */
        tvcardcompany3 = (TextView) findViewById(R.id.tv_card_company3);
        ivcardhotline = (TextView) findViewById(R.id.iv_card_hotline);
        ivcardbusiness = (TextView) findViewById(R.id.iv_card_business);
        lyback = (LinearLayout) findViewById(R.id.ly_back);
        etname = (TextView) findViewById(R.id.et_name);
        tel_list_layout = (LinearLayout) findViewById(R.id.tel_list_layout);
        company_list_layout = (LinearLayout) findViewById(R.id.company_list_layout);
        companyBusinesstext = (TextView) findViewById(R.id.companyBusiness_text);
        companybusinesstext = (TextView) findViewById(R.id.company_business_text);
        companyBusinesslayout = (RelativeLayout) findViewById(R.id.company_Business_layout);

        //总的父容器
        card_top = (LinearLayout) findViewById(R.id.card_top);
        morebtn.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back and more are routed here; other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.more_btn:
                initPop();
                break;
        }
    }

    /**
     * Builds a new popup on every call, dropped under the more button, shifted left by dimen95dp
     * and down by 5 pixels.
     */
    public void initPop() {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_three_right_item, null

        );
        int width = LayoutParams.WRAP_CONTENT;
        int height = LayoutParams.WRAP_CONTENT;
        mPop = new PopupWindow(view, width, height, true);
        int w = this.getResources().getDimensionPixelOffset(R.dimen.dimen95dp);
        mPop.setFocusable(true);
        // A background drawable is set so outside touches can dismiss the popup on platform
        // versions that require one; transparent keeps the item layout's own look.
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPop.showAsDropDown(morebtn, -w, 5);

        LinearLayout add_members = (LinearLayout) view.findViewById(R.id.add_members);
        LinearLayout new_internal_notification = (LinearLayout) view.findViewById(R.id.new_internal_notification);
        LinearLayout share_btn = (LinearLayout) view.findViewById(R.id.share_btn);
        TextView onetext = (TextView) view.findViewById(R.id.one_text);
        TextView twotext = (TextView) view.findViewById(R.id.two_text);
        TextView threetext = (TextView) view.findViewById(R.id.three_text);
        // The layout's three items are relabelled: add_members becomes share,
        // new_internal_notification becomes edit card, and share_btn becomes QR code.
        onetext.setText("分享");
        twotext.setText("编辑名片");
        threetext.setText("二维码");

        // Restores the highlight of the item picked last time, read from flag.
        addflag(add_members, new_internal_notification, share_btn);
        share_btn.setVisibility(View.VISIBLE);
        add_members.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share uses the card info held by PimUtils, not entity, so it runs even before
                // any card has rendered. The link comes from MyQRCodeActivity.getShareUrl with the
                // user id and name.
                flag = 1;
                add_members.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                CardInfoEntity entity = PimUtils.getInstance().getCardInfoEntity();
                String Mcontent = entity.getUserName() + "向您分享了" + entity.getUserName() + "的名片，请点击查看";
                ShareWindow.dialogshow2(CreatCardActivity.this, MyQRCodeActivity.getShareUrl(0, HeadItem.getInstance().getUserId(), entity.getUserName(), ""), Mcontent

                );

            }
        });
        new_internal_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlight and dismissal happen before the checks below, so the popup closes even
                // when editing is refused.
                flag = 2;
                new_internal_notification.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                // Editing is offered only with a network connection, and, as for the QR item,
                // once a card has been loaded. The edit screen gets the id of the card shown.
                if (entity == null) {
                    return;
                } else if (Util.isNetworkAvailable(CreatCardActivity.this)) {
                    Intent intent = new Intent();
                    intent.setClass(CreatCardActivity.this, EditCardFrontActivity.class);
                    intent.putExtra("cardid", entity.getId());
                    // Request code 1001 pairs with the 999 result checked in onActivityResult,
                    // which reloads the card after an edit.
                    startActivityForResult(intent, 1001);
                } else {
                    Toast.makeText(CreatCardActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
                }

            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 3;
                share_btn.setBackgroundColor(Color.parseColor("#3293FE"));
                closePopupWindow();
                // Passes the rendered card to the QR screen; with no card loaded the tap only
                // closes the popup.
                if (entity != null) {
                    Intent intent = new Intent(CreatCardActivity.this, MyQRCodeActivity.class);
                    intent.putExtra("CardResultEntity", entity);
                    startActivity(intent);
                }
            }
        });
        // Any touch reaching the popup's content view closes it; returning false leaves the event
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
     * Only one item is highlighted, chosen by flag; any other value leaves all three as they are.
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
     * Nulling mPop makes repeated calls harmless, because each menu action calls this before
     * starting its screen.
     */
    public void closePopupWindow() {

        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit screen reports a saved change with 999 on request 1001, and a fresh query then
        // redraws the card from the server.
        if (requestCode == 1001 && resultCode == 999) {
            queryCardByUserId();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the Umeng share API so its share flows, started from the
        // share dialog, get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        // The progress dialog is closed for any action, even one not handled below.
        closeProgressDialog();
        // Prefix match, since the action path ends with the user id.
        if (action.startsWith("card/queryCardByUserId")) {
            QueryCardByUserIdResponse data = (QueryCardByUserIdResponse) responseEntity;
            if (data.getSuccess()) {
                //保存数据到数据库，刷新界面
                PimUtils.getInstance().addOrUpdateYunPim(data.getResult());//增加到数据库
                entity = data.getResult();
                initData(entity);
            } else {
                // On a server-side failure the stored card stays on screen and the server's
                // message is shown.
                Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initData(CardResultEntity entity) {
        // A null card leaves every view as it was.
        if (entity != null) {
            //设置头像

            if (!entity.getHeadUrl().equals("")) {
                imgurl = BaseRequestEntity.getBaseUrl() + "/image/show/" + entity.getHeadUrl();
                Log.d("upload", "url = " + imgurl);
                Uri uri = Uri.parse(imgurl);
                headimg.setImageURI(uri);
            }
            ivcardname.setText(entity.getName());
            //设置名字
            etname.setText(entity.getName());
            //设置主要业务
            companybusinesstext.setText(entity.getMainBusiness());
            ivcardbusiness.setText(entity.getMainBusiness());
            //遍历tel1，tel2-tel3
            tellist.clear();

            // Empty numbers are skipped, so tel1 "", tel2 "123", tel3 "456" gives ["123","456"]
            // and tel2 fills the first slot. Adding at index 0 on the empty list is the same as a
            // plain add.
            if (!entity.getTel1().equals("")) {
                tellist.add(0, entity.getTel1());

            }
            if (!entity.getTel2().equals("")) {
                tellist.add(entity.getTel2());

            }
            if (!entity.getTel3().equals("")) {
                tellist.add(entity.getTel3());

            }
            inilist();

            //遍历公司list
            companylist = new ArrayList<CompanyEntity>();
            if (companylist != null) {
                companylist.clear();
                // After these steps companylist holds what getCardCompanyList returned, which may
                // be null.
                companylist = entity.getCardCompanyList();
            }

            if (companylist != null) {
                // An empty list gets one blank company so inCompanylist still fills the front
                // fields, leaving their labels with empty values.
                if (companylist.size() == 0) {
                    CompanyEntity companyEntity = new CompanyEntity();
                    companyEntity.setEmail("");
                    companyEntity.setAddress("");
                    companyEntity.setInternetSite("");
                    companyEntity.setCompanyName("");
                    companyEntity.setPhoneNum("");
                    companyEntity.setPosition("");

                    companylist.add(companyEntity);
                }
                // With a null list this is skipped and the company views keep what an earlier
                // render put there.
                inCompanylist();
            }

        }
    }

    /**
     * Rebuilds the back's phone rows from tellist, one tel_list_item2 row per number, each with a
     * tap-to-call dialog from tel.
     */
    private void inilist() {
        tel_list_layout.removeAllViews();
        // The first number goes to ivcardmobile1, the second to ivcardmobile2 and every later one
        // to ivcardmobile3. A slot with no number this time is left empty.
        ivcardmobile1.setText("");
        ivcardmobile2.setText("");
        ivcardmobile3.setText("");
        // With three numbers every slot is filled; with one, slots two and three keep the empty
        // text set above.
        for (int i = 0; i < tellist.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.tel_list_item2, null);
            TextView et_mobile1 = (TextView) v.findViewById(R.id.et_mobile1);
            TextView text = (TextView) v.findViewById(R.id.text2);
            final RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.tel_layout1);
            final int position = i;
            // tel adds a listener, so even a row whose number is then shown still opens the call
            // dialog with the same value.
            tel(et_mobile1, tellist.get(i));
            et_mobile1.setText(tellist.get(i));
            if (i == 0) {
                ivcardmobile1.setText(tellist.get(i));
            } else if (i == 1) {
                ivcardmobile2.setText(tellist.get(i));
            } else {
                ivcardmobile3.setText(tellist.get(i));
            }
            tel_list_layout.addView(v);
        }
    }

    /**
     * Rebuilds the back's company rows, one company_list_item2 per entry. The first three entries
     * also fill company1, company2 and company3 on the front; from the third on all write
     * company3, so the last entry ends up there.
     */
    private void inCompanylist() {
        company_list_layout.removeAllViews();
        for (int i = 0; i < companylist.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.company_list_item2, null);
            TextView companytext = (TextView) v.findViewById(R.id.company_text);
            TextView texttel_text = (TextView) v.findViewById(R.id.companytel_text);
            TextView company_tel_text = (TextView) v.findViewById(R.id.company_tel_text);
            TextView company_address_text = (TextView) v.findViewById(R.id.company_address_text);
            TextView texttelMailbox_text = (TextView) v.findViewById(R.id.companytelMailbox_text);
            TextView company_mailbox_text = (TextView) v.findViewById(R.id.company_mailbox_text);
            TextView texttelWebsite_text = (TextView) v.findViewById(R.id.companytelWebsite_text);
            TextView company_website_text = (TextView) v.findViewById(R.id.company_website_text);
            final RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.company_layout);
            final int position = i;

            // Tap-to-call is attached only when there is a number; an empty phone row stays inert.
            if (!companylist.get(position).getPhoneNum().equals("")) {
                tel(company_tel_text, companylist.get(position).getPhoneNum());
            }
            // A non-empty name is shown as "name | position"; an empty name leaves the row's title
            // blank.
            if (companylist.get(position).getCompanyName().equals("")) {
                companytext.setText("");
            } else {
                companytext.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
            }

            company_tel_text.setText(companylist.get(position).getPhoneNum());

            company_address_text.setText(companylist.get(position).getAddress());

            company_mailbox_text.setText(companylist.get(position).getEmail());
            company_website_text.setText(companylist.get(position).getInternetSite());
            // An email row opens a mail composer through a mailto: URI with a preset subject and
            // body, only when an address exists.
            if (!companylist.get(position).getEmail().equals("")) {
                company_mailbox_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent(Intent.ACTION_SENDTO);
                        data.setData(Uri.parse("mailto:" + companylist.get(position).getEmail()));
                        data.putExtra(Intent.EXTRA_SUBJECT, "标题");
                        data.putExtra(Intent.EXTRA_TEXT, "内容");
                        startActivity(data);
                    }
                });

            }

            // The front shows only the first company's address, phone, email and site, each after
            // its own label.
            if (i == 0) {
                if (companylist.get(position).getCompanyName().equals("")) {
                    company1.setText("");
                } else {
                    // Names over 10 characters are cut for the narrow front line, e.g. a
                    // 12-character name shows its first 10 characters, then "...", then " |
                    // position".
                    if (companylist.get(position).getCompanyName().length() > 10) {
                        String ss = companylist.get(position).getCompanyName().substring(0, 10) + "...";
                        company1.setText(ss + " | " + companylist.get(position).getPosition());
                    } else {
                        company1.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
                    }
                }
                tvcardaddress.setText("地址:" + companylist.get(position).getAddress());
                tvcardphone.setText("电话:" + companylist.get(position).getPhoneNum());
                tvcardemail.setText("邮箱:" + companylist.get(position).getEmail());
                tvcardweb.setText("网址:" + companylist.get(position).getInternetSite());
            } else if (i == 1) {
                // Unlike the first slot, slots two and three have no empty-name case, so an empty
                // name shows as " | position".
                if (companylist.get(position).getCompanyName().length() > 10) {
                    String ss = companylist.get(position).getCompanyName().substring(0, 10) + "...";
                    company2.setText(ss + " | " + companylist.get(position).getPosition());
                } else {
                    company2.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
                }
            } else {
                if (companylist.get(position).getCompanyName().length() > 10) {
                    String ss = companylist.get(position).getCompanyName().substring(0, 10) + "...";
                    company3.setText(ss + " | " + companylist.get(position).getPosition());
                } else {
                    company3.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
                }
            }
            company_list_layout.addView(v);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A static field lives as long as the class, so it is reset when this screen goes away.
        ShareWindow.dialogto2 = null;
    }

    /**
     * Makes the view open a confirm dialog. Its call button dismisses the dialog and starts
     * ACTION_CALL with "tel: " plus the number, which places the call directly and needs the
     * CALL_PHONE permission. The cancel button only dismisses.
     */
    public void tel(TextView textView, final String tel) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreatCardActivity.this);
                builder.setMessage("电话: " + tel);
                builder.setTitle("提示");
                builder.setPositiveButton("呼叫",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + tel));
                                startActivity(intent);
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                // Back press or an outside touch also closes the dialog without calling.
                builder.setCancelable(true);
                builder.create().show();
            }
        });
    }
}
