/*
 * For a fresh account with no card, home opens the completion form. The test leaves each required
 * field empty in turn to see its message, then adds a photo through the camera and crop helpers.
 * It checks the image the server serves, then submits, after which home shows the new name, title
 * and company. The second test plants a cached card holding only a user id, and checks that home
 * shows placeholder text and still opens the form. Native graphics mode gives bitmaps real pixels,
 * so the served image can be inspected.
 */
package com.braroria.mingtie.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.braroria.mingtie.R;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.utils.PimUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J7: a new account completes its card (name, company, position, photo) before home is used.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class J7FirstUseTest extends CardCase {

    @Test
    public void aNewAccountIsSentToCompleteItsCardWhichHomeThenShows() throws Exception {
        String myId = signUp("13800000001").getString("id");
        signIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        ImproveInfomationActivity improve = opened(ImproveInfomationActivity.class);

        // each field left empty gets its message, in the order the form checks them
        Object[][] form = {{R.id.et_name, "王五", "姓名必须填写"}, {R.id.et_company, "星辰科技", "单位信息必须填写"},
                {R.id.et_title, "设计师", "职务必须填写"}};
        // Each pass taps finish while the current field is still empty, checks that field's
        // message, then fills it, so the next tap fails on the next field.
        for (Object[] field : form) {
            improve.findViewById(R.id.btn_finish).performClick();
            assertEquals(field[2], ShadowToast.getTextOfLatestToast());
            ((EditText) improve.findViewById((Integer) field[0])).setText((String) field[1]);
        }
        improve.findViewById(R.id.btn_finish).performClick();
        assertEquals("头像必须上传", ShadowToast.getTextOfLatestToast());

        // A cancelled crop leaves imgurl null, so no photo is recorded.
        Device.crop(improve, R.id.iv_head, Activity.RESULT_CANCELED, new Intent());
        assertNull(improve.imgurl);
        Device.pickPhoto(improve, R.id.iv_head);
        waitUntil(() -> improve.imgurl != null);
        // The uploaded photo is fetched back from the server's show endpoint. It must be 300
        // pixels wide, with its centre pixel strongly red (red above 240, green below 16).
        Bitmap served = Device.image(server.getBaseUrl() + "/image/show/" + improve.imgurl);
        assertEquals(300, served.getWidth());
        int pixel = served.getPixel(150, 150);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16);

        improve.findViewById(R.id.btn_finish).performClick();
        waitUntil(improve::isFinishing);
        // The form ends with RESULT_OK, and answer hands that result to home, which then shows the
        // new card.
        assertEquals(Activity.RESULT_OK, shadowOf(improve).getResultCode());
        Device.answer(main, improve);
        waitUntil(() -> text(main, R.id.tv_company).equals("星辰科技"));
        assertEquals("王五(设计师)", text(main, R.id.tv_username));
        // The server's card info records the same photo URL the form uploaded.
        assertEquals(improve.imgurl, server.cards.info(myId).getString("headUrl"));
    }

    @Test
    public void aCachedCardWithNoNameOrCompanyAlsoLeadsToCompletingIt() throws Exception {
        CardInfoEntity cached = new CardInfoEntity();
        cached.setUserId(signUp("13800000001").getString("id"));
        signIn("13800000001");
        PimUtils.getInstance().addOrUpdateCardInfoEntity(cached);
        MainActivity main = launch(MainActivity.class);
        // With no name, title or company in the cache, home falls back to placeholder text
        // ("name(position)" and "company name").
        assertEquals("用户名(职位)", text(main, R.id.tv_username));
        assertEquals("公司名", text(main, R.id.tv_company));
        opened(ImproveInfomationActivity.class);
    }
}
