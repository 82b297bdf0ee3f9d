/*
 * Checks an organisation's members tab and the screens reached from its header. Those screens
 * cover paging the member list, searching members, the department tree, imported members and
 * approving applicants. The header helper reads adapter position 1, where the header's controls
 * sit. Each step opens another screen from that row and waits for its list, which loads
 * asynchronously.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * J23: an organisation's members: listed and searched page by page, its department tree, its
 * imported members, and its applicants approved.
 */
public class J23OrganisationMembersTest extends OrgCase {

    /** The header row of the members tab. */
    private static View header(OrganizationDetailActivity detail) {
        ListView list = detail.memberFragment.getView().findViewById(R.id.members_list);
        // getView is called with no view to reuse, so the header row can be read without the list
        // having laid out its children.
        return list.getAdapter().getView(1, null, list);
    }

    @Test
    public void membersAreListedAndSearchedPageByPage() throws Exception {
        JSONObject me = signUp("13800000000");
        String club = org(me, "Chess Club", "allow");
        // Eleven applicants plus me make twelve members, with phone numbers 13800000011 to
        // 13800000021.
        for (int i = 1; i <= 11; i++) {
            apply(signUp("138000000" + (10 + i)), club);
        }
        signIn("13800000000");
        OrganizationDetailActivity detail;
        synchronized (server) { // the server answers nothing yet
            detail = launch(OrganizationDetailActivity.class, new Intent().putExtra("orgid", club));
            header(detail).findViewById(R.id.search_tex).performClick();
        }
        waitUntil(() -> detail.settingFragment.getResult() != null);
        detail.findViewById(R.id.members_btn).performClick();
        ListView members = detail.memberFragment.getView().findViewById(R.id.members_list);
        // The first page holds 10 members; more() loads the other 2 of the 12.
        waitUntil(() -> count(members) == 10);
        more(members);
        waitUntil(() -> count(members) == 12);

        header(detail).findViewById(R.id.search_tex).performClick();
        MemberSearchActivity search = opened(MemberSearchActivity.class);
        ListView found = search.findViewById(R.id.members_list);
        EditText word = search.findViewById(R.id.et_search);
        // "1380000002" matches only 13800000020 and 13800000021, so 2 rows appear; "138000000"
        // matches all 12 members but shows a first page of 10, and more() brings the last 2.
        for (String tel : new String[]{"1380000002", "138000000"}) {
            word.setText(tel);
            search.findViewById(R.id.searchimg).performClick();
            waitUntil(() -> count(found) == (tel.length() == 10 ? 2 : 10));
        }
        more(found);
        waitUntil(() -> count(found) == 12);
        // A number that no member has leaves the list empty.
        word.setText("13900000000");
        search.findViewById(R.id.searchimg).performClick();
        waitUntil(() -> count(found) == 0);
    }

    @Test
    public void theTreeImportedMembersAndApplicants() throws Exception {
        signUp("13800000001");
        JSONObject applicant = signUp("13800000002");
        JSONObject me = signIn("13800000001");
        // The join condition is "approval", so the application below stays pending and the header
        // counts it as 1.
        String club = org(me, "Chess Club", "approval");
        apply(applicant, club);
        JSONObject record = new JSONObject();
        record.put("name", "Wang Wu");
        record.put("companyName", "ACME");
        // The imported record is written straight into the server's store, bypassing the app.
        server.orgs.importUsers(club, Collections.singletonList(record));
        OrganizationDetailActivity detail = openOrg(club);
        detail.findViewById(R.id.members_btn).performClick();
        waitUntil(() -> text(header(detail), R.id.new_members_num).equals("1"));

        header(detail).findViewById(R.id.organization_structure_layout).performClick();
        OrganizationStructureActivity tree = opened(OrganizationStructureActivity.class);
        ListView nodes = tree.findViewById(R.id.structure_list);
        waitUntil(() -> count(nodes) == 1);
        // The tree holds a single node, the organisation itself, counting one member, since the
        // applicant is still pending.
        assertEquals("Chess Club (1)", text(row(nodes, 0), R.id.name));
        tap(nodes, 0);
        ListView inNode = opened(OrgNewFriendListActivity.class).findViewById(R.id.list);
        waitUntil(() -> count(inNode) == 1);
        // Rows in the node's list have no accept button.
        assertEquals(View.GONE, row(inNode, 0).findViewById(R.id.btn_accept).getVisibility());

        header(detail).findViewById(R.id.import_user_layout).performClick();
        ListView imported = opened(OrgImportUserListActivity.class).findViewById(R.id.list);
        waitUntil(() -> count(imported) == 1);
        assertEquals("Wang Wu|ACME", text(row(imported, 0), R.id.tv_name) + "|" + text(row(imported, 0), R.id.tv_company));

        header(detail).findViewById(R.id.new_members_layout).performClick();
        OrgNewFriendListActivity applicants = opened(OrgNewFriendListActivity.class);
        ListView pending = applicants.findViewById(R.id.list);
        waitUntil(() -> count(pending) == 1);
        // Accepting the applicant makes them a member on the server, and back on the page the
        // member list grows to two.
        row(pending, 0).findViewById(R.id.btn_accept).performClick();
        assertEquals("成功", toast());
        assertEquals("member", detail(applicant, club).getString("orgIdentity"));
        applicants.onBackPressed();
        finishInto(detail, applicants);
        ListView members = detail.memberFragment.getView().findViewById(R.id.members_list);
        waitUntil(() -> count(members) == 2);
    }
}
