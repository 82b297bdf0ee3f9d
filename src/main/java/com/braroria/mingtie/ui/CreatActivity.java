/*
 * Shows a form for creating an activity, or for editing one passed in as the "inforesult" extra,
 * and sends it to the server. onCreate fills the rows from that entity when the "flag" extra is
 * "update". Each row click opens a sub-screen with startActivityForResult, and onActivityResult
 * copies what comes back into labels and fields, chosen by request code. On OK, onClick checks the
 * required fields, getCreateActivityEntity builds the request body from those labels and fields,
 * and the POST reply arrives in handleSuccessResponse. The process list travels through
 * ManagerApplication rather than the intent, and it is cleared there after a successful save,
 * which also makes onBackPressed return RESULT_OK.
 */
package com.braroria.mingtie.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.UpdateActivityInfoRequest;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.entity.BenefitVoEntity;
import com.braroria.mingtie.entity.ProcessVoListEntity;
import com.braroria.mingtie.network.CreateActivityEntity;
import com.braroria.mingtie.network.CreateActivityRequest;
import com.braroria.mingtie.network.QueryActivityInfoByIdResponse;
import com.braroria.mingtie.network.SaveMyCardInfoResponse;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * A single click listener serves every row, and onClick tells the rows apart by view id.
 */
public class CreatActivity extends BaseFragmentActivity implements View.OnClickListener {

    RelativeLayout TitleLayout;
    ImageView back;
    TextView title;
    LinearLayout titlelayout;
    TextView okbtn;
    RelativeLayout titleactivity;
    TextView activityintroductiontex;
    RelativeLayout activityintroduction;
    TextView activityprocesstex;
    RelativeLayout activityprocessarrangement;
    TextView joininbenefitstex;
    RelativeLayout joininbenefits;
    ImageView btnnext1;
    TextView timestop;
    RelativeLayout timestoplayout;
    ImageView btnnext2;
    TextView activityaddress;
    RelativeLayout activityaddresslayout;
    ImageView btnnext3;
    ImageView btnnext4;
    TextView activitycost;
    RelativeLayout activitycostlayout;
    ImageView btnnext5;
    TextView limitednumberaddress;
    RelativeLayout limitednumberlayout;
    ImageView btnnext6;
    TextView contacttex;
    RelativeLayout contactlayout;
    ImageView btnnext7;
    TextView teltex;
    RelativeLayout tellayout;
    ImageView btnnext8;
    TextView jointype;
    RelativeLayout joinlayout;
    ImageView btnnext9;
    TextView privacyprotection;
    RelativeLayout privacyprotectionlayout;
    ImageView btnnext;
    /**
     * Holds the numeric join code ("0" allow, "1" approval, "2" refuse) that is passed to and read
     * back from JoinConditionActivity. The server word for the same choice is jointypeFlag, so
     * each place that changes one also changes the other. The defaults "1" and "approval" agree.
     */
    String joinCondition = "1";
    /**
     * Holds the numeric privacy code ("0" visible, "1" change, "2" invisible) that is exchanged
     * with PrivacyProtectActivity. privacyprotectionFlag holds the matching server word, and the
     * defaults "1" and "change" agree.
     */
    String privacyProtect = "1";

    /**
     * Holds the date the deadline picker opens on. It is set to today in onCreate and is not moved
     * to a date the user has chosen.
     */
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    private int hourOfDay;
    private int minute;
    TextView title_text;
    TextView introduction_text;
    TextView processVoList_text;
    TextView benefitVo_text;
    RelativeLayout paylayout;
    TextView paytex;
    RelativeLayout mapchoselayout;
    TextView mapchose;
    /**
     * Only the value "update" changes the header and fills the form; any other value, or none,
     * leaves a blank create form.
     */
    String flag;

    /**
     * Set only after the server reports a successful save. onBackPressed reads it to pick the
     * result code.
     */
    boolean change;
    /**
     * Holds the logo URL. It is sent to the introduction screen, replaced by what that screen
     * returns, and sent as the logo.
     */
    String imgUrl = "";
    /**
     * Holds the deadline text that is sent. It is "yyyy-MM-dd" when it comes from a loaded
     * activity and unpadded year-month-day when it comes from the picker.
     */
    String endTime="";
    /**
     * Holds the title that is sent. The title label is only what the user sees; this field is what
     * getCreateActivityEntity uses.
     */
    String edit_name = "";
    /**
     * Holds the privacy server word sent as privacySet. It must stay paired with privacyProtect.
     */
    String privacyprotectionFlag="change";
    /**
     * Holds the join server word sent as joinCondition. It must stay paired with joinCondition.
     */
    String jointypeFlag="approval";
    /**
     * Holds the activity being edited. Its presence decides update versus create on submit and
     * supplies the id.
     */
    QueryActivityInfoByIdResponse.ResultEntity inforesult;
    /**
     * Holds the process steps sent with the form. They are read from ManagerApplication when the
     * process screen returns, or taken from inforesult.
     */
    private List<ProcessVoListEntity> processVoList;
    /**
     * Holds the benefit entity sent with the form, and only when the benefit label shows the
     * filled marker.
     */
    private BenefitVoEntity benefitVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is recreated from saved state without a logged-in user id, it goes to
        // the splash screen and stops before any layout is set. A fresh launch skips this check.
        if (savedInstanceState != null) {
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_creat_activity);
        initView();
        // These fields set the starting date of the deadline picker to the current day.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        flag = getIntent().getStringExtra("flag");
        inforesult = (QueryActivityInfoByIdResponse.ResultEntity) getIntent().getSerializableExtra("inforesult");
        // The form is filled only when the flag is "update" and an entity was passed. An entity
        // passed without that flag still makes OK send an update.
        if (flag!=null&&flag.equals("update")) {
            title.setText("修改活动");
            if (inforesult != null) {
                edit_name = inforesult.getTitle();
                title_text.setText(inforesult.getTitle());
                introduction_text.setText(inforesult.getIntroduction());
                // "已填写" marks a section as filled. Here it is shown only for a non-empty list, but
                // the list itself is kept below even when it is empty.
                if(inforesult.getProcessVoList()!=null&&inforesult.getProcessVoList().size()>0){
                    processVoList_text.setText("已填写");
                }
                imgUrl = inforesult.getLogo();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // getEndTime is read as epoch milliseconds. endTime copies the formatted label, so
                // a deadline the user doesn't touch is sent back in "yyyy-MM-dd" form.
                timestop.setText("" + sdf.format(new Date(inforesult.getEndTime())));
                endTime = timestop.getText().toString();
                activityaddress.setText(inforesult.getAddress());
                // A fee or limit of zero or less shows blank, and getCreateActivityEntity turns a
                // blank back into "0" or 0 when sending.
                if (inforesult.getFee() > 0) {
                    activitycost.setText("" + inforesult.getFee());
                } else {
                    activitycost.setText("");
                }
                if (inforesult.getLimitNum() > 0) {
                    limitednumberaddress.setText("" + inforesult.getLimitNum());
                } else {
                    limitednumberaddress.setText("");
                }
                contacttex.setText(inforesult.getContactsUser());
                teltex.setText(inforesult.getContactsTel());
                if(inforesult.getProcessVoList()!=null){
                    // The loaded steps go into the application-wide holder as well as the local
                    // field, so the process screen and the request-3 result work from the same
                    // list.
                    ManagerApplication.getInstance().setProcessVoList(inforesult.getProcessVoList());
                    processVoList = inforesult.getProcessVoList();
                }
                if(inforesult.getActivityBenefitVo()!=null){
                    // The benefit is marked filled only if it has content or tag content. Because
                    // the entity includes benefitVo only when marked, a loaded benefit with both
                    // null is kept but not sent.
                    if(inforesult.getActivityBenefitVo().getContent()!=null||inforesult.getActivityBenefitVo().getTagContent()!=null){
                        benefitVo_text.setText("已填写");
                    }
                    benefitVo = inforesult.getActivityBenefitVo();
                }
                // Maps the server word to its label, numeric code and flag. A value outside the
                // three known words leaves the defaults "1" and "approval".
                if(inforesult.getJoinCondition().equals("allow")){
                    jointype.setText("任何人均可无条件加入");
                    joinCondition = "0";
                    jointypeFlag="allow";
                }else if(inforesult.getJoinCondition().equals("approval")){
                    jointype.setText("需管理员审批后方可加入");
                    joinCondition = "1";
                    jointypeFlag="approval";
                }else if(inforesult.getJoinCondition().equals("refuse")){
                    jointype.setText("拒绝任何人(需管理邀请)");
                    joinCondition = "2";
                    jointypeFlag="refuse";
                }
                // Maps the same way as the join condition; an unknown word leaves the defaults "1"
                // and "change".
                if(inforesult.getPrivacySet().equals("visible")){
                    privacyprotection.setText("组织内成员可见");
                    privacyProtect = "0";
                    privacyprotectionFlag="visible";
                }else if(inforesult.getPrivacySet().equals("change")){
                    privacyprotection.setText("成员需互换名片后可见");
                    privacyProtect = "1";
                    privacyprotectionFlag="change";
                }else if(inforesult.getPrivacySet().equals("invisible")){
                    privacyprotection.setText("不允许成员之间互换名片");
                    privacyProtect = "2";
                    privacyprotectionFlag="invisible";
                }
            }
        }
    }

    /**
     * Binds every view and registers this activity as the listener on back, OK and each row
     * layout. The arrow images and row caption texts get no listener of their own.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
        okbtn = (TextView) findViewById(R.id.ok_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        titleactivity = (RelativeLayout) findViewById(R.id.title_activity);
        activityintroductiontex = (TextView) findViewById(R.id.activity_introduction_tex);
        activityintroduction = (RelativeLayout) findViewById(R.id.activity_introduction);
        activityprocesstex = (TextView) findViewById(R.id.activity_process_tex);
        activityprocessarrangement = (RelativeLayout) findViewById(R.id.activity_process_arrangement);
        joininbenefitstex = (TextView) findViewById(R.id.join_in_benefits_tex);
        joininbenefits = (RelativeLayout) findViewById(R.id.join_in_benefits);
        btnnext1 = (ImageView) findViewById(R.id.btn_next1);
        timestop = (TextView) findViewById(R.id.time_stop);
        timestoplayout = (RelativeLayout) findViewById(R.id.time_stop_layout);
        btnnext2 = (ImageView) findViewById(R.id.btn_next2);
        activityaddress = (TextView) findViewById(R.id.activity_address);
        activityaddresslayout = (RelativeLayout) findViewById(R.id.activity_address_layout);
        btnnext3 = (ImageView) findViewById(R.id.btn_next3);
        btnnext4 = (ImageView) findViewById(R.id.btn_next4);
        activitycost = (TextView) findViewById(R.id.activity_cost);
        activitycostlayout = (RelativeLayout) findViewById(R.id.activity_cost_layout);
        btnnext5 = (ImageView) findViewById(R.id.btn_next5);
        limitednumberaddress = (TextView) findViewById(R.id.limited_number_address);
        limitednumberlayout = (RelativeLayout) findViewById(R.id.limited_number_layout);
        btnnext6 = (ImageView) findViewById(R.id.btn_next6);
        contacttex = (TextView) findViewById(R.id.contact_tex);
        contactlayout = (RelativeLayout) findViewById(R.id.contact_layout);
        btnnext7 = (ImageView) findViewById(R.id.btn_next7);
        teltex = (TextView) findViewById(R.id.tel_tex);
        tellayout = (RelativeLayout) findViewById(R.id.tel_layout);
        btnnext8 = (ImageView) findViewById(R.id.btn_next8);
        jointype = (TextView) findViewById(R.id.join_type);
        joinlayout = (RelativeLayout) findViewById(R.id.join_layout);
        btnnext9 = (ImageView) findViewById(R.id.btn_next9);
        privacyprotection = (TextView) findViewById(R.id.privacy_protection);
        privacyprotectionlayout = (RelativeLayout) findViewById(R.id.privacy_protection_layout);
        btnnext = (ImageView) findViewById(R.id.btn_next);
        title_text = (TextView) findViewById(R.id.title_text);
        introduction_text = (TextView) findViewById(R.id.introduction_text);
        processVoList_text = (TextView) findViewById(R.id.processVoList_text);
        benefitVo_text = (TextView) findViewById(R.id.benefitVo_text);


        back.setOnClickListener(this);
        okbtn.setOnClickListener(this);

        titleactivity.setOnClickListener(this);
        activityintroduction.setOnClickListener(this);

        timestoplayout.setOnClickListener(this);
        activityaddresslayout.setOnClickListener(this);
        activitycostlayout.setOnClickListener(this);
        limitednumberlayout.setOnClickListener(this);
        contactlayout.setOnClickListener(this);
        tellayout.setOnClickListener(this);
        joinlayout.setOnClickListener(this);
        privacyprotectionlayout.setOnClickListener(this);

        activityprocessarrangement.setOnClickListener(this);
        joininbenefits.setOnClickListener(this);
    }

    /**
     * Row clicks open editors with distinct request codes: 1 to 4 for title, introduction, process
     * and benefits, 1001 to 1005 for address, cost, limit, contact and phone, 999 for join and 888
     * for privacy. onActivityResult depends on these codes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ok_btn:
                // The required fields are checked in order and the first empty one shows its toast
                // and stops. Title, cost and limit are not required here.
                if(introduction_text.getText().toString().equals("")) {
                    Toast.makeText(this, "活动简介必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(timestop.getText().toString().equals("")) {
                    Toast.makeText(this, "报名截至必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activityaddress.getText().toString().equals("")) {
                    Toast.makeText(this, "活动地点必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (contacttex.getText().toString().equals("")) {
                    Toast.makeText(this, "联系人必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (teltex.getText().toString().equals("")) {
                    Toast.makeText(this, "联系方式必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The limit is sent as an int, so more than 9 digits are refused.
                if (limitednumberaddress.getText().length() > 9) {
                    Toast.makeText(this, "请输入正确的限制人数", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Update versus create is chosen by whether inforesult was passed, not by the
                // "flag" extra. Both build the same entity and send it by POST.
                if (inforesult!=null){
                    //修改活动
                    showProgressDialog(R.string.loading);
                    UpdateActivityInfoRequest request = new UpdateActivityInfoRequest();
                    CreateActivityEntity entity = getCreateActivityEntity();

                    request.setEntity(entity);
                    makeJSONRequest(request, Request.Method.POST);
                }else {
                    //创建活动
                    showProgressDialog(R.string.loading);
                    CreateActivityRequest request = new CreateActivityRequest();
                    CreateActivityEntity entity = getCreateActivityEntity();

                    request.setEntity(entity);
                    makeJSONRequest(request, Request.Method.POST);
                }
                break;
            case R.id.title_activity:
                // The title editor gets only the current text, with no "titletext" or "inputtype"
                // extra, unlike the other EditTextActivity rows.
                Intent intent = new Intent(this, EditTextActivity.class);
                intent.putExtra("text",title_text.getText().toString());
                // Request code 1 is the title editor.
                startActivityForResult(intent,1);
                break;
            case R.id.activity_introduction:
                // Sends the current introduction, logo URL and title. The result (request 2)
                // replaces all three, so this screen also edits the title and logo.
                Intent introductionintent = new Intent(this, CreatintroductionActivity.class);
                introductionintent.putExtra("text",introduction_text.getText().toString());
                introductionintent.putExtra("imgUrl",imgUrl);
                introductionintent.putExtra("edit_name",edit_name);
                startActivityForResult(introductionintent,2);
                break;
            case R.id.activity_process_arrangement:
                // Carries no extras, because the steps are exchanged through ManagerApplication.
                Intent activeProcessintent = new Intent(this, ActiveProcessActivity.class);
                startActivityForResult(activeProcessintent,3);
                break;
            case R.id.join_in_benefits:
                Intent benefitsintent = new Intent(this, JoinBenefitsActivity.class);
                // benefitVo is null for a new activity that has no benefit saved yet.
                benefitsintent.putExtra("benefitVo",benefitVo);
                startActivityForResult(benefitsintent,4);
                break;
            case R.id.time_stop_layout:
                // The picker opens at the date captured in onCreate, not at the deadline already
                // shown.
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                    CreatActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year1, int monthOfYear1, int dayOfMonth1) {
                            // DatePicker months count from zero, hence the +1. No zero padding is
                            // added, so month index 2 and day 5 end in "-3-5", while a loaded
                            // deadline reads "-03-05".
                            endTime = String.format("%d-%d-%d", year1, monthOfYear1 + 1, dayOfMonth1);
                            timestop.setText(endTime);
                        }
                    },
                    year, monthOfYear, dayOfMonth
                );
                datePickerDialog.show();
                break;
            case R.id.activity_address_layout:
                // The address editor is IntroductionActivity and takes its heading under "title",
                // not the "titletext" key the EditTextActivity rows use.
                Intent addressintent = new Intent(this, IntroductionActivity.class);
                addressintent.putExtra("text",activityaddress.getText().toString());
                addressintent.putExtra("title","活动地点");
                startActivityForResult(addressintent,1001);
                break;
            case R.id.activity_cost_layout:
                Intent costintent = new Intent(this, EditTextActivity.class);
                costintent.putExtra("text",activitycost.getText().toString());
                // The "number" input type is what keeps the cost text numeric; it is sent as
                // typed.
                costintent.putExtra("inputtype","number");
                costintent.putExtra("titletext","活动费用");
                startActivityForResult(costintent,1002);
                break;
            case R.id.limited_number_layout:
                Intent limitintent = new Intent(this, EditTextActivity.class);
                limitintent.putExtra("text",limitednumberaddress.getText().toString());
                // The "number" input type here, together with the nine-digit check on OK, is what
                // makes the later Integer.valueOf parse succeed.
                limitintent.putExtra("inputtype","number");
                limitintent.putExtra("titletext","限制人数");
                startActivityForResult(limitintent,1003);
                break;
            case R.id.contact_layout:
                Intent contactintent = new Intent(this, EditTextActivity.class);
                contactintent.putExtra("text",contacttex.getText().toString());
                contactintent.putExtra("titletext","联系人");
                startActivityForResult(contactintent,1004);
                break;
            case R.id.tel_layout:
                Intent telintent = new Intent(this, EditTextActivity.class);
                telintent.putExtra("text",teltex.getText().toString());
                // The "phone" input type applies to the phone text, which is sent unchanged.
                telintent.putExtra("inputtype","phone");
                telintent.putExtra("titletext","联系方式");
                startActivityForResult(telintent,1005);
                break;
            case R.id.join_layout:
                Intent joinintent = new Intent(this, JoinConditionActivity.class);
                // Passes the current numeric code so the picker can show it; the choice comes back
                // with result code 111 under request 999.
                joinintent.putExtra("flag",joinCondition);
                startActivityForResult(joinintent, 999);
                break;
            case R.id.privacy_protection_layout:
                Intent privacyprotectionintent = new Intent(this, PrivacyProtectActivity.class);
                // Passes the current privacy code; the choice comes back with result code 111
                // under request 888.
                privacyprotectionintent.putExtra("flag",privacyProtect);
                startActivityForResult(privacyprotectionintent, 888);
                break;
        }
    }

    /**
     * Reads the form's labels and fields into one entity for both create and update; onClick calls
     * it after validation.
     */
    @NonNull
    private CreateActivityEntity getCreateActivityEntity() {
        CreateActivityEntity entity = new CreateActivityEntity();
        // String concatenation turns the user id from HeadItem into text.
        entity.setUserId(""+ HeadItem.getInstance().getUserId());
        // The title sent is edit_name: from the loaded activity, the title row (request 1) or the
        // "title_edit" extra returned by the introduction screen (request 2).
        entity.setTitle(edit_name);
        entity.setIntroduction(introduction_text.getText().toString());
        entity.setProcessVoList(processVoList);
        // The benefit is attached only while the label shows the filled marker, which onCreate or
        // the request-4 result sets.
        if(benefitVo_text.getText().toString().equals("已填写")){
            entity.setBenefitVo(benefitVo);
        }
        // Sends endTime rather than the label text, though both hold the same value after any
        // change.
        entity.setEndTime(endTime);
        entity.setAddress(activityaddress.getText().toString());
        // A blank cost is sent as "0". A cost of zero loaded in onCreate was shown blank, so it is
        // sent back as "0".
        if(activitycost.getText().toString().equals("")) {
            entity.setFee("0");
        }else {
            entity.setFee(activitycost.getText().toString());
        }
        entity.setLogo(imgUrl);
        entity.setContactsUser(contacttex.getText().toString());
        entity.setContactsTel(teltex.getText().toString());
        entity.setJoinCondition(jointypeFlag);
        entity.setPrivacySet(privacyprotectionFlag);
        // Blank means no limit (0). The number field gives digits only, and OK refuses more than
        // 9 of them, so Integer.valueOf does not overflow.
        if (!limitednumberaddress.getText().toString().equals("")) {
            entity.setLimitNum(Integer.valueOf(limitednumberaddress.getText().toString()));
        } else {
            entity.setLimitNum(0);
        }
        // The id is set only when editing, which ties an update to the stored activity. A new
        // activity is sent without one.
        if(inforesult!=null) {
            entity.setId(inforesult.getId());
        }
        return entity;
    }

    /**
     * Closes the progress dialog for every action, then handles only the create and update replies
     * and ignores others.
     */
    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        closeProgressDialog();
        if (action.equals("realname/createActivity")||action.equals("realname/updateActivityInfo") ) {
            // Both endpoints' replies are read as SaveMyCardInfoResponse.
            SaveMyCardInfoResponse mresponse = (SaveMyCardInfoResponse) responseEntity;
            if (mresponse.isSuccess()) {//调用成功
                Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
                // Clearing the shared holder keeps the next form from starting with these steps.
                ManagerApplication.getInstance().setProcessVoList(null);
                change=true;
                // With change now true, this sets RESULT_OK and finishes the screen.
                onBackPressed();
            } else {//失败
                // On failure the screen stays open with the form intact, so the user can submit
                // again.
                Toast.makeText(getApplicationContext(), mresponse.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(change){
            // RESULT_OK is set only after a successful save, so a plain back press returns the
            // default RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The text rows apply a result whenever an intent comes back and ignore resultCode. A
        // return with no intent leaves the field as it was.
        if(requestCode==1001){
            if(data!=null){
                activityaddress.setText(data.getStringExtra("edittext"));
            }
        }else if(requestCode==1002){
            if(data!=null){
                activitycost.setText(data.getStringExtra("edittext"));
            }
        }else if(requestCode==1003){
            if(data!=null){
                limitednumberaddress.setText(data.getStringExtra("edittext"));
            }
        }else if(requestCode==1004){
            if(data!=null){
                contacttex.setText(data.getStringExtra("edittext"));
            }
        }else if(requestCode==1005){
            if(data!=null){
                teltex.setText(data.getStringExtra("edittext"));
            }
        }else if(requestCode == 888){//隐私保护
            // The picker's choice is applied only under result code 111, and data is read only in
            // that case.
            if (resultCode == 111) {
                String ss = data.getStringExtra("flag");
                // The code is stored before it is matched, so a value other than "0", "1" or "2"
                // changes the code but not the label or the server word.
                privacyProtect = ss;
                if (ss.equals("0")) {
                    privacyprotection.setText("组织内成员可见");
                    privacyprotectionFlag="visible";
                }else if (ss.equals("1")) {
                    privacyprotection.setText("成员需互换名片后可见");
                    privacyprotectionFlag="change";
                }else if (ss.equals("2")) {
                    privacyprotection.setText("不允许成员之间互换名片");
                    privacyprotectionFlag="invisible";
                }
            }
        }else if(requestCode == 999){//加入条件
            if (resultCode == 111) {
                String ss = data.getStringExtra("flag");
                // Same as privacy: the code is stored first, then matched to set the label and
                // jointypeFlag.
                joinCondition = ss;
                if (ss.equals("0")) {
                    jointype.setText("任何人均可无条件加入");
                    jointypeFlag="allow";
                }else if (ss.equals("1")) {
                    jointype.setText("需管理员审批后方可加入");
                    jointypeFlag="approval";
                }else if (ss.equals("2")) {
                    jointype.setText("拒绝任何人(需管理邀请)");
                    jointypeFlag="refuse";
                }
            }
        }else if(requestCode == 1){
            if(data!=null){
                title_text.setText(data.getStringExtra("edittext"));
                // The title editor updates both the label and edit_name, the value that is sent.
                edit_name = data.getStringExtra("edittext");
            }
        }else if(requestCode == 2){
            if(data!=null){
                introduction_text.setText(data.getStringExtra("edittext"));
                // Each of the three is overwritten with what the introduction screen returns,
                // including edit_name taken from "title_edit".
                imgUrl=data.getStringExtra("imgUrl");
                edit_name = data.getStringExtra("title_edit");
            }
        }else if(requestCode == 3){
            if(data!=null){
                // The steps are read from the application-wide holder, not from the returned
                // intent, which serves only as a signal here.
                processVoList = ManagerApplication.getInstance().getProcessVoList();
                processVoList_text.setText("已填写");
            }
        }else if(requestCode == 4){
            if(data!=null){
                // A new entity replaces any loaded benefit. activityId is set only when editing,
                // so the benefit is tied to that activity.
                benefitVo = new BenefitVoEntity();
                if(inforesult!=null){
                    benefitVo.setActivityId(inforesult.getId());
                }
                benefitVo.setContent(data.getStringExtra("content"));
                benefitVo.setTagContent(data.getStringExtra("tagContent"));
                benefitVo_text.setText("已填写");
            }
        }
    }

}
