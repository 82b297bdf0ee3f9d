/*
 * Shows the account security screen, whose one row opens ChangePasswordActivity. The activity is
 * its own click listener and sends no requests. When it is rebuilt from saved state after the user
 * id is lost, it goes back through SplashActivity instead of showing the screen.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

/**
 * Account security, from MyInfoActivity: it leads to the password change.
 */
public class SecurityActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Title title;
    private RelativeLayout lychangepassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_security);
        initView();
    }

    /**
     * Finds the views, sets the fixed title and makes this activity the click handler of the
     * password row.
     */
    private void initView() {
        title = (Title) findViewById(R.id.title);
        lychangepassword = (RelativeLayout) findViewById(R.id.ly_change_password);
        title.setTitle("账号安全");
        lychangepassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the password row is handled; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.ly_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
    }
}
