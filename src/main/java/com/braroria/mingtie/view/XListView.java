/*
 * Extends ListView with a pull-down refresh header and a load-more footer, each a text row wrapped
 * in a LinearLayout. onTouchEvent tracks the finger from down to up. Moves at the top resize the
 * header and consume the event. On release the header either commits a refresh at its resting
 * height or collapses, and an upward drag that ends at the last row starts a load. The mRefreshing
 * and mLoading flags block repeated callbacks until the caller calls stopRefresh or stopLoadMore.
 */
package com.braroria.mingtie.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Its own refresh header is row 0 (so callers read
 * their data at position - 1); the load-more footer shows while load is enabled. Pulling the
 * header past its height and releasing calls onRefresh; pulling up at the footer or tapping it
 * calls onLoadMore.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private TextView mHeader;
    private TextView mFooter;
    /**
     * 60 dp in pixels. It is the header's height while refreshing, the pull needed to trigger a
     * refresh, and the footer's height.
     */
    private final int mHeaderHeight;
    private String mTime = "";
    /**
     * -1 means no tracked position; a move that arrives without a prior down starts tracking from
     * itself, with a delta of 0.
     */
    private float mLastY = -1;
    private boolean mPulledUp;
    private boolean mRefreshEnable = true;
    private boolean mLoadEnable;
    private boolean mRefreshing;
    private boolean mLoading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = row(context, Gravity.CENTER);
        // The header starts collapsed at height 0; pulling changes this same LayoutParams height.
        mHeader.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The wrapper is added rather than the TextView, and isSelectable false keeps the header
        // row from being selected.
        addHeaderView((View) mHeader.getParent(), null, false);
        mFooter = row(context, Gravity.CENTER);
        mFooter.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        mFooter.setVisibility(GONE);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView((View) mFooter.getParent(), null, false);
    }

    /** A TextView wrapped in a LinearLayout, whose height the wrapper then follows. */
    private static TextView row(Context context, int gravity) {
        LinearLayout box = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setGravity(gravity);
        text.setTextColor(Color.DKGRAY);
        box.addView(text);
        return text;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
        if (!enable) setHeaderHeight(0);
    }

    public void setPullLoadEnable(boolean enable) {
        mLoadEnable = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
        if (enable) mFooter.setText(mLoading ? "正在加载..." : "查看更多");
    }

    /** Shown under the header text as the last update time. */
    public void setRefreshTime(String time) {
        mTime = time;
        showHeaderText(false);
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulledUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) mLastY = ev.getRawY();
                float delta = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeader.getLayoutParams().height;
                if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
                        && (height > 0 || delta > 0)) {
                    // Dividing by 1.8 makes the header grow slower than the finger: a 90 px drag
                    // adds 50 px. The height never goes below 0.
                    setHeaderHeight(Math.max(0, (int) (height + delta / 1.8f)));
                    showHeaderText(false);
                    // Keeps the header row at the top while it resizes.
                    setSelection(0);
                    return true;
                }
                // Records an upward drag made while the last row is visible; the release check
                // below needs it.
                if (delta < 0 && getLastVisiblePosition() == getCount() - 1) mPulledUp = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && mHeader.getLayoutParams().height > 0) {
                    // Only a real UP commits a refresh, and a CANCEL always collapses the header.
                    // The pull must pass mHeaderHeight: 61 px of header triggers at 60, but 60 px
                    // does not.
                    if (ev.getAction() == MotionEvent.ACTION_UP
                            && mHeader.getLayoutParams().height > mHeaderHeight) {
                        mRefreshing = true;
                        // The header stays open at its resting height until stopRefresh.
                        setHeaderHeight(mHeaderHeight);
                        showHeaderText(true);
                        if (mListener != null) mListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (mPulledUp && ev.getAction() == MotionEvent.ACTION_UP
                        && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                mPulledUp = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Taps and pulls are ignored while loading is disabled or a load is running, so onLoadMore
        // fires once until stopLoadMore.
        if (!mLoadEnable || mLoading) return;
        mLoading = true;
        mFooter.setText("正在加载...");
        if (mListener != null) mListener.onLoadMore();
    }

    private void setHeaderHeight(int height) {
        // Writes into the existing params, which are the LinearLayout params set in the
        // constructor.
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }

    private void showHeaderText(boolean refreshing) {
        // Refreshing takes precedence, then a pull past the threshold (release to refresh);
        // otherwise the text asks the user to pull down.
        String state = refreshing || mRefreshing ? "正在刷新..."
                : mHeader.getLayoutParams().height > mHeaderHeight ? "松开刷新数据" : "下拉刷新";
        mHeader.setText(mTime.length() == 0 ? state : state + "\n最后更新: " + mTime);
    }
}
