/*
 * Collects the settings for a new organization address book and posts them to the server in one
 * create request. Each row opens a child screen with startActivityForResult, passing the current
 * choice as an extra, and onActivityResult copies the returned choice back into this activity's
 * fields and labels. Two kinds of state are kept for join and privacy: numeric codes ("0"/"1"/"2")
 * to preselect the child screens, and string codes that go into the request. OK stays blocked
 * until the introduction screen has returned text. A successful create sets RESULT_OK and
 * finishes.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.CreateOrganInfoRequest;
import com.braroria.mingtie.network.CreateOrganInfoResponse;

/**
 * 新建通讯录
 */
public class CreateNewOrgActivity extends BaseFragmentActivity implements View.OnClickListener {
    ImageView back;
    TextView title;
    TextView okbtn;
    RelativeLayout TitleLayout;
    EditText editname;
    TextView introductiontex;
    RelativeLayout introductionlayout;
    ImageView btnnext1;
    TextView addressbooktype;
    RelativeLayout addressbooktypelayout;
    ImageView btnnext2;
    TextView jointype;
    RelativeLayout joinlayout;
    ImageView btnnext3;
    TextView privacyprotection;
    RelativeLayout privacyprotectionlayout;
    TextView introduction;
    String joinCondition = "1";             //加入条件标志
    String privacyProtect = "1";            //隐私设置
    String privacyprotectionFlag = "change"; //隐私设置的类型标志
    String jointypeFlag = "approval"; //加入条件的类型标志
    /**
     * Starts at 0 and is sent as orgType even if the type screen is never opened; it is also the
     * index into list.
     */
    int booktype = 0; //当前组织通讯录类型标志
    /**
     * introduce, logoimg and edit_name are filled only by the introduction screen (request 666)
     * and are sent back to it so it reopens with the earlier input.
     */
    String introduce = "";
    String logoimg = "";
    /**
     * The organization name sent in createOrg comes from here, that is, from the introduction
     * screen's title field, and not from the editname EditText.
     */
    String edit_name = "";
    /**
     * Labels for the integer booktype returned by AddressBookType; for example flag 2 shows 同学校友,
     * and valid indexes are 0 to 9.
     */
    String[] list = {"QQ微信群", "资源整合", "同学校友", "企业单位", "商业协会", "行业联盟", "客户资源", "老乡朋友", "党派组织", "社团组织"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when recreated from saved state: with no user id in HeadItem it opens
        // SplashActivity and returns before setContentView, so initView never runs.
        if (savedInstanceState != null) {
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(CreateNewOrgActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_creat_new_addess_book);
        initView();
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        closeProgressDialog();
        // The progress dialog is closed for any action, but only the create-organization response
        // is acted on.
        if (action.equals("OrganInfo/createOrganInfo")) {
            CreateOrganInfoResponse res = (CreateOrganInfoResponse) responseEntity;
            if (res.isSuccess()) {
                Toast.makeText(this, "组织云创建成功", Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, res.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        okbtn = (TextView) findViewById(R.id.ok_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        editname = (EditText) findViewById(R.id.edit_name);
        introductiontex = (TextView) findViewById(R.id.introduction_tex);
        introductionlayout = (RelativeLayout) findViewById(R.id.introduction_layout);
        btnnext1 = (ImageView) findViewById(R.id.btn_next1);
        addressbooktype = (TextView) findViewById(R.id.address_book_type);
        addressbooktypelayout = (RelativeLayout) findViewById(R.id.address_book_type_layout);
        btnnext2 = (ImageView) findViewById(R.id.btn_next2);
        jointype = (TextView) findViewById(R.id.join_type);
        joinlayout = (RelativeLayout) findViewById(R.id.join_layout);
        btnnext3 = (ImageView) findViewById(R.id.btn_next3);
        privacyprotection = (TextView) findViewById(R.id.privacy_protection);
        privacyprotectionlayout = (RelativeLayout) findViewById(R.id.privacy_protection_layout);
        introduction = (TextView) findViewById(R.id.introduction);


        back.setOnClickListener(this);
        introductionlayout.setOnClickListener(this);
        joinlayout.setOnClickListener(this);
        privacyprotectionlayout.setOnClickListener(this);
        addressbooktypelayout.setOnClickListener(this);
        okbtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                // The introduction TextView gets text only from a request-666 result, so OK does
                // nothing but warn until the introduction screen has returned.
                if (introduction.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写简介信息", Toast.LENGTH_SHORT).show();
                } else {
                    createOrg();
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.join_layout:
                // Sends the numeric join code so the child screen can preselect it; its answer
                // comes back under request code 999.
                Intent intent = new Intent(CreateNewOrgActivity.this, JoinConditionActivity.class);
                intent.putExtra("flag", joinCondition);
                startActivityForResult(intent, 999);
                break;
            case R.id.privacy_protection_layout:
                Intent intent1 = new Intent(CreateNewOrgActivity.this, PrivacyProtectActivity.class);
                intent1.putExtra("flag", privacyProtect);
                startActivityForResult(intent1, 888);
                break;
            case R.id.address_book_type_layout:
                Intent intent2 = new Intent(CreateNewOrgActivity.this, AddressBookType.class);
                intent2.putExtra("flag", booktype);
                startActivityForResult(intent2, 777);
                break;
            case R.id.introduction_layout:
                // mark "org" makes CreatintroductionActivity return its fields to this screen
                // instead of posting a notice.
                Intent intent3 = new Intent(CreateNewOrgActivity.this, CreatintroductionActivity.class);
                intent3.putExtra("text", introduce);
                intent3.putExtra("imgUrl", logoimg);
                intent3.putExtra("edit_name", edit_name);
                intent3.putExtra("mark", "org");
                startActivityForResult(intent3, 666);
                break;
        }
    }

    /**
     * Sends the string codes (for example "approval"), not the numeric ones; the reply reaches
     * handleSuccessResponse as "OrganInfo/createOrganInfo".
     */
    private void createOrg() {
        showProgressDialog(R.string.loading);

        CreateOrganInfoRequest req = new CreateOrganInfoRequest();
        req.setJoinCondition(jointypeFlag);
        req.setPrivacySet(privacyprotectionFlag);
        req.setOrgType(booktype);
        req.setOrgName(edit_name);
        req.setLogoUrl(logoimg);
        req.setIntroduction(introduce);

        makeJSONRequest(req, Request.Method.POST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 999:
                // The choice screens report a selection with result code 111 rather than
                // RESULT_OK, so any other code, such as after back, leaves the state unchanged.
                if (resultCode == 111) {
                    String ss = data.getStringExtra("flag");
                    joinCondition = ss;
                    // Maps the code to a label and a request value; for example "0" shows the
                    // open-join text and sends "allow". Any other value still updates
                    // joinCondition but keeps the old label and flag.
                    if (ss.equals("0")) {
                        jointype.setText("任何人均可无条件加入");
                        jointypeFlag = "allow";
                    } else if (ss.equals("1")) {
                        jointype.setText("需管理员审批后方可加入");
                        jointypeFlag = "approval";

                    } else if (ss.equals("2")) {
                        jointype.setText("拒绝任何人(需管理邀请)");
                        jointypeFlag = "refuse";
                    }
                }
                break;
            case 888:
                if (resultCode == 111) {
                    String ss = data.getStringExtra("flag");
                    privacyProtect = ss;
                    // Same mapping for privacy: "0" → "visible", "1" → "change", "2" →
                    // "invisible".
                    if (ss.equals("0")) {
                        privacyprotection.setText("组织内成员可见");
                        privacyprotectionFlag = "visible";
                    } else if (ss.equals("1")) {
                        privacyprotection.setText("成员需互换名片后可见");
                        privacyprotectionFlag = "change";
                    } else if (ss.equals("2")) {
                        privacyprotection.setText("不允许成员之间互换名片");
                        privacyprotectionFlag = "invisible";
                    }
                }
                break;
            case 777:
                if (resultCode == 111) {
                    // -1 marks a missing extra and skips the label lookup, since list[ss] needs ss
                    // from 0 to 9.
                    int ss = data.getIntExtra("flag", -1);
                    if (ss != -1) {
                        addressbooktype.setText(list[ss]);
                    }
                    booktype = ss;
                }
                break;
            case 666:
                // Unlike the other cases this one expects RESULT_OK; setting the introduction text
                // here is what unlocks OK.
                if (resultCode == RESULT_OK) {
                    introduce = data.getStringExtra("edittext");
                    logoimg = data.getStringExtra("imgUrl");
                    edit_name = data.getStringExtra("title_edit");
                    introduction.setText(introduce);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
