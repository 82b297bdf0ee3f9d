package com.braroria.mingtie.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.AppCase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the event job tests share: events and members made on the server by other devices, and
 * the ways a person goes through the event screens.
 */
abstract class EventCase extends AppCase {

    /** Calls the server as another device would and returns the result; the call must succeed. */
    protected Object ok(String action, JSONObject body, JSONObject session) throws Exception {
        JSONObject reply = api(action, body, session);
        assertTrue(reply.toJSONString(), reply.getBooleanValue("success"));
        return reply.get("result");
    }

    /** Creates an event as session (fee 50, a one-day programme); returns its id. */
    protected String event(JSONObject session, String title, String joinCondition) throws Exception {
        ok("realname/createActivity", JSON.parseObject("{introduction:'年度交流', logo:'', endTime:'2030-5-20',"
                + "address:'会议中心', fee:'50', limitNum:0, contactsUser:'张三', contactsTel:'13900000000',"
                + "privacySet:'visible', benefitVo:{content:'交流', tagContent:'免费'}, processVoList:[{"
                + "activityDate:'2030-5-21', activityDateStr:'2030-5-21', processTimeVoList:[{startTime:'09:00',"
                + "endTime:'10:00', activityDesc:'签到'}]}], title:'" + title + "', joinCondition:'"
                + joinCondition + "'}"), session);
        JSONObject body = new JSONObject();
        body.put("userId", session.getString("id"));
        JSONObject list = (JSONObject) ok("realname/queryActivityList", body, session);
        return list.getJSONArray("list").getJSONObject(0).getString("id");
    }

    /** Session joins the event by itself. */
    protected void join(String eventId, JSONObject session) throws Exception {
        JSONObject body = new JSONObject();
        body.put("activityId", eventId);
        body.put("userId", session.getString("id"));
        body.put("joinType", 1);
        ok("realname/saveActivityUser", body, session);
    }

    /** The event's member rows (status 1 in, 0 pending, flag 1 app, 2 web) as session reads them. */
    protected JSONArray members(String eventId, int status, int flag, JSONObject session) throws Exception {
        JSONObject body = JSON.parseObject("{page:1, pageSize:100}");
        body.put("activityId", eventId);
        body.put("status", status);
        body.put("flag", flag);
        return ((JSONObject) ok("realname/queryActivityUserList", body, session)).getJSONArray("list");
    }

    /** The member row of a user, or null. */
    protected JSONObject member(String eventId, JSONObject user, JSONObject session) throws Exception {
        for (Object row : members(eventId, 1, 1, session)) {
            if (((JSONObject) row).getString("activityUserId").equals(user.getString("id"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** Gives a user's card a name and a company, as its owner would. */
    protected void card(JSONObject session, String name, String company) throws Exception {
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("cardCompanies", JSON.parseArray("[{companyName:'" + company + "', position:'经理'}]"));
        ok("card/saveMyCardInfo", body, session);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    protected static void back(Activity from, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        run(50);
    }

    /** Waits for a row of a list (or any view) showing text, and returns the row. */
    protected static View row(ViewGroup list, String text) {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = find(list, list, text)) != null);
        return found[0];
    }

    /** Whether a list (or any view) shows text now. */
    protected static boolean has(ViewGroup list, String text) {
        return find(list, list, text) != null;
    }

    private static View find(ViewGroup list, View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View hit = find(list, child, text);
                if (hit != null) {
                    return view == list ? child : hit;
                }
            }
        }
        return null;
    }

    /** The next screen started with this action (a picture from the gallery, its crop). */
    protected static Intent started(String action) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !action.equals(intent.getAction()));
        return intent;
    }

    /** Some fields of a record, as "[a, b, ...]". */
    protected static String fields(JSONObject record, String... keys) {
        List<Object> values = new ArrayList<>();
        for (String key : keys) {
            values.add(record.get(key));
        }
        return values.toString();
    }

    /** Picks an item of the menu dialog showing. */
    protected static void choose(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int index = Arrays.asList(shadowOf(dialog).getItems()).indexOf(item);
        assertTrue(item, index >= 0);
        shadowOf(dialog).clickOnItem(index);
    }
}
