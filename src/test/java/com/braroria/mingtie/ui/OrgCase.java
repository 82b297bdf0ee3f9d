package com.braroria.mingtie.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.AppCase;
import com.braroria.mingtie.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the organisation tests share: organisations made and joined by other accounts, results
 * handed back between screens, a photo picked, and list rows read and tapped.
 */
abstract class OrgCase extends AppCase {

    /** session creates an organisation; returns its id. */
    protected String org(JSONObject session, String name, String joinCondition) throws Exception {
        JSONObject body = new JSONObject();
        body.put("orgName", name);
        body.put("introduction", "about " + name);
        body.put("logoUrl", "");
        body.put("orgType", 1);
        body.put("joinCondition", joinCondition);
        body.put("privacySet", "visible");
        return api("OrganInfo/createOrganInfo", body, session).getString("result");
    }

    /** session asks to join the organisation; returns the reply. */
    protected JSONObject apply(JSONObject session, String orgId) throws Exception {
        JSONObject body = new JSONObject();
        body.put("orgId", orgId);
        return api("OrganInfo/applyAddOrganUser", body, session);
    }

    /** The organisation as session sees it. */
    protected JSONObject detail(JSONObject session, String orgId) {
        try {
            return api("OrganInfo/getOrganInfoById/" + orgId, null, session).getJSONObject("result");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The detail screen of an organisation, loaded. */
    protected static OrganizationDetailActivity openOrg(String orgId) {
        OrganizationDetailActivity detail = launch(OrganizationDetailActivity.class, new Intent().putExtra("orgid", orgId));
        waitUntil(() -> detail.settingFragment.getResult() != null);
        return detail;
    }

    /** Hands what child finished with back to caller, as Android does for startActivityForResult. */
    protected static void finishInto(Activity caller, Activity child) {
        waitUntil(child::isFinishing);
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Picks a picture in the photo dialog host has open: the gallery, then the crop. */
    protected static void pickPhoto(Activity host) {
        ShadowDialog.getLatestDialog().findViewById(R.id.select_img).performClick();
        shadowOf(host).receiveResult(started(Intent.ACTION_PICK), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        shadowOf(host).receiveResult(started("com.android.camera.action.CROP"), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }

    /** The next intent started with this action. */
    private static Intent started(String action) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !action.equals(intent.getAction()));
        return intent;
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    protected static int count(ListView list) {
        return rows(list) == null ? 0 : rows(list).getCount();
    }

    /** Row i of a list (without its headers), drawn. */
    protected static View row(ListView list, int i) {
        return rows(list).getView(i, null, list);
    }

    /** Taps row i of a list (without its headers). */
    protected static void tap(ListView list, int i) {
        list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), 0);
    }

    protected static void longPress(ListView list, int i) {
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, i), i + list.getHeaderViewsCount(), 0);
    }

    /** Pulls a list down from its top, to refresh it. */
    protected static void pull(ListView list) {
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 10, step[1], 0));
        }
    }

    /** Taps the "more" row at the foot of a paged list. */
    protected static void more(ListView list) {
        ListAdapter all = list.getAdapter();
        ((ViewGroup) all.getView(all.getCount() - 1, null, list)).getChildAt(0).performClick();
    }
}
