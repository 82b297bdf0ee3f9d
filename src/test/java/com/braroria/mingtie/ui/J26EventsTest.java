/*
 * Drives the event screens end to end through helpers inherited from EventCase: signing up and in,
 * launching screens, tapping rows that open child screens, returning from them, then reading back
 * what the server stored. The first test builds an event through every sub-editor (introduction
 * with an image, a one-day programme, benefits, dates, text rows and pickers), checks each stored
 * field and then changes only the title. The other tests cover filtering my list by role and
 * searching, keeping typed slot text when a row above is deleted, and the toast each editor shows
 * when it is submitted empty.
 */
package com.braroria.mingtie.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.braroria.mingtie.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J26: my events by type, finding one, and creating one with its editors, then editing it.
 */
public class J26EventsTest extends EventCase {

    @Test
    public void anEventMadeWithTheEditorsIsListedAndEdited() throws Exception {
        // The same number is used to sign in, so the listed events and the saved detail belong to
        // this user.
        signUp("13800000001");
        JSONObject me = signIn("13800000001");
        YunActivityActivity events = launch(YunActivityActivity.class);
        // Each screen opened with tap is later paired with back to the screen that opened it,
        // before the next row of the form is touched.
        CreatActivity create = tap(events, R.id.ok_btn, CreatActivity.class);
        edit(create, R.id.title_activity, "读书会");

        CreatintroductionActivity intro = tap(create, R.id.activity_introduction, CreatintroductionActivity.class);
        type(intro, R.id.edit_content, "每月一本书");
        click(intro, R.id.logo_img);
        // The logo click shows a dialog, and its select_img entry starts the ACTION_PICK request
        // answered below.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_img).performClick();
        // The picked image and then the cropped bitmap are answered in that order, because the
        // crop request is looked up among started intents only after the pick result has arrived.
        shadowOf(intro).receiveResult(started(Intent.ACTION_PICK), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        shadowOf(intro).receiveResult(started("com.android.camera.action.CROP"), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        // Submitting before imgurl is filled would give the missing-image toast checked in
        // theEditorsSayWhatIsMissing, so the test waits for the URL first.
        waitUntil(() -> !intro.imgurl.isEmpty());
        click(intro, R.id.ok_btn);
        back(create, intro);

        ActiveProcessActivity programme = tap(create, R.id.activity_process_arrangement, ActiveProcessActivity.class);
        AddNewProcessActivity day = tap(programme, R.id.add_new_process, AddNewProcessActivity.class);
        // pickDate turns month 5 into DatePicker index 4, so the day is 1 May 2030 and is stored
        // as 2030-5-1.
        pickDate(day, R.id.edit_date_layout, 2030, 5, 1);
        // The test fills the first slot row of the day screen.
        View slot = ((ViewGroup) day.findViewById(R.id.listview)).getChildAt(0);
        slot.findViewById(R.id.time_clock).performClick();
        AlertDialog times = (AlertDialog) ShadowDialog.getLatestDialog();
        // The slot dialog holds two pickers, and 14:00 to 16:30 is what later shows as the slot's
        // start and end times.
        setTime((TimePicker) times.findViewById(R.id.startTimePicker), 14, 0);
        setTime((TimePicker) times.findViewById(R.id.endTimePicker), 16, 30);
        times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's result reach the slot row before its description is typed.
        run(50);
        EditText describe = (EditText) slot.findViewById(R.id.describe);
        // Focus is taken before the text is set and dropped after it, the way a user would type
        // into the row.
        describe.requestFocus();
        describe.setText("分享");
        describe.clearFocus();
        // the first OK ends the editing of the rows, the next one returns the day
        click(day, R.id.ok_btn);
        run(50);
        // The second OK is sent only while the screen is still open, so the step works whether or
        // not the first OK already closed it.
        if (!day.isFinishing()) {
            click(day, R.id.ok_btn);
        }
        back(programme, day);
        // The programme list must show the 14:00 slot before it is confirmed.
        row((ViewGroup) programme.findViewById(R.id.process_list), "14:00");
        click(programme, R.id.ok_btn);
        back(create, programme);

        JoinBenefitsActivity benefits = tap(create, R.id.join_in_benefits, JoinBenefitsActivity.class);
        ((ViewGroup) benefits.findViewById(R.id.flow)).getChildAt(1).performClick();
        type(benefits, R.id.more_text, "茶点");
        click(benefits, R.id.ok_btn);
        back(create, benefits);

        // The end date, 20 May 2030, is read back from endTime below.
        pickDate(create, R.id.time_stop_layout, 2030, 5, 20);
        edit(create, R.id.activity_address_layout, "图书馆");
        edit(create, R.id.activity_cost_layout, "30");
        edit(create, R.id.limited_number_layout, "20");
        edit(create, R.id.contact_layout, "王五");
        edit(create, R.id.tel_layout, "13912345678");
        // first_layout and third_layout are the options stored as allow and invisible.
        pick(create, R.id.join_layout, JoinConditionActivity.class, R.id.first_layout);
        pick(create, R.id.privacy_protection_layout, PrivacyProtectActivity.class, R.id.third_layout);
        click(create, R.id.ok_btn);
        // Waits for the form to finish before going back to the list.
        waitUntil(create::isFinishing);
        back(events, create);

        ListView list = (ListView) events.findViewById(R.id.list);
        // The row text carries a count in brackets after the title, here 1.
        View row = row(list, "读书会(1)");
        // substring(5) drops the first five characters of tv_code and keeps the id used to fetch
        // the saved detail.
        String id = ((TextView) row.findViewById(R.id.tv_code)).getText().toString().substring(5);
        JSONObject saved = detail(id, me);
        // fields lists the named values in order; the typed 30 comes back as the number 30.0, and
        // userRole is 1 for the signed-in creator.
        assertEquals("[读书会, 每月一本书, 图书馆, 30.0, 20, 王五, 13912345678, allow, invisible, 1]", fields(saved,
                "title", "introduction", "address", "fee", "limitNum", "contactsUser", "contactsTel", "joinCondition",
                "privacySet", "userRole"));
        // endTime is in milliseconds and is formatted in the default time zone, which must give
        // the day picked above.
        assertEquals("2030-05-20", new SimpleDateFormat("yyyy-MM-dd").format(new Date(saved.getLongValue("endTime"))));
        assertEquals("[免费, 茶点]", fields(saved.getJSONObject("activityBenefitVo"), "tagContent", "content"));
        // The programme date has an unpadded month and day, unlike the formatted endTime.
        assertEquals("2030-5-1", JSONPath.eval(saved, "$.processVoList[0].activityDate"));
        assertEquals("[14:00, 16:30, 分享]", fields((JSONObject) JSONPath.eval(saved,
                "$.processVoList[0].processTimeVoList[0]"), "startTime", "endTime", "activityDesc"));

        // edited from the event's settings: a new title, the rest as it was
        list.performItemClick(row, list.getPositionForView(row), 0);
        YunActivityDetailActivity page = opened(YunActivityDetailActivity.class);
        // The detail loads after launch, so the title is awaited before the settings are used.
        waitUntil(() -> text(page, R.id.title).equals("读书会"));
        click(page, R.id.setting_btn);
        CreatActivity change = tap(page, R.id.modification_activity, CreatActivity.class);
        edit(change, R.id.title_activity, "读书会·夏");
        click(change, R.id.ok_btn);
        waitUntil(change::isFinishing);
        back(page, change);
        waitUntil(() -> text(page, R.id.title).equals("读书会·夏"));
        // Only the title should change, so the local copy gets the new title and the kept fields,
        // programme included, are compared whole.
        saved.put("title", "读书会·夏");
        String[] kept = {"title", "introduction", "endTime", "address", "fee", "limitNum", "processVoList"};
        assertEquals(fields(saved, kept), fields(detail(id, me), kept));
    }

    @Test
    public void myEventsAreListedByTypeAndOthersFoundByWordOrNumber() throws Exception {
        // Each user creates events and the first joins one of the second user's, so my list holds
        // one created and one joined event.
        JSONObject me = signUp("13800000001");
        JSONObject other = signUp("13800000002");
        event(me, "我的沙龙", "allow");
        String joined = event(other, "Java 沙龙", "allow");
        String found = event(other, "羽毛球", "allow");
        join(joined, me, me);
        signIn("13800000001");
        YunActivityActivity events = launch(YunActivityActivity.class);
        ListView list = (ListView) events.findViewById(R.id.list);
        row(list, "我的沙龙");
        // The joined event shows a count of 2 after the join.
        row(list, "Java 沙龙(2)");

        click(events, R.id.title_layout);
        popup(R.id.start_show).performClick();
        waitUntil(() -> count(list) == 1);
        row(list, "我的沙龙");
        click(events, R.id.title_layout);
        popup(R.id.in_show).performClick();
        waitUntil(() -> count(list) == 1 && has(list, "Java 沙龙"));

        CloudSearchActivity search = tap(events, R.id.et_search, CloudSearchActivity.class);
        ListView results = (ListView) search.findViewById(R.id.list);
        // A word matches both salon titles, a word with no match shows the none view, and the
        // third event is found by its id alone.
        search(search, "沙龙");
        waitUntil(() -> count(results) == 2);
        search(search, "没有这个");
        waitUntil(() -> search.findViewById(R.id.none).getVisibility() == View.VISIBLE);
        search(search, found);
        View row = row(results, "羽毛球");
        assertEquals(1, count(results));
        results.performItemClick(row, results.getPositionForView(row), 0);
        // The result row opens the detail of exactly that event.
        assertEquals(found, opened(YunActivityDetailActivity.class).getActivityId());
    }

    @Test
    public void aSlotDeletedAboveTheOneBeingTypedLeavesTheOthersAsTyped() {
        // The loop below needs at least four slots, indexes 0 to 3, after the three taps on add.
        AddNewProcessActivity day = launch(AddNewProcessActivity.class);
        click(day, R.id.add);
        click(day, R.id.add);
        click(day, R.id.add);
        run(50);
        ViewGroup slots = (ViewGroup) day.findViewById(R.id.listview);
        // Slot 3 is typed before slot 2, so slot 2 is the last one focused when the delete comes.
        for (int i : new int[]{0, 1, 3, 2}) {
            EditText describe = (EditText) slots.getChildAt(i).findViewById(R.id.describe);
            describe.requestFocus();
            describe.setText("第" + i + "段");
        }
        // the third slot still has the focus when the first one is deleted
        slots.getChildAt(0).findViewById(R.id.del).performClick();
        run(50);
        // After slot 0 is removed, each remaining text moves up one index, and the focused view
        // must not write its old text into the shifted row.
        assertEquals("[第1段, 第2段, 第3段]", day.adapter.describeStr.toString());
        assertEquals("第3段", ((EditText) slots.getChildAt(2).findViewById(R.id.describe)).getText().toString());
    }

    @Test
    public void theEditorsSayWhatIsMissing() {
        // Each screen is launched empty and submitted, and the toast names what is missing.
        assertEquals("活动简介必填", submit(launch(CreatActivity.class)));
        // An empty imgUrl extra still counts as no image, even with title and content typed.
        CreatintroductionActivity intro = launch(CreatintroductionActivity.class, new Intent().putExtra("imgUrl", ""));
        type(intro, R.id.title_edit, "读书会");
        type(intro, R.id.edit_content, "每月一本书");
        assertEquals("请添加图片", submit(intro));
        // The notification mode, with its name and text given as extras, also needs an image.
        assertEquals("请添加图片", submit(launch(CreatintroductionActivity.class, new Intent().putExtra("mark", "notification")
                .putExtra("edit_name", "通知").putExtra("text", "明天开会"))));
        // With inputtype phone, the five digits 12345 are rejected as a phone number.
        EditTextActivity tel = launch(EditTextActivity.class, new Intent().putExtra("inputtype", "phone"));
        type(tel, R.id.edit_content, "12345");
        assertEquals("请输入正确手机号", submit(tel));
        assertEquals("请您添加进程", submit(launch(ActiveProcessActivity.class)));
        assertEquals("请填写活动日期", submit(launch(AddNewProcessActivity.class)));
        assertEquals("请至少选择一种参与活动的益处", submit(launch(JoinBenefitsActivity.class)));
    }

    /**
     * Reads the latest toast of the whole test, so a click that shows no toast would return an
     * earlier toast's text.
     */
    private static String submit(Activity screen) {
        click(screen, R.id.ok_btn);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the editor of a row (one line, or several for the address), types text and confirms. */
    private static void edit(Activity form, int rowId, String text) {
        // Only the address row opens the IntroductionActivity editor, and every other row here
        // opens EditTextActivity.
        Activity editor = tap(form, rowId, rowId == R.id.activity_address_layout ? IntroductionActivity.class
                : EditTextActivity.class);
        type(editor, R.id.edit_content, text);
        click(editor, R.id.ok_btn);
        back(form, editor);
    }

    /** Opens the picker of a row and picks an option. */
    private static void pick(Activity form, int rowId, Class<? extends Activity> picker, int option) {
        Activity screen = tap(form, rowId, picker);
        click(screen, option);
        back(form, screen);
    }

    /**
     * Takes a one-based month and passes DatePicker's zero-based month, so 5 becomes 4, which is
     * May.
     */
    private static void pickDate(Activity screen, int rowId, int year, int month, int day) {
        click(screen, rowId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the date callback time to update the row before the caller goes on.
        run(50);
    }

    /**
     * setHour and setMinute exist only from API 23.
     */
    private static void setTime(TimePicker picker, int hour, int minute) {
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    /**
     * The query runs when the search icon is clicked, after the text is typed.
     */
    private static void search(CloudSearchActivity screen, String text) {
        type(screen, R.id.et_search, text);
        click(screen, R.id.searchimg);
    }
}
