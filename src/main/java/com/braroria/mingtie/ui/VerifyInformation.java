/*
 * Phone verification and registration screen: the user enters a phone number, requests an SMS
 * code, sets a password twice, and submits a register call that also carries the thirdUserId from
 * the launching intent. A background thread started in onCreate sends one message per second to
 * handler. While flag is false, handler counts sendCode down from 120 seconds, and it restores the
 * send button when the count reaches zero. Both network calls go through makeJSONRequest and
 * return in handleSuccessResponse, which tells them apart by action string. onDestroy sets isStop
 * and interrupts the thread so the ticking loop ends.
 */
package com.braroria.mingtie.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.LoginMingtieResponse;
import com.braroria.mingtie.network.RegisterRequest;
import com.braroria.mingtie.network.SendSecurityCodeRequest;
import com.braroria.mingtie.network.SendSecurityCodeResponse;
import com.braroria.mingtie.utils.MyPreferences;
import com.braroria.mingtie.view.Title;

/**
 * 真实信息页
 */
public class VerifyInformation extends BaseFragmentActivity implements View.OnClickListener {

    Button btnsentvcode, btnregister;

    TextView sendCode;

    EditText etphone, etvcode, etpwd, etpwd2;

    TextView tvlicense;

    ImageView clear_text1, clear_text2, clear_text3;

    Title title;

    LinearLayout sendCode_layout;

    //只用一个Handler 来发送及接收进度
    private Thread thread;

    /**
     * False while a countdown is running; set false when a code is requested, and back to true
     * when second reaches zero or in onDestroy.
     */
    private Boolean flag = true;

    /**
     * Seconds left in the countdown; reset to 120 after each run, and forced to 0 when the server
     * refuses to send a code so that the next tick ends the countdown.
     */
    private int second = 120;

    /**
     * Loop condition for runnable; once it is true, the ticking thread leaves its loop at its next
     * check.
     */
    public boolean isStop = false;

    String url;

    /**
     * Read from the launching intent and passed unchanged to RegisterRequest; null if the extra is
     * absent.
     */
    String thirdUserId;

    //循环取出进度
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Ticks run for the whole life of the screen, not only during a countdown; outside a
            // countdown handleMessage gets the message and changes nothing, because flag is true
            // and second is not 0.
            while (!isStop) {
                try {
                    Thread.sleep(1000);
                    // The worker thread must not touch views, so it only sends an empty message
                    // and leaves all UI work to handler.
                    handler.sendMessage(handler.obtainMessage());
                } catch (InterruptedException e) {
                    // When onDestroy interrupts the sleep, execution lands here, and the loop then
                    // sees isStop true and stops.
                    e.printStackTrace();
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!flag) {
                // Example: after a send, the first tick turns 120 into 119 and shows "119秒以后"; the
                // 120th tick reaches 0.
                if (second != 0){
                    second--;
                    sendCode.setText(second + "秒以后");
                    sendCode.setEnabled(false);
                }

            }
            // Checked outside the flag test, so a second forced to 0 by a failed send is reset on
            // the next tick without being decremented first.
            if (second == 0){
                second = 120;
                flag = true;
                btnsentvcode.setVisibility(View.VISIBLE);
                sendCode_layout.setVisibility(View.GONE);
                sendCode.setText("获取验证码");
                sendCode.setEnabled(true);

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance with no user id in HeadItem is sent back to SplashActivity and
        // closed instead of building this screen.
        if (savedInstanceState != null
                && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_verify);
            initView();
            // Started on every normal creation; onDestroy is the only place that stops it.
            thread = new Thread(runnable);
            thread.start();
            thirdUserId = getIntent().getStringExtra("thirdUserId");
            title.setTitle("验证真实信息");
            tvlicense.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }

            });

        }
    }

    private void initView() {
        title = (Title) findViewById(R.id.title);
        etphone = (EditText) findViewById(R.id.et_phone);
        etvcode = (EditText) findViewById(R.id.et_vcode);
        btnsentvcode = (Button) findViewById(R.id.btn_sent_vcode);
        etpwd = (EditText) findViewById(R.id.et_pwd);
        etpwd2 = (EditText) findViewById(R.id.et_pwd2);
        tvlicense = (TextView) findViewById(R.id.tv_license);
        btnregister = (Button) findViewById(R.id.btn_register);
        clear_text1 = (ImageView) findViewById(R.id.clear_text1);
        clear_text2 = (ImageView) findViewById(R.id.clear_text2);
        clear_text3 = (ImageView) findViewById(R.id.clear_text3);
        sendCode_layout = (LinearLayout) findViewById(R.id.sendCode_layout);
        sendCode = (TextView) findViewById(R.id.sendCode);
        clear_text1.setOnClickListener(this);
        clear_text2.setOnClickListener(this);
        clear_text3.setOnClickListener(this);
        btnsentvcode.setOnClickListener(this);
        btnregister.setOnClickListener(this);
        etphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each clear icon shows only while its field has text; clear_text1 belongs to the
                // phone field, and clear_text2 and clear_text3 belong to the two password fields.
                if (!etphone.getText().toString().equals("")) {
                    clear_text1.setVisibility(View.VISIBLE);
                } else {
                    clear_text1.setVisibility(View.GONE);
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
                    clear_text2.setVisibility(View.VISIBLE);
                } else {
                    clear_text2.setVisibility(View.GONE);
                }
            }
        });
        etpwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etpwd2.getText().toString().equals("")) {
                    clear_text3.setVisibility(View.VISIBLE);
                } else {
                    clear_text3.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:// 注册提交
                // Checks run in order and stop at the first failure: phone format, code present,
                // password present, then both password fields equal.
                if (!isMobile(etphone.getText().toString())) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_LONG).show();
                } else if (etvcode.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
                } else if (etpwd.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
                } else if (etpwd.getText().toString().equals("")
                        || !etpwd.getText().toString().equals(etpwd2.getText().toString())) {
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
                } else {
                    register();
                }
                break;
            case R.id.clear_text1:
                etphone.setText("");
                break;
            case R.id.btn_sent_vcode://发送验证
                if (!isMobile(etphone.getText().toString())) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_LONG).show();
                } else {
                    // Clearing flag starts the countdown at the next tick; isStop is set false so
                    // the ticking loop keeps running.
                    flag = false;
                    isStop = false;
                    // The send button is hidden and the countdown layout shown before the request
                    // returns, so another code cannot be requested until the countdown ends.
                    btnsentvcode.setVisibility(View.GONE);
                    sendCode_layout.setVisibility(View.VISIBLE);
                    sendSecurityCode();
                }
                break;

            case R.id.clear_text2:
                etpwd.setText("");
                break;
            case R.id.clear_text3:
                etpwd2.setText("");
                break;
            default:
                break;
        }

    }

    // 注册

    private void register() {
        showProgressDialog(R.string.loading);
        RegisterRequest request = new RegisterRequest();
        request.setUserName(etphone.getText().toString());
        // The confirmation field can be sent as the password because onClick only calls register
        // once it equals etpwd.
        request.setPassword(etpwd2.getText().toString());
        request.setSecurityCode(etvcode.getText().toString());
        request.setThirdUserId(thirdUserId);
        makeJSONRequest(request, Request.Method.POST);
    }

    //获取验证码
    private void sendSecurityCode() {
        showProgressDialog(R.string.loading);
        SendSecurityCodeRequest request = new SendSecurityCodeRequest();
        // The phone number is appended to the action path, so handleSuccessResponse matches this
        // reply with startsWith rather than equals.
        url = "base/sendSecurityCode/" + etphone.getText().toString();
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

    @Override
    public void handleSuccessResponse(String action,
                                      BaseResponseEntity responseEntity) {
        // The progress dialog opened by register or sendSecurityCode is closed first, whichever
        // reply this is.
        closeProgressDialog();
        if (action.startsWith("base/sendSecurityCode")) {
            // 获取验证码
            SendSecurityCodeResponse data = (SendSecurityCodeResponse) responseEntity;
            if (data.getSuccess()) {
                // On success the toast shows the server's result text, and the countdown already
                // running continues.
                Toast.makeText(getApplicationContext(), data.getResult(), Toast.LENGTH_SHORT).show();
            } else {
                second = 0;// 验证码未发送：下一秒恢复发送按钮
                Toast.makeText(getApplicationContext(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("base/register")) {
            LoginMingtieResponse data = (LoginMingtieResponse) responseEntity;
            if (data.getSuccess()) {
                // After a successful register, the returned login data becomes the current
                // session, and the phone number and etpwd are stored in MyPreferences before
                // MainActivity opens.
                ManagerApplication.getInstance().setCurrentLoginInfo(data);
                MyPreferences.setLoginId(etphone.getText().toString());
                MyPreferences.setLoginPwd(etpwd.getText().toString());
                startActivity(new Intent(this, com.braroria.mingtie.ui.MainActivity.class));
                Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 可以按需立刻停止线程，或等待线程自然栈毁
        isStop = true;
        handler.removeCallbacks(runnable);
        flag = true;
        if (thread != null){
            thread.interrupt();
            thread = null;
        }
    }

}
