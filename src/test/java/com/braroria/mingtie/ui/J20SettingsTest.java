/*
 * Walks the settings screens reached from MyInfoActivity and checks each change in two places: the
 * toast the UI shows and the in-test server's stored account. The push switch, the privacy switch,
 * the password change and the feedback form are each driven by clicks. Each change is then checked
 * against server state or against a second account's API call. The submit helper resets toasts so
 * that each password attempt returns only its own message.
 */
package com.braroria.mingtie.ui;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.AppCase;
import com.braroria.mingtie.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J20: my settings: push on/off, privacy switches, password, feedback, about.
 */
public class J20SettingsTest extends AppCase {

    @Test
    public void pushAndPrivacySwitchesAreKeptAndTheServerObeysThem() throws Exception {
        String me = signUp("13800000021").getString("id");
        signUp("13800000022");
        // The second account's session is passed to api, so the phone search runs as that account
        // rather than as me.
        JSONObject other = signInElsewhere("13800000022");
        JSONObject byTel = JSONObject.parseObject("{tel:'13800000021'}");
        // Before any switch is changed, finding me by phone succeeds, which gives the baseline for
        // the refusal checked later.
        assertTrue(api("search/queryByTel", byTel, other).getBooleanValue("success"));
        signIn("13800000021");
        MyInfoActivity mine = launch(MyInfoActivity.class);

        mine.findViewById(R.id.ly_message_settings).performClick();
        opened(MessageSettingActivity.class).findViewById(R.id.apply_card_notification1).performClick();
        assertEquals("设置成功", toast());
        // One click on the first notification switch sets msgMode to 0 on the server.
        assertEquals(0, server.accounts.user(me).getIntValue("msgMode"));

        mine.findViewById(R.id.ly_privacy_settings).performClick();
        opened(PrivacySettingActivity.class).findViewById(R.id.apply_card_notification2).performClick();
        // The privacy switch is saved asynchronously, so the test polls until allowTelSearch
        // reaches 0; addVerification is expected to stay 1.
        waitUntil(() -> server.accounts.user(me).getIntValue("allowTelSearch") == 0);
        assertEquals(1, server.accounts.user(me).getIntValue("addVerification"));
        JSONObject reply = api("search/queryByTel", byTel, other);
        // With allowTelSearch at 0, the same search by the other account now fails and carries the
        // server's not-found message.
        assertFalse(reply.getBooleanValue("success"));
        assertEquals("没有找到该用户", reply.getString("localizedMessage"));
    }

    @Test
    public void passwordIsChangedOnlyWithTheOldOneAndTwoMatchingNewOnes() throws Exception {
        signUp("13800000021");
        signIn("13800000021");
        launch(MyInfoActivity.class).findViewById(R.id.ly_security).performClick();
        opened(SecurityActivity.class).findViewById(R.id.ly_change_password).performClick();
        ChangePasswordActivity change = opened(ChangePasswordActivity.class);
        // Each of the first three attempts breaks exactly one rule: an empty old password, a
        // mismatched new pair, and a wrong old password; the fourth meets all three rules.
        assertEquals("请输入原密码", submit(change, "", "654321", "654321"));
        assertEquals("两次输入的新密码不一致", submit(change, "123456", "654321", "654320"));
        assertEquals("原密码错误", submit(change, "111111", "654321", "654321"));
        assertEquals("密码修改成功", submit(change, "123456", "654321", "654321"));
        // On success the screen finishes, and the server then accepts a login with the new
        // password.
        assertTrue(change.isFinishing());
        JSONObject login = JSONObject.parseObject("{userName:'13800000021',password:'654321'}");
        assertTrue(api("base/login", login, null).getBooleanValue("success"));
    }

    @Test
    public void feedbackIsSentUnlessEmptyAndAboutOpens() throws Exception {
        signUp("13800000021");
        signIn("13800000021");
        MyInfoActivity mine = launch(MyInfoActivity.class);
        mine.findViewById(R.id.ly_feedback).performClick();
        FeedbackActivity feedback = opened(FeedbackActivity.class);
        // Empty content is refused with a toast before anything is sent.
        feedback.findViewById(R.id.ok_btn).performClick();
        assertEquals("请填写内容", toast());
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("很好用");
        feedback.findViewById(R.id.ok_btn).performClick();
        // Sending happens asynchronously, and the screen finishing marks its end; only after that
        // is the thanks toast read.
        waitUntil(() -> feedback.isFinishing());
        assertEquals("感谢您的反馈", toast());

        mine.findViewById(R.id.ly_about).performClick();
        opened(AboutActivity.class);
    }

    /** Fills the three fields, presses OK and returns the message shown. */
    private static String submit(ChangePasswordActivity change, String old, String password, String again) {
        // Clearing Robolectric's toast record makes toast() return this attempt's message rather
        // than one left over from an earlier submit.
        org.robolectric.shadows.ShadowToast.reset();
        ((EditText) change.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) change.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) change.findViewById(R.id.et_input_again)).setText(again);
        change.findViewById(R.id.tv_ok).performClick();
        return toast();
    }
}
