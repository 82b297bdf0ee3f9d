/*
 * Drives the cloud card folder screen and polls its shown text until the expected cards appear.
 * The first test sets up three friends and edits the local copy of one card through PimUtils. It
 * then changes another card and the state of a third on the server, and relaunches to check which
 * of those reach the list. It finishes by searching by company words. The second test points
 * requests at a local port so they fail, drags the list down, checks that the refresh header
 * collapses, then restores the server address and checks that the list returns.
 */
package com.braroria.mingtie.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.network.CardResultEntity;
import com.braroria.mingtie.utils.PimUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J12: my cloud card folder, kept in step with my friends' cards, and searched by a word.
 */
public class J12CloudFolderTest extends FriendsCase {

    @Test
    public void theFolderTakesOnlyWhatChangedAndIsSearchedByAWord() throws Exception {
        JSONObject me = me("13800000001", "王五", "甲公司");
        JSONObject zhang = person("13800000002", "张三", "乙公司");
        JSONObject li = person("13800000003", "李四", "丙公司");
        JSONObject zhao = person("13800000004", "赵六", "丁公司");
        befriend(zhang, me);
        befriend(li, me);
        befriend(zhao, me);

        YunPimActivity pim = launch(YunPimActivity.class);
        // The list fills asynchronously, so the test polls; the signed-in user's own card must not
        // be among the entries.
        waitUntil(() -> shows(pim, "张三(经理)") && shows(pim, "李四") && shows(pim, "赵六"));
        assertFalse(shows(pim, "王五"));

        // my copy of 赵六's card, which has not changed since, stays as it is at the next sync
        CardResultEntity kept = PimUtils.getInstance().getPimByid(zhao.getString("id"));
        // The local name is changed and stored back, so if a sync rewrote this record the suffix
        // would disappear and the check after the relaunch would fail.
        kept.setName("赵六(本地)");
        PimUtils.getInstance().addOrUpdateYunPim(kept);
        card(zhang, "张三丰", "乙公司");
        // Changes the server-side state between li and me, called as li's session; after the
        // relaunch li is expected to be gone from the folder.
        api("netWorkCloud/updateApplyAddState/" + li.getString("id") + "/" + me.getString("id") + "/4", null, li);

        YunPimActivity again = launch(YunPimActivity.class);
        waitUntil(() -> shows(again, "张三丰") && !shows(again, "李四"));
        assertTrue(shows(again, "赵六(本地)"));

        EditText word = again.findViewById(R.id.et_search);
        word.setText("乙公司");
        again.findViewById(R.id.searchimg).performClick();
        // Waiting for the card that does not match to disappear shows that the filter has run;
        // zhang's company is the one searched for.
        waitUntil(() -> !shows(again, "赵六"));
        assertTrue(shows(again, "张三丰"));

        // my own card matches too, but is never listed
        word.setText("甲公司");
        again.findViewById(R.id.searchimg).performClick();
        waitUntil(() -> !shows(again, "张三丰"));
        assertFalse(shows(again, "王五"));

        word.setText("");
        again.findViewById(R.id.searchimg).performClick();
        waitUntil(() -> shows(again, "张三丰") && shows(again, "赵六"));
    }

    @Test
    public void aPullWhileOfflineEndsAndTheNextSyncBringsTheCardsBack() throws Exception {
        JSONObject me = me("13800000001", "王五", "甲公司");
        befriend(person("13800000002", "张三", "乙公司"), me);
        YunPimActivity pim = launch(YunPimActivity.class);
        waitUntil(() -> shows(pim, "张三"));

        // pulled down with no way to the server, the refresh header goes away again
        System.setProperty(BaseRequestEntity.SERVER_PROPERTY, "http://127.0.0.1:1");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ListView list = pim.findViewById(R.id.list);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // A down at y=10, then moves from 40 to 400 in 30-pixel steps (13 moves), then an up at
        // 400 drag the list far enough to pull out the refresh header; each event's time is t plus
        // its y.
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, 100, 400, 0));
        View header = find(pim.getWindow().getDecorView(), "正在刷新");
        assertEquals("网络连接失败", toast());
        // A layout height of 0 is what the collapsed header has once the failed refresh ends.
        assertEquals(0, header.getLayoutParams().height);

        // back online, the folder is whole again
        System.setProperty(BaseRequestEntity.SERVER_PROPERTY, server.getBaseUrl());
        YunPimActivity again = launch(YunPimActivity.class);
        waitUntil(() -> shows(again, "张三"));
    }
}
