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
import com.braroria.mingtie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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
        signUp("13800000001");
        JSONObject me = signIn("13800000001");
        YunActivityActivity events = launch(YunActivityActivity.class);
        click(events, R.id.ok_btn);
        CreatActivity create = opened(CreatActivity.class);
        edit(create, R.id.title_activity, "读书会");

        click(create, R.id.activity_introduction);
        CreatintroductionActivity intro = opened(CreatintroductionActivity.class);
        ((EditText) intro.findViewById(R.id.edit_content)).setText("每月一本书");
        click(intro, R.id.logo_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_img).performClick();
        shadowOf(intro).receiveResult(started(Intent.ACTION_PICK), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        shadowOf(intro).receiveResult(started("com.android.camera.action.CROP"), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        waitUntil(() -> !intro.imgurl.isEmpty());
        click(intro, R.id.ok_btn);
        back(create, intro);

        click(create, R.id.activity_process_arrangement);
        ActiveProcessActivity programme = opened(ActiveProcessActivity.class);
        click(programme, R.id.add_new_process);
        AddNewProcessActivity day = opened(AddNewProcessActivity.class);
        pickDate(day, R.id.edit_date_layout, 2030, 5, 1);
        View slot = ((ViewGroup) day.findViewById(R.id.listview)).getChildAt(0);
        slot.findViewById(R.id.time_clock).performClick();
        AlertDialog times = (AlertDialog) ShadowDialog.getLatestDialog();
        setTime((TimePicker) times.findViewById(R.id.startTimePicker), 14, 0);
        setTime((TimePicker) times.findViewById(R.id.endTimePicker), 16, 30);
        times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(50);
        EditText describe = (EditText) slot.findViewById(R.id.describe);
        describe.requestFocus();
        describe.setText("分享");
        describe.clearFocus();
        // the first OK ends the editing of the rows, the next one returns the day
        click(day, R.id.ok_btn);
        run(50);
        if (!day.isFinishing()) {
            click(day, R.id.ok_btn);
        }
        back(programme, day);
        row((ViewGroup) programme.findViewById(R.id.process_list), "14:00");
        click(programme, R.id.ok_btn);
        back(create, programme);

        click(create, R.id.join_in_benefits);
        JoinBenefitsActivity benefits = opened(JoinBenefitsActivity.class);
        ((ViewGroup) benefits.findViewById(R.id.flow)).getChildAt(1).performClick();
        ((EditText) benefits.findViewById(R.id.more_text)).setText("茶点");
        click(benefits, R.id.ok_btn);
        back(create, benefits);

        pickDate(create, R.id.time_stop_layout, 2030, 5, 20);
        click(create, R.id.activity_address_layout);
        IntroductionActivity address = opened(IntroductionActivity.class);
        ((EditText) address.findViewById(R.id.edit_content)).setText("图书馆");
        click(address, R.id.ok_btn);
        back(create, address);
        edit(create, R.id.activity_cost_layout, "30");
        edit(create, R.id.limited_number_layout, "20");
        edit(create, R.id.contact_layout, "王五");
        edit(create, R.id.tel_layout, "13912345678");
        click(create, R.id.join_layout);
        JoinConditionActivity condition = opened(JoinConditionActivity.class);
        click(condition, R.id.first_layout);
        back(create, condition);
        click(create, R.id.privacy_protection_layout);
        PrivacyProtectActivity privacy = opened(PrivacyProtectActivity.class);
        click(privacy, R.id.third_layout);
        back(create, privacy);
        click(create, R.id.ok_btn);
        waitUntil(create::isFinishing);
        back(events, create);

        ListView list = (ListView) events.findViewById(R.id.list);
        View row = row(list, "读书会(1)");
        String id = ((TextView) row.findViewById(R.id.tv_code)).getText().toString().substring(5);
        JSONObject saved = detail(id, me);
        assertEquals("读书会", saved.getString("title"));
        assertEquals("每月一本书", saved.getString("introduction"));
        assertEquals("2030-05-20", new SimpleDateFormat("yyyy-MM-dd").format(new Date(saved.getLongValue("endTime"))));
        assertEquals("[图书馆, 30.0, 20, 王五, 13912345678, allow, invisible, 1]", fields(saved, "address", "fee",
                "limitNum", "contactsUser", "contactsTel", "joinCondition", "privacySet", "userRole"));
        assertEquals("免费/茶点", saved.getJSONObject("activityBenefitVo").getString("tagContent") + "/"
                + saved.getJSONObject("activityBenefitVo").getString("content"));
        JSONObject slotSaved = saved.getJSONArray("processVoList").getJSONObject(0)
                .getJSONArray("processTimeVoList").getJSONObject(0);
        assertEquals("2030-5-1 14:00-16:30 分享", saved.getJSONArray("processVoList").getJSONObject(0)
                .getString("activityDate") + " " + slotSaved.getString("startTime") + "-"
                + slotSaved.getString("endTime") + " " + slotSaved.getString("activityDesc"));

        // edited from the event's settings: the title and the address change, the rest stays
        list.performItemClick(row, list.getPositionForView(row), 0);
        YunActivityDetailActivity page = opened(YunActivityDetailActivity.class);
        waitUntil(() -> ((TextView) page.findViewById(R.id.title)).getText().toString().equals("读书会"));
        click(page, R.id.setting_btn);
        click(page, R.id.modification_activity);
        CreatActivity change = opened(CreatActivity.class);
        edit(change, R.id.title_activity, "读书会·夏");
        click(change, R.id.activity_address_layout);
        IntroductionActivity place = opened(IntroductionActivity.class);
        ((EditText) place.findViewById(R.id.edit_content)).setText("新图书馆");
        click(place, R.id.ok_btn);
        back(change, place);
        click(change, R.id.ok_btn);
        waitUntil(change::isFinishing);
        back(page, change);
        waitUntil(() -> ((TextView) page.findViewById(R.id.title)).getText().toString().equals("读书会·夏"));
        JSONObject edited = detail(id, me);
        assertEquals("新图书馆", edited.getString("address"));
        assertEquals(saved.getLongValue("endTime"), edited.getLongValue("endTime"));
        assertEquals(saved.getJSONArray("processVoList").size(), edited.getJSONArray("processVoList").size());
    }

    @Test
    public void myEventsAreListedByTypeAndOthersFoundByWordOrNumber() throws Exception {
        JSONObject me = signUp("13800000001");
        JSONObject other = signUp("13800000002");
        event(me, "我的沙龙", "allow");
        String joined = event(other, "Java 沙龙", "allow");
        String found = event(other, "羽毛球", "allow");
        join(joined, me);
        signIn("13800000001");
        YunActivityActivity events = launch(YunActivityActivity.class);
        ListView list = (ListView) events.findViewById(R.id.list);
        row(list, "我的沙龙");
        row(list, "Java 沙龙(2)");

        click(events, R.id.title_layout);
        popup(R.id.start_show).performClick();
        waitUntil(() -> count(list) == 1);
        row(list, "我的沙龙");
        click(events, R.id.title_layout);
        popup(R.id.in_show).performClick();
        waitUntil(() -> count(list) == 1 && has(list, "Java 沙龙"));

        click(events, R.id.et_search);
        CloudSearchActivity search = opened(CloudSearchActivity.class);
        ListView results = (ListView) search.findViewById(R.id.list);
        search(search, "沙龙");
        waitUntil(() -> count(results) == 2);
        search(search, "没有这个");
        waitUntil(() -> search.findViewById(R.id.none).getVisibility() == View.VISIBLE);
        search(search, found);
        View row = row(results, "羽毛球");
        assertEquals(1, count(results));
        results.performItemClick(row, results.getPositionForView(row), 0);
        assertEquals(found, opened(YunActivityDetailActivity.class).getActivityId());
    }

    @Test
    public void theEditorsSayWhatIsMissing() throws Exception {
        signUp("13800000001");
        signIn("13800000001");
        click(launch(CreatActivity.class), R.id.ok_btn);
        assertEquals("活动简介必填", ShadowToast.getTextOfLatestToast());
        CreatintroductionActivity intro = launch(CreatintroductionActivity.class, new Intent().putExtra("imgUrl", ""));
        ((EditText) intro.findViewById(R.id.title_edit)).setText("读书会");
        ((EditText) intro.findViewById(R.id.edit_content)).setText("每月一本书");
        click(intro, R.id.ok_btn);
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        EditTextActivity tel = launch(EditTextActivity.class, new Intent().putExtra("inputtype", "phone"));
        ((EditText) tel.findViewById(R.id.edit_content)).setText("12345");
        click(tel, R.id.ok_btn);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        click(launch(ActiveProcessActivity.class), R.id.ok_btn);
        assertEquals("请您添加进程", ShadowToast.getTextOfLatestToast());
        click(launch(AddNewProcessActivity.class), R.id.ok_btn);
        assertEquals("请填写活动日期", ShadowToast.getTextOfLatestToast());
        click(launch(JoinBenefitsActivity.class), R.id.ok_btn);
        assertEquals("请至少选择一种参与活动的益处", ShadowToast.getTextOfLatestToast());
    }

    private JSONObject detail(String id, JSONObject session) throws Exception {
        return (JSONObject) ok("realname/queryActivityInfoById/" + id + "/" + session.getString("id"), null, session);
    }

    /** Opens the one-line editor of a row, types text and confirms. */
    private static void edit(Activity form, int rowId, String text) {
        click(form, rowId);
        EditTextActivity editor = opened(EditTextActivity.class);
        ((EditText) editor.findViewById(R.id.edit_content)).setText(text);
        click(editor, R.id.ok_btn);
        back(form, editor);
    }

    private static void pickDate(Activity screen, int rowId, int year, int month, int day) {
        click(screen, rowId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(50);
    }

    private static void setTime(TimePicker picker, int hour, int minute) {
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    private static void search(CloudSearchActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        click(screen, R.id.searchimg);
    }

    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static int count(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
