/*
 * Opens an organisation's page as a non-member, checking the introduction tab and what the join
 * button does under each join condition. It also checks that a recreated page reloads its tabs.
 * Joining is verified on the server through detail and message/query, not only in the UI.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * J22: an organisation's page, and asking to join it as its join condition says.
 */
public class J22OrganisationPageTest extends OrgCase {

    @Test
    public void theIntroductionShowsAndAnotherAccountAppliesToJoin() throws Exception {
        JSONObject owner = signUp("13800000001");
        signUp("13800000002");
        String club = org(owner, "Chess Club", "approval");
        JSONObject me = signIn("13800000002");
        OrganizationDetailActivity detail = openOrg(club);
        View intro = detail.introductionfragment.getView();
        assertEquals("Chess Club|about Chess Club", ((TextView) intro.findViewById(R.id.title)).getText() + "|"
                + ((TextView) intro.findViewById(R.id.content)).getText());
        // For a non-member the join area is visible.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.join_layout).getVisibility());

        TextView join = intro.findViewById(R.id.join_btn);
        join.performClick();
        // Under "approval" the button's text changes once the request is sent, which the test
        // waits for because the request is asynchronous.
        waitUntil(() -> join.getText().toString().equals("已申请..."));
        assertEquals("|1", detail(me, club).getString("orgIdentity") + "|" + detail(owner, club).get("applyCount"));
        assertEquals("入会申请", api("message/query", new JSONObject(), owner)
                .getJSONObject("result").getJSONArray("list").getJSONObject(0).getString("title"));
    }

    @Test
    public void anOpenOrganisationTakesMeAtOnceAndAClosedOneRefuses() throws Exception {
        JSONObject owner = signUp("13800000001");
        signUp("13800000002");
        String open = org(owner, "Open Club", "allow");
        String closed = org(owner, "Closed Club", "refuse");
        JSONObject me = signIn("13800000002");
        OrganizationDetailActivity detail = openOrg(closed);
        // A non-member of the closed organisation cannot open its members tab, and a toast says
        // so.
        detail.findViewById(R.id.members_btn).performClick();
        assertEquals("对不起您没有权限", toast());
        detail.introductionfragment.getView().findViewById(R.id.join_btn).performClick();
        // The refusal arrives as a toast from the server's reply, so the test polls for it.
        waitUntil(() -> "该组织拒绝任何人加入，需管理员邀请".equals(toast()));
        assertEquals("", detail(me, closed).getString("orgIdentity"));

        openOrg(open).introductionfragment.getView().findViewById(R.id.join_btn).performClick();
        // With "allow", the same button makes me a member at once.
        waitUntil(() -> "member".equals(detail(me, open).getString("orgIdentity")));
    }

    @Test
    public void aPageRecreatedWithItsStateShowsTheOrganisationInItsTabs() throws Exception {
        JSONObject owner = signUp("13800000001");
        String club = org(owner, "Chess Club", "allow");
        signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationDetailActivity.class);
        ActivityController<OrganizationDetailActivity> page = Robolectric.buildActivity(OrganizationDetailActivity.class,
                intent.putExtra("orgid", club)).setup();
        waitUntil(() -> page.get().settingFragment.getResult() != null);
        // recreate() rebuilds the activity as a configuration change would, so the new instance
        // must load its fragments again, and the wait is repeated on its own settingFragment.
        OrganizationDetailActivity detail = page.recreate().get();
        waitUntil(() -> detail.settingFragment.getResult() != null);
        // After recreation, both the introduction tab and the header name show the organisation.
        assertEquals("Chess Club|about Chess Club|Chess Club", text(detail.introductionfragment.getView(), R.id.title)
                + "|" + text(detail.introductionfragment.getView(), R.id.content) + "|" + text(detail, R.id.name_org));
    }
}
