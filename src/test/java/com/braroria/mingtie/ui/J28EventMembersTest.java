package com.braroria.mingtie.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
        YunActivityDetailActivity page = open(id);
        click(page, R.id.members_btn);
        ListView members = (ListView) page.findViewById(R.id.members_list);

        row(members, "李四 (经理)").performLongClick();
        choose("收款");
        waitUntil(() -> has(members, "已收款"));
        row(members, "李四").performLongClick();
        choose("协助签到");
        waitUntil(() -> has(members, "已签到"));
        assertEquals("[1, 1]", fields(member(id, li, me), "receivablesState", "registState"));

        ((View) page.findViewById(R.id.search_tex)).performClick();
        MemberSearchActivity search = opened(MemberSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("远山");
        click(search, R.id.searchimg);
        ListView found = (ListView) search.findViewById(R.id.members_list);
        row(found, "王五").performLongClick();
        choose("协助签到");
        waitUntil(() -> has(found, "已签到"));
        assertEquals("[0, 1]", fields(member(id, wang, me), "receivablesState", "registState"));
        search.onBackPressed();
        back(page, search);
        waitUntil(() -> ((TextView) row(members, "王五").findViewById(R.id.sign_text)).getText().toString().equals("已签到"));
    }

    @Test
    public void applicantsAreApprovedWebSignUpsMarkedRolesGivenAndMembersRemoved() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "年会", "approval");
        JSONObject li = guest(id, host, "13800000002", "李四", "星辰科技");
        JSONObject wang = signUp("13800000003");
        card(wang, "王五", "远山贸易");
        join(id, wang);
        JSONObject web = JSON.parseObject("{name:'赵七', phone:'13700000000', company:'海湾', position:'设计'}");
        web.put("activityId", id);
        ok("realname/webSignUp", web, null);
        JSONObject me = signIn("13800000001");
        YunActivityDetailActivity page = open(id);
        click(page, R.id.members_btn);
        waitUntil(() -> ((TextView) page.findViewById(R.id.new_members_num)).getText().toString().equals("1"));

        click(page, R.id.new_members_layout);
        NewFriendListActivity applicants = opened(NewFriendListActivity.class);
        View applicant = row((ListView) applicants.findViewById(R.id.list), "王五");
        applicant.findViewById(R.id.btn_accept).performClick();
        waitUntil(() -> applicant.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        assertEquals(0, members(id, 0, 1, me).size());
        assertEquals(0, member(id, wang, me).getIntValue("isCreater"));

        click(page, R.id.new_web_layout);
        NewWebActivityMember signUps = opened(NewWebActivityMember.class);
        ListView webList = (ListView) signUps.findViewById(R.id.list);
        row(webList, "赵七").performLongClick();
        choose("收款");
        waitUntil(() -> has(webList, "已收款"));
        assertEquals("[1, 0]", fields(members(id, 1, 2, me).getJSONObject(0), "payState", "signinState"));

        click(page, R.id.setting_btn);
        click(page, R.id.name_org_layout);
        MemberManagementActivity manage = opened(MemberManagementActivity.class);
        ListView people = (ListView) manage.findViewById(R.id.list);
        longPress(people, "李四");
        choose("设为管理");
        waitUntil(() -> has(people, "管理员"));
        longPress(people, "王五");
        choose("让他飞走");
        waitUntil(() -> !has(people, "王五"));
        assertEquals(2, member(id, li, me).getIntValue("isCreater"));
        assertNull(member(id, wang, me));
    }

    @Test
    public void friendsAreInvitedAndThoseInAlreadyShowAsJoined() throws Exception {
        JSONObject host = signUp("13800000001");
        String id = event(host, "年会", "refuse");
        JSONObject li = guest(id, host, "13800000002", "李四", "星辰科技");
        JSONObject wang = signUp("13800000003");
        card(wang, "王五", "远山贸易");
        server.friends.befriend(host.getString("id"), li.getString("id"), "");
        server.friends.befriend(host.getString("id"), wang.getString("id"), "");
        JSONObject me = signIn("13800000001");
        YunActivityDetailActivity page = open(id);
        waitUntil(() -> ((TextView) page.findViewById(R.id.content)).getText().length() > 0);
        click(page, R.id.more_btn);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.add_members).performClick();
        InviteFriendListActivity invite = opened(InviteFriendListActivity.class);
        ListView friends = (ListView) invite.findViewById(R.id.list);
        assertEquals(View.VISIBLE, row(friends, "李四").findViewById(R.id.tv_status).getVisibility());
        View row = row(friends, "王五");
        row.findViewById(R.id.btn_accept).performClick();
        waitUntil(() -> row.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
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
        for (int i = 10; i < 21; i++) {
            guest(id, host, "138000000" + i, "成员" + i, "星辰科技");
        }
        signIn("13800000001");
        MemberSearchActivity search = launch(MemberSearchActivity.class,
                new Intent().putExtra("FORM", 5004).putExtra("ID", id));
        ((EditText) search.findViewById(R.id.et_search)).setText("星辰");
        click(search, R.id.searchimg);
        ListView found = (ListView) search.findViewById(R.id.members_list);
        waitUntil(() -> found.getAdapter().getCount() == 10 + 2);
        while (found.getLastVisiblePosition() < found.getCount() - 1) {
            found.scrollListBy(found.getHeight());
            run(20);
        }
        ((ViewGroup) row(found, "查看更多")).getChildAt(0).performClick();
        waitUntil(() -> found.getAdapter().getCount() == 11 + 2);
        found.setSelection(0);
        row(found, "成员10");
    }

    /** A new account with a card, invited into the event by its host. */
    private JSONObject guest(String id, JSONObject host, String tel, String name, String company) throws Exception {
        JSONObject user = signUp(tel);
        card(user, name, company);
        JSONObject body = new JSONObject();
        body.put("activityId", id);
        body.put("userId", user.getString("id"));
        body.put("joinType", 2);
        ok("realname/saveActivityUser", body, host);
        return user;
    }

    /** The title of the newest message of a user. */
    private String inbox(JSONObject user) throws Exception {
        return ((JSONObject) ok("message/query", JSON.parseObject("{page:1, pageSize:10}"), user))
                .getJSONArray("list").getJSONObject(0).getString("title");
    }

    private static void longPress(ListView list, String text) {
        View row = row(list, text);
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
    }

    private static YunActivityDetailActivity open(String id) {
        return launch(YunActivityDetailActivity.class, new Intent().putExtra("activityId", id));
    }
}
