/*
 * Shows a business card with a front and a back face, and flips between them when the card area is
 * tapped. flipit finds which face is showing from ly_front's visibility, then chains two rotationY
 * animations. The first turns the shown face edge-on; when it ends, that face is hidden and the
 * other face turns in from the opposite edge. The text views are looked up in initView but not
 * filled in this class.
 */
package com.braroria.mingtie.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

public class CardDetailActivity extends BaseFragmentActivity {

    Title title;
    TextView ivcardname, ivcardtitle, ivcardmobile, tvcardcompany, tvcardcompany2, tvcardaddress,
            tvcardphone, tvcardemail, tvcardweb, tvcardcompany3, ivcardbusiness, ivcardhotline;
    LinearLayout ly_front, ly_back, ly_card;

    //定义动画
    private Interpolator accelerator = new AccelerateInterpolator();
    /**
     * Accelerating into the edge-on midpoint and decelerating out of it makes the two half-turns
     * read as one continuous flip.
     */
    private Interpolator decelerator = new DecelerateInterpolator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_card_detail);
        initView();
        findViewById(R.id.ly_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipit();
            }
        });
    }

    private void flipit() {
        final View visibleList;
        final View invisibleList;
        // Only ly_front's visibility is checked: GONE means the back is showing. Both faces are
        // assumed to start with exactly one of them visible.
        if (ly_front.getVisibility() == View.GONE) {
            visibleList = ly_back;
            invisibleList = ly_front;
        } else {
            invisibleList = ly_back;
            visibleList = ly_front;
        }

        // Rotating from 0 to 90 degrees leaves the face edge-on and invisible. The incoming face
        // starts at -90 so it appears from the opposite edge, and the whole flip takes 600 ms.
        ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleList, "rotationY", 0f, 90f);
        //View.ROTATION_Y --默认围绕中心翻
        visToInvis.setDuration(300);
        visToInvis.setInterpolator(accelerator);
        final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(invisibleList, "rotationY", -90f, 0f);
        invisToVis.setDuration(300);
        invisToVis.setInterpolator(decelerator);
        visToInvis.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                // The swap waits for the first half to end; showing both faces mid-turn would
                // overlap them. Tapping again during a flip starts a new pair of animations based
                // on the visibility at that moment.
                visibleList.setVisibility(View.GONE);
                invisToVis.start();
                invisibleList.setVisibility(View.VISIBLE);
            }
        });

        visToInvis.start();
    }

    @Override
    public void handleSuccessResponse(String type, BaseResponseEntity baseResponseEntity) {

    }


    private void initView() {
        title = (Title) findViewById(R.id.title);
        ivcardname = (TextView) findViewById(R.id.iv_card_name);
        ivcardtitle = (TextView) findViewById(R.id.iv_card_title);
        ivcardmobile = (TextView) findViewById(R.id.iv_card_mobile);
        tvcardcompany = (TextView) findViewById(R.id.tv_card_company);
        tvcardcompany2 = (TextView) findViewById(R.id.tv_card_company2);
        tvcardaddress = (TextView) findViewById(R.id.tv_card_address);
        tvcardphone = (TextView) findViewById(R.id.tv_card_phone);
        tvcardemail = (TextView) findViewById(R.id.tv_card_email);
        tvcardweb = (TextView) findViewById(R.id.tv_card_web);
        ly_front = (LinearLayout) findViewById(R.id.ly_front);
        tvcardcompany3 = (TextView) findViewById(R.id.tv_card_company3);
        ivcardbusiness = (TextView) findViewById(R.id.iv_card_business);
        ivcardhotline = (TextView) findViewById(R.id.iv_card_hotline);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
    }


}
