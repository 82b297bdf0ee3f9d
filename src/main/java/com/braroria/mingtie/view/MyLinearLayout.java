package com.braroria.mingtie.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Abstract LinearLayout with a single Context-only constructor, so it is built from code rather
 * than XML; subclasses must implement isScrolledTop.
 */
public abstract class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) {
        super(context);
    }

    // 内容是否已滚动到顶部
    public abstract boolean isScrolledTop();
}
