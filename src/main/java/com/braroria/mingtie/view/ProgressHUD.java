/*
 * Builds and shows a modal loading dialog in one call. The private constructor forces callers
 * through show, which builds the panel in code, applies the cancel settings, shows the dialog and
 * returns it so the caller can dismiss it later.
 */
package com.braroria.mingtie.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braroria.mingtie.R;

/**
 * 加载中的进度框: a spinner on a dark rounded panel, with an optional message.
 */
public class ProgressHUD extends Dialog {

    private ProgressHUD(Context context) {
        super(context, R.style.Mydialog);
    }

    /**
     * Shows the HUD. A null or empty msg shows the spinner alone.
     */
    public static ProgressHUD show(Context context, CharSequence msg, boolean indeterminate,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        // 16 dp in pixels; it sets the panel padding, twice the corner radius and twice the gap
        // above the message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Black at alpha 0xCC, about 80 % opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        panel.setBackgroundDrawable(bg);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(indeterminate);
        panel.addView(spinner);
        if (msg != null && msg.length() > 0) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, pad / 2, 0, 0);
            panel.addView(text);
        }
        dialog.setContentView(panel);
        // With cancelable false, back presses do not close the dialog, so the cancel listener is
        // not called for them.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
