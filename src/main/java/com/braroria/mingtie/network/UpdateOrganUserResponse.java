/*
 * Holds the reply to an organization user update: success flag, error code and localized message,
 * with no result payload. The annotation names this class as its response type, and it is
 * Serializable.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = UpdateOrganUserResponse.class)
public class UpdateOrganUserResponse extends BaseResponseEntity implements Serializable {
    /**
     * Defaults to false, so an unfilled reply reads as unsuccessful.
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
