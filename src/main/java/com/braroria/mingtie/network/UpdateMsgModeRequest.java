/*
 * Request for the user/updateMsgMode action, answered by FeedbackResponse; it sends an id and a
 * msgMode string as post parameters keyed by their field names.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "user/updateMsgMode")
@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class UpdateMsgModeRequest extends BaseRequestEntity {
    @PostEntityParam(key = "id")
    private String id;
    /**
     * Kept as a string, so the caller supplies the textual form of the mode; it stays null if
     * never set.
     */
    @PostEntityParam(key = "msgMode")
    private String msgMode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgMode() {
        return msgMode;
    }

    public void setMsgMode(String msgMode) {
        this.msgMode = msgMode;
    }
}
