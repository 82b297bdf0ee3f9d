/*
 * Checks the person card screen as seen by a stranger and by a friend; each test launches
 * UserCardDetailActivity with the other user's id in the friendUserId extra. For a stranger the
 * numbers are masked and the more button is hidden. The exchange button sends a request whose
 * states are then read from the server, and cards with missing fields must still open. For a
 * friend, today's known-since date and the phone appear, and a confirmed tap on the phone starts a
 * call intent. The more menu deletes the friend on both sides.
 */
package com.braroria.mingtie.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14: a person's card, both its pages; asking to exchange cards, deleting a friend, the photo
 * full size.
 */
public class J14PersonCardTest extends FriendsCase {

    @Test
    public void aStrangersCardHidesTheNumbersAndOffersTheExchange() throws Exception {
        JSONObject me = me("13800000001", "王五", "乙公司");
        JSONObject zhang = person("13800000002", "张三", "乙公司");

        UserCardDetailActivity card = launch(UserCardDetailActivity.class,
                new Intent().putExtra("friendUserId", zhang.getString("id")));
        // Both users share the company, which is why the shared-company line is expected; waiting
        // for it ensures the card has loaded before the masked-number checks.
        waitUntil(() -> shows(card, "共同单位: 乙公司") && shows(card, "张三"));
        assertTrue(shows(card, "***********"));
        assertFalse(shows(card, "13800000002"));
        // Guards against a missing field being rendered as the literal text null.
        assertFalse(shows(card, "null"));
        assertEquals(View.GONE, card.findViewById(R.id.more_btn).getVisibility());

        card.findViewById(R.id.card_top).performClick();
        // Lets the flip started by the tap finish before checking which face is visible.
        run(700);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ly_back).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.card_top_layout).getVisibility());

        card.findViewById(R.id.head_img).performClick();
        MatrixView2Activity photo = opened(MatrixView2Activity.class);
        assertTrue(photo.getIntent().getStringExtra("view_url").endsWith("/image/show/head" + zhang.getString("id")));

        Button exchange = card.findViewById(R.id.btn_exange);
        assertTrue(exchange.isShown());
        exchange.performClick();
        waitUntil(() -> "已申请...".equals(exchange.getText().toString()));
        // The request leaves the two directions with different states: 1 from me toward zhang and
        // 2 the other way.
        assertEquals(1, server.friends.state(me.getString("id"), zhang.getString("id")));
        assertEquals(2, server.friends.state(zhang.getString("id"), me.getString("id")));
    }

    @Test
    public void aStrangerWhoHasNotCompletedTheCardOpens() throws Exception {
        me("13800000001", "王五", "甲公司");
        JSONObject stranger = signUp("13800000002");
        UserCardDetailActivity card = launch(UserCardDetailActivity.class,
                new Intent().putExtra("friendUserId", stranger.getString("id")));
        LinearLayout companies = card.findViewById(R.id.company_list_layout);
        // This user only signed up and has no card, yet one company row is still expected, so the
        // layout must be filled even with no company data.
        waitUntil(() -> companies.getChildCount() == 1);
        assertEquals(View.GONE, card.findViewById(R.id.more_btn).getVisibility());
        assertFalse(shows(card, "13800000002"));
    }

    @Test
    public void aCardWithNoFirstPhoneAndNoCompanyOpensForAStrangerAndForAFriend() throws Exception {
        JSONObject me = me("13800000001", "王五", "甲公司");
        JSONObject zhang = signUp("13800000002");
        JSONObject body = new JSONObject();
        body.put("name", "张三");
        // An empty first phone, a filled second phone and an empty company array make up the
        // combination under test.
        body.put("tel1", "");
        body.put("tel2", "13900000002");
        body.put("cardCompanies", new JSONArray());
        api("card/saveMyCardInfo", body, zhang);
        Intent intent = new Intent().putExtra("friendUserId", zhang.getString("id"));

        UserCardDetailActivity card = launch(UserCardDetailActivity.class, intent);
        LinearLayout companies = card.findViewById(R.id.company_list_layout);
        waitUntil(() -> companies.getChildCount() == 1 && shows(card, "***********"));
        assertFalse(shows(card, "13900000002"));

        befriend(zhang, me);
        // Built with setup() rather than launch so that the controller can recreate the activity
        // afterwards.
        ActivityController<UserCardDetailActivity> friend = Robolectric.buildActivity(UserCardDetailActivity.class, intent).setup();
        waitUntil(() -> shows(friend.get(), "13900000002"));
        // turned, the screen is made again from its saved state and shows the card again
        UserCardDetailActivity turned = friend.recreate().get();
        waitUntil(() -> shows(turned, "13900000002")
                && shows(turned, "结识时间: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void anExchangeTheServerRefusesShowsItsMessage() throws Exception {
        JSONObject me = me("13800000001", "王五", "甲公司");
        JSONObject zhang = person("13800000002", "张三", "乙公司");
        UserCardDetailActivity card = launch(UserCardDetailActivity.class,
                new Intent().putExtra("friendUserId", zhang.getString("id")));
        Button exchange = card.findViewById(R.id.btn_exange);
        waitUntil(exchange::isShown);
        // The friendship is made after the button is shown, so the screen still offers the
        // exchange while the server now refuses it; the button text must stay unchanged.
        befriend(zhang, me);
        exchange.performClick();
        assertEquals("你们已经是好友", toast());
        assertEquals("交换名片", exchange.getText().toString());
    }

    @Test
    public void aFriendsCardIsCalledAndTheFriendDeletedFromBothSides() throws Exception {
        JSONObject me = me("13800000001", "王五", "甲公司");
        JSONObject zhang = person("13800000002", "张三", "乙公司");
        befriend(zhang, me);

        YunPimActivity pim = launch(YunPimActivity.class);
        tap(pim, "张三(经理)");
        UserCardDetailActivity card = opened(UserCardDetailActivity.class);
        waitUntil(() -> shows(card, "结识时间: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                && card.findViewById(R.id.et_mobile1) != null);
        assertFalse(card.findViewById(R.id.btn_exange).isShown());

        TextView phone = card.findViewById(R.id.et_mobile1);
        assertEquals("13800000002", phone.getText().toString());
        phone.performClick();
        // Confirming the dialog is what starts the call; run(50) lets that work post before the
        // next started activity is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(50);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());

        waitUntil(() -> card.findViewById(R.id.more_btn).isShown());
        card.findViewById(R.id.more_btn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.share_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", toast());
        // Returns to the folder screen, which must then drop zhang; the server state of 0 is
        // checked from zhang's side.
        back(card, pim);
        waitUntil(() -> !shows(pim, "张三"));
        assertEquals(0, server.friends.state(zhang.getString("id"), me.getString("id")));
    }
}
