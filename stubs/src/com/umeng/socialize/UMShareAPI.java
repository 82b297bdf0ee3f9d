/*
 * Stand-in for the Umeng sign-in SDK (QQ and WeChat sign-in, services that cannot be had here).
 * A sign-in always succeeds with an identity made for the platform and this device, the same each
 * time, so an account bound to it signs in again.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openid = platform.name().toLowerCase() + "-" + device;
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("access_token", "token-" + openid);
        data.put("refresh_token", "refresh-" + openid);
        listener.onComplete(platform, 0, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
