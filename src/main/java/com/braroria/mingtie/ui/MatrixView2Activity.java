/*
 * Shows one image full screen from a URL passed in the launching Intent, and closes when the
 * surrounding layout is tapped. When the activity is being recreated from saved state and HeadItem
 * has no user id, onCreate sends the user to SplashActivity and finishes without building any
 * view. Otherwise initView must run before the URL is applied, because it binds headimg.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.utils.Constants;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;

public class MatrixView2Activity extends BaseFragmentActivity{
    SimpleDraweeView headimg;
    String imgurl;
    RelativeLayout view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(MatrixView2Activity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_matrixview);
            // Binds headimg and the tap-to-close layout; the image call below depends on headimg
            // being set here.
            initView();
            // INTENT_VIEW_URL is optional. Without it the image view keeps whatever the layout shows.
            imgurl=getIntent().getStringExtra(Constants.INTENT_VIEW_URL);
            if (imgurl!=null) {
                Log.d("upload","url = "+imgurl);
                final Uri uri = Uri.parse(imgurl);
                headimg.setImageURI(uri);
            }
        }
    }
    private void initView(){
        headimg= (SimpleDraweeView) findViewById(R.id.head_img);
        view= (RelativeLayout) findViewById(R.id.view);
        // A tap anywhere on this layout acts like the back key, so the image screen closes.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * No requests are sent from this screen, so there is no reply to handle.
     */
    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {

    }
}
