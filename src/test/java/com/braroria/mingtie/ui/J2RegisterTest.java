/*
 * Drives the registration screen through its widgets and checks each outcome against the test
 * server's account store. The first test goes from the login link to the register form and follows
 * the terms link. It confirms that the page the terms screen loads exists in the app's assets. It
 * then asks for a texted code, submits a code that cannot match, and then submits the real one.
 * The second test walks the form's local checks and confirms no code was ever issued. The third
 * opens the same form from the forgot-password link and proves the new password signs in.
 */
package com.braroria.mingtie.ui;

import android.webkit.WebView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2: registering with a texted code from the login screen, the terms, and resetting a forgotten
 * password.
 */
public class J2RegisterTest extends AccountCase {

    /** From the login screen: the terms, then a code by text; a wrong code is refused, the right one registers. */
    @Test
    public void aNewUserReadsTheTermsAndRegistersWithTheTextedCode() throws Exception {
        launch(LoginActivity.class).findViewById(R.id.tv_register).performClick();
        BaseFragmentActivity register = opened(RegisterActivity.class);
        register.findViewById(R.id.tv_license).performClick();
        WebView terms = opened(ServiceAgreementActivity.class).findViewById(R.id.webview);
        String page = shadowOf(terms).getLastLoadedUrl();
        // The loaded URL begins with the asset prefix, and stripping it leaves a path under
        // assets; open throws if the terms page is absent, so opening and closing it is the whole
        // check.
        RuntimeEnvironment.getApplication().getAssets().open(page.substring("file:///android_asset/".length())).close();

        type(register, R.id.et_phone, TEL);
        assertEquals("验证码已发送", tap(register, R.id.btn_sent_vcode));
        String code = server.accounts.smsCode(TEL);
        // Prefixing "0" gives a code that can never equal the issued one, so the server's refusal
        // is tested without inventing a wrong value.
        type(register, R.id.et_vcode, "0" + code);
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd2, "abc123");
        assertEquals("验证码错误", tap(register, R.id.btn_register));
        // No user exists for the phone after the refused attempt, so a bad code creates nothing on
        // the server.
        assertNull(server.accounts.userByTel(TEL));

        type(register, R.id.et_vcode, code);
        assertEquals("注册成功", tap(register, R.id.btn_register));
        assertEquals("abc123", server.accounts.userByTel(TEL).getString("password"));
        // On success the register screen finishes, and the password stored on the server is
        // exactly the one typed.
        assertTrue(register.isFinishing());
    }

    /** The form's own checks, in the order the screen makes them. */
    @Test
    public void theFormSaysWhatIsWrongBeforeAnythingIsSent() {
        RegisterActivity register = launch(RegisterActivity.class);
        // This number has eleven digits and is still refused, so the phone check looks at more
        // than length.
        type(register, R.id.et_phone, "12345678901");
        assertEquals("请输入正确手机号", tap(register, R.id.btn_sent_vcode));
        assertEquals("请输入正确手机号", tap(register, R.id.btn_register));
        type(register, R.id.et_phone, TEL);
        assertEquals("请输入验证码", tap(register, R.id.btn_register));
        type(register, R.id.et_vcode, "123456");
        assertEquals("请输入密码", tap(register, R.id.btn_register));
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd2, "abc124");
        assertEquals("两次输入的密码不一致", tap(register, R.id.btn_register));
        // Every step failed before reaching the server, so no code was ever generated for the
        // number.
        assertNull(server.accounts.smsCode(TEL));
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneSignsIn() throws Exception {
        // The account exists first, so the form opened from the forgot link resets a password
        // rather than registering.
        signUp(TEL);
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_forget).performClick();
        RegisterActivity reset = opened(RegisterActivity.class);
        type(reset, R.id.et_phone, TEL);
        tap(reset, R.id.btn_sent_vcode);
        assertNotNull(server.accounts.smsCode(TEL));
        type(reset, R.id.et_vcode, server.accounts.smsCode(TEL));
        type(reset, R.id.et_pwd, "new456");
        type(reset, R.id.et_pwd2, "new456");
        // The same RegisterActivity, opened from the forgot link, reports a successful password
        // reset instead of a registration.
        assertEquals("找回密码成功", tap(reset, R.id.btn_register));

        // The login screen is still alive under the reset screen, so its fields are filled
        // directly with the new password.
        type(login, R.id.et_username, TEL);
        type(login, R.id.et_pwd, "new456");
        login.findViewById(R.id.btn_login).performClick();
        opened(MainActivity.class);
    }
}
