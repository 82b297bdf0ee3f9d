/*
 * Request whose endpoint action is set at runtime rather than by annotation; getAction hands the
 * current value to registAction, then returns it.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class ActivityTopRequest extends BaseRequestEntity {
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
