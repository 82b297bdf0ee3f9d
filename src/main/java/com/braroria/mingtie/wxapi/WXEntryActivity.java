package com.braroria.mingtie.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 通过WXCallbackActivity接受handleIntent
 */
public class WXEntryActivity extends WXCallbackActivity{

}
