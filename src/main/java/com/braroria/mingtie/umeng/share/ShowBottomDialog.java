/*
 * Shows the five-platform share layout and forwards every tap on its seven clickable views to the
 * listener given at construction. That listener switches on the view id to decide what happens.
 * Views are bound in onCreate, which runs when the dialog is first shown, so no clicks arrive
 * before show.
 */
package com.braroria.mingtie.umeng.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braroria.mingtie.R;

public class ShowBottomDialog extends Dialog implements View.OnClickListener {

    Context context;
    Toast toast = null;
    private ShareDialogListener listener;

    /**
     * theme is a style resource id passed to Dialog. The listener must be non-null, because
     * onClick calls it without a check.
     */
    public ShowBottomDialog(Context context, int theme, ShareDialogListener shareDialogListener) {
        super(context, theme);
        this.context = context;
        this.listener = shareDialogListener;
    }

    private RelativeLayout allpage;
    private LinearLayout WeChatFriend;
    private LinearLayout WeChatCircle;
    private LinearLayout QQFriend;
    private LinearLayout Qzone;
    private LinearLayout Sina;

    private TextView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id below with the matching view type; otherwise a cast
        // fails, or setOnClickListener is called on null.
        setContentView(R.layout.activity_share);
        allpage = (RelativeLayout) findViewById(R.id.allpage);
        WeChatFriend = (LinearLayout) findViewById(R.id.WeChatFriend);
        WeChatCircle = (LinearLayout) findViewById(R.id.WeChatCircle);
        QQFriend = (LinearLayout) findViewById(R.id.QQFriend);
        Qzone = (LinearLayout) findViewById(R.id.Qzone);
        Sina = (LinearLayout) findViewById(R.id.Sina);
        cancel = (TextView) findViewById(R.id.cancel);

        allpage.setOnClickListener(this);
        WeChatFriend.setOnClickListener(this);
        WeChatCircle.setOnClickListener(this);
        QQFriend.setOnClickListener(this);
        Qzone.setOnClickListener(this);
        Sina.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public interface ShareDialogListener {
        public void onClick(View view);
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped view through unchanged. The receiver tells the buttons apart by
        // v.getId().
        listener.onClick(v);
    }

}
