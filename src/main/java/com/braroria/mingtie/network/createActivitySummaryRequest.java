/*
 * Describes a POST of an event summary to the realname/createActivitySummary action, with the
 * reply read as a FeedbackResponse. The two values are set through the setters and sent under the
 * keys named in their annotations.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "realname/createActivitySummary")
@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class createActivitySummaryRequest extends BaseRequestEntity {

    @PostEntityParam(key = "summary")
    private String summary;
    @PostEntityParam(key = "activityId")
    private String activityId;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
