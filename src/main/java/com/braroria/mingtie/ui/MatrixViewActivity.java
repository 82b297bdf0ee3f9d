/*
 * Displays an image in a zoomable view, with a PhotoViewAttacher handling pinch, pan and tap
 * gestures. As on the other screens, a restore with no signed-in user id sends the user to
 * SplashActivity and finishes before any view or attacher exists. The picture shown is the bundled
 * drawable moren. The attacher is made in onCreate, gets its listeners right after, and is
 * released in onDestroy.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.utils.Constants;
import com.braroria.mingtie.view.ZoomImageView;

public class MatrixViewActivity extends BaseFragmentActivity {

    private String  img_url="";
    private PhotoViewAttacher mAttacher;

    private TextView mCurrMatrixTv;

    private ZoomImageView mImageView;

    private Toast mCurrentToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_matrix_view);
            img_url=getIntent().getStringExtra(Constants.INTENT_VIEW_URL);

            mImageView = (ZoomImageView) findViewById(R.id.iv_photo);
            // The attacher wraps the view and handles its touches; it has to exist before the
            // listeners below can be set on it.
            mAttacher = new PhotoViewAttacher(mImageView);

            mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
            mAttacher.setOnPhotoTapListener(new PhotoTapListener());


            mImageView.setImageResource(R.drawable.moren);


        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Need to call clean-up. A restore sent to SplashActivity never made the attacher.
        if (mAttacher != null) {
            mAttacher.cleanup();
        }
    }


    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
        	// PhotoViewAttacher passes the tap point as a fraction of the drawable's width and
        	// height, from 0 to 1, so times 100 gives a percentage: 0.25 becomes 25.
        	float xPercentage = x * 100f;
            float yPercentage = y * 100f;

            // Hides a toast from an earlier tap if one is still held.
            if (null != mCurrentToast) {
                mCurrentToast.cancel();
            }
        }
    }

    private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {
        }
    }




    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {

    }
}
