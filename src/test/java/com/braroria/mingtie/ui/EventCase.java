package com.braroria.mingtie.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.braroria.mingtie.AppCase;
import com.braroria.mingtie.R;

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
        ok("realname/createActivity", JSON.parseObject("{introduction:'年度交流', endTime:'2030-5-20', address:'会议中心',"
                + "fee:'50', contactsUser:'张三', contactsTel:'13900000000', privacySet:'visible', benefitVo:{"
                + "content:'交流', tagContent:'免费'}, processVoList:[{activityDate:'2030-5-21', processTimeVoList:[{"
                + "startTime:'09:00', endTime:'10:00', activityDesc:'签到'}]}], title:'" + title + "', joinCondition:'"
                + joinCondition + "'}"), session);
        Object list = ok("realname/queryActivityList", JSON.parseObject("{userId:" + session.get("id") + "}"), session);
        return (String) JSONPath.eval(list, "$.list[0].id");
    }

    /** A new account with a card (name, company, position 经理), invited into the event by host. */
    protected JSONObject guest(String eventId, JSONObject host, String tel, String name, String company)
            throws Exception {
        JSONObject user = signUp(tel);
        card(user, name, company);
        join(eventId, user, host);
        return user;
    }

    /** User joins the event: by themselves when by is the user, else invited by a member. */
    protected void join(String eventId, JSONObject user, JSONObject by) throws Exception {
        ok("realname/saveActivityUser", JSON.parseObject("{activityId:" + eventId + ", userId:" + user.get("id")
                + "}"), by);
    }

    /** The event as session sees it. */
    protected JSONObject detail(String eventId, JSONObject session) throws Exception {
        return (JSONObject) ok("realname/queryActivityInfoById/" + eventId + "/" + session.get("id"), null, session);
    }

    /** The event's member rows (status 1 in, 0 pending; flag 1 app, 2 web) as session reads them. */
    protected JSONArray members(String eventId, int status, int flag, JSONObject session) throws Exception {
        return (JSONArray) JSONPath.eval(ok("realname/queryActivityUserList", JSON.parseObject("{page:1, pageSize:100,"
                + "activityId:" + eventId + ", status:" + status + ", flag:" + flag + "}"), session), "$.list");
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
        ok("card/saveMyCardInfo", JSON.parseObject("{name:'" + name + "', cardCompanies:[{companyName:'" + company
                + "', position:'经理'}]}"), session);
    }

    /** The event's page, opened from a list (or from a scan of its code). */
    protected static YunActivityDetailActivity open(String eventId, boolean fromScan) {
        Intent intent = new Intent().putExtra("activityId", eventId);
        if (fromScan) {
            intent.putExtra("fromScan", "true");
        }
        YunActivityDetailActivity page = launch(YunActivityDetailActivity.class, intent);
        waitUntil(() -> ((TextView) page.findViewById(R.id.content)).getText().length() > 0);
        return page;
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Taps a view of a screen and opens the screen it starts. */
    protected static <T extends Activity> T tap(Activity screen, int id, Class<? extends T> next) {
        click(screen, id);
        return opened(next);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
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

    /** The rows of a list, without its header and footer. */
    protected static int count(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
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
