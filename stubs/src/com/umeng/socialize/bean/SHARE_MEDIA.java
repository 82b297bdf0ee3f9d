/*
 * Stand-in for the Umeng share SDK's platforms (an outside service that cannot be had here).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS
}
