/*
 * Request whose action path is chosen at runtime through setAction; getAction passes the stored
 * string to registAction before returning it, and LoginMingtieResponse is named as its response
 * class.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

/**
 *
 * queryUser
 */
@CorrespondingResponseEntity(correspondingResponseClass = LoginMingtieResponse.class)
public class QueryUserRequest extends BaseRequestEntity {
    String action ;
    @Override
    public String getAction() {
        // If setAction was never called, action is null, and null is both registered and returned.
        registAction(action) ;
        return action;
    }

    public void setAction(String action) {
        this.action = action ;
    }
}
