package com.braroria.mingtie.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24: an organisation's notices: listed, read, published and deleted.
 */
public class J24OrganisationNoticesTest extends OrgCase {

    @Test
    public void noticesAreReadPublishedAndDeleted() throws Exception {
        JSONObject owner = signUp("13800000001");
        String myId = signUp("13800000002").getString("id");
        String club = org(owner, "Chess Club", "allow");
        JSONObject me = signIn("13800000002");
        apply(me, club);
        api("OrganUser/setOrganUserToAdmin", new JSONObject().fluentPut("id", detail(me, club).getString("organUserId")), owner);
        JSONObject notice = new JSONObject();
        notice.put("orgId", club);
        notice.put("title", "Meeting");
        notice.put("content", "Friday at eight");
        // An empty picUrl gives a notice without a picture.
        notice.put("picUrl", "");
        api("organNotice/createOrganNotice", notice, owner);

        OrganizationDetailActivity detail = openOrg(club);
        // The unread badge counts the owner's single notice.
        assertEquals("1", ((TextView) detail.findViewById(R.id.new_info_img)).getText().toString());
        detail.findViewById(R.id.internal_notification_btn).performClick();
        ListView notices = detail.internalnotificationFragment.getView().findViewById(R.id.content_list);
        waitUntil(() -> count(notices) == 1);
        // A visible mes_text marks the notice as unread.
        assertEquals(View.VISIBLE, row(notices, 0).findViewById(R.id.mes_text).getVisibility());
        tap(notices, 0);
        InternalnotificationDetail read = opened(InternalnotificationDetail.class);
        waitUntil(() -> text(read.getWindow().getDecorView(), R.id.top_tex).equals("Meeting"));
        assertEquals("Friday at eight", text(read.getWindow().getDecorView(), R.id.content));
        read.onBackPressed();
        finishInto(detail, read);
        // After reading, the mark is hidden on return, and the server's noticeCount for me drops
        // to 0.
        waitUntil(() -> row(notices, 0).findViewById(R.id.mes_text).getVisibility() != View.VISIBLE);
        assertEquals(0, api("index/" + myId, null, me).getJSONObject("result").getIntValue("noticeCount"));

        detail.findViewById(R.id.more_btn).performClick();
        popup(R.id.new_internal_notification).performClick();
        CreatintroductionActivity create = opened(CreatintroductionActivity.class);
        ((EditText) create.findViewById(R.id.edit_content)).setText("Bring a board.");
        create.findViewById(R.id.ok_btn).performClick();
        // Content without a title is refused with the title message.
        assertEquals("请填写标题信息", toast());
        ((EditText) create.findViewById(R.id.title_edit)).setText("Tournament");
        create.findViewById(R.id.logo_img).performClick();
        pickPhoto(create);
        waitUntil(() -> !create.imgurl.isEmpty());
        create.findViewById(R.id.ok_btn).performClick();
        finishInto(detail, create);
        waitUntil(() -> count(notices) == 2);
        // The newest notice is listed first, and its picture view has a controller set.
        assertEquals("Tournament", text(row(notices, 0), R.id.tv_name));
        assertNotNull(((SimpleDraweeView) row(notices, 0).findViewById(R.id.img)).getController());

        // Long-pressing row 1, the older Meeting notice, and choosing the dialog's first item
        // deletes it, so the server keeps only Tournament with its picture.
        longPress(notices, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> count(notices) == 1);
        JSONObject left = api("organNotice/getMyOrganNotice", new JSONObject().fluentPut("orgId", club), owner)
                .getJSONObject("result").getJSONArray("list").getJSONObject(0);
        assertEquals("Tournament|" + create.imgurl, left.getString("title") + "|" + left.getString("picUrl"));

        // a notice without a picture takes the row that showed the picture
        api("organNotice/createOrganNotice", notice.fluentPut("title", "Rules"), owner);
        tap(notices, 0);
        InternalnotificationDetail again = opened(InternalnotificationDetail.class);
        again.onBackPressed();
        finishInto(detail, again);
        waitUntil(() -> count(notices) == 2);
        run(50);
        // getChildAt reads the view actually on screen rather than a fresh one from the adapter,
        // so the check sees the reused row.
        View top = notices.getChildAt(0);
        assertEquals("Rules", text(top, R.id.tv_name));
        String shown = String.valueOf(((SimpleDraweeView) top.findViewById(R.id.img)).getController());
        // The controller's text is passed as the failure message, so a failure shows what the row
        // is displaying.
        assertFalse(shown, shown.contains("/image/show/" + create.imgurl));
    }
}
