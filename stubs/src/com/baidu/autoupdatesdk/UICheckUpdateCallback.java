/*
 * Stand-in for Baidu's self-update service (an outside service that cannot be had here).
 */
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {

    void onCheckComplete();
}
