/*
 * Stand-in for the ZXing QR scanner screen (the camera is a device that cannot be had here).
 * It takes the text a camera would have decoded, typed into its field, and does what the app's
 * scanner must do, since its callers wait for no result: a share link made by
 * MyQRCodeActivity.getShareUrl opens that user's card, organisation or event (the event as a
 * scan, which offers check-in), then it closes. Any other text is refused with a toast.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braroria.mingtie.ui.OrganizationDetailActivity;
import com.braroria.mingtie.ui.UserCardDetailActivity;
import com.braroria.mingtie.ui.YunActivityDetailActivity;
import com.braroria.mingtie.utils.AESCrypt;

public class CaptureActivity extends Activity {

    private EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText("扫描二维码: 输入二维码中的文字");
        layout.addView(hint);
        text = new EditText(this);
        layout.addView(text);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleText(text.getText().toString().trim());
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    /**
     * Opens the screen a share link names, or shows a toast when the text is not one.
     */
    private void handleText(String scanned) {
        Uri uri = Uri.parse(scanned);
        String path = uri.getPath();
        Intent intent = null;
        if (uri.isHierarchical() && path != null) {
            if (path.endsWith("/share/user")) {
                String id = decryptId(uri.getQueryParameter("userId"));
                if (id != null) {
                    intent = new Intent(this, UserCardDetailActivity.class);
                    intent.putExtra("friendUserId", id);
                }
            } else if (path.endsWith("/share/organ")) {
                String id = decryptId(uri.getQueryParameter("organId"));
                if (id != null) {
                    intent = new Intent(this, OrganizationDetailActivity.class);
                    intent.putExtra("orgid", id);
                }
            } else if (path.endsWith("/share/activity")) {
                String id = decryptId(uri.getQueryParameter("activityId"));
                if (id != null) {
                    intent = new Intent(this, YunActivityDetailActivity.class);
                    intent.putExtra("activityId", id);
                    // ActivityIntroductionFragment tests this extra with getStringExtra.
                    intent.putExtra("fromScan", "true");
                }
            }
        }
        if (intent == null) {
            Toast.makeText(this, "无法识别的二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(intent);
        finish();
    }

    /**
     * The id of a share link: its query value ('+' sent as %2B) decrypted with AESCrypt; null
     * when absent or not readable.
     */
    private static String decryptId(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            // A '+' left unescaped reads back as a space; base64 has no spaces.
            String id = new String(AESCrypt.decrypt(value.replace(' ', '+')), AESCrypt.charset).trim();
            return id.length() == 0 ? null : id;
        } catch (Exception e) {
            return null;
        }
    }
}
