/*
 * Shows a screen with a fixed title, or restarts from the splash screen when it is recreated with
 * no user id; it sends no requests, so the response handler is left empty.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

public class AboutActivity extends BaseFragmentActivity {

    Title  title;
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored without a logged-in user: restart from the splash screen
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_about);
            initView();
        }
    }
    /**
     * Looks up the custom Title view in the inflated layout, so it has to run after
     * setContentView.
     */
    private void initView() {
        title = (Title)findViewById(R.id.title);
        title.setTitle("联系我们");
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {

    }
}
