/*
 * Checks where a scanned share link leads: a card link opens that person's card, and organisation
 * and event links start their detail screens with the id as an extra. Links are built with
 * MyQRCodeActivity.getShareUrl, where type 0 is a card, 1 an organisation and 2 an event. scan
 * types a link into the scanner screen's form and presses its button. The card case opens the
 * screen and waits for the name to show, while the other two only inspect the started intents.
 */
package com.braroria.mingtie.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.AppCase;
import com.braroria.mingtie.R;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11: scanning a QR code opens the person's card, the organisation or the event (offering
 * check-in).
 */
public class J11ScanTest extends AppCase {

    @Test
    public void scanningACardCodeOpensThatPersonsCard() throws Exception {
        String other = signUp("13800000012").getString("id");
        JSONObject card = JSONObject.parseObject("{name:'李四',cardCompanies:[{companyName:'四海公司'}]}");
        api("card/saveMyCardInfo", card, signInElsewhere("13800000012"));
        signUp("13800000011");
        signIn("13800000011");
        launch(MainActivity.class).findViewById(R.id.iv_add).performClick();
        // The link carries the other account's id, so the card that opens must be the one saved
        // above as 李四.
        scan(opened(CaptureActivity.class), MyQRCodeActivity.getShareUrl(0, other, "", ""));
        Activity shown = opened(UserCardDetailActivity.class);
        waitUntil(() -> "李四".equals(((TextView) shown.findViewById(R.id.iv_card_name)).getText().toString()));
    }

    @Test
    public void scanningOrganisationAndEventCodesOpensThemTheEventOfferingCheckIn() throws Exception {
        signUp("13800000011");
        signIn("13800000011");
        MyInfoActivity mine = launch(MyInfoActivity.class);
        mine.findViewById(R.id.ly_scan).performClick();
        scan(opened(CaptureActivity.class), MyQRCodeActivity.getShareUrl(1, "5001", "", ""));
        // Only the very next started intent is examined, so the scan must start this screen before
        // any other.
        Intent org = started(OrganizationDetailActivity.class);
        assertEquals("5001", org.getStringExtra("orgid"));

        // The second scan starts again from the same MyInfoActivity.
        mine.findViewById(R.id.ly_scan).performClick();
        scan(opened(CaptureActivity.class), MyQRCodeActivity.getShareUrl(2, "77", "", ""));
        Intent event = started(YunActivityDetailActivity.class);
        assertEquals("77", event.getStringExtra("activityId"));
        // Only an event opened by a scan gets fromScan set to the string "true".
        assertEquals("true", event.getStringExtra("fromScan"));
    }

    /** Types the decoded text into the scanner stand-in and presses 确定. */
    private static void scan(Activity scanner, String text) {
        // The scanner's form is the first child of the content view; its child 1 is the text field
        // and child 2 the confirm button.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(text);
        form.getChildAt(2).performClick();
    }

    private static Intent started(Class<?> screen) {
        // Without a further started intent this is null and the check below throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
