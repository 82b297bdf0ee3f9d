/*
 * Follows received friend requests from the card folder's new-friend badge to the request list.
 * There one request is accepted and another is deleted by long press. Server states are checked
 * for each pair. zhang's own device then syncs from the lastDate it saw before the acceptance, to
 * confirm that the acceptance reaches zhang's side.
 */
package com.braroria.mingtie.ui;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: the friend requests I received, accepted or deleted.
 */
public class J15FriendRequestTest extends FriendsCase {

    @Test
    public void anAcceptedRequestMakesFriendsOnBothSidesAndADeletedOneGoes() throws Exception {
        JSONObject me = me("13800000001", "王五", "甲公司");
        JSONObject zhang = person("13800000002", "张三", "乙公司");
        JSONObject li = person("13800000003", "李四", "丙公司");
        ask(zhang, me);
        ask(li, me);
        // Recording zhang's sync point before anything is accepted makes the later sync return
        // only what changed since, which should be my card alone.
        long zhangSynced = sync(zhang, 0).getLongValue("lastDate");

        home().findViewById(R.id.ly_yun_pim).performClick();
        YunPimActivity pim = opened(YunPimActivity.class);
        TextView count = pim.findViewById(R.id.tv_new_number);
        waitUntil(() -> count.isShown());
        assertEquals("2", count.getText().toString());
        pim.findViewById(R.id.ly_new_friend).performClick();
        NewFriendListActivity requests = opened(NewFriendListActivity.class);

        View zhangRow = row(requests, "张三(经理)");
        zhangRow.findViewById(R.id.btn_accept).performClick();
        // The status view takes the accept button's place once accepted; the row is looked up
        // again because the list may rebuild its views.
        waitUntil(() -> row(requests, "张三(经理)").findViewById(R.id.tv_status).isShown());
        assertEquals(3, server.friends.state(me.getString("id"), zhang.getString("id")));

        row(requests, "李四(经理)").performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> !shows(requests, "李四"));
        assertTrue(shows(requests, "张三"));
        assertEquals(0, server.friends.state(li.getString("id"), me.getString("id")));

        back(requests, pim);
        waitUntil(() -> shows(pim, "张三(经理)"));
        JSONArray mine = sync(zhang, zhangSynced).getJSONArray("list");
        assertEquals(1, mine.size());
        assertEquals("王五", mine.getJSONObject(0).getString("name"));
    }

    /** The row of a list that shows text. */
    private static View row(NewFriendListActivity screen, String text) {
        waitUntil(() -> shows(screen, text));
        View view = find(screen.getWindow().getDecorView(), text);
        // Climbs from the view that holds the text to its first long-clickable ancestor, which is
        // taken as the row; the text must lie inside a long-clickable view, or the climb reaches a
        // parent that is not a View.
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Someone's own device syncing its card folder from lastDate. */
    private JSONObject sync(JSONObject session, long lastDate) throws Exception {
        JSONObject body = new JSONObject();
        body.put("userId", session.getString("id"));
        body.put("lastDate", String.valueOf(lastDate));
        body.put("flag", "1");
        return api("netWorkCloud/queryForDate", body, session).getJSONObject("result");
    }
}
