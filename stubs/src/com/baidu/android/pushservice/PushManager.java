/*
 * Stand-in for Baidu push (an outside service that cannot be had here): no pushes arrive.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
