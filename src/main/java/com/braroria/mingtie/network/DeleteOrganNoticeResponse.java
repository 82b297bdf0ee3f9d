/*
 * Holds the reply to an organ-notice delete: a success flag, an error code and a message.
 * DelFaceGroupInfoRequest also names this class as its reply, and it has only setters and
 * get-prefixed getters.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = DeleteOrganNoticeResponse.class)
public class DeleteOrganNoticeResponse extends BaseResponseEntity implements Serializable {
    /**
     * success: true
     * errorCode: null
     * localizedMessage: null
     * result: null
     */

    private boolean success;
    private String errorCode;
    /**
     * The sample shows a result key, but no field holds it, so that value is not kept.
     */
    private String localizedMessage;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }
}
