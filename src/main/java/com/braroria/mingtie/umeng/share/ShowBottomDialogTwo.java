/*
 * Shows the three-target share layout and forwards every tap on its five clickable views to the
 * listener given at construction. Views are bound in onCreate, which runs on first show, so clicks
 * arrive only after the dialog is shown.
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

public class ShowBottomDialogTwo extends Dialog implements View.OnClickListener {

    Context context;
    Toast toast = null;
    private ShareDialogListener2 listener;

    /**
     * The listener must be non-null, because onClick calls it without a check.
     */
    public ShowBottomDialogTwo(Context context, int theme, ShareDialogListener2 shareDialogListener) {
        super(context, theme);
        this.context = context;
        this.listener = shareDialogListener;
    }

    private RelativeLayout allpage;
    private LinearLayout WeChatCircle;
    private LinearLayout QQFriend;
    private TextView cancel;
    private LinearLayout Message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold each id below with the matching view type for the casts and click
        // wiring to succeed.
        setContentView(R.layout.activity_share2);
        allpage = (RelativeLayout) findViewById(R.id.allpage);
        WeChatCircle = (LinearLayout) findViewById(R.id.WeChatCircle);
        QQFriend = (LinearLayout) findViewById(R.id.QQFriend);
        cancel = (TextView) findViewById(R.id.cancel);
        Message = (LinearLayout) findViewById(R.id.Message);

        allpage.setOnClickListener(this);
        WeChatCircle.setOnClickListener(this);
        QQFriend.setOnClickListener(this);
        Message.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public interface ShareDialogListener2 {
        public void onClick(View view);
    }

    @Override
    public void onClick(View v) {
        // Forwards the tapped view, and the listener tells the buttons apart by its id.
        listener.onClick(v);
    }

}
