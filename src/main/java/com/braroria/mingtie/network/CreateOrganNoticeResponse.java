/*
 * Holds the reply to an organ-notice create call: only a success flag, an error code and a
 * message, with no result field; its annotation names this class itself.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = CreateOrganNoticeResponse.class)
public class CreateOrganNoticeResponse extends BaseResponseEntity implements Serializable {


    /**
     * success : true
     * errorCode : null
     * localizedMessage : null
     */

    private boolean success;
    private String errorCode;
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

    /**
     * A boolean field, so it stays false unless the reply sets it; this flag is the only outcome
     * the reply gives.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

}
