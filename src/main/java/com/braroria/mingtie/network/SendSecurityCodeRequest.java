/*
 * Request whose action path is set at runtime; getAction registers the stored string and returns
 * it, with SendSecurityCodeResponse named as the matching response class.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

//发送验证码
@CorrespondingResponseEntity(correspondingResponseClass = SendSecurityCodeResponse.class)
public class SendSecurityCodeRequest extends BaseRequestEntity{
    String action ;
    @Override
    public String getAction() {
        // Registration repeats on every call, using the latest value from setAction.
        registAction(action) ;
        return action;
    }

    public void setAction(String action) {
        this.action = action ;
    }
}
