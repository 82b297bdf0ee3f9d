package com.braroria.mingtie.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * @desc 集成回调方式，用于回调接收
 */
public class WBShareActivity extends WBShareCallBackActivity{
}
