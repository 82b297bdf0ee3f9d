package com.braroria.mingtie.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.AppCase;
import com.braroria.mingtie.utils.PimUtils;

import java.util.Collections;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of friends and cards share: people with full cards, made friends through the
 * server as their own devices would, and ways to find and tap what a screen shows.
 */
abstract class FriendsCase extends AppCase {

    /** Registers tel with a card (name, photo, one company) and returns its session. */
    JSONObject person(String tel, String name, String company) throws Exception {
        return card(signUp(tel), name, company);
    }

    /** The same for the app's own account, which the app is then signed in as. */
    JSONObject me(String tel, String name, String company) throws Exception {
        signUp(tel);
        return card(signIn(tel), name, company);
    }

    JSONObject card(JSONObject session, String name, String company) throws Exception {
        JSONObject firm = new JSONObject();
        firm.put("companyName", company);
        firm.put("position", "经理");
        firm.put("phoneNum", "0101234567");
        firm.put("email", name + "@example.com");
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("headUrl", "head" + session.getString("id"));
        body.put("tel1", session.getString("tel"));
        body.put("cardCompanies", new JSONArray(Collections.singletonList(firm)));
        api("card/saveMyCardInfo", body, session);
        return session;
    }

    /** from asks to exchange cards with to. */
    void ask(JSONObject from, JSONObject to) throws Exception {
        JSONObject body = new JSONObject();
        body.put("userId", from.getString("id"));
        body.put("friendUserId", to.getString("id"));
        body.put("applyAddState", "1");
        api("netWorkCloud/insert", body, from);
    }

    void befriend(JSONObject a, JSONObject b) throws Exception {
        ask(a, b);
        api("netWorkCloud/updateApplyAddState/" + b.getString("id") + "/" + a.getString("id") + "/3", null, b);
    }

    /** The home screen, once it has my card (the screens reached from it read it). */
    MainActivity home() {
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> PimUtils.getInstance().getCardInfoEntity() != null);
        return main;
    }

    /** The shown view whose text holds text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** Waits for a screen to show text, then taps it (the clickable view that holds it). */
    static void tap(Activity screen, String text) {
        waitUntil(() -> shows(screen, text));
        View view = find(screen.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Leaves screen by back (unless it went by itself), handing its result to the screen that started it. */
    static void back(Activity screen, Activity caller) {
        if (!screen.isFinishing()) {
            screen.onBackPressed();
        }
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }
}
