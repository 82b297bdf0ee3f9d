/*
 * Exercises an event's settings panel with a host who creates two events and two guests who join
 * the first. The first test clicks three toggles and checks their states on the server. It also
 * checks that the first event now lists ahead of the newer one. Then a guest leaves through the
 * bottom button, and the host dissolves the event with the same button. The second test removes
 * the guest on the server while the panel is open, and checks that a refused toggle springs back.
 * confirm presses that bottom button and accepts its dialog, and list fetches a user's event list.
 */
package com.braroria.mingtie.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * J31: an event's settings: pin it, do not disturb, allow exchange; a member leaves, the creator
 * dissolves it.
 */
public class J31EventSettingsTest extends EventCase {

    @Test
    public void switchesAreKeptAMemberLeavesAndTheCreatorDissolvesTheEvent() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "年会", "approval");
        String later = event(host, "新春会", "approval");
        JSONObject li = guest(id, host, "13800000002", "李四", "星辰科技");
        JSONObject wang = guest(id, host, "13800000003", "王五", "远山贸易");
        JSONObject me = signIn("13800000001");
        YunActivityDetailActivity page = open(id, false);
        click(page, R.id.setting_btn);
        for (int toggle : new int[]{R.id.apply_card_notification, R.id.trouble_free_notification,
                R.id.top_mail_notification}) {
            // Clearing toasts before each click makes toast() read this toggle's message, not the
            // previous one's.
            ShadowToast.reset();
            click(page, toggle);
            assertEquals("设置成功", toast());
        }
        // After one click each, the pin and do-not-disturb states read 1 and allow-exchange reads
        // 0.
        assertEquals("[1, 1, 0]", fields(detail(id, me), "topState", "noDisturbState", "allowExchangeState"));
        // The first event is pinned, so it lists before the event created after it.
        assertEquals(id, list(me).getJSONObject(0).getString("id"));
        assertEquals(later, list(me).getJSONObject(1).getString("id"));

        signIn("13800000002");
        YunActivityDetailActivity left = open(id, false);
        click(left, R.id.setting_btn);
        // For a plain member the bottom button reads "leave event"; for the creator it reads
        // "dissolve event".
        assertEquals("退出活动", text(left, R.id.dissolution_communication));
        confirm(left);
        waitUntil(left::isFinishing);
        // After leaving, member finds no record for that guest in the event.
        assertNull(member(id, li, wang));

        signIn("13800000001");
        YunActivityDetailActivity ended = open(id, false);
        click(ended, R.id.setting_btn);
        assertEquals("解散活动", text(ended, R.id.dissolution_communication));
        confirm(ended);
        waitUntil(ended::isFinishing);
        // Once dissolved, even the remaining guest is told the event no longer exists.
        assertEquals("活动不存在", api("realname/queryActivityInfoById/" + id + "/" + wang.getString("id"), null, wang)
                .getString("localizedMessage"));
    }

    @Test
    public void aSwitchTheServerRefusesGoesBack() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "年会", "approval");
        JSONObject li = guest(id, host, "13800000002", "李四", "星辰科技");
        signIn("13800000002");
        YunActivityDetailActivity page = open(id, false);
        click(page, R.id.setting_btn);
        // The guest is deleted on the server after the panel has opened, so the screen still
        // offers the toggles.
        ok("realname/deleteActivityUser/" + li.getString("id") + "/" + id, null, host);
        ToggleButton pin = (ToggleButton) page.findViewById(R.id.apply_card_notification);
        pin.performClick();
        assertEquals("您不是活动成员", toast());
        // When the server refuses ("you are not a member of the event"), the toggle is set back to
        // unchecked.
        assertFalse(pin.isChecked());
    }

    /**
     * Taps the leave/dissolve button, then presses the positive button of the latest dialog, which
     * is the confirmation that tap raised.
     */
    private static void confirm(YunActivityDetailActivity page) {
        click(page, R.id.dissolution_communication);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Posts the session's own user id to the list endpoint and returns the "list" array in the
     * order the server ranks the events.
     */
    private com.alibaba.fastjson.JSONArray list(JSONObject session) throws Exception {
        JSONObject body = new JSONObject();
        body.put("userId", session.getString("id"));
        return ((JSONObject) ok("realname/queryActivityList", body, session)).getJSONArray("list");
    }
}
