/*
 * Shows the user's card, then opens the front-card editor through the more-menu popup. Each part
 * is changed in its own editor: the name, an added phone, an added company with its contacts, the
 * main business, and the photo. Device.answer passes each editor's result back. Saving finishes
 * the editor, the card screen shows the changes, and the server holds the new photo. The second
 * test cuts the server off so no card loads, and checks that the menu's edit item then starts
 * nothing. It also checks that the editor, with no stored card, still accepts a first company.
 */
package com.braroria.mingtie.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.braroria.mingtie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8: my card shown, then edited (photo, name, phones, companies, main business) and saved.
 */
public class J8MyCardTest extends CardCase {

    @Test
    public void myCardIsShownEditedInEachEditorAndShownChanged() throws Exception {
        JSONObject me = signUp("13800000001");
        saveCard(me, "张三", "星辰科技", "经理");
        signIn("13800000001");

        CreatCardActivity mine = launch(CreatCardActivity.class);
        // The card comes from the server asynchronously, so the name is awaited before the other
        // fields are read.
        waitUntil(() -> text(mine, R.id.iv_card_name).equals("张三"));
        // Company and title are shown joined by " | " in the first company slot.
        assertEquals("星辰科技 | 经理", text(mine, R.id.company1));
        assertEquals("13800000001", text(mine, R.id.iv_card_mobile1));

        mine.findViewById(R.id.more_btn).performClick();
        // The more button raises a popup window, and the edit item is found in its content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.new_internal_notification).performClick();
        EditCardFrontActivity edit = opened(EditCardFrontActivity.class);

        edit.findViewById(R.id.name_layout).performClick();
        EditTextActivity name = opened(EditTextActivity.class);
        enter(name, R.id.edit_content, "张三丰");
        Device.answer(edit, name);

        edit.findViewById(R.id.add_tel_layout).performClick();
        EditTextActivity phone = opened(EditTextActivity.class);
        // A five-digit number is refused with a toast while the editor stays open, and a valid
        // number is then accepted in the same editor.
        enter(phone, R.id.edit_content, "12345");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        enter(phone, R.id.edit_content, "13900000009");
        Device.answer(edit, phone);

        edit.findViewById(R.id.add_company_layout).performClick();
        CompanyActivity company = opened(CompanyActivity.class);
        // With every field empty, the missing company name is reported first.
        company.findViewById(R.id.ok_btn).performClick();
        assertEquals("单位名称必须填写", ShadowToast.getTextOfLatestToast());
        ((EditText) company.findViewById(R.id.company_name)).setText("月光传媒");
        ((EditText) company.findViewById(R.id.duties_name)).setText("顾问");
        ((EditText) company.findViewById(R.id.tel_name)).setText("020-12345678");
        // An address with nothing after "@" is refused, and the full address then passes.
        enter(company, R.id.email_name, "wang@");
        assertEquals("请填写正确邮箱地址", ShadowToast.getTextOfLatestToast());
        enter(company, R.id.email_name, "wang@yueguang.cn");
        Device.answer(edit, company);

        edit.findViewById(R.id.company_Business_layout).performClick();
        LongEditTextActivity business = opened(LongEditTextActivity.class);
        enter(business, R.id.edit_content, "品牌咨询");
        Device.answer(edit, business);

        String before = edit.imgHeadurl;
        // A cancelled crop keeps the previous head URL.
        Device.crop(edit, R.id.head_img_layout, Activity.RESULT_CANCELED, new Intent());
        assertEquals(before, edit.imgHeadurl);
        Device.pickPhoto(edit, R.id.head_img_layout);
        waitUntil(() -> !edit.imgHeadurl.equals(before));

        edit.findViewById(R.id.ok_btn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Device.answer(mine, edit);
        waitUntil(() -> text(mine, R.id.iv_card_name).equals("张三丰"));
        // The added phone becomes the card's second mobile and the added company its second
        // company slot.
        assertEquals("13900000009", text(mine, R.id.iv_card_mobile2));
        assertEquals("月光传媒 | 顾问", text(mine, R.id.company2));
        assertEquals("品牌咨询", text(mine, R.id.iv_card_business));
        assertEquals(edit.imgHeadurl, server.cards.card(me.getString("id")).getString("headUrl"));
    }

    @Test
    public void beforeMyCardHasLoadedTheEditItemWaitsAndAnEditorWithoutItTakesACompany() throws Exception {
        signUp("13800000001");
        signIn("13800000001");
        // no way to the server, so no card is shown and none can be edited
        System.setProperty(BaseRequestEntity.SERVER_PROPERTY, "http://127.0.0.1:1");
        CreatCardActivity mine = launch(CreatCardActivity.class);
        assertEquals("网络连接失败", toast());
        mine.findViewById(R.id.more_btn).performClick();
        popup(R.id.new_internal_notification).performClick();
        // With no card loaded, the edit item starts no activity.
        assertNull(shadowOf(mine).getNextStartedActivity());

        // the editor, with no card stored on the phone, still takes a first company
        EditCardFrontActivity edit = launch(EditCardFrontActivity.class);
        edit.findViewById(R.id.add_company_layout).performClick();
        CompanyActivity company = opened(CompanyActivity.class);
        ((EditText) company.findViewById(R.id.company_name)).setText("月光传媒");
        ((EditText) company.findViewById(R.id.duties_name)).setText("顾问");
        enter(company, R.id.tel_name, "020-12345678");
        Device.answer(edit, company);
        // With no stored card, the first company entered fills the first company slot.
        assertEquals("月光传媒 | 顾问", text(edit, R.id.company1));
    }
}
