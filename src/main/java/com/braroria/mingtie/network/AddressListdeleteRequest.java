/*
 * Request with a caller-chosen action: setAction must run before getAction, which passes the value
 * to registAction and returns it; replies map to FeedbackResponse.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

/**
 * 收货地址删除
 */
@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class AddressListdeleteRequest extends BaseRequestEntity{
    String action;

    @Override
    public String getAction() {
        registAction(action);
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
