/*
 * Request for feedback/save, paired with FeedbackResponse, carrying a user id and free text.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * FeedbackResponse is also the paired class of DeleteActivitySummaryRequest, so any change to it
 * affects both requests.
 */
@Action(action = "feedback/save")
@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class FeedbackRequest extends BaseRequestEntity {

    @PostEntityParam(key = "userId")
    private String userId;
    @PostEntityParam(key = "content")
    private String content;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
