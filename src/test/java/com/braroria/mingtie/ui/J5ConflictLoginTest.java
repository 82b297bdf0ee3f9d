/*
 * Signs an account in on the phone, then signs it in elsewhere so the phone's session is rejected.
 * Opening home then leads to the conflict screen, whose OK button returns to login. Signing in
 * again there leaves the app holding the token the server now stores.
 */
package com.braroria.mingtie.ui;

import com.base.common.net.HeadItem;
import com.braroria.mingtie.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * J5: the same account signed in on another device; the app's old session is turned away.
 */
public class J5ConflictLoginTest extends AccountCase {

    @Test
    public void signedInElsewhereTheAppAsksToSignInAgain() throws Exception {
        String id = signUp(TEL).getString("id");
        signIn(TEL);
        signInElsewhere(TEL);
        launch(MainActivity.class);
        opened(ConflictLoginActivity.class).findViewById(R.id.ok_btn).performClick();
        LoginActivity login = opened(LoginActivity.class);
        type(login, R.id.et_username, TEL);
        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        opened(MainActivity.class);
        assertEquals(server.accounts.user(id).getString("token"), HeadItem.getInstance().getToken());
    }
}
