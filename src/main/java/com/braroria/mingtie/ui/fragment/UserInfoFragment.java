/*
 * Shows one person's business card as a two-sided, flippable view with phone and company lists,
 * filled from one of three sources: a CardResultEntity passed to initData, a FriendEntity, or an
 * imported organisation user. Every source fills the shared tellist and companylist buffers.
 * inilist and inCompanylist then rebuild the row views from those buffers and copy the first
 * entries onto the card's front-side fields. For a CardResultEntity, refreshUI combines
 * privacySet, the friend state and allowExchangeState to choose between full and asterisk-masked
 * data and to show or hide the exchange bar. privacySet and allowExchangeState are read only in
 * refreshUI, so they must be set before initData, or before the view is created, to take effect.
 */
package com.braroria.mingtie.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.braroria.mingtie.utils.Constants;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.entity.CompanyEntity;
import com.braroria.mingtie.entity.FriendEntity;
import com.braroria.mingtie.network.CardResultEntity;
import com.braroria.mingtie.network.GetOrganImportUsersResponse;
import com.braroria.mingtie.ui.MatrixView2Activity;
import com.braroria.mingtie.ui.UserCardDetailActivity;

import java.util.ArrayList;

/**
 * The exchange button only works when the host is a UserCardDetailActivity. Data may arrive before
 * or after onCreateView, and the entity setters are only stored until then.
 */
public class UserInfoFragment extends Fragment implements View.OnClickListener {

    private View view;
    private View ly_front;
    private View ly_back;
    private View ly_card;
    SimpleDraweeView headimg;
    TextView ivcardname,ivcardmobile1,ivcardmobile2,ivcardmobile3,tvcardcompany2,tvcardaddress,tvcardphone,
            tvcardemail,tvcardweb,ivcardhotline,ivcardbusiness,etname,company1,company2,company3,tvcardcompany3,companyBusinesstext,companybusinesstext;
    LinearLayout cardtoplayout,cardtop,tellistlayout,companylistlayout,lyback;
    Button btnexange;
    private FriendEntity friendEntity;
    RelativeLayout companyBusinesslayout,lybottom;
    GetOrganImportUsersResponse.ResultEntity.ImportListEntity importUser;
    private Interpolator accelerator = new AccelerateInterpolator();
    private Interpolator decelerator = new DecelerateInterpolator();
    /**
     * Phone numbers to draw, in display order. Each data path rebuilds it before calling inilist,
     * and index 0 feeds the first front-side mobile field.
     */
    ArrayList<String> tellist=new ArrayList<>();
    /**
     * Companies to draw. loadingData and loadingDataNone clear it, but updateView only adds to it,
     * so what it holds depends on which paths ran before.
     */
    ArrayList<CompanyEntity> companylist=new ArrayList<>();
    CardResultEntity cardResultEntity;
    /**
     * Full image address built by refreshUI. It stays null until a card with a non-empty head url
     * is drawn, and it is what the photo click hands to the viewer.
     */
    String imgurl;
    /**
     * Set together with the friend entity. When true, updateView builds one company from the
     * friend's company and position instead of adding a blank entry.
     */
    boolean web;
    /**
     * Read only for a card whose friend state is "0". Under the visible and change settings, zero
     * hides the exchange bar and any other value shows it.
     */
    int allowExchangeState;
    /**
     * refreshUI matches it against "visible", "change" and "invisible", and null takes a branch of
     * its own. Any other string leaves both the rows and the bar untouched.
     */
    String privacySet;

    public int getAllowExchangeState() {
        return allowExchangeState;
    }

    public void setAllowExchangeState(int allowExchangeState) {
        this.allowExchangeState = allowExchangeState;
    }

    public String getPrivacySet() {
        return privacySet;
    }

    public void setPrivacySet(String privacySet) {
        this.privacySet = privacySet;
    }

    /**
     * Only stored here. It takes effect when onCreateView calls updateView, so it must be set
     * before the view is created.
     */
    public void setFriendEntity(FriendEntity friendEntity,boolean web){
        this.web=web;
        this.friendEntity = friendEntity;
    }

    /**
     * Only stored here. onCreateView draws it after any friend entity, so its name and phone win
     * when both are set.
     */
    public void setImportUser(GetOrganImportUsersResponse.ResultEntity.ImportListEntity importUser){
        this.importUser = importUser;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container; the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_user_info, null);
        // initView also runs refreshUI, so card data given to initData is drawn first. The friend
        // or imported user below then overwrites the name, phones and companies.
        initView(view);
        if(friendEntity != null){
            updateView(friendEntity);
        }
        if (importUser != null) {
            updateView(importUser);
        }
        cardtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipit();
            }
        });
        return view;
    }

    private void updateView(GetOrganImportUsersResponse.ResultEntity.ImportListEntity importUser) {
        // An imported user has exactly one phone, so tellist holds one entry and only the first
        // front mobile field and one row are filled.
        ivcardname.setText(importUser.getName());
        etname.setText(importUser.getName());
        tellist .clear();
        ivcardmobile1.setText(importUser.getPhone());
        tellist.add(importUser.getPhone());
        inilist();
        companyBusinesstext.setText(importUser.getMainBusiness());
        CompanyEntity companyEntity = new CompanyEntity();
        companyEntity.setEmail(importUser.getEmail());
        companyEntity.setAddress(importUser.getAddress());
        companyEntity.setInternetSite(importUser.getSiteAddr());
        companyEntity.setCompanyName(importUser.getCompanyName());
        companyEntity.setPhoneNum(importUser.getTel());
        companyEntity.setPosition(importUser.getPosition());
        // companylist is not cleared first, so this entry is appended after any companies already
        // in it, and inCompanylist draws them all.
        companylist.add(companyEntity);
        inCompanylist();
        companyBusinesslayout.setVisibility(View.VISIBLE);
    }

    private void flipit()
    {
        // Decides which face turns away by the front's visibility. When the front is GONE the back
        // is showing, so the back turns away and the front comes in.
        final View visibleList;
        final View invisibleList;
        if (cardtoplayout.getVisibility()==View.GONE) {
            visibleList= lyback;
            invisibleList= cardtoplayout;
        }  else {
            invisibleList= lyback;
            visibleList= cardtoplayout;
        }

        // First half: the shown face rotates from 0 to 90 degrees, ending edge-on to the viewer,
        // and speeds up over 300 ms.
        ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleList, "rotationY", 0f, 90f);
        visToInvis.setDuration(300);
        visToInvis.setInterpolator(accelerator);
        // Second half starts edge-on at -90 and slows down to 0, so the whole flip takes 600 ms.
        final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(invisibleList, "rotationY",
                -90f, 0f);
        invisToVis.setDuration(300);
        invisToVis.setInterpolator(decelerator);
        // The swap waits for the first half to end, so the faces change while both are edge-on and
        // the switch is not seen. The GONE set here is what the next flipit call reads.
        visToInvis.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                visibleList.setVisibility(View.GONE);
                invisToVis.start();
                invisibleList.setVisibility(View.VISIBLE);
            }
        });
        visToInvis.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        // The cast needs the hosting activity to be a UserCardDetailActivity; any other host
        // throws ClassCastException when the button is tapped.
        switch (v.getId()) {
            case R.id.btn_exange:
                ((UserCardDetailActivity)getActivity()).netWorkCloudInsert();
                break;
        }
    }
    /**
     * Binds every view field, so it must run before any updateView, inilist or inCompanylist call.
     */
    private void initView(View root) {
        headimg = (SimpleDraweeView) root.findViewById(R.id.head_img);
        ivcardname = (TextView) root.findViewById(R.id.iv_card_name);
        ivcardmobile1 = (TextView) root.findViewById(R.id.iv_card_mobile1);
        ivcardmobile2 = (TextView) root.findViewById(R.id.iv_card_mobile2);
        ivcardmobile3 = (TextView) root.findViewById(R.id.iv_card_mobile3);
        company1 = (TextView) root.findViewById(R.id.company1);
        company2 = (TextView) root.findViewById(R.id.company2);
        company3 = (TextView) root.findViewById(R.id.company3);
        tvcardcompany2 = (TextView) root.findViewById(R.id.tv_card_company2);
        tvcardaddress = (TextView) root.findViewById(R.id.tv_card_address);
        tvcardphone = (TextView) root.findViewById(R.id.tv_card_phone);
        tvcardemail = (TextView) root.findViewById(R.id.tv_card_email);
        tvcardweb = (TextView) root.findViewById(R.id.tv_card_web);
        cardtoplayout= (LinearLayout) root.findViewById(R.id.card_top_layout);
        tvcardcompany3= (TextView) root.findViewById(R.id.tv_card_company3);
        ivcardhotline= (TextView) root.findViewById(R.id.iv_card_hotline);
        ivcardbusiness= (TextView) root.findViewById(R.id.iv_card_business);
        lyback= (LinearLayout) root.findViewById(R.id.ly_back);
        cardtop= (LinearLayout) root.findViewById(R.id.card_top);
        etname= (TextView) root.findViewById(R.id.et_name);
        tellistlayout= (LinearLayout) root.findViewById(R.id.tel_list_layout);
        companylistlayout= (LinearLayout) root.findViewById(R.id.company_list_layout);
        companyBusinesstext= (TextView) root.findViewById(R.id.companyBusiness_text);
        companybusinesstext= (TextView) root.findViewById(R.id.company_business_text);
        companyBusinesslayout= (RelativeLayout) root.findViewById(R.id.company_Business_layout);
        btnexange = (Button) root.findViewById(R.id.btn_exange);
        lybottom = (RelativeLayout) root.findViewById(R.id.ly_bottom);
        btnexange.setOnClickListener(this);
        // Runs only after headimg is bound. That lets refreshUI pass its null check and draw card
        // data that arrived through initData before the view existed.
        refreshUI();
        headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes imgurl as it is at tap time, which is null if no card with a head url has
                // been drawn.
                Intent i = new Intent(getActivity(), MatrixView2Activity.class);
                i.putExtra(Constants.INTENT_VIEW_URL, imgurl);
                startActivity(i);
            }
        });
    }


    /**
     * Public, so it can run again after creation. Name and phones are replaced each time, while
     * company handling depends on web.
     */
    public void updateView(final FriendEntity friendEntity){
        ivcardname.setText(friendEntity.getUsername());
        etname.setText(friendEntity.getUsername());
        tellist .clear();
        if (friendEntity.getPhones()!=null){
            String tels = friendEntity.getPhones();
            String[] phones = tels.split("  ");
            // Numbers are joined by "==". For example, "a==b" gives two entries, which fill the
            // first two mobile fields and two rows.
            String[] mobiles = friendEntity.getPhones().split("==");
            for (int i=0;i<mobiles.length;i++){
                // Only the first three entries reach the front fields here. Every entry goes into
                // tellist, and inilist then sets the same fields again.
                if (i==0){
                    ivcardmobile1.setText(mobiles[i]);
                }else if (i==1){
                    ivcardmobile2.setText(mobiles[i]);
                }else if (i==2){
                    ivcardmobile3.setText(mobiles[i]);
                }
                tellist.add(mobiles[i]);
            }
            inilist();
        }

        if (web){
            // Adds the friend's company only when the list is empty, so a second call with web set
            // does not add a second entry.
            if (companylist.size()==0){
                CompanyEntity companyEntity = new CompanyEntity();
                companyEntity.setEmail("");
                companyEntity.setAddress("");
                companyEntity.setInternetSite("");
                companyEntity.setCompanyName(friendEntity.getCompany());
                companyEntity.setPhoneNum("");
                companyEntity.setPosition(friendEntity.getPosition());
                companylist.add(companyEntity);
                inCompanylist();
            }
        }else {
            // When web is false the friend's company is not used. addMod adds a blank entry only
            // to an empty list, and the business block is shown.
            addMod();
            inCompanylist();
            companyBusinesslayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one row per tellist entry, in order. Old rows are removed first, so repeated calls do
     * not stack them.
     */
    private void inilist() {
        tellistlayout.removeAllViews();
        for (int i=0;i<tellist.size();i++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.tel_list_item2, null);
            TextView textView = (TextView) v.findViewById(R.id.et_mobile1);
            TextView textView2 = (TextView) v.findViewById(R.id.text2);
            RelativeLayout relativeLayout1= (RelativeLayout) v.findViewById(R.id.tel_layout1);
            // Masked numbers get no dial listener. Any other value, even an empty one, becomes
            // tappable.
            if (!tellist.get(i).equals("***********")){
                tel(textView, tellist.get(i));
            }
            textView.setText(tellist.get(i));
            // Mirrors the rows onto the front side. Entry 0 and entry 1 go to the first two
            // fields, and every later entry goes to the third, so with four numbers the third
            // field shows the fourth.
            if (i==0){
                ivcardmobile1.setText(tellist.get(i));
            }else if (i==1){
                ivcardmobile2.setText(tellist.get(i));
            }else {
                ivcardmobile3.setText(tellist.get(i));
            }
            tellistlayout.addView(v);
        }

    }


    /**
     * Stores the card and draws it at once if the views exist. If not, refreshUI returns early and
     * initView draws it later.
     */
    public void initData(CardResultEntity data) {
        cardResultEntity = data;
        refreshUI();
    }
    public CardResultEntity getCardResultEntity(){
        return cardResultEntity;
    }

    private void refreshUI() {
        if (cardResultEntity==null||headimg == null){
            return;
        }
        // A card without a friend state is shown as a stranger's.
        if (cardResultEntity.getIsFriendState() == null) {
            cardResultEntity.setIsFriendState("0");
        }
        // An empty head url leaves the photo and imgurl unchanged. Otherwise the address is the
        // request base URL, then /image/show/, then the head url.
        if (!cardResultEntity.getHeadUrl().equals("")){
            imgurl = BaseRequestEntity.getBaseUrl() + "/image/show/" + cardResultEntity.getHeadUrl();
            Log.d("upload", "url = " + imgurl);
            Uri uri = Uri.parse(imgurl);
            headimg.setImageURI(uri);
        }
        ivcardname.setText(cardResultEntity.getName());
        etname.setText(cardResultEntity.getName());
        // For a stranger (state "0"), "visible" gives full data, "change" and "invisible" give
        // masked data, and null gives masked data with the bar shown. Friends get full data under
        // all four settings.
        if(privacySet != null) {
            if (privacySet.equals("visible")) {
                if (cardResultEntity.getIsFriendState().equals("0")) {
                    if (allowExchangeState == 0) {
                        lybottom.setVisibility(View.GONE);
                    } else {
                        lybottom.setVisibility(View.VISIBLE);
                    }
                }
                // Runs for friends and strangers alike. For a friend, the bar's visibility is left
                // as it was.
                loadingData();
            } else if (privacySet.equals("change")) {
                if (cardResultEntity.getIsFriendState().equals("0")) {
                    if (allowExchangeState == 0) {
                        lybottom.setVisibility(View.GONE);
                    } else {
                        lybottom.setVisibility(View.VISIBLE);
                    }
                    loadingDataNone();
                } else {
                    loadingData();
                }
            } else if (privacySet.equals("invisible")) {
                // Hidden before the friend check, so friends lose the exchange bar under this
                // setting too.
                lybottom.setVisibility(View.GONE);
                if (cardResultEntity.getIsFriendState().equals("0")) {
                    loadingDataNone();
                } else {
                    loadingData();
                }
            }
        }else {
            // With no privacy setting, allowExchangeState is ignored and strangers always see the
            // bar.
            if (cardResultEntity.getIsFriendState().equals("0")) {
                lybottom.setVisibility(View.VISIBLE);
                loadingDataNone();
            } else {
                loadingData();
            }
        }
    }

    /**
     * Stranger view with masked numbers. Example: tel1 "x", tel2 "" and tel3 "y" give two masked
     * rows; the first two front mobile fields show the mask and the third keeps its earlier text.
     */
    private void loadingDataNone() {
        companybusinesstext.setText(cardResultEntity.getMainBusiness());
        ivcardbusiness.setText(cardResultEntity.getMainBusiness());
        // An empty tel string means the number is absent and gets no masked row; the others
        // follow on.
        tellist.clear();
        if (!cardResultEntity.getTel1().equals("")){
            tellist.add(0,"***********");
        }
        if (!cardResultEntity.getTel2().equals("")){
            tellist.add("***********");
        }
        if (!cardResultEntity.getTel3().equals("")){
            tellist.add("***********");
        }
        inilist();
        // The list is emptied first, so addModNone builds exactly one masked company, or addMod one
        // blank company for a card that has none.
        companylist.clear();
        addModNone();
        addMod();
        inCompanylist();
    }

    /**
     * Acts only on an empty list when the card has at least one company. A card with several
     * companies still yields a single masked entry.
     */
    private void addModNone() {
        if (companylist.size()==0 && cardResultEntity.getCardCompanyList() != null
                && cardResultEntity.getCardCompanyList().size() > 0){
            CompanyEntity companyEntity = new CompanyEntity();
            companyEntity.setEmail("***********");
            // Reads the first company of the card, which has at least one here. Phone and email are
            // masked, while address, site, name and position stay readable.
            companyEntity.setAddress(cardResultEntity.getCardCompanyList().get(0).getAddress());
            companyEntity.setInternetSite(cardResultEntity.getCardCompanyList().get(0).getInternetSite());
            companyEntity.setCompanyName(cardResultEntity.getCardCompanyList().get(0).getCompanyName());
            companyEntity.setPhoneNum("***********");
            companyEntity.setPosition(cardResultEntity.getCardCompanyList().get(0).getPosition());
            companylist.add(companyEntity);
        }
    }

    /**
     * Full view. Example: tel1 "", tel2 "b" and tel3 "c" give rows b then c, and b lands in the
     * first front mobile field.
     */
    private void loadingData() {
        companybusinesstext.setText(cardResultEntity.getMainBusiness());
        ivcardbusiness.setText(cardResultEntity.getMainBusiness());
        tellist.clear();
        if (!cardResultEntity.getTel1().equals("")){
            tellist.add(0,cardResultEntity.getTel1());
        }
        if (!cardResultEntity.getTel2().equals("")){
            tellist.add(cardResultEntity.getTel2());
        }
        if (!cardResultEntity.getTel3().equals("")){
            tellist.add(cardResultEntity.getTel3());
        }
        inilist();
        companylist.clear();
        // companylist now holds a copy of the card's company list (nothing when the card has no
        // list), so the card's own list is never cleared. addMod then adds a blank entry only if
        // it is empty, so at least one company row is always drawn.
        if (cardResultEntity.getCardCompanyList() != null) {
            companylist.addAll(cardResultEntity.getCardCompanyList());
        }
        addMod();
        inCompanylist();
    }

    /**
     * Makes sure the list has at least one entry, so inCompanylist draws a row and fills the front
     * side even for an empty card. A non-empty list is left alone.
     */
    private void addMod() {
        if (companylist.size()==0){
            CompanyEntity companyEntity = new CompanyEntity();
            companyEntity.setEmail("");
            companyEntity.setAddress("");
            companyEntity.setInternetSite("");
            companyEntity.setCompanyName("");
            companyEntity.setPhoneNum("");
            companyEntity.setPosition("");
            companylist.add(companyEntity);
        }
    }

    /**
     * Rebuilds the company rows from companylist after clearing the old ones. Each entry needs a
     * non-null name, phone and email, because equals and length are called on them.
     */
    private void inCompanylist() {
        companylistlayout.removeAllViews();
        // companylist is the fragment's own list, which loadingData fills with a copy of the card's,
        // so it is not null.
        if (companylist!=null) {
            for (int i = 0; i < companylist.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.company_list_item2, null);
                TextView companytext = (TextView) v.findViewById(R.id.company_text);
                TextView text1 = (TextView) v.findViewById(R.id.companytel_text);
                TextView companyteltext = (TextView) v.findViewById(R.id.company_tel_text);
                TextView companyaddresstext = (TextView) v.findViewById(R.id.company_address_text);
                TextView text2 = (TextView) v.findViewById(R.id.companytelMailbox_text);
                TextView companymailboxtext = (TextView) v.findViewById(R.id.company_mailbox_text);
                TextView text3 = (TextView) v.findViewById(R.id.companytelWebsite_text);
                TextView companywebsitetext = (TextView) v.findViewById(R.id.company_website_text);
                RelativeLayout companylayout= (RelativeLayout) v.findViewById(R.id.company_layout);
                // Copied into a final so the mail listener reads the entry it was built for.
                final int position = i;
                // An empty name gives an empty heading; otherwise the heading is the name and the
                // position joined by " | ".
                if (companylist.get(position).getCompanyName().equals("")) {
                    companytext.setText("");
                } else {
                    companytext.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
                }
                // A phone is tappable only when it is neither masked nor empty.
                if (!companylist.get(position).getPhoneNum().equals("***********")&&!companylist.get(position).getPhoneNum().equals("")){
                    tel(companyteltext, companylist.get(position).getPhoneNum());
                }
                companyteltext.setText(companylist.get(position).getPhoneNum());
                companyaddresstext.setText(companylist.get(position).getAddress());
                companymailboxtext.setText(companylist.get(position).getEmail());
                companywebsitetext.setText(companylist.get(position).getInternetSite());
                // A tap opens a mail compose screen addressed to this entry's email, with a preset
                // subject and body. Masked or empty emails get no listener.
                if (!companylist.get(position).getEmail().equals("***********")&&!companylist.get(position).getEmail().equals("")){
                    companymailboxtext.setOnClickListener(new View.OnClickListener() {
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

                // The first company also fills the front side's headline and its labelled address,
                // phone, email and site. Later companies only set the short headlines.
                if (i == 0) {
                    if (companylist.get(position).getCompanyName().equals("")) {
                        company1.setText("");
                    } else {
                        // Names longer than 10 characters are cut. A 12-character name shows its
                        // first 10 characters, then "...", then " | " and the position.
                        if (companylist.get(position).getCompanyName().length()>10) {
                            String ss=companylist.get(position).getCompanyName().substring(0, 10)+"...";
                            company1.setText(ss + " | " + companylist.get(position).getPosition());
                        }else {
                            company1.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
                        }
                    }
                    tvcardaddress.setText("地址:" + companylist.get(position).getAddress());
                    tvcardphone.setText("电话:" + companylist.get(position).getPhoneNum());
                    tvcardemail.setText("邮箱:" + companylist.get(position).getEmail());
                    tvcardweb.setText("网址:" + companylist.get(position).getInternetSite());
                } else if (i == 1) {
                    // Unlike the first entry, an empty name is not handled separately here, so the
                    // headline shows " | " followed by the position.
                    if (companylist.get(position).getCompanyName().length()>10) {
                        String ss=companylist.get(position).getCompanyName().substring(0, 10)+"...";
                        company2.setText(ss + " | " + companylist.get(position).getPosition());
                    }else {
                        company2.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
                    }
                } else {
                    if (companylist.get(position).getCompanyName().length()>10) {
                        String ss=companylist.get(position).getCompanyName().substring(0, 10)+"...";
                        company3.setText(ss + " | " + companylist.get(position).getPosition());
                    }else {
                        company3.setText(companylist.get(position).getCompanyName() + " | " + companylist.get(position).getPosition());
                    }
                }
                companylistlayout.addView(v);
            }
        }
    }

   /**
    * Used after an exchange request. It greys the button, relabels it and removes its listener, so
    * further taps do nothing.
    */
   public void upButton(){
       btnexange.setBackgroundResource(R.drawable.circle_btn_grey);
        btnexange.setText("已申请...");
       btnexange.setOnClickListener(null);
    }

    /**
     * Gives the view a listener that asks for confirmation in a cancelable dialog before dialling
     * the number as passed.
     */
    public void tel(TextView textView,final String tel) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setMessage("电话: " + tel);
                builder.setTitle("提示");
                builder.setPositiveButton("呼叫",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // ACTION_CALL places the call directly without going through the
                                // dialer, which needs the CALL_PHONE permission.
                                Intent intent = new Intent(
                                        Intent.ACTION_CALL, Uri
                                        .parse("tel: "
                                                + tel));
                                startActivity(intent);
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }

                        });
                builder.setCancelable(true);
                AlertDialog d = builder.create();
                d.show();
            }
        });

    }


}
