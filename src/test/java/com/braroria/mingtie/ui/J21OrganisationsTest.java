package com.braroria.mingtie.ui;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J21: my organisations (all, created, joined), finding one, and creating one.
 */
public class J21OrganisationsTest extends OrgCase {

    @Test
    public void listSearchAndCreateOne() throws Exception {
        JSONObject me = signUp("13800000001");
        JSONObject other = signUp("13800000002");
        String club = org(other, "Chess Club", "allow");
        // Chess Club's join condition is "allow", so this application makes me a member and the
        // list starts with one row.
        apply(me, club);
        me = signIn("13800000001");
        OrganizationActivity list = launch(OrganizationActivity.class);
        ListView rows = list.findViewById(R.id.list);
        waitUntil(() -> count(rows) == 1);
        JSONObject body = new JSONObject();
        body.put("orgId", org(other, "Bridge Club", "refuse"));
        body.put("userId", me.getString("id"));
        api("OrganInfo/invitationAddOrganUser", body, other);
        pull(rows);
        waitUntil(() -> count(rows) == 2);

        list.findViewById(R.id.ok_btn).performClick();
        CreateNewOrgActivity create = opened(CreateNewOrgActivity.class);
        create.findViewById(R.id.introduction_layout).performClick();
        CreatintroductionActivity intro = opened(CreatintroductionActivity.class);
        ((EditText) intro.findViewById(R.id.title_edit)).setText("Go Society");
        ((EditText) intro.findViewById(R.id.edit_content)).setText("We play go.");
        intro.findViewById(R.id.logo_img).performClick();
        pickPhoto(intro);
        // The picture upload finishes asynchronously and fills imgurl when done, so OK is pressed
        // only after imgurl is set.
        waitUntil(() -> !intro.imgurl.isEmpty());
        intro.findViewById(R.id.ok_btn).performClick();
        // finishInto hands the sub-screen's result back to the create screen; each sub-screen
        // below is closed the same way before the next one opens.
        finishInto(create, intro);
        create.findViewById(R.id.address_book_type_layout).performClick();
        AddressBookType type = opened(AddressBookType.class);
        ListView types = type.findViewById(R.id.list);
        // Row 3 of the type list is chosen, and it is stored as orgType 3.
        tap(types, 3);
        finishInto(create, type);
        create.findViewById(R.id.join_layout).performClick();
        JoinConditionActivity join = opened(JoinConditionActivity.class);
        // This join option is expected to store "refuse", and the privacy option chosen below is
        // expected to store "visible".
        join.findViewById(R.id.third_layout).performClick();
        finishInto(create, join);
        create.findViewById(R.id.privacy_protection_layout).performClick();
        PrivacyProtectActivity privacy = opened(PrivacyProtectActivity.class);
        privacy.findViewById(R.id.first_layout).performClick();
        finishInto(create, privacy);
        create.findViewById(R.id.ok_btn).performClick();
        assertEquals("组织云创建成功", toast());
        finishInto(list, create);
        waitUntil(() -> count(rows) == 3);

        JSONObject made = api("search/searchOrganInfo", JSONObject.parseObject("{\"searchMessage\":\"Go\"}"), me)
                .getJSONObject("result").getJSONArray("list").getJSONObject(0);
        JSONObject go = detail(me, made.getString("organId"));
        assertEquals("Go Society|We play go.|3|refuse|visible|super_admin", go.getString("orgName") + "|"
                + go.getString("introduction") + "|" + go.get("orgType") + "|" + go.getString("joinCondition") + "|"
                + go.getString("privacySet") + "|" + go.getString("orgIdentity"));
        assertFalse(go.getString("logoUrl").isEmpty());
        assertEquals(3, api("index/" + me.getString("id"), null, me).getJSONObject("result").getIntValue("orgInfoCount"));

        list.findViewById(R.id.title_layout).performClick();
        popup(R.id.start_show).performClick();
        assertEquals("Go Society(1)", text(row(rows, 0), R.id.tv_name) + (count(rows) == 1 ? "" : "+"));
        list.findViewById(R.id.title_layout).performClick();
        // in_show lists the two joined organisations, each with two members, in this order.
        popup(R.id.in_show).performClick();
        assertEquals("Chess Club(2)|Bridge Club(2)", text(row(rows, 0), R.id.tv_name) + "|" + text(row(rows, 1), R.id.tv_name));

        list.findViewById(R.id.et_search).performClick();
        CloudSearchActivity search = opened(CloudSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText(club);
        search.findViewById(R.id.searchimg).performClick();
        ListView found = search.findViewById(R.id.list);
        waitUntil(() -> count(found) == 1);
        assertEquals("Chess Club(2)", text(row(found, 0), R.id.tv_name));

        // leaving Chess Club while the joined ones are shown: the list comes back still filtered
        tap(rows, 0);
        OrganizationDetailActivity chess = opened(OrganizationDetailActivity.class);
        // The settings fragment's result arrives from the server, so the exit row is pressed only
        // after it has loaded.
        waitUntil(() -> chess.settingFragment.getResult() != null);
        chess.settingFragment.getView().findViewById(R.id.exit_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        finishInto(list, chess);
        waitUntil(() -> count(rows) == 1);
        assertEquals("Bridge Club(2)", text(row(rows, 0), R.id.tv_name));
    }

    @Test
    public void aMissingIntroductionOrPictureGetsTheAppsMessage() throws Exception {
        signUp("13800000001");
        signIn("13800000001");
        CreateNewOrgActivity create = launch(CreateNewOrgActivity.class);
        // With no introduction filled in, OK is refused with the app's message.
        create.findViewById(R.id.ok_btn).performClick();
        assertEquals("请填写简介信息", toast());
        create.findViewById(R.id.introduction_layout).performClick();
        CreatintroductionActivity intro = opened(CreatintroductionActivity.class);
        ((EditText) intro.findViewById(R.id.title_edit)).setText("Go Society");
        ((EditText) intro.findViewById(R.id.edit_content)).setText("We play go.");
        intro.findViewById(R.id.ok_btn).performClick();
        assertEquals("请添加图片", toast());
        // Without a picture the introduction screen stays open, so the user can still add one.
        assertFalse(intro.isFinishing());
    }
}
