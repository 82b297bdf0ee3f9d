/*
 * Stand-in for Baidu's self-update service (an outside service that cannot be had here): the
 * check finds no newer version.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        callback.onCheckComplete();
    }
}
