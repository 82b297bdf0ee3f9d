/*
 * Request for deleting one message, with RemoveMessageResponse as its reply; the action path is
 * built from msgid rather than fixed by an annotation.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@CorrespondingResponseEntity(correspondingResponseClass = RemoveMessageResponse.class)
public class RemoveMessageRequest extends BaseRequestEntity {
    private String msgid;

    @Override
    public String getAction() {
        // The path is rebuilt on each call, e.g. msgid "42" gives "message/delete/42", while an
        // unset msgid yields "message/delete/null" through string concatenation.
        String action = "message/delete/" + msgid;
        registAction(action);
        return action;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
