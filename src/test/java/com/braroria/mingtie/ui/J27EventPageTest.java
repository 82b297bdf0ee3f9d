/*
 * Follows a guest through an event's detail page: reading it, joining, seeing the programme and
 * checking in, with each step confirmed against the member record the server holds. open(id,
 * false) shows the page to a visitor and open(id, true) shows it as after a scan, which turns the
 * join button into check-in. A second test shows the join condition deciding whether joining is
 * refused or becomes an application. A third recreates the page through a Robolectric
 * ActivityController and checks the tabs are filled again.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * J27: an event's page and programme; joining it, and checking in after a scan.
 */
public class J27EventPageTest extends EventCase {

    @Test
    public void aVisitorReadsTheEventJoinsItSeesTheProgrammeAndChecksInAfterAScan() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "春季聚会", "allow");
        JSONObject guest = signUp("13800000002");
        // The guest's card gives the name that later appears in the members list.
        card(guest, "李四", "星辰科技");
        signIn("13800000002");

        YunActivityDetailActivity page = open(id, false);
        TextView join = (TextView) page.findViewById(R.id.join_btn);
        assertEquals("年度交流", text(page, R.id.content));
        // The benefits line puts the tags, joined by a comma, after a fixed heading.
        assertEquals("参与活动的益处:\n免费,交流", text(page, R.id.activityBenefitVo));
        assertEquals(View.VISIBLE, page.findViewById(R.id.join_layout).getVisibility());
        join.performClick();
        waitUntil(() -> join.getText().toString().equals("已申请..."));
        // Joining an allow event makes the guest a member at once, with registState 0 until
        // check-in.
        assertEquals(0, member(id, guest, host).getIntValue("registState"));

        YunActivityDetailActivity again = open(id, false);
        waitUntil(() -> text(again, R.id.address).equals("活动地点: 会议中心"));
        click(again, R.id.process_btn);
        ListView programme = (ListView) again.findViewById(R.id.process_list);
        row(programme, "签到");
        assertEquals("活动费用: 50.0", text(again, R.id.fee));
        // Once a member, the guest no longer sees the join bar.
        assertEquals(View.GONE, again.findViewById(R.id.join_layout).getVisibility());

        YunActivityDetailActivity scanned = open(id, true);
        TextView checkIn = (TextView) scanned.findViewById(R.id.join_btn);
        // After a scan the same button offers check-in once the page has loaded.
        waitUntil(() -> checkIn.getText().toString().equals("签到"));
        row((ListView) scanned.findViewById(R.id.members_list), "李四");
        checkIn.performClick();
        waitUntil(() -> scanned.findViewById(R.id.join_layout).getVisibility() == View.GONE);
        // Check-in sets registState to 1 and hides the join bar.
        assertEquals(1, member(id, guest, host).getIntValue("registState"));
    }

    @Test
    public void joiningFollowsTheEventsJoinCondition() throws Exception {
        JSONObject host = signUp("13800000001");
        String approval = event(host, "需审批", "approval");
        String refuse = event(host, "仅邀请", "refuse");
        JSONObject guest = signUp("13800000002");
        signIn("13800000002");

        YunActivityDetailActivity page = open(refuse, false);
        TextView join = (TextView) page.findViewById(R.id.join_btn);
        join.performClick();
        // The refusal is a toast read straight after the click, with no wait.
        assertEquals("该活动拒绝任何人加入，需管理员邀请", toast());

        YunActivityDetailActivity other = open(approval, false);
        TextView apply = (TextView) other.findViewById(R.id.join_btn);
        apply.performClick();
        waitUntil(() -> apply.getText().toString().equals("已申请..."));
        // Under approval the guest is not a member yet, and the request appears in the 0, 1 query
        // as its only entry.
        assertNull(member(approval, guest, host));
        assertEquals(1, members(approval, 0, 1, host).size());
        // still outside until approved: only the introduction is open
        YunActivityDetailActivity pending = open(approval, false);
        click(pending, R.id.members_btn);
        // The members tab stays closed to an applicant.
        assertEquals("对不起您没有权限", toast());
    }

    @Test
    public void aPageRecreatedWithItsStateShowsTheEventInItsTabs() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "春季聚会", "allow");
        signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YunActivityDetailActivity.class);
        // setup runs create, start and resume, so the page loads as if launched normally.
        ActivityController<YunActivityDetailActivity> page = Robolectric.buildActivity(YunActivityDetailActivity.class,
                intent.putExtra("activityId", id)).setup();
        waitUntil(() -> text(page.get(), R.id.content).length() > 0);
        // recreate passes the saved state to a new instance, so the checks below use the new
        // reference.
        YunActivityDetailActivity again = page.recreate().get();
        waitUntil(() -> text(again, R.id.title).equals("春季聚会"));
        assertEquals("年度交流", text(again, R.id.content));
        // The programme tab must be filled again after recreation.
        row((ListView) again.findViewById(R.id.process_list), "签到");
    }
}
