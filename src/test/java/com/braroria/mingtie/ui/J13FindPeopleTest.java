/*
 * Exercises finding a person by phone number from the add-friend screen, and the count of people
 * suggested there. The first test links me with zhang and zhang with li, then searches li's
 * number. It checks that the opened card carries li's id, that the suggestion badge shows 1, and
 * that the suggestion list also opens li's card. The second test launches the search screen
 * directly, searches a number nobody registered, and expects the server's message and the
 * empty-state view.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * J13: finding people by phone number, and people I may know.
 */
public class J13FindPeopleTest extends FriendsCase {

    @Test
    public void aPhoneNumberFindsThePersonAndFriendsOfFriendsAreSuggested() throws Exception {
        JSONObject me = me("13800000001", "王五", "甲公司");
        JSONObject zhang = person("13800000002", "张三", "乙公司");
        JSONObject li = person("13800000003", "李四", "丙公司");
        befriend(zhang, me);
        // li is linked to zhang but not to me; the suggestion count of 1 and the suggested row
        // below both rest on this.
        befriend(li, zhang);

        home().findViewById(R.id.ly_add).performClick();
        AddFriendActivity add = opened(AddFriendActivity.class);
        add.findViewById(R.id.et_search).performClick();
        CloudSearchActivity search = opened(CloudSearchActivity.class);
        assertEquals("找人", ((TextView) search.findViewById(R.id.title)).getText().toString());
        ((EditText) search.findViewById(R.id.et_search)).setText("13800000003");
        search.findViewById(R.id.searchimg).performClick();
        tap(search, "李四(经理)");
        UserCardDetailActivity found = opened(UserCardDetailActivity.class);
        assertEquals(li.getString("id"), found.getIntent().getStringExtra("friendUserId"));
        waitUntil(() -> shows(found, "丙公司"));

        TextView count = add.findViewById(R.id.btn_number);
        // The badge on the add-friend screen, still alive beneath the search and card screens,
        // fills in asynchronously, so its visibility is polled before the text is read.
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());
        add.findViewById(R.id.find_new).performClick();
        CardListActivity maybe = opened(CardListActivity.class);
        tap(maybe, "李四(经理)");
        assertEquals(li.getString("id"), opened(UserCardDetailActivity.class).getIntent().getStringExtra("friendUserId"));
    }

    @Test
    public void anUnknownNumberGetsTheServersMessage() throws Exception {
        me("13800000001", "王五", "甲公司");
        CloudSearchActivity search = launch(CloudSearchActivity.class,
                new Intent().putExtra("FORM", 5005));
        ((EditText) search.findViewById(R.id.et_search)).setText("13900000000");
        search.findViewById(R.id.searchimg).performClick();
        assertEquals("没有找到该用户", toast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.none).getVisibility());
    }
}
