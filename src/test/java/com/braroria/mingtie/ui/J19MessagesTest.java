/*
 * Checks the message inbox against the messages the server holds. One message comes from a friend
 * request sent by another session. The others are added straight to server.messages with a link
 * kind, an id and a name. Taps are checked by the screen they start, read from Robolectric's
 * record of started activities. Deletes are checked by both the list count and the server's total
 * count.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.AppCase;
import com.braroria.mingtie.R;
import com.braroria.mingtie.network.QueryMessageResponse.ResultEntity.ListEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19: messages left for me are listed, open what they link to, and are deleted one or all.
 */
public class J19MessagesTest extends AppCase {

    @Test
    public void aFriendRequestLeavesAMessageThatOpensTheCardFolderAndMessagesAreDeleted() throws Exception {
        String me = signUp("13800000019").getString("id");
        signUp("13800000020");
        // The other account acts through its own session, and the app's own sign-in as me comes
        // last, after the request and the system message exist.
        JSONObject other = signInElsewhere("13800000020");
        api("card/saveMyCardInfo", JSONObject.parseObject("{name:'王五'}"), other);
        api("netWorkCloud/insert", JSONObject.parseObject("{friendUserId:'" + me + "'}"), other);
        server.messages.add(me, "系统消息", "欢迎使用", null, null, null);
        JSONObject session = signIn("13800000019");

        launch(MainActivity.class).findViewById(R.id.ly_msg).performClick();
        MessageActivity inbox = opened(MessageActivity.class);
        ListView list = inbox.findViewById(R.id.content_list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // The system message added after the request sits at 0 and the request at 1, because the
        // list shows messages in the reverse of the order they were added.
        assertEquals("好友请求", row(list, 1).getTitle());
        assertEquals("王五请求与您交换名片", row(list, 1).getContent());
        list.performItemClick(null, 1, 0);
        opened(YunPimActivity.class);

        // The long-click listener is called directly with position 1, which deletes the friend
        // request message.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("删除成功", toast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, inboxOnServer(session));

        // ok_btn here clears every message, both in the list and on the server.
        inbox.findViewById(R.id.ok_btn).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals("成功", toast());
        assertEquals(0, inboxOnServer(session));
    }

    @Test
    public void messagesOpenTheLinkedOrganisationOrEventOrTheirOwnText() throws Exception {
        String me = signUp("13800000019").getString("id");
        server.messages.add(me, "新功能", "敬请期待", "vote", "9", "投票");
        server.messages.add(me, "组织邀请", "邀请您加入读书会", "org", "5001", "读书会");
        server.messages.add(me, "活动通知", "年会开始签到", "activity", "77", "年会");
        // Added in this order, they appear reversed: the system message at 0, the event at 1, the
        // organisation at 2 and the vote link at 3.
        server.messages.add(me, "系统消息", "欢迎使用", null, null, null);
        signIn("13800000019");
        MessageActivity inbox = launch(MessageActivity.class);
        ListView list = inbox.findViewById(R.id.content_list);
        waitUntil(() -> list.getAdapter().getCount() == 4);

        list.performItemClick(null, 0, 0);
        MessageDetailActivity detail = opened(MessageDetailActivity.class);
        assertEquals("欢迎使用", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        list.performItemClick(null, 1, 0);
        // The link's id and name reach the started screen as extras.
        Intent event = started(YunActivityDetailActivity.class);
        assertEquals("77", event.getStringExtra("activityId"));
        assertEquals("年会", event.getStringExtra("ActivityName"));
        list.performItemClick(null, 2, 0);
        Intent org = started(OrganizationDetailActivity.class);
        assertEquals("5001", org.getStringExtra("orgid"));
        assertEquals("读书会", org.getStringExtra("orgName"));
        // a link of a kind this app does not know opens nothing
        list.performItemClick(null, 3, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Items are cast to the response's list entity, the type the inbox adapter is expected to
     * hold.
     */
    private static ListEntity row(ListView list, int position) {
        return (ListEntity) list.getAdapter().getItem(position);
    }

    private int inboxOnServer(JSONObject session) throws Exception {
        // A page size of 100 is well above the few messages here, and only totalCount is read.
        return api("message/query", JSONObject.parseObject("{page:1,pageSize:100}"), session)
                .getJSONObject("result").getIntValue("totalCount");
    }

    private static Intent started(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with a clear comparison if the next started activity is a different screen; each
        // call takes one recorded start off Robolectric's queue.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
