/*
 * Builds a home state on the server: the user's card, a friend with a card and an answered
 * request, an organisation, an event, and a contact saved on the phone. It then launches home and
 * checks the card header, counts and the cached friend card. A stranger's request arrives, and a
 * synthetic pull-down gesture refreshes the list to show the badges. Each home row and button is
 * clicked and the activity it starts is checked. Finally one search word matches one result of
 * each kind.
 */
package com.braroria.mingtie.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;
import com.braroria.mingtie.utils.PimUtils;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6: the home hub after sign-in: my card, the counts and badges, the cloud card cache, pull to
 * refresh, the screens each row and button opens, and the search box.
 */
public class J6HomeTest extends CardCase {

    @Test
    public void homeShowsMyCardAndCountsRefreshesOpensEachScreenAndSearches() throws Exception {
        JSONObject me = signUp("13800000001");
        JSONObject friend = signUp("13800000002");
        JSONObject stranger = signUp("13800000003");
        saveCard(me, "张三", "星辰科技", "经理");
        saveCard(friend, "李四", "星辰科技", "工程师");
        JSONObject ask = new JSONObject();
        ask.put("friendUserId", friend.getString("id"));
        api("netWorkCloud/insert", ask, me);
        // The friend answers the earlier request, with the state passed as the last path segment.
        api("netWorkCloud/updateApplyAddState/" + friend.getString("id") + "/" + me.getString("id") + "/3", null, friend);
        JSONObject org = new JSONObject();
        org.put("orgName", "星辰读书会");
        org.put("joinCondition", "allow");
        api("OrganInfo/createOrganInfo", org, me);
        api("realname/createActivity", JSONObject.parseObject("{title:'星辰年会', endTime:'2030-5-20', fee:'0'}"), me);
        // A contact saved on the phone itself, which the search later finds among local contacts.
        PimUtils.addContacts("星辰小王", "13900000009");
        signIn("13800000001");

        // a person's finger puts the window in touch mode, where a list selects no row
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = launch(MainActivity.class);
        // Home loads asynchronously; waiting for the card-folder count ensures the other fields
        // are filled before they are read.
        waitUntil(() -> text(main, R.id.tv_pim).equals("我的名片夹(1)"));
        assertEquals("张三(经理)", text(main, R.id.tv_username));
        assertEquals("星辰科技", text(main, R.id.tv_company));
        assertEquals("( 账号 : 13800000001 )", text(main, R.id.integrityDegree));
        // No pending requests exist yet, so the cloud badge is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.msgyun).getVisibility());
        // the friend's card came with the cloud changes into the local cache
        waitUntil(() -> PimUtils.getInstance().getPimByid(friend.getString("id")) != null);
        assertEquals("李四", PimUtils.getInstance().getPimByid(friend.getString("id")).getName());

        // someone asks to exchange cards; pulling the list down shows the new badges
        ask.put("friendUserId", me.getString("id"));
        // The stranger's request arrives after home has loaded, so only a refresh can reveal it.
        api("netWorkCloud/insert", ask, stranger);
        ListView list = (ListView) main.findViewById(R.id.list);
        // The gesture presses at y 10, moves in 30-pixel steps (40, 70, … 400) with event times
        // matching y, and lifts at y 400 after 450 ms: a 390-pixel pull.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, 100, 400, 0));
        waitUntil(() -> main.findViewById(R.id.msgyun).getVisibility() == View.VISIBLE);
        assertEquals("1", text(main, R.id.msgyun));
        assertEquals("1", text(main, R.id.msg));
        // The refresh starts no activity, so a complete card does not send the user to the
        // completion screen.
        assertNull("the card is complete", shadowOf(main).getNextStartedActivity());

        Object[][] targets = {
                {R.id.ly_yun_pim, YunPimActivity.class}, {R.id.yun_org, OrganizationActivity.class},
                {R.id.yun_activity, YunActivityActivity.class}, {R.id.ly_msg, MessageActivity.class},
                {R.id.ly_local_pim, LocalPimActivity.class}, {R.id.ly_exchange, ExangeCardActivity.class},
                {R.id.ly_org, CreateNewOrgActivity.class}, {R.id.ly_events, CreatActivity.class},
                {R.id.ly_add, AddFriendActivity.class}, {R.id.iv_add, CaptureActivity.class},
                {R.id.iv_mine, MyInfoActivity.class}, {R.id.my_card_creat_layout, CreatCardActivity.class},
                {R.id.img_qr, MyQRCodeActivity.class}};
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity its own click started.
        for (Object[] target : targets) {
            main.findViewById((Integer) target[0]).performClick();
            assertEquals(((Class<?>) target[1]).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // the search box finds by a word the cloud cards (my own card left out), the contacts of the
        // phone, the organisations and the events
        main.findViewById(R.id.et_search).performClick();
        SearchAllActivity search = opened(SearchAllActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("星辰");
        search.findViewById(R.id.tv_search).performClick();
        ListView found = (ListView) search.findViewById(R.id.list_yun);
        // Both cards contain the search word, yet only the friend's appears, because the user's
        // own card is left out.
        assertEquals(1, found.getAdapter().getCount());
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("李四(工程师)", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        for (int id : new int[]{R.id.list_local, R.id.list_org, R.id.list_activity}) {
            ListView section = (ListView) search.findViewById(id);
            // The other three lists fill asynchronously; each ends with exactly one match: the
            // contact, the organisation and the event.
            waitUntil(() -> section.getAdapter().getCount() == 1);
        }
    }
}
