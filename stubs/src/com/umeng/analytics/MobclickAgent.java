/*
 * Stand-in for Umeng analytics (an outside service that cannot be had here): it counts nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
