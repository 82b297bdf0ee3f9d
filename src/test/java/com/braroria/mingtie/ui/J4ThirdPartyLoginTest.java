/*
 * Signs in through QQ twice. The first time the identity has no account, so the app asks for a
 * phone, a texted code and a password, then opens home as the new user. The second time the same
 * identity goes straight home as that user with a fresh token, and the third-party type is saved
 * as "1". A WeChat sign-in afterwards still reaches the binding screen.
 */
package com.braroria.mingtie.ui;

import com.base.common.net.HeadItem;
import com.braroria.mingtie.R;
import com.braroria.mingtie.utils.MyPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * J4: QQ and WeChat sign-in through the sign-in service, a first-time identity binding a phone.
 */
public class J4ThirdPartyLoginTest extends AccountCase {

    @Test
    public void aFirstQqSignInBindsAPhoneAndTheNextSignsStraightIn() {
        launch(LoginActivity.class).findViewById(R.id.qq_login).performClick();
        VerifyInformation verify = opened(VerifyInformation.class);
        type(verify, R.id.et_phone, TEL);
        assertEquals("验证码已发送", tap(verify, R.id.btn_sent_vcode));
        // The code is read from the server's store, just as it was texted.
        type(verify, R.id.et_vcode, server.accounts.smsCode(TEL));
        type(verify, R.id.et_pwd, "abc123");
        type(verify, R.id.et_pwd2, "abc123");
        verify.findViewById(R.id.btn_register).performClick();
        opened(MainActivity.class);
        String id = server.accounts.userByTel(TEL).getString("id");
        assertEquals(id, HeadItem.getInstance().getUserId());
        String firstToken = HeadItem.getInstance().getToken();

        launch(LoginActivity.class).findViewById(R.id.qq_login).performClick();
        opened(MainActivity.class);
        assertEquals(id, HeadItem.getInstance().getUserId());
        // Same user, new token: each third-party sign-in starts its own session.
        assertNotEquals(firstToken, HeadItem.getInstance().getToken());
        assertEquals("1", MyPreferences.getThirdType());

        // WeChat is an identity of its own, not bound yet
        launch(LoginActivity.class).findViewById(R.id.wechat_login).performClick();
        opened(VerifyInformation.class);
    }
}
