/*
 * Shows a title and a block of text, both passed in as the titletext and textstr extras. The
 * screen makes no network request, so its success handler is empty.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

public class TextActivity extends BaseFragmentActivity {

    private TextView text;
    String titletext,textstr;
    Title title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance with no user id in HeadItem restarts at SplashActivity.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(TextActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_text);
            // Read before initView, because initView writes them straight into the title and text
            // views.
            titletext=getIntent().getStringExtra("titletext");
            textstr=getIntent().getStringExtra("textstr");
            initView();
        }

    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity response) {
    }

    private void initView() {
        title = (Title) findViewById(R.id.title);
        title.setTitle(titletext);
        text = (TextView) findViewById(R.id.text);
        text.setText(textstr);
    }

}
