/*
 * Drives the splash screen under each kind of saved login and checks which screen follows and what
 * session HeadItem then holds. Each case seeds MyPreferences and the in-test server before
 * launching SplashActivity, so every preference has to be set before the launch. Being offline and
 * having the server stopped both lead to MainActivity with no user id. A refused credential leads
 * to LoginActivity, with the server's message shown as a toast.
 */
package com.braroria.mingtie.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.base.common.net.HeadItem;
import com.braroria.mingtie.utils.MyPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mingtie.server.MingtieServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1: the app's start, with nothing saved, a saved phone login or third-party login, offline or
 * with the server failing, and with a push notification's extras.
 */
public class J1StartTest extends AccountCase {

    /**
     * No login preference is set in this case, so the splash has nothing to sign in with and is
     * expected to route to the login screen.
     */
    @Test
    public void aNewInstallGoesFromTheSplashToTheLoginScreen() {
        launch(SplashActivity.class);
        opened(LoginActivity.class);
    }

    @Test
    public void aSavedPhoneAndPasswordSignInAndOpenHome() throws Exception {
        // The id returned by sign-up is kept so it can be compared with the session's user id once
        // the splash has signed in.
        String id = signUp(TEL).getString("id");
        MyPreferences.setLoginId(TEL);
        // 123456 is the password this class registers with, as the third-party case shows; the
        // refusal case saves 654321 instead.
        MyPreferences.setLoginPwd("123456");
        launch(SplashActivity.class);
        opened(MainActivity.class);
        assertEquals(id, HeadItem.getInstance().getUserId());
        // The session token must equal the one the server stores for that user, which shows that
        // the splash really signed in.
        assertEquals(server.accounts.user(id).getString("token"), HeadItem.getInstance().getToken());
    }

    @Test
    public void aSavedThirdPartyLoginSignsInThroughOpenLogin() throws Exception {
        JSONObject identity = new JSONObject();
        identity.put("thirdType", "2");
        identity.put("thirdCode", "wx-openid");
        identity.put("thirdToken", "wx-token");
        // openLogin is called first to get a thirdUserId, which register then binds to the phone
        // account, so that the splash's later openLogin with the same type, code and token
        // resolves to this account.
        String thirdUserId = api("base/openLogin", identity, null).getJSONObject("result").getString("thirdUserId");
        api("base/sendSecurityCode/" + TEL, null, null);
        JSONObject register = new JSONObject();
        register.put("userName", TEL);
        register.put("password", "123456");
        // The security code is read from the server's account store, so sendSecurityCode has to be
        // called before this line.
        register.put("securityCode", server.accounts.smsCode(TEL));
        register.put("thirdUserId", thirdUserId);
        String id = api("base/register", register, null).getJSONObject("result").getString("id");
        // Only the third-party trio is saved here, with no phone login, so the splash has to take
        // the openLogin path.
        MyPreferences.setThirdType("2");
        MyPreferences.setThirdCode("wx-openid");
        MyPreferences.setThirdToken("wx-token");

        launch(SplashActivity.class);
        opened(MainActivity.class);
        assertEquals(id, HeadItem.getInstance().getUserId());
        assertEquals(server.accounts.user(id).getString("token"), HeadItem.getInstance().getToken());
    }

    @Test
    public void aRefusedThirdPartyLoginLeadsToTheLoginScreen() {
        // Every openLogin request now fails with this message; the splash is expected to fall back
        // to the login screen and show the message as a toast.
        server.on("base/openLogin", c -> {
            throw new MingtieServer.Failure("授权已过期");
        });
        MyPreferences.setThirdType("2");
        MyPreferences.setThirdCode("wx-openid");
        MyPreferences.setThirdToken("wx-token");
        launch(SplashActivity.class);
        opened(LoginActivity.class);
        assertEquals("授权已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheSplashOpensHomeWithoutSigningIn() throws Exception {
        signUp(TEL);
        MyPreferences.setLoginId(TEL);
        MyPreferences.setLoginPwd("123456");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Robolectric shadow clears the active network, so the app sees no connection even
        // though valid credentials are saved.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(SplashActivity.class);
        opened(MainActivity.class);
        // No sign-in was attempted, so HeadItem holds no user id.
        assertNull(HeadItem.getInstance().getUserId());
    }

    @Test
    public void aRefusedLoginLeadsToTheLoginScreenAndAFailingServerToHome() throws Exception {
        signUp(TEL);
        MyPreferences.setLoginId(TEL);
        // The saved password differs from the 123456 that the other cases pair with signUp(TEL),
        // so the server refuses the login.
        MyPreferences.setLoginPwd("654321");
        launch(SplashActivity.class);
        opened(LoginActivity.class);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        // The same wrong credentials are used again, but with the server stopped the request fails
        // instead of being refused, and the splash goes home without a session; this separates
        // refusal from failure.
        server.stop();
        launch(SplashActivity.class);
        opened(MainActivity.class);
        assertNull(HeadItem.getInstance().getUserId());
    }

    @Test
    public void aPushNotificationsScreenOpensFromHome() throws Exception {
        signUp(TEL);
        MyPreferences.setLoginId(TEL);
        MyPreferences.setLoginPwd("123456");
        // The extras carry a target screen name and its parameters, in the shape a push
        // notification delivers them.
        launch(SplashActivity.class, new Intent()
                .putExtra("gotoactivity", "YunActivityDetailActivity").putExtra("id", "42").putExtra("name", "年会"));
        opened(MainActivity.class);
        // The splash forwards the extras under new keys: id becomes activityId and name becomes
        // ActivityName.
        Intent next = started(YunActivityDetailActivity.class);
        assertEquals("42", next.getStringExtra("activityId"));
        assertEquals("年会", next.getStringExtra("ActivityName"));
    }
}
