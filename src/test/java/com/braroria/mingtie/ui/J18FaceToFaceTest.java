/*
 * Takes two accounts through a face-to-face group. The first account creates a group at an entered
 * place, the second joins it with the password it was given, and each then sees the group in its
 * own list page. ExangeCardActivity holds one fragment for making a group and one for joining,
 * each with its own list, which the list helper reads. Deleting the group from the maker's page is
 * checked both in the list and from the joiner's server session.
 */
package com.braroria.mingtie.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.AppCase;
import com.braroria.mingtie.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18: a face-to-face group made at a place, joined by its password from another account, listed
 * among each one's groups, its members shown, and deleted.
 */
public class J18FaceToFaceTest extends AppCase {

    private static ListView list(Fragment page) {
        // getView() is null until the fragment's view exists, so this is only called on an
        // activity that has been set up.
        return page.getView().findViewById(R.id.exchange_list);
    }

    @Test
    public void aGroupIsMadeJoinedByItsPasswordListedAndDeleted() throws Exception {
        String a = signUp("13800000001").getString("id");
        String b = signUp("13900000002").getString("id");
        signIn("13800000001");
        ExangeCardActivity make = launch(ExangeCardActivity.class);
        make.findViewById(R.id.ly_inter).performClick();
        make.findViewById(R.id.ok_btn).performClick();
        // ok_btn serves both pages; after the tap on ly_inter, pressing it with no place entered
        // must be refused.
        assertEquals("请输入地点", toast());
        ((EditText) make.creatFaceToFaceFragment.getView().findViewById(R.id.address_input)).setText("北京顺义");
        make.findViewById(R.id.ok_btn).performClick();
        String password = text(opened(ExangeListActivity.class), R.id.tv_address);
        // The group's password is read from the next screen and must be 10 characters long.
        assertEquals(10, password.length());

        JSONObject bSession = signIn("13900000002");
        ExangeCardActivity join = launch(ExangeCardActivity.class);
        EditText input = join.joinFaceToFaceFragment.getView().findViewById(R.id.password_input);
        // A wrong password is tried first, and the toasts are reset so that the earlier toast is
        // not the one read.
        input.setText("123");
        ShadowToast.reset();
        join.findViewById(R.id.ok_btn).performClick();
        assertEquals("交换口令不存在", toast());
        input.setText(password);
        join.findViewById(R.id.ok_btn).performClick();
        opened(ExangeListActivity.class).findViewById(R.id.btn_exange).performClick();
        ExangeSuccessActivity done = opened(ExangeSuccessActivity.class);
        waitUntil(() -> done.adapter.getCount() == 1);
        assertEquals(a, String.valueOf(done.adapter.getList().get(0).getUserId()));
        assertEquals("已与1 位朋友成功互换名片", text(done, R.id.tv_info));
        // Joining and exchanging leaves b's state toward a at 3, the same value the friend request
        // test reaches by acceptance.
        assertEquals(3, server.friends.state(b, a));

        ExangeCardActivity joined = launch(ExangeCardActivity.class);
        waitUntil(() -> list(joined.joinFaceToFaceFragment).getAdapter().getCount() == 1);
        // b joined the group but did not make it, so only the join page lists it.
        assertEquals(0, list(joined.creatFaceToFaceFragment).getAdapter().getCount());

        signIn("13800000001");
        ActivityController<ExangeCardActivity> shown = Robolectric.buildActivity(ExangeCardActivity.class).setup();
        waitUntil(() -> list(shown.get().creatFaceToFaceFragment).getAdapter().getCount() == 1);
        // turned, the screen is made again from its saved state and lists the group again
        ExangeCardActivity made = shown.recreate().get();
        ListView mine = list(made.creatFaceToFaceFragment);
        waitUntil(() -> mine.getAdapter().getCount() == 1);
        assertEquals(0, list(made.joinFaceToFaceFragment).getAdapter().getCount());
        made.findViewById(R.id.ly_inter).performClick();
        ShadowToast.reset();
        mine.getAdapter().getView(0, null, mine).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("删除成功", toast());
        assertEquals(0, mine.getAdapter().getCount());
        assertEquals(0, api("faceGroup/getMyFaceGroup", new JSONObject(), bSession)
                .getJSONObject("result").getJSONArray("list").size());
    }
}
