/*
 * Lets a signed-in user change their password. The OK button validates three fields, then sends
 * the old password, the new one and the user id to the server. On success the new password is
 * saved locally and the screen closes. Validation in onClick runs first, and changePassword opens
 * a progress dialog that handleSuccessResponse closes.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.UpdatePasswordRequest;
import com.braroria.mingtie.network.UpdatePasswordResponse;
import com.braroria.mingtie.utils.MyPreferences;
import com.braroria.mingtie.view.Title;

public class ChangePasswordActivity extends BaseFragmentActivity implements View.OnClickListener{

    private Title title;

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etInputAgain;

    private TextView tvOk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored without a user id, the screen redirects to SplashActivity and returns before
        // inflating its layout.
        if(savedInstanceState != null){
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_change_password);
        initView();
    }

    /**
     * 修改密码
     */
    private void changePassword(){
        // The dialog stays up until handleSuccessResponse closes it.
        showProgressDialog(R.string.loading);
        UpdatePasswordRequest request = new UpdatePasswordRequest();
        request.setOldPassword(etOldPassword.getText().toString());
        request.setPassword(etNewPassword.getText().toString());
        // The confirmation field is only compared locally in onClick and is never sent.
        request.setId(HeadItem.getInstance().getUserId());
        makeJSONRequest(request, Request.Method.POST);
    }


    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        // The dialog is closed before the action check, so any response dismisses it.
        closeProgressDialog();
        if(action.equals("base/updatePassword")){
            UpdatePasswordResponse response = (UpdatePasswordResponse)responseEntity;
            if(response.isSuccess()){
                Toast.makeText(this,response.getResult(),Toast.LENGTH_SHORT).show();
                // Reads the new-password field again at response time and stores that text as the
                // saved login password.
                MyPreferences.setLoginPwd(etNewPassword.getText().toString());
                finish();

            }else{
                // On failure the screen stays open and keeps the entered values.
                Toast.makeText(this,response.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView(){
        title = (Title)findViewById(R.id.title);
        etOldPassword = (EditText)findViewById(R.id.et_old_password);
        etNewPassword = (EditText)findViewById(R.id.et_new_password);
        etInputAgain = (EditText)findViewById(R.id.et_input_again);
        tvOk = (TextView)findViewById(R.id.tv_ok);

        title.setTitle("修改密码");
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_ok:
                // Checks run in order and stop at the first failure: empty old password, empty new
                // password, then a confirmation that differs from the new one.
                if(etOldPassword.getText().toString().length()==0){
                    Toast.makeText(this,"请输入原密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etNewPassword.getText().toString().length()==0){
                    Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new password is already non-empty here, so an empty confirmation always
                // fails this check.
                if(!etInputAgain.getText().toString().equals( etNewPassword.getText().toString())){
                    Toast.makeText(this,"两次输入的新密码不一致",Toast.LENGTH_SHORT).show();
                    return;
                }
                changePassword();
                break;
        }
    }
}
