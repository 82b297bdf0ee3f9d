/*
 * Holds the reply to a message deletion: a success flag, an error code and a localized message,
 * each with a setter and a getter. The annotation names this same class as its response type, and
 * Serializable lets instances travel through Java serialization.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = RemoveMessageResponse.class)
public class RemoveMessageResponse extends BaseResponseEntity implements Serializable {
    /**
     * Defaults to false until setSuccess is called, so an unfilled instance reads as a failure.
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
