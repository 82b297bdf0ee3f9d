/*
 * Runs the login screen, with two ways to sign in: phone number and password, or QQ or WeChat
 * authorization through the UMeng share SDK. A phone login checks the fields and posts a
 * LoginMingtieRequest. A third-party login first gets tokens in umAuthListener, keeps them in
 * fields, then posts an OpenLoginRequest. handleSuccessResponse picks what to do from the action
 * string: it stores the session and the credentials and opens MainActivity, or it sends an unbound
 * third-party account to VerifyInformation. The back key exits the app only when pressed twice
 * within two seconds.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.Utils;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.LoginMingtieRequest;
import com.braroria.mingtie.network.LoginMingtieResponse;
import com.braroria.mingtie.network.OpenLoginRequest;
import com.braroria.mingtie.utils.MyPreferences;
import com.braroria.mingtie.utils.PimUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    LinearLayout wechatlogin;
    LinearLayout qqlogin;
    LinearLayout bottomlayout;
    EditText etusername;
    EditText etpwd;
    Button btnlogin;
    TextView tvregister;
    TextView tvforget;
    ImageView username_clear;
    ImageView paw_clear;

    /**
     * Set in onCreate, so onClick and onActivityResult rely on onCreate having taken its normal
     * branch.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Static, so its value is shared by every LoginActivity instance; a Timer thread clears it two
     * seconds after it is set.
     */
    private static boolean isExit = false;//双击退出计时器标志

    /**
     * umAuthListener fills access_token and openid before it calls openLogin, and the open-login
     * success branch saves them to MyPreferences. For WeChat, access_token holds the refresh
     * token.
     */
    String access_token;
    String openid;
    String thirdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity with no user id in HeadItem goes back to SplashActivity and never
        // inflates this layout.
        if(savedInstanceState != null && HeadItem.getInstance().getUserId() == null){
            Intent intent = new Intent().setClass(this,SplashActivity.class);
            startActivity(intent);
            finish();
        }else{
            setContentView(R.layout.activity_login);
            // Takes the UMeng SDK handle that onClick uses to start authorization and that
            // onActivityResult passes results to.
            mShareAPI = UMShareAPI.get(this);
            initView();
            tvregister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
                    // Reads all contacts on a separate thread so the UI thread is not blocked, and
                    // logs the start and end times in milliseconds under the "pim" tag. The
                    // returned list is not used.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("pim", "   pim changed  | time s = " + System.currentTimeMillis());
                            PimUtils.readAllContacts();
                            Log.d("pim", "changed =        | time e= " + System.currentTimeMillis());

                        }

                    });
                    thread.start();
                }
            });
            tvforget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the same RegisterActivity as the register link, with the extra "mark"
                    // set to "forget".
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("mark", "forget");
                    startActivity(intent);
                }
            });
        }
    }

    private void initView(){
        wechatlogin = (LinearLayout) findViewById(R.id.wechat_login);
        qqlogin = (LinearLayout) findViewById(R.id.qq_login);
        bottomlayout = (LinearLayout) findViewById(R.id.bottom_layout);
        etusername = (EditText) findViewById(R.id.et_username);
        etpwd = (EditText) findViewById(R.id.et_pwd);
        btnlogin = (Button) findViewById(R.id.btn_login);
        tvregister = (TextView) findViewById(R.id.tv_register);
        tvforget = (TextView) findViewById(R.id.tv_forget);
        username_clear = (ImageView) findViewById(R.id.username_clear);
        paw_clear = (ImageView) findViewById(R.id.paw_clear);
        username_clear.setOnClickListener(this);
        paw_clear.setOnClickListener(this);
        btnlogin.setOnClickListener(this);
        qqlogin.setOnClickListener(this);
        wechatlogin.setOnClickListener(this);
        // Each text watcher shows its clear icon while its field has text and hides it again
        // (INVISIBLE, so the layout keeps its space) once the field is empty.
        etusername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etusername.getText().toString().equals("")) {
                    username_clear.setVisibility(View.VISIBLE);
                }else{
                    username_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
        etpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etpwd.getText().toString().equals("")) {
                    paw_clear.setVisibility(View.VISIBLE);
                }else{
                    paw_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        SHARE_MEDIA platform;
        switch (view.getId()){
            case R.id.wechat_login:
                platform = SHARE_MEDIA.WEIXIN;
                // Starts the SDK's authorization for the chosen platform; the outcome comes back
                // through umAuthListener, with the result passed on via onActivityResult.
                mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                break;
            case R.id.qq_login:
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                break;
            case R.id.username_clear:
                etusername.setText("");
                break;
            case R.id.paw_clear:
                etpwd.setText("");
                break;
            case R.id.btn_login:
                // Checks run in order and stop at the first failure: empty phone number, a number
                // isMobile rejects, then empty password; only input that passes all three reaches
                // login.
                if(etusername.getText().toString().equals("")){
                    Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else if(!isMobile(etusername.getText().toString())){
                    Toast.makeText(this,"请输入合法手机号",Toast.LENGTH_SHORT).show();
                }else if(etpwd.getText().toString().equals("")){
                    Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
                }else{
                    login();
                }
                break;
            default:
                break;
        }
    }

    private void login(){
        // The dialog shown here is closed at the start of handleSuccessResponse.
        showProgressDialog(R.string.loading);
        LoginMingtieRequest request = new LoginMingtieRequest();
        request.setUserName(etusername.getText().toString());
        request.setPassword(etpwd.getText().toString());
        // Sends the push channel id and the device IMEI with the credentials, and marks the phone
        // type as "android".
        request.setChannelId(HeadItem.getInstance().getPushId());
        request.setDeviceid(ManagerApplication.getInstance().getImei());
        request.setPhoneType("android");
        makeJSONRequest(request, Request.Method.POST);
    }

    private void openLogin(String thirdType){
        // The type code is kept in a field because the open-login success branch saves it to
        // MyPreferences together with the tokens.
        this.thirdType = thirdType;
        showProgressDialog(R.string.loading);
        OpenLoginRequest request = new OpenLoginRequest();
        request.setThirdType(thirdType);
        request.setThirdCode(openid);
        request.setThirdToken(access_token);
        request.setDeviceid(ManagerApplication.getInstance().getImei());
        request.setChannelId(HeadItem.getInstance().getPushId());
        request.setPhoneType("android");
        makeJSONRequest(request, Request.Method.POST);
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity){
        // Each success callback closes the dialog first, before the action string is checked.
        closeProgressDialog();
        if(action.equals("base/login")){
            // The phone login succeeded: it stores the session, saves the typed number and
            // password, clears any saved third-party login, then opens MainActivity. On failure it
            // shows the server's message.
            LoginMingtieResponse data = (LoginMingtieResponse) responseEntity;
            if (data.getSuccess()) {
                ManagerApplication.getInstance().setCurrentLoginInfo(data);
                MyPreferences.setLoginId(etusername.getText().toString());
                MyPreferences.setLoginPwd(etpwd.getText().toString());
                MyPreferences.clearThirdInfo();
                startActivity(new Intent(this,MainActivity.class));
            } else {
                Toast.makeText(getApplication(), "" + data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }else if(action.equals("base/openLogin")){
            LoginMingtieResponse data = (LoginMingtieResponse) responseEntity;
            if(data.getSuccess()){//登录成功
                // An id of "-1" means the third-party account is not yet bound to a phone number;
                // the user is sent to VerifyInformation with the thirdUserId, and no session is
                // stored.
                if(data.getResult().getId().equals("-1")){//未绑定手机

                    Intent intent = new Intent(this,VerifyInformation.class);
                    intent.putExtra("thirdUserId",data.getResult().getThirdUserId());
                    startActivity(intent);
                }else{
                    // A bound account stores the session and saves the third-party type, openid
                    // and token, so later logins can reuse them.
                    ManagerApplication.getInstance().setCurrentLoginInfo(data);
                    MyPreferences.setThirdType(thirdType);
                    MyPreferences.setThirdCode(openid);
                    MyPreferences.setThirdToken(access_token);
                    startActivity(new Intent(this,MainActivity.class));
                }
            }else{
                Toast.makeText(this,data.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权完成的回调
         * @param platform 平台名称
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            // QQ sends its access_token with type "1"; WeChat sends its refresh_token in the same
            // field with type "2". The openid is the third-party code in both cases.
            if(platform.equals(SHARE_MEDIA.QQ)){
                access_token = data.get("access_token");
                openid = data.get("openid");
                openLogin("1");
            }else if(platform.equals(SHARE_MEDIA.WEIXIN)){
                access_token = data.get("refresh_token");
                openid = data.get("openid");
                openLogin("2");
            }
       }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to the UMeng SDK so it can finish the QQ or WeChat authorization
        // and call umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets the flag and shows the toast; a second press at 1.5 s
        // exits; if the second press comes at 2.5 s, the timer has already cleared the flag, so
        // the toast shows again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000); // 如果2秒钟内没有再次点击返回键，则重置退出标志
        } else {
            // ManagerApplication.exit is given this activity, then System.exit(0) ends the
            // process.
            ManagerApplication mApplication = ManagerApplication.getInstance();
            mApplication.exit(LoginActivity.this);
            System.exit(0);
        }
    }

}
