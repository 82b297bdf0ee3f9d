/*
 * Signs a registered account in from the login screen and checks that the token sent in request
 * headers and the saved login id match the server's. It then signs out from the "mine" screen
 * after a confirmation dialog. Afterwards the server token, the user id and the saved id and
 * password are all cleared. The second test walks the login form's checks in order and ends with
 * the server refusing a wrong password.
 */
package com.braroria.mingtie.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.base.common.net.HeadItem;
import com.braroria.mingtie.R;
import com.braroria.mingtie.utils.MyPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * J3: signing in with phone and password, and signing out from the "mine" screen.
 */
public class J3LoginLogoutTest extends AccountCase {

    @Test
    public void aUserSignsInWithPhoneAndPasswordAndLogsOutFromMine() throws Exception {
        String id = signUp(TEL).getString("id");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, TEL);
        // The sign-in below succeeds with this password, so it is the one signUp gives the
        // account.
        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = opened(MainActivity.class);
        // The token the app now puts in its request headers is the one the server stored for the
        // user.
        assertEquals(server.accounts.user(id).getString("token"), HeadItem.getInstance().getToken());
        assertEquals(TEL, MyPreferences.getLoginId());

        main.findViewById(R.id.iv_mine).performClick();
        MyInfoActivity mine = opened(MyInfoActivity.class);
        mine.findViewById(R.id.logout_bun).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        opened(LoginActivity.class);
        // Logging out blanks the token on the server as well as on the phone.
        assertEquals("", server.accounts.user(id).getString("token"));
        assertNull(HeadItem.getInstance().getUserId());
        assertEquals("", MyPreferences.getLoginId());
        assertEquals("", MyPreferences.getLoginPwd());
    }

    /** The form's checks in order, then the server's answer to a wrong password. */
    @Test
    public void aMissingOrWrongEntryIsToldAndNobodySignsIn() throws Exception {
        signUp(TEL);
        LoginActivity login = launch(LoginActivity.class);
        assertEquals("请输入手机号", tap(login, R.id.btn_login));
        // Ten digits: a number is present but invalid, so the second message appears.
        type(login, R.id.et_username, "1380000000");
        assertEquals("请输入合法手机号", tap(login, R.id.btn_login));
        type(login, R.id.et_username, TEL);
        assertEquals("请输入密码", tap(login, R.id.btn_login));
        type(login, R.id.et_pwd, "654321");
        // The form's own checks pass; the server answers "wrong user name or password", and
        // nothing is stored locally.
        assertEquals("用户名或密码错误", tap(login, R.id.btn_login));
        assertNull(HeadItem.getInstance().getUserId());
        assertEquals("", MyPreferences.getLoginId());
    }
}
