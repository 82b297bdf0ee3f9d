/*
 * Title bar built from the title layout, which is inflated, wrapped in a LinearLayout and added to
 * this view. The back image calls onBackPressed on the host Activity unless replaced with
 * setBackOnClickListener. The right text starts hidden and needs setRightVisibility to appear. The
 * setters work on views found in initView, which the constructor calls.
 */
package com.braroria.mingtie.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braroria.mingtie.R;

public class Title extends RelativeLayout {

    private Context mContext = null;
    private RelativeLayout mLayout = null;

    private ImageView mTitleLeftClick = null;
    private TextView mRight;
    private TextView mTitleText;

    /**
     * This is the only constructor, so the bar can only be created from XML or with an
     * AttributeSet.
     */
    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        createTitle(context);
    }

    /**
     * Calling this again inflates and adds a second copy of the layout, and the fields then point
     * to the new copy.
     */
    public void createTitle(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the root's layout_ attributes from the title layout are
        // not applied; the wrapping LinearLayout gives it default params.
        mLayout = (RelativeLayout) layoutInflater.inflate(
                R.layout.title, null);
        mTitleLeftClick = (ImageView) mLayout.findViewById(R.id.back);
        mTitleLeftClick.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With a non-Activity context, such as a wrapper, the back click does nothing.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).onBackPressed();
                }
            }
        });

        mTitleText = (TextView) mLayout.findViewById(R.id.title);
        mRight = (TextView) mLayout.findViewById(R.id.rightText);
        mRight.setVisibility(View.GONE);

        LinearLayout layout = new LinearLayout(mContext);
        layout.addView(mLayout);
        addView(layout);
    }

    /**
     * 设置标题
     */

    public void setTitle(String text) {
        mTitleText.setText(text);
    }

    public void setTitle(int stringId) {
        mTitleText.setText(stringId);
    }

    /**
     * 设置左按钮的事件
     *
     * @param listener
     */
    public void setBackOnClickListener(OnClickListener listener) {
        // Replaces the default onBackPressed handler rather than adding to it.
        mTitleLeftClick.setOnClickListener(listener);
    }

    public void setBackVisibility(int visibility) {
        mTitleLeftClick.setVisibility(visibility);
    }

    /**
     * Pass View.VISIBLE here before showing text set with setRightText, since the right text
     * starts as GONE.
     */
    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    public void setRightText(int resid) {
        mRight.setText(resid);
    }

    public void setRightText(String text) {
        mRight.setText(text);
    }

    public void setRightOnClick(OnClickListener rightOnClickListener) {
        mRight.setOnClickListener(rightOnClickListener);
    }

}
