/*
 * Request whose action is given by setAction at runtime; each getAction call passes that value to
 * registAction before returning it, and replies map to FeedbackResponse.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

/**
 * 审批
 *
 */
@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class ApprovalActivityUserRequest extends BaseRequestEntity{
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
