/*
 * Checks the statistics screen against members whose states are set directly on the server: the
 * first guest paid and signed in, the second only paid, the third neither. The six figures are
 * read together, then two of them are opened as member lists. Signing a member in from one list
 * must update the figures once that list closes.
 */
package com.braroria.mingtie.ui;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * J29: an event's figures, counted from its members, and the members behind each figure.
 */
public class J29EventStatisticsTest extends EventCase {

    @Test
    public void theFiguresCountTheMembersAndEachListsItsOwn() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "年会", "approval");
        JSONObject li = guest(id, host, "13800000002", "李四", "星辰科技");
        JSONObject wang = guest(id, host, "13800000003", "王五", "远山贸易");
        guest(id, host, "13800000004", "赵六", "海湾");
        // These calls set the states the figures count without going through the screens.
        ok("realname/updateActivityUserPayStatus/" + li.getString("id") + "/" + id + "/1", null, host);
        ok("realname/updateActivityUserRegist/" + li.getString("id") + "/" + id + "/1", null, host);
        ok("realname/updateActivityUserPayStatus/" + wang.getString("id") + "/" + id + "/1", null, host);
        signIn("13800000001");
        YunActivityDetailActivity page = open(id, false);
        click(page, R.id.more_btn);
        // The more popup's new_internal_notification entry opens the statistics screen.
        popup(R.id.new_internal_notification).performClick();
        StatisticalAnalysisActivity figures = opened(StatisticalAnalysisActivity.class);
        waitUntil(() -> text(figures, R.id.registration_number).equals("报名人数(4)"));
        // Of four registrations, one is paid and signed in, one paid but not signed in, and two
        // neither, the third guest and one more.
        assertEquals("已签到人数(1) 未签到人数(3) 已付款已签到(1) 已付款未签到(1) 未付款已签到(0) 未付款未签到(2)",
                text(figures, R.id.signed_number) + " " + text(figures, R.id.number_of_non_attendance) + " "
                        + text(figures, R.id.signed_in) + " " + text(figures, R.id.signed_in_none) + " "
                        + text(figures, R.id.no_payment_has_been_signed) + " "
                        + text(figures, R.id.no_payment_is_not_signed));

        StatisMemberListActivity unpaid = tap(figures, R.id.no_payment_is_not_signed_layout, StatisMemberListActivity.class);
        ListView rows = (ListView) unpaid.findViewById(R.id.members_list);
        row(rows, "赵六");
        // The unpaid, unsigned list holds the two counted in its figure.
        assertEquals(2, count(rows));

        StatisMemberListActivity paid = tap(figures, R.id.signed_in_none_layout, StatisMemberListActivity.class);
        ListView paidRows = (ListView) paid.findViewById(R.id.members_list);
        row(paidRows, "王五").performLongClick();
        choose("协助签到");
        // Signing the second guest in moves it from paid unsigned to paid signed.
        waitUntil(() -> has(paidRows, "已签到"));
        paid.onBackPressed();
        back(figures, paid);
        // The figures reload when the list closes: paid signed goes from 1 to 2 and paid unsigned
        // from 1 to 0.
        waitUntil(() -> text(figures, R.id.signed_in).equals("已付款已签到(2)"));
        assertEquals("已付款未签到(0)", text(figures, R.id.signed_in_none));
    }
}
