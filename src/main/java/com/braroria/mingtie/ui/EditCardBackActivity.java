/*
 * Shows the screen for editing the back of a business card and binds its views after the same
 * session check used elsewhere. The submit button only opens MainActivity: it reads none of the
 * fields and sends no request, and handleSuccessResponse ignores every response.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

/**
 * 编辑名片背面
 */
public class EditCardBackActivity extends BaseFragmentActivity {
    Title title;
    TextView tvcardcompany;//单位
    TextView ivcardbusiness;//业务范围
    TextView ivcardhotline;//服务热线
    EditText etbusiness;//本人业务范围
    EditText ettitle;//用户称谓
    Button btnsubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated from saved state without a user id, it goes to SplashActivity and returns
        // before any view is bound.
        if (savedInstanceState != null) {
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(EditCardBackActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_edit_card_back);
        initView();
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without finishing this screen, so it stays in the back
                // stack.
                startActivity(new Intent(EditCardBackActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {

    }

    private void initView() {
        title= (Title) findViewById(R.id.title);
        tvcardcompany= (TextView) findViewById(R.id.tv_card_company);
        ivcardbusiness= (TextView) findViewById(R.id.iv_card_business);
        ivcardhotline= (TextView) findViewById(R.id.iv_card_hotline);
        etbusiness= (EditText) findViewById(R.id.et_business);
        ettitle= (EditText) findViewById(R.id.et_title);
        btnsubmit= (Button) findViewById(R.id.btn_submit);
    }
}
