/*
 * Edits the current user's own business card front. It loads the stored card, then copies the
 * name, main business, up to three phone numbers and up to three companies into editable rows and
 * also into a preview card. Each row opens a child editor with startActivityForResult, and
 * onActivityResult writes the reply into tellist, companylist or a text view, then rebuilds the
 * rows. The avatar path runs from a gallery pick or camera shot, through a crop activity, to an
 * upload whose returned id lands in imgHeadurl, which the save request later sends. Server replies
 * come back through handleSuccessResponse, keyed by action string.
 */
package com.braroria.mingtie.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.utils.Constants;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.CompanyEntity;
import com.braroria.mingtie.network.AddCardResultEntity;
import com.braroria.mingtie.network.CardResultEntity;
import com.braroria.mingtie.network.SaveMyCardInfoRequest;
import com.braroria.mingtie.network.SaveMyCardInfoResponse;
import com.braroria.mingtie.network.UploadImageRequest;
import com.braroria.mingtie.network.UploadImageResponse;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.utils.Util;
import com.braroria.mingtie.view.ShowUploadPhotoDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 编辑名片正面
 *
 */
public class EditCardFrontActivity extends BaseFragmentActivity implements View.OnClickListener {
    TextView title;
    LinearLayout titlelayout;
    TextView okbtn;
    RelativeLayout titleLayout;
    SimpleDraweeView headimg;
    TextView ivcardname;
    TextView ivcardmobile1;
    TextView ivcardmobile2;
    TextView ivcardmobile3;
    TextView company1;
    TextView company2;
    TextView company3;
    TextView ivcardbusiness;
    TextView tvcardaddress;
    TextView tvcardphone;
    TextView tvcardemail;
    TextView tvcardweb;

    LinearLayout cardtoplayout;
    LinearLayout lyback;
    LinearLayout cardtop;

    TextView text1;
    TextView text2;
    TextView text3;
    TextView etname;
    RelativeLayout namelayout;


    RelativeLayout addtellayout;
    RelativeLayout addcompanylayout;
    TextView companyBusinesstext;//主营业务
    TextView companybusinesstext;//主营业务
    RelativeLayout companyBusinesslayout;

    TextView tvcardcompany2;
    TextView tvcardcompany3;
    TextView ivcardhotline;
    LinearLayout company_list_layout;
    LinearLayout tel_list_layout;
    /**
     * Card found in onCreate for the current user id. It is only read there, to seed the lists and
     * texts, and it stays null when the lookup finds nothing, in which case the form starts blank.
     */
    CardResultEntity data;
    /**
     * Phone numbers in card order. Indexes 0, 1 and 2 become tel1, tel2 and tel3 on save and fill
     * the three preview lines. The add row is hidden once the list holds three entries.
     */
    ArrayList<String> tellist = new ArrayList<String>();
    /**
     * Starts empty and is replaced in onCreate by the card's own company list. When the card has
     * none, a fresh empty list is put back so later adds have a list to go into. Saving is refused
     * while it is empty.
     */
    ArrayList<CompanyEntity> companylist = new ArrayList<CompanyEntity>();
    TextView etmobile1;
    TextView etmobile2;
    RelativeLayout tellayout1;
    RelativeLayout tellayout2;
    RelativeLayout head_img_layout;
    TextView head_img_text;
    /**
     * Card id from the launching intent's "cardid" extra. It is sent unchanged as the entity id
     * when saving and is null if the extra was not given.
     */
    String cardid;


    ImageView back;

    /**
     * Full display URL, built as base URL + "/image/show/" + stored id. It is also handed to the
     * image viewer and is null until an avatar exists.
     */
    String imgurl;// 头像网络地址
    /**
     * Bare id that the save request sends as headUrl. It is seeded from the stored card or from an
     * upload reply, so a save without a new upload resends the old avatar, and a card that never
     * had one sends "".
     */
    String imgHeadurl = "";// 头像上传服务器后返回的地址

    private Bitmap head; // 头像Bitmap
    /**
     * Request codes 1 to 3 share onActivityResult with the form codes 1001 to 1005, so every code
     * must stay distinct.
     */
    private static final int CROP_IMG = 3;
    private static final int TAKE_PHOTO = 2;
    private static final int SELECT_IMG = 1;
    /**
     * The camera is told to write into this directory, and the TAKE_PHOTO branch reads path +
     * cameraName back, so both places must name the same file.
     */
    @SuppressLint("SdCardPath")
    public static String path = "/sdcard/MingTie/";
    private String cameraName = "camera.jpg";

    /**
     * Kept in a field so dialogshow can skip building a second dialog while one is showing, and so
     * the dialog's own callback can dismiss it.
     */
    ShowUploadPhotoDialog dialogto = null;

    //动画
    private Interpolator accelerator = new AccelerateInterpolator();
    /**
     * The face turning away speeds up and the face turning in slows down, so the flip looks like
     * one motion that eases out at the end.
     */
    private Interpolator decelerator = new DecelerateInterpolator();

    /**
     * When the activity is recreated from saved state but HeadItem holds no user id, it sends the
     * user to SplashActivity and finishes without building the screen, because the card lookup and
     * the save both depend on that id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            this.startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_edit_card_front);
            initView();

            cardtop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    flipit();
                }
            });

            // The card shown is looked up by the user id, not by cardid; cardid is only carried
            // through to the save request.
            cardid = getIntent().getStringExtra("cardid");
            data = PimUtils.getInstance().getPimByid(HeadItem.getInstance().getUserId());
            if (data != null) {

                // An empty headUrl means no avatar. Otherwise the stored id is kept in imgHeadurl
                // so a later save resends it, and it is also expanded into a full URL for the
                // drawee view.
                if (!data.getHeadUrl().equals("")) {
                    head_img_text.setText("头像(已上传)");
                    imgHeadurl = data.getHeadUrl();
                    imgurl = BaseRequestEntity.getBaseUrl() + "/image/show/" + data.getHeadUrl();
                    Log.d("upload", "url = " + imgurl);
                    Uri uri = Uri.parse(imgurl);
                    headimg.setImageURI(uri);
                } else {
                    head_img_text.setText("头像(未上传)");
                }
                ivcardname.setText(data.getName());
                etname.setText(data.getName());
                companybusinesstext.setText(data.getMainBusiness());
                ivcardbusiness.setText(data.getMainBusiness());
                // Only non-empty stored numbers go into tellist, each inserted at its slot index.
                if (!data.getTel1().equals("")) {
                    tellist.add(0, data.getTel1());

                }
                if (!data.getTel2().equals("")) {
                    tellist.add(1, data.getTel2());
                }
                if (!data.getTel3().equals("")) {
                    tellist.add(2, data.getTel3());
                }
                // Runs even when no number was added, so the add row's visibility and the preview
                // lines are set from the start.
                inilist();

                // The stored list object itself becomes companylist, so later adds, edits and
                // removals act on it directly.
                companylist = data.getCardCompanyList();
                if (companylist != null) {
                    inCompanylist();
                } else {
                    companylist = new ArrayList<CompanyEntity>();
                }
            }

            // Opens the full-screen viewer with imgurl, which is still null when no avatar has
            // been loaded or uploaded.
            headimg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(EditCardFrontActivity.this, MatrixView2Activity.class);
                    i.putExtra(Constants.INTENT_VIEW_URL, imgurl);
                    startActivity(i);
                }
            });


        }
    }

    /**
     * Swaps the preview between the front (cardtoplayout) and the back (lyback) in two 300 ms
     * halves. The shown face turns from 0 to 90 degrees until it is edge-on. Then it is hidden,
     * and the other face turns from -90 to 0 degrees. The face that is currently GONE is always
     * the one brought in, so repeated taps alternate.
     */
    private void flipit() {
        final View visibleList;
        final View invisibleList;
        if (cardtoplayout.getVisibility() == View.GONE) {
            visibleList = lyback;
            invisibleList = cardtoplayout;
        } else {
            invisibleList = lyback;
            visibleList = cardtoplayout;
        }


        ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleList, "rotationY", 0f, 90f);
        visToInvis.setDuration(300L);
        visToInvis.setInterpolator(accelerator);
        final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(invisibleList, "rotationY", -90f, 0f);
        invisToVis.setDuration(300L);
        invisToVis.setInterpolator(decelerator);
        // The second half starts only when the first ends, so the two faces never turn at the same
        // time.
        visToInvis.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                // The outgoing face is hidden first. The incoming face starts at -90 degrees and
                // is edge-on when it is made visible, so it appears without a jump.
                visibleList.setVisibility(View.GONE);
                invisToVis.start();
                invisibleList.setVisibility(View.VISIBLE);
            }
        });
        visToInvis.start();
    }

    /**
     * The progress dialog is closed before the action is checked, because both the save and the
     * upload opened one. Replies for any other action only close the dialog.
     */
    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        closeProgressDialog();
        if (action.equals("card/saveMyCardInfo")) {
            SaveMyCardInfoResponse response = (SaveMyCardInfoResponse) responseEntity;
            if (response.isSuccess()) {
                Toast.makeText(EditCardFrontActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                // Result code 999 tells the caller the card changed; onBackPressed then leaves
                // this screen.
                setResult(999, intent);
                this.onBackPressed();
            } else {
                Toast.makeText(EditCardFrontActivity.this, response.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (action.equals("image/upload.json")) {
            // An upload reply that is not an UploadImageResponse is ignored apart from the closed
            // dialog.
            if (responseEntity instanceof UploadImageResponse) {

                UploadImageResponse response = (UploadImageResponse) responseEntity;
                if (response.getResult().isSuccess()) {
                    head_img_text.setText("头像(已上传)");
                    // The returned value is stored bare for saving and appended for display, e.g.
                    // a result "<id>" gives imgHeadurl "<id>" and imgurl base URL +
                    // "/image/show/<id>".
                    imgHeadurl = "" + response.getResult().getResult();
                    imgurl = BaseRequestEntity.getBaseUrl() + "/image/show/" + response.getResult().getResult();
                    Log.d("upload", "url = " + imgurl);
                    Uri uri = Uri.parse(imgurl);
                    headimg.setImageURI(uri);
                } else {
                    Toast.makeText(getApplication(), response.getResult().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    /**
     * Binds every view field and registers this activity as the click listener for the seven tap
     * targets that onClick handles. It must run after setContentView and before onCreate fills any
     * field.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) this.findViewById(R.id.title);
        titlelayout = (LinearLayout) this.findViewById(R.id.title_layout);
        okbtn = (TextView) this.findViewById(R.id.ok_btn);

        titleLayout = (RelativeLayout) this.findViewById(R.id.titleLayout);

        headimg = (SimpleDraweeView) this.findViewById(R.id.head_img);
        ivcardname = (TextView) this.findViewById(R.id.iv_card_name);
        ivcardmobile1 = (TextView) this.findViewById(R.id.iv_card_mobile1);
        ivcardmobile2 = (TextView) this.findViewById(R.id.iv_card_mobile2);
        ivcardmobile3 = (TextView) this.findViewById(R.id.iv_card_mobile3);

        company1 = (TextView) this.findViewById(R.id.company1);
        company2 = (TextView) this.findViewById(R.id.company2);
        company3 = (TextView) this.findViewById(R.id.company3);
        tvcardcompany2 = (TextView) this.findViewById(R.id.tv_card_company2);
        tvcardaddress = (TextView) this.findViewById(R.id.tv_card_address);
        tvcardphone = (TextView) this.findViewById(R.id.tv_card_phone);
        tvcardemail = (TextView) this.findViewById(R.id.tv_card_email);
        tvcardweb = (TextView) this.findViewById(R.id.tv_card_web);
        cardtoplayout = (LinearLayout) this.findViewById(R.id.card_top_layout);
        tvcardcompany3 = (TextView) this.findViewById(R.id.tv_card_company3);
        ivcardhotline = (TextView) this.findViewById(R.id.iv_card_hotline);
        //主营业务
        ivcardbusiness = (TextView) this.findViewById(R.id.iv_card_business);
        //实体卡反面布局
        lyback = (LinearLayout) this.findViewById(R.id.ly_back);
        cardtop = (LinearLayout) this.findViewById(R.id.card_top);
        text1 = (TextView) this.findViewById(R.id.text1);
        etname = (TextView) this.findViewById(R.id.et_name);
        namelayout = (RelativeLayout) this.findViewById(R.id.name_layout);

        addtellayout = (RelativeLayout) this.findViewById(R.id.add_tel_layout);

        addcompanylayout = (RelativeLayout) this.findViewById(R.id.add_company_layout);
        companyBusinesstext = (TextView) this.findViewById(R.id.companyBusiness_text);
        companybusinesstext = (TextView) this.findViewById(R.id.company_business_text);

        companyBusinesslayout = (RelativeLayout) this.findViewById(R.id.company_Business_layout);
        head_img_layout = (RelativeLayout) this.findViewById(R.id.head_img_layout);
        head_img_text = (TextView) this.findViewById(R.id.head_img_text);
        tel_list_layout = (LinearLayout) this.findViewById(R.id.tel_list_layout);
        company_list_layout = (LinearLayout) this.findViewById(R.id.company_list_layout);
        head_img_layout.setOnClickListener(this);
        back.setOnClickListener(this);
        namelayout.setOnClickListener(this);
        companyBusinesslayout.setOnClickListener(this);
        addtellayout.setOnClickListener(this);
        addcompanylayout.setOnClickListener(this);
        okbtn.setOnClickListener(this);
    }

    /**
     * Each edit target opens a child screen with its own request code, matched in
     * onActivityResult: 1001 for the name, 1003 for a phone, 1004 for a company and 1005 for the
     * main business.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;
            case R.id.ok_btn:
                // A card must carry at least one company before it can be saved.
                if (companylist == null || companylist.size() == 0) {
                    Toast.makeText(getApplication(), "单位不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    showProgressDialog(R.string.loading);
                    SaveMyCardInfoRequest request = new SaveMyCardInfoRequest();
                    AddCardResultEntity entity = new AddCardResultEntity();
                    // String concatenation turns the header's user id into the text form the
                    // entity stores.
                    entity.setUserId(HeadItem.getInstance().getUserId() + "");
                    entity.setName(etname.getText().toString());
                    entity.setHeadUrl(imgHeadurl);
                    entity.setMainBusiness(companybusinesstext.getText().toString());
                    entity.setId(cardid);
                    // All three slots are blanked first so numbers removed in this session go out
                    // as "". The loop then fills one slot per entry, e.g. two numbers give tel1
                    // and tel2, and tel3 stays "".
                    entity.setTel1("");
                    entity.setTel2("");
                    entity.setTel3("");

                    for (int i = 0; i < tellist.size(); i++) {
                        if (i == 0) {
                            entity.setTel1(tellist.get(i));
                        } else if (i == 1) {
                            entity.setTel2(tellist.get(i));
                        } else if (i == 2) {
                            entity.setTel3(tellist.get(i));
                        }
                    }

                    entity.setCardCompanies(companylist);
                    request.setCard(entity);
                    // The reply arrives in handleSuccessResponse, which closes the progress dialog
                    // shown above.
                    makeJSONRequest(request, Request.Method.POST);
                }
                break;
            case R.id.company_Business_layout:
                Intent intent = new Intent(this, LongEditTextActivity.class);
                intent.putExtra("text", companybusinesstext.getText().toString());
                intent.putExtra("titletext", "主营业务");
                startActivityForResult(intent, 1005);
                break;

            case R.id.head_img_layout:
                dialogshow();
                break;
            case R.id.name_layout:
                Intent intent1 = new Intent(this, EditTextActivity.class);
                intent1.putExtra("text", etname.getText().toString());
                intent1.putExtra("name", true);
                startActivityForResult(intent1, 1001);
                break;
            case R.id.add_tel_layout:
                Intent intent2 = new Intent(this, EditTextActivity.class);
                // Passing the current size as position tells onActivityResult to append, e.g. with
                // two numbers, position 2 becomes the third slot.
                intent2.putExtra("position", tellist.size());
                intent2.putExtra("inputtype", "phone");
                startActivityForResult(intent2, 1003);
                break;
            case R.id.add_company_layout:
                Intent intent4 = new Intent(this, CompanyActivity.class);
                // Same append convention as for phones: position equal to the list size means a
                // new company.
                if (companylist != null) {
                    intent4.putExtra("position", companylist.size());
                } else {
                    intent4.putExtra("position", 0);
                }

                startActivityForResult(intent4, 1004);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the phone rows from tellist and rewrites the three preview lines. It must be called
     * after every change to tellist so the rows and the positions they captured stay in step with
     * the list.
     */
    private void inilist() {
        // The loop below never runs for an empty list, so the preview lines are blanked here
        // instead.
        if (tellist.size() == 0) {
            ivcardmobile1.setText("");
            ivcardmobile2.setText("");
            ivcardmobile3.setText("");

        }
        // Three numbers fill every save slot, so the add row is hidden.
        if (tellist.size() >= 3) {
            addtellayout.setVisibility(View.GONE);
        } else {
            addtellayout.setVisibility(View.VISIBLE);

        }
        // The old rows are cleared before new ones are inflated, so a rebuild never duplicates
        // them.
        tel_list_layout.removeAllViews();
        for (int i = 0; i < tellist.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.tel_list_item, null);

            final TextView et_mobile1 = (TextView) v.findViewById(R.id.et_mobile1);
            TextView telLabel = (TextView) v.findViewById(R.id.text2);
            RelativeLayout tel_layout1 = (RelativeLayout) v.findViewById(R.id.tel_layout1);
            // Each row keeps its own index, so tapping it reopens the editor on that slot with
            // "cardtel" set and the current text filled in.
            final int position = i;
            tel_layout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EditCardFrontActivity.this, EditTextActivity.class);
                    intent.putExtra("text", et_mobile1.getText().toString());
                    intent.putExtra("position", position);
                    intent.putExtra("cardtel", true);
                    intent.putExtra("inputtype", "phone");
                    startActivityForResult(intent, 1003);

                }
            });
            et_mobile1.setText(tellist.get(i));
            // Lines after the current index are blanked as the loop goes, e.g. two numbers set
            // mobile1 and mobile2 and leave mobile3 empty; index 2 takes the last branch.
            if (i == 0) {
                ivcardmobile1.setText(tellist.get(i));
                ivcardmobile2.setText("");
                ivcardmobile3.setText("");
            } else if (i == 1) {
                ivcardmobile2.setText(tellist.get(i));
                ivcardmobile3.setText("");
            } else {
                ivcardmobile3.setText(tellist.get(i));
            }
            tel_list_layout.addView(v);
        }
    }

    /**
     * Rebuilds the company rows from companylist and refreshes the preview. The preview shows up
     * to three company lines, but address, phone, email and website come only from the first
     * company. Like inilist, it must follow every change to the list.
     */
    private void inCompanylist() {

        // With no companies the loop does not run, so the preview lines are reset here to their
        // bare labels.
        if (companylist.size() == 0) {
            company1.setText("");
            company2.setText("");
            company3.setText("");
            tvcardaddress.setText("地址:");
            tvcardphone.setText("电话:");
            tvcardemail.setText("邮箱:");
            tvcardweb.setText("网址:");
        }
        // Three companies hide the add row, matching the three preview lines.
        if (companylist.size() >= 3) {
            addcompanylayout.setVisibility(View.GONE);
        } else {
            addcompanylayout.setVisibility(View.VISIBLE);
        }
        company_list_layout.removeAllViews();


        for (int i = 0; i < companylist.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.company_list_item, null);
            TextView companytext = (TextView) v.findViewById(R.id.company_text);
            TextView companyTelLabel = (TextView) v.findViewById(R.id.companytel_text);
            TextView companyteltext = (TextView) v.findViewById(R.id.company_tel_text);

            TextView companyaddresstext = (TextView) v.findViewById(R.id.company_address_text);
            TextView companyMailboxLabel = (TextView) v.findViewById(R.id.companytelMailbox_text);
            TextView companymailboxtext = (TextView) v.findViewById(R.id.company_mailbox_text);
            TextView companyWebsiteLabel = (TextView) v.findViewById(R.id.companytelWebsite_text);
            TextView companywebsitetext = (TextView) v.findViewById(R.id.company_website_text);
            RelativeLayout companylayout = (RelativeLayout) v.findViewById(R.id.company_layout);
            final int position = i;
            // The row opens CompanyActivity in edit mode with that company's entity and index; the
            // reply comes back under code 1004.
            companylayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EditCardFrontActivity.this, CompanyActivity.class);
                    intent.putExtra("companylist", companylist.get(position));
                    intent.putExtra("position", position);
                    intent.putExtra("cardcompany", true);
                    startActivityForResult(intent, 1004);
                }
            });
            // An empty company name leaves the row blank instead of showing " | " followed by the
            // position.
            if (companylist.get(position).getCompanyName().equals("")) {
                companytext.setText("");
            } else {
                companytext.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
            }
            companyteltext.setText(companylist.get(position).getPhoneNum());
            companyaddresstext.setText(companylist.get(position).getAddress());
            companymailboxtext.setText(companylist.get(position).getEmail());
            companywebsitetext.setText(companylist.get(position).getInternetSite());
            if (i == 0) {
                //第一个
                if (companylist.get(position).getCompanyName().equals("")) {
                    company1.setText("");
                } else if (companylist.get(position).getCompanyName().length() > 10) {
                    String ss = companylist.get(position).getCompanyName().substring(0, 10) + "...";
                    company1.setText(ss + " | " + companylist.get(position).getPosition());
                } else {
                    company1.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
                }
                tvcardaddress.setText("地址:" + companylist.get(position).getAddress());
                tvcardphone.setText("电话:" + companylist.get(position).getPhoneNum());
                tvcardemail.setText("邮箱:" + companylist.get(position).getEmail());
                tvcardweb.setText("网址:" + companylist.get(position).getInternetSite());

                company2.setText("");
                company3.setText("");
            } else if (i == 1) {
                company2.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
                company3.setText("");
            } else {
                company3.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
            }
            company_list_layout.addView(v);
        }
    }

    /**
     * Each request code is a photo step: SELECT_IMG, TAKE_PHOTO or CROP_IMG.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo codes act only on RESULT_OK. The form codes act whenever an Intent comes back,
        // whatever the result code.
        switch (requestCode) {
            case SELECT_IMG:// 相册选取图片
                if (resultCode == RESULT_OK) {
                    // The picked image is not used directly; it is sent through cropPhoto, and the
                    // upload happens only after the crop returns.
                    cropPhoto(data.getData());
                }
                break;
            case TAKE_PHOTO:// 相机拍照
                if (resultCode == RESULT_OK) {
                    // The camera wrote its shot to path + cameraName (EXTRA_OUTPUT), so the photo
                    // is read from that file rather than from the returned Intent.
                    File temp = new File(path + cameraName);
                    cropPhoto(Uri.fromFile(temp));// 剪切，得到小图
                }
                break;
            case CROP_IMG:// 裁剪结果
                // A crop app that closes without an image (cancelled or failed) may answer with no
                // extras.
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    // The bitmap sits in the "data" extra because cropPhoto asked for return-data.
                    // It is passed through Util.comp and uploaded with mode "1", and the reply is
                    // handled under the upload action.
                    head = extras.getParcelable("data");
                    if (null != head) {
                        Bitmap ss = Util.comp(head);
                        showProgressDialog(R.string.loading);
                        UploadImageRequest request = new UploadImageRequest();
                        request.setModeType("1");
                        request.setUpload(ss);
                        makePostFileRequest(request, Request.Method.POST);
                    }
                }
                break;
            case 1001:
                if (data != null) {
                    etname.setText(data.getStringExtra("edittext"));
                    ivcardname.setText(data.getStringExtra("edittext"));
                }
                break;
            case 1002:
                if (data != null) {
                    etmobile1.setText(data.getStringExtra("edittext"));
                }
                break;
            case 1003://电话
                if (data != null) {
                    // A delete reply removes the entry at the returned position and rebuilds the
                    // rows.
                    if (data.getBooleanExtra("delete", false)) {
                        tellist.remove(data.getIntExtra("position", -1));
                        inilist();
                    } else {
                        // A position equal to the list size appends; any other position except -1
                        // replaces in place. E.g. with size 2, position 2 adds a third number and
                        // position 0 overwrites the first; -1 changes nothing.
                        if (tellist.size() == data.getIntExtra("position", -1)) {
                            tellist.add(data.getIntExtra("position", -1), data.getStringExtra("edittext"));
                        } else if (data.getIntExtra("position", -1) != -1) {
                            tellist.set(data.getIntExtra("position", -1), data.getStringExtra("edittext"));
                        }
                        inilist();
                    }
                }
                break;
            case 1004://单位
                if (data != null) {
                    if (data.getBooleanExtra("delete", false)) {
                        companylist.remove(data.getIntExtra("position", -1));
                        inCompanylist();
                    } else {
                        // Same append-or-replace rule as for phones, but a new entity is always
                        // built from the reply's extras, so the edited company loses any field the
                        // editor does not send back.
                        if (companylist.size() == data.getIntExtra("position", -1)) {
                            CompanyEntity companyEntity = new CompanyEntity();
                            companyEntity.setUserId(HeadItem.getInstance().getUserId() + "");
                            companyEntity.setCompanyName(data.getStringExtra("companyname"));
                            companyEntity.setPosition(data.getStringExtra("dutiesname"));
                            companyEntity.setPhoneNum(data.getStringExtra("telname"));
                            companyEntity.setAddress(data.getStringExtra("addressname"));
                            companyEntity.setEmail(data.getStringExtra("emailname"));
                            companyEntity.setInternetSite(data.getStringExtra("webname"));
                            // The "id" extra carries the company's own id back, so a replaced
                            // entry keeps the id the server knows it by.
                            companyEntity.setId(data.getStringExtra("id"));
                            companylist.add(data.getIntExtra("position", -1), companyEntity);
                        } else if (data.getIntExtra("position", -1) != -1) {
                            CompanyEntity companyEntity = new CompanyEntity();
                            companyEntity.setUserId(HeadItem.getInstance().getUserId() + "");
                            companyEntity.setCompanyName(data.getStringExtra("companyname"));
                            companyEntity.setPosition(data.getStringExtra("dutiesname"));
                            companyEntity.setPhoneNum(data.getStringExtra("telname"));
                            companyEntity.setAddress(data.getStringExtra("addressname"));
                            companyEntity.setEmail(data.getStringExtra("emailname"));
                            companyEntity.setInternetSite(data.getStringExtra("webname"));
                            companyEntity.setId(data.getStringExtra("id"));
                            companylist.set(data.getIntExtra("position", -1), companyEntity);
                        }
                        inCompanylist();
                    }
                }
                break;

            case 1005:
                if (data != null) {
                    // Both the form field and the preview get the same edited text, and the form
                    // field is what the save reads.
                    companybusinesstext.setText(data.getStringExtra("edittext"));
                    ivcardbusiness.setText(data.getStringExtra("edittext"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
     * Taking a photo and picking one each close the dialog and continue in onActivityResult under
     * TAKE_PHOTO or SELECT_IMG.
     */
    public void dialogshow() {
        if (dialogto == null || !dialogto.isShowing()) {
            dialogto = new ShowUploadPhotoDialog(this, R.style.Mydialog,
                    new ShowUploadPhotoDialog.UploadingPhotoDialog() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialog_layout:
                                    dialogto.dismiss();
                                    break;
                                case R.id.take_btn:
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // This must be the same file that the TAKE_PHOTO branch reads
                                    // back after the shot.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, cameraName)));// 定义Uri

                                    // 开启哪个application进行拍照
                                    startActivityForResult(intent, TAKE_PHOTO);
                                    dialogto.dismiss();
                                    break;
                                case R.id.select_img:
                                    Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent1, SELECT_IMG);
                                    dialogto.dismiss();
                                    break;
                                case R.id.cancel_btn:
                                    dialogto.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, "拍照", "从相册选择");
            // The dialog's window is anchored to the bottom of the screen before it is shown.
            dialogto.getWindow().setGravity(Gravity.BOTTOM);
            dialogto.show();
        }

    }

    // 裁剪
    public void cropPhoto(Uri uri) {
        // Asks a crop activity for a 1:1 region scaled to 300 by 300 pixels. It is to scale up
        // small images ("scaleUpIfNeeded") and to return the result inline as a Bitmap
        // ("return-data"), which the CROP_IMG branch reads from the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);

        intent.putExtra("scaleUpIfNeeded", true);// 去黑边
        intent.putExtra("return-data", true);// 直接返回裁剪后的图片数据
        startActivityForResult(intent, CROP_IMG);
    }
}
