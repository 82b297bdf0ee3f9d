/*
 * Drives an organisation's settings tab and its member and invitation screens, checking every
 * change on the server through detail or message queries. The first test presses settings rows
 * while the server withholds its answers and expects no dialog to appear before the organisation
 * has loaded. It then edits each field and flips three personal switches. The second test changes
 * a member's role both ways, removes one member and invites a friend. The third shows a plain
 * member refused editing and leaving, and then the creator dissolving the organisation.
 */
package com.braroria.mingtie.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;
import com.braroria.mingtie.utils.PimUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25: running an organisation: its settings and my own switches, member roles and removal,
 * inviting friends, leaving it and dissolving it.
 */
public class J25RunAnOrganisationTest extends OrgCase {

    @Test
    public void theSettingsTabChangesTheOrganisationAndMySwitches() throws Exception {
        signUp("13800000001");
        JSONObject me = signIn("13800000001");
        String club = org(me, "Chess Club", "approval");
        launch(MainActivity.class); // the home brings my card, which a share reads
        // The card has to be present before the share row is pressed inside the locked block
        // below.
        waitUntil(() -> PimUtils.getInstance().getCardInfoEntity() != null);
        OrganizationDetailActivity detail;
        synchronized (server) { // the organisation has not come yet: the server holds its answers
            detail = launch(OrganizationDetailActivity.class, new Intent().putExtra("orgid", club));
            for (int row : new int[]{R.id.share_address_layout, R.id.name_org_layout, R.id.exit_layout}) {
                detail.settingFragment.getView().findViewById(row).performClick();
            }
        }
        // None of the three rows pressed before loading opened a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        waitUntil(() -> detail.settingFragment.getResult() != null);
        detail.findViewById(R.id.setting_btn).performClick();
        View settings = detail.settingFragment.getView();

        settings.findViewById(R.id.name_org_layout).performClick();
        EditTextActivity name = opened(EditTextActivity.class);
        ((EditText) name.findViewById(R.id.edit_content)).setText("Go Society");
        name.findViewById(R.id.ok_btn).performClick();
        finishInto(detail, name);
        // Each edit is saved asynchronously, so each one is checked by polling the server.
        waitUntil(() -> detail(me, club).getString("orgName").equals("Go Society"));
        settings.findViewById(R.id.introduction_org_layout).performClick();
        IntroductionActivity intro = opened(IntroductionActivity.class);
        ((EditText) intro.findViewById(R.id.edit_content)).setText("We play go.");
        intro.findViewById(R.id.ok_btn).performClick();
        finishInto(detail, intro);
        waitUntil(() -> detail(me, club).getString("introduction").equals("We play go."));
        settings.findViewById(R.id.add_headimg).performClick();
        pickPhoto(detail);
        waitUntil(() -> !detail(me, club).getString("logoUrl").isEmpty());
        settings.findViewById(R.id.join_layout).performClick();
        JoinConditionActivity join = opened(JoinConditionActivity.class);
        // The first join option is expected to store "allow", and the third privacy option
        // "invisible".
        join.findViewById(R.id.first_layout).performClick();
        finishInto(detail, join);
        waitUntil(() -> detail(me, club).getString("joinCondition").equals("allow"));
        settings.findViewById(R.id.privacy_protection_layout).performClick();
        PrivacyProtectActivity privacy = opened(PrivacyProtectActivity.class);
        privacy.findViewById(R.id.third_layout).performClick();
        finishInto(detail, privacy);
        waitUntil(() -> detail(me, club).getString("privacySet").equals("invisible"));

        int[] toggles = {R.id.apply_card_notification, R.id.top_mail_notification, R.id.trouble_free_notification};
        String[] switches = {"allowExchangeState", "isSticky", "noDisturbState"};
        for (int i = 0; i < 3; i++) {
            String field = switches[i];
            // Each switch is read before the click and is expected to flip through 1 - was: 0
            // becomes 1, and 1 becomes 0.
            int was = detail(me, club).getIntValue(field);
            settings.findViewById(toggles[i]).performClick();
            // field and was are fresh locals on every iteration, so the lambda captures that
            // iteration's values.
            waitUntil(() -> detail(me, club).getIntValue(field) == 1 - was);
        }
    }

    @Test
    public void membersAreMadeAdminAndBackRemovedAndInvited() throws Exception {
        JSONObject b = signUp("13800000002");
        JSONObject c = signUp("13800000003");
        JSONObject d = signUp("13800000004");
        String aId = signUp("13800000001").getString("id");
        server.friends.befriend(aId, b.getString("id"), "");
        server.friends.befriend(aId, d.getString("id"), "");
        JSONObject me = signIn("13800000001");
        String club = org(me, "Chess Club", "allow");
        apply(b, club);
        apply(c, club);
        OrganizationDetailActivity detail = openOrg(club);
        detail.findViewById(R.id.setting_btn).performClick();
        detail.settingFragment.getView().findViewById(R.id.members_manager_layout).performClick();
        OrgUserManagerActivity manager = opened(OrgUserManagerActivity.class);
        ListView rows = manager.findViewById(R.id.list);
        // The three rows are me and the two members b and c.
        waitUntil(() -> count(rows) == 3);
        // The dialog's first item flips b's role: the first pass makes b an admin and the second
        // makes b a member again, and each time the row label and the server's identity must
        // agree.
        for (String label : new String[]{"管理员", "成员"}) {
            longPress(rows, 1);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            waitUntil(() -> text(row(rows, 1), R.id.userright).equals(label));
            assertEquals(label.equals("管理员") ? "admin" : "member", detail(b, club).getString("orgIdentity"));
        }
        longPress(rows, 2);
        // The second item removes c, leaving two rows and an empty identity for c.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(() -> count(rows) == 2);
        assertEquals("", detail(c, club).getString("orgIdentity"));
        manager.onBackPressed();
        finishInto(detail, manager);

        detail.findViewById(R.id.more_btn).performClick();
        popup(R.id.add_members).performClick();
        InviteFriendListActivity invite = opened(InviteFriendListActivity.class);
        ListView friends = invite.findViewById(R.id.list);
        // Both friends are listed; b has already joined, so b's row has no accept button.
        waitUntil(() -> count(friends) == 2);
        // The row order is not fixed, so d's row is found from b's status text.
        int dRow = text(row(friends, 0), R.id.tv_status).equals("已加入") ? 1 : 0;
        assertEquals(View.GONE, row(friends, 1 - dRow).findViewById(R.id.btn_accept).getVisibility());
        row(friends, dRow).findViewById(R.id.btn_accept).performClick();
        // Inviting d makes d a member directly, and d receives a message about it.
        waitUntil(() -> "member".equals(detail(d, club).getString("orgIdentity")));
        assertEquals("组织邀请", api("message/query", new JSONObject(), d)
                .getJSONObject("result").getJSONArray("list").getJSONObject(0).getString("title"));
    }

    @Test
    public void aMemberMayNotEditButLeavesAndTheCreatorDissolves() throws Exception {
        JSONObject owner = signUp("13800000001");
        signUp("13800000002");
        String club = org(owner, "Chess Club", "allow");
        JSONObject member = signIn("13800000002");
        apply(member, club);
        OrganizationDetailActivity detail = openOrg(club);
        detail.findViewById(R.id.setting_btn).performClick();
        View settings = detail.settingFragment.getView();
        settings.findViewById(R.id.name_org_layout).performClick();
        // A plain member is refused the name edit with a toast.
        assertEquals("对不起您没有权限", toast());
        settings.findViewById(R.id.exit_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the exit finishes the page, and the server no longer lists me as a member.
        waitUntil(detail::isFinishing);
        assertEquals("", detail(member, club).getString("orgIdentity"));

        signIn("13800000001");
        OrganizationDetailActivity mine = openOrg(club);
        mine.findViewById(R.id.setting_btn).performClick();
        mine.settingFragment.getView().findViewById(R.id.dissolution_communication).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(mine::isFinishing);
        // After the organisation is dissolved, fetching it by id no longer succeeds.
        assertFalse(api("OrganInfo/getOrganInfoById/" + club, null, member).getBooleanValue("success"));
    }
}
