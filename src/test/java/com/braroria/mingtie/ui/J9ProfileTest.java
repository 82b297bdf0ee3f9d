/*
 * Opens the profile screen from "mine" and changes each field through its picker or editor: sign,
 * sex, age via a date dialog, education, school, career, home town, current city and photo.
 * Device.answer passes each result back, and the profile is saved. Reopening the profile reads it
 * from the server, and each row shows the chosen value. Saving it unchanged keeps the age on the
 * server and the photo on the server, in the local card cache and in the card info. Two helpers
 * tap list rows: one through the list's item-click path, the other by clicking the row view
 * itself.
 */
package com.braroria.mingtie.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;
import com.braroria.mingtie.utils.PimUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * J9: my profile edited on InfomationActivity through each of its pickers, saved, and shown again
 * when opened again.
 */
public class J9ProfileTest extends CardCase {

    /** Taps a row of a picker's list, as a finger does. */
    private static void tap(ListView list, int position) {
        // The row view is built by the adapter and passed with the position as both position and
        // id, so the list's item-click listener runs as if a finger tapped it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps a row whose adapter handles the tap itself. */
    private static void tapRow(ListView list, int position) {
        // The clicked view is a fresh adapter view, so only a click listener the adapter set on it
        // reacts; the list's item listener is not called.
        list.getAdapter().getView(position, null, list).performClick();
    }

    @Test
    public void eachPickerChangesTheProfileWhichIsShownWhenOpenedAgain() throws Exception {
        JSONObject me = signUp("13800000001");
        saveCard(me, "张三", "星辰科技", "经理");
        signIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> text(main, R.id.tv_username).equals("张三(经理)"));
        main.findViewById(R.id.iv_mine).performClick();
        MyInfoActivity myInfo = opened(MyInfoActivity.class);
        waitUntil(() -> text(myInfo, R.id.tv_tel).equals("已绑定手机号：13800000001"));
        myInfo.findViewById(R.id.top_layout).performClick();
        InfomationActivity info = opened(InfomationActivity.class);

        info.findViewById(R.id.ly_sign).performClick();
        LongEditTextActivity sign = opened(LongEditTextActivity.class);
        enter(sign, R.id.edit_content, "天天向上");
        Device.answer(info, sign);

        info.findViewById(R.id.ly_sex).performClick();
        SexActivity sex = opened(SexActivity.class);
        // Row 1 of the sex list is shown later as "female".
        tap((ListView) sex.findViewById(R.id.list), 1);
        Device.answer(info, sex);

        info.findViewById(R.id.ly_age).performClick();
        AgesActivity ages = opened(AgesActivity.class);
        ages.findViewById(R.id.choose_age).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.updateDate(1990, Calendar.JANUARY, 1);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Age counts the birth year only, so a 1 January birthday gives the current year minus
        // 1990.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        waitUntil(() -> text(ages, R.id.age).equals(age + "岁"));
        ages.findViewById(R.id.ok_btn).performClick();
        Device.answer(info, ages);

        info.findViewById(R.id.ly_education).performClick();
        EducationActivity education = opened(EducationActivity.class);
        // Row 5 of the education list is shown later as "bachelor's degree".
        tap((ListView) education.findViewById(R.id.list), 5);
        Device.answer(info, education);

        info.findViewById(R.id.ly_school).performClick();
        EditTextActivity school = opened(EditTextActivity.class);
        enter(school, R.id.edit_content, "北京大学");
        Device.answer(info, school);

        info.findViewById(R.id.ly_career).performClick();
        CareerActivity career = opened(CareerActivity.class);
        // Left row 1 picks a field and right row 0 a job within it; the pair is shown later as
        // "finance|bank".
        tapRow((ListView) career.findViewById(R.id.leftlist), 1);
        tapRow((ListView) career.findViewById(R.id.rightlist), 0);
        career.findViewById(R.id.ok_btn).performClick();
        Device.answer(info, career);

        info.findViewById(R.id.ly_town).performClick();
        CitiesActivity town = opened(CitiesActivity.class);
        // Home town: province row 2, then city row 1, shown later as "Guangdong Shenzhen".
        tap((ListView) town.findViewById(R.id.leftlist), 2);
        tap((ListView) town.findViewById(R.id.rightlist), 1);
        Device.answer(info, town);

        info.findViewById(R.id.ly_address).performClick();
        CitiesActivity city = opened(CitiesActivity.class);
        // Only the right list is tapped here, so the left list keeps its default province; the
        // final check shows the result as "Beijing Haidian".
        tap((ListView) city.findViewById(R.id.rightlist), 3);
        Device.answer(info, city);

        String before = info.imgurl;
        Device.crop(info, R.id.top_layout, Activity.RESULT_CANCELED, new Intent());
        assertEquals(before, info.imgurl);
        Device.pickPhoto(info, R.id.top_layout);
        waitUntil(() -> !info.imgurl.equals(before));
        String photo = info.imgurl;
        info.findViewById(R.id.ok_btn).performClick();
        waitUntil(info::isFinishing);
        Device.answer(myInfo, info);
        assertEquals("天天向上", text(myInfo, R.id.tv_sign));

        // opened again: the profile comes from the server, and saving it unchanged keeps it
        myInfo.finish();
        main.findViewById(R.id.iv_mine).performClick();
        MyInfoActivity again = opened(MyInfoActivity.class);
        waitUntil(() -> text(again, R.id.tv_sign).equals("天天向上"));
        again.findViewById(R.id.top_layout).performClick();
        InfomationActivity shown = opened(InfomationActivity.class);
        // Only the first entry of each pair is compared, against the rows listed in the same
        // order.
        String[][] expected = {{"女", null}, {age + "岁", null}, {"本科", null}, {"北京大学", null},
                {"金融|银行", null}, {"广东 深圳", null}, {"北京 海淀", null}};
        int[] rows = {R.id.sex_text, R.id.age_text, R.id.education_text, R.id.school_text, R.id.career_text,
                R.id.town_text, R.id.address_text};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(expected[i][0], text(shown, rows[i]));
        }
        shown.findViewById(R.id.ly_career).performClick();
        CareerActivity careerAgain = opened(CareerActivity.class);
        // The reopened career picker starts on the saved field, so its right list begins with
        // "bank".
        assertEquals("银行", ((ListView) careerAgain.findViewById(R.id.rightlist)).getAdapter().getItem(0));

        shown.findViewById(R.id.ok_btn).performClick();
        waitUntil(shown::isFinishing);
        JSONObject user = server.accounts.user(me.getString("id"));
        // Saving unchanged keeps the computed age on the server and the photo in all three places.
        assertEquals(age, user.getIntValue("age"));
        assertEquals(photo, user.getString("headUrl"));
        assertEquals(photo, PimUtils.getInstance().getCardInfoEntity().getHeadUrl());
        assertEquals(photo, server.cards.info(me.getString("id")).getString("headUrl"));
    }
}
