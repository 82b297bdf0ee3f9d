/*
 * Maps the base/logout action to a single id parameter and names FeedbackResponse as the reply
 * type.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "base/logout")
@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class LogoutRequest extends BaseRequestEntity {

    /**
     * Stays null unless setId is called.
     */
    @PostEntityParam(key = "id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
