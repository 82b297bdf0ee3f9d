/*
 * Exercises the members side of an event from the host's view: the member list and its long-press
 * menu, member search with paging, the applicants and web sign-up screens, roles and removal on
 * the management screen, and inviting friends. Guests are added through helpers and direct server
 * calls. Each action on screen is then checked against the records read back as the host with
 * member or members. One test holds the server's lock while launching, so the new-members entry is
 * opened before the page's data arrives.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * J28: an event's members: listed, marked paid or signed in, searched, applicants approved, web
 * sign-ups, roles and removal, friends invited.
 */
public class J28EventMembersTest extends EventCase {

    @Test
    public void theMembersTabListsMembersMarksThemAndSearches() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "年会", "approval");
        JSONObject li = guest(id, host, "13800000002", "李四", "星辰科技");
        JSONObject wang = guest(id, host, "13800000003", "王五", "远山贸易");
        JSONObject me = signIn("13800000001");
        YunActivityDetailActivity page = open(id, false);
        click(page, R.id.members_btn);
        ListView members = (ListView) page.findViewById(R.id.members_list);

        // A long press opens a menu and choose picks an entry by its text, here marking the guest
        // paid, then signed in.
        row(members, "李四 (经理)").performLongClick();
        choose("收款");
        waitUntil(() -> has(members, "已收款"));
        row(members, "李四").performLongClick();
        choose("协助签到");
        waitUntil(() -> has(members, "已签到"));
        // Both marks are stored, so paid and signed in are each 1.
        assertEquals("[1, 1]", fields(member(id, li, me), "receivablesState", "registState"));

        MemberSearchActivity search = tap(page, R.id.search_tex, MemberSearchActivity.class);
        // The search matches the company given on the card, not only the name.
        type(search, R.id.et_search, "远山");
        click(search, R.id.searchimg);
        ListView found = (ListView) search.findViewById(R.id.members_list);
        row(found, "王五").performLongClick();
        choose("协助签到");
        waitUntil(() -> has(found, "已签到"));
        // The second guest is signed in but was never marked paid, so the pair reads 0 and 1.
        assertEquals("[0, 1]", fields(member(id, wang, me), "receivablesState", "registState"));
        search.onBackPressed();
        back(page, search);
        // The members tab shows the mark made on the search screen once that screen has closed.
        waitUntil(() -> ((TextView) row(members, "王五").findViewById(R.id.sign_text)).getText().toString().equals("已签到"));
    }

    @Test
    public void applicantsAreApprovedWebSignUpsMarkedRolesGivenAndMembersRemoved() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "年会", "approval");
        JSONObject li = guest(id, host, "13800000002", "李四", "星辰科技");
        JSONObject wang = signUp("13800000003");
        card(wang, "王五", "远山贸易");
        join(id, wang, wang);
        // A web sign-up posted with no user adds a separate entry, listed on the web sign-ups
        // screen.
        ok("realname/webSignUp", JSON.parseObject("{name:'赵七', phone:'13700000000', company:'海湾', activityId:"
                + id + "}"), null);
        JSONObject me = signIn("13800000001");
        YunActivityDetailActivity page = open(id, false);
        click(page, R.id.members_btn);
        // Only the user who joined is a pending applicant; the guest added by the host is not
        // counted.
        waitUntil(() -> text(page, R.id.new_members_num).equals("1"));

        NewFriendListActivity applicants = tap(page, R.id.new_members_layout, NewFriendListActivity.class);
        View applicant = row((ListView) applicants.findViewById(R.id.list), "王五");
        applicant.findViewById(R.id.btn_accept).performClick();
        waitUntil(() -> applicant.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        // Accepting empties the 0, 1 query and makes the applicant a member with isCreater 0.
        assertEquals(0, members(id, 0, 1, me).size());
        assertEquals(0, member(id, wang, me).getIntValue("isCreater"));

        NewWebActivityMember signUps = tap(page, R.id.new_web_layout, NewWebActivityMember.class);
        ListView webList = (ListView) signUps.findViewById(R.id.list);
        row(webList, "赵七").performLongClick();
        choose("收款");
        waitUntil(() -> has(webList, "已收款"));
        // Web entries are read with the 1, 2 query, and marking one paid sets payState but not
        // signinState.
        assertEquals("[1, 0]", fields(members(id, 1, 2, me).getJSONObject(0), "payState", "signinState"));

        click(page, R.id.setting_btn);
        MemberManagementActivity manage = tap(page, R.id.name_org_layout, MemberManagementActivity.class);
        ListView people = (ListView) manage.findViewById(R.id.list);
        // The management list reacts through its item long-click listener, which longPress calls
        // directly.
        longPress(people, "李四");
        choose("设为管理");
        waitUntil(() -> has(people, "管理员"));
        longPress(people, "王五");
        choose("让他飞走");
        waitUntil(() -> !has(people, "王五"));
        // Setting a manager stores isCreater 2, and the removal deletes the membership record.
        assertEquals(2, member(id, li, me).getIntValue("isCreater"));
        assertNull(member(id, wang, me));
    }

    @Test
    public void theNewMembersEntryOpensBeforeTheMembersHaveCome() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "年会", "approval");
        JSONObject wang = signUp("13800000003");
        card(wang, "王五", "远山贸易");
        join(id, wang, wang);
        signIn("13800000001");
        YunActivityDetailActivity page;
        synchronized (server) { // the server holds its answers
            page = launch(YunActivityDetailActivity.class, new Intent().putExtra("activityId", id));
            // With the lock held the server's replies wait, so this click comes before the page
            // has any member data, and the list is checked only after the lock is released.
            click(page, R.id.new_members_layout);
        }
        row((ListView) opened(NewFriendListActivity.class).findViewById(R.id.list), "王五");
    }

    @Test
    public void friendsAreInvitedAndThoseInAlreadyShowAsJoined() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "年会", "refuse");
        JSONObject li = guest(id, host, "13800000002", "李四", "星辰科技");
        JSONObject wang = signUp("13800000003");
        card(wang, "王五", "远山贸易");
        // Both users are the host's friends, but only the first is already in the event.
        server.friends.befriend(host.getString("id"), li.getString("id"), "");
        server.friends.befriend(host.getString("id"), wang.getString("id"), "");
        JSONObject me = signIn("13800000001");
        YunActivityDetailActivity page = open(id, false);
        click(page, R.id.more_btn);
        popup(R.id.add_members).performClick();
        InviteFriendListActivity invite = opened(InviteFriendListActivity.class);
        ListView friends = (ListView) invite.findViewById(R.id.list);
        // A friend who is already in shows the status view.
        assertEquals(View.VISIBLE, row(friends, "李四").findViewById(R.id.tv_status).getVisibility());
        View row = row(friends, "王五");
        row.findViewById(R.id.btn_accept).performClick();
        waitUntil(() -> row.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        // Inviting makes the friend a member straight away, even though the event refuses joining,
        // and sends a message.
        assertEquals(0, member(id, wang, me).getIntValue("isCreater"));
        assertEquals("活动邀请", inbox(wang));
        invite.onBackPressed();
        back(page, invite);
        click(page, R.id.members_btn);
        row((ListView) page.findViewById(R.id.members_list), "王五");
    }

    @Test
    public void aSearchWithMoreThanOnePageLoadsTheNextPageBelowTheFirst() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "年会", "approval");
        // i from 10 to 20 gives eleven guests with distinct numbers, one more than the first page
        // of ten.
        for (int i = 10; i < 21; i++) {
            guest(id, host, "138000000" + i, "成员" + i, "星辰科技");
        }
        signIn("13800000001");
        MemberSearchActivity search = launch(MemberSearchActivity.class,
                new Intent().putExtra("FORM", 5004).putExtra("ID", id));
        type(search, R.id.et_search, "星辰");
        click(search, R.id.searchimg);
        ListView found = (ListView) search.findViewById(R.id.members_list);
        waitUntil(() -> count(found) == 10);
        // Scrolls until the last row, the more row, has a view that can be clicked.
        while (found.getLastVisiblePosition() < found.getCount() - 1) {
            found.scrollListBy(found.getHeight());
            run(20);
        }
        ((ViewGroup) row(found, "查看更多")).getChildAt(0).performClick();
        waitUntil(() -> count(found) == 11);
        // Back at the top, the first page's first member must still be there, so the second page
        // was added below it.
        found.setSelection(0);
        row(found, "成员10");
    }

    /** The title of the newest message of a user. */
    private String inbox(JSONObject user) throws Exception {
        // Reads page one of the user's messages and takes its first entry, which fails if the list
        // is empty.
        return ((JSONObject) ok("message/query", JSON.parseObject("{page:1, pageSize:10}"), user))
                .getJSONArray("list").getJSONObject(0).getString("title");
    }

    private static void longPress(ListView list, String text) {
        View row = row(list, text);
        // Calls the list's item long-click listener with the row and its position.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
    }
}
