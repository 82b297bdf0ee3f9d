/*
 * Request object for realname/updateActivitySummary, with FeedbackResponse as its reply. It pairs
 * a summary text with an id under the keys summary and id.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "realname/updateActivitySummary")
@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class UpdateActivitySummaryRequest extends BaseRequestEntity {

    /**
     * Both Strings stay null until they are set.
     */
    @PostEntityParam(key = "summary")
    private String summary;
    @PostEntityParam(key = "id")
    private String id;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setId(String id) {
        this.id = id;
    }
}
