package com.braroria.mingtie.view.indexwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The contact list sorted A-Z; setFastScrollEnabled(true) gives it the fast-scroll index. It adds
 * no header rows, so list positions are adapter positions.
 */
public class ContactListViewImpl extends ListView {

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
