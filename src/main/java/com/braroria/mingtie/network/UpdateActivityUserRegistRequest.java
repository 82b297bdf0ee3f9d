/*
 * Request whose action path is set at runtime; getAction registers the stored string and returns
 * it, with FeedbackResponse named as the matching response class.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

//修改报名状态
@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class UpdateActivityUserRegistRequest extends BaseRequestEntity {
    String action;

    @Override
    public String getAction() {
        // Runs on every call, so the latest action from setAction is what gets registered.
        registAction(action);
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
