/*
 * Dialog offering two choices plus cancel. The two choice labels come from the constructor and are
 * applied in onCreate. Clicks on all three buttons and on the background layout are passed to one
 * listener, which must tell them apart by view id. Nothing in the dialog dismisses it, so that is
 * also left to the listener. A null listener makes any such click throw NullPointerException.
 */
package com.braroria.mingtie.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.braroria.mingtie.R;

public class ShowUploadPhotoDialog extends Dialog implements View.OnClickListener {
    private Button take_btn, select_img,cancel_btn;
    private RelativeLayout dialog_layout;
    Context context;
    private UploadingPhotoDialog listener;
    private String first_tex;
    private String second_tex;

    /**
     * text1 labels take_btn and text2 labels select_img. The cancel button keeps the text set in
     * the layout.
     */
    public ShowUploadPhotoDialog(Context context, int theme, UploadingPhotoDialog listener1,String text1,String text2) {
        super(context, theme);
        this.context=context;
        this.listener = listener1;
        this.first_tex = text1;
        this.second_tex = text2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        take_btn=(Button)findViewById(R.id.take_btn);
        select_img=(Button)findViewById(R.id.select_img);
        cancel_btn=(Button)findViewById(R.id.cancel_btn);
        dialog_layout=(RelativeLayout)findViewById(R.id.dialog_layout);

        take_btn.setText(first_tex);
        select_img.setText(second_tex);

        take_btn.setOnClickListener(this);
        select_img.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        // A tap on the background layout also reaches the listener, not only the button taps.
        dialog_layout.setOnClickListener(this);
    }
    public interface UploadingPhotoDialog{
        void onClick(View v);
    }
    @Override
    public void onClick(View v) {
        // Passes the clicked view on unchanged, so the listener sees the actual button or layout.
        listener.onClick(v);
    }
}
