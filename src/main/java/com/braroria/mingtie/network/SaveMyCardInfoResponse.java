/*
 * Holds the reply to saving card info: success flag, error code, localized message and a string
 * result, each exposed through a setter and getter. The annotation points back at this class as
 * the response type, and the class is Serializable.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = SaveMyCardInfoResponse.class)
public class SaveMyCardInfoResponse extends BaseResponseEntity implements Serializable {
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Kept as a raw string; nothing here parses or checks its content, which stays null until
     * setResult is called.
     */
    private String result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(String result) {
        this.result = result;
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

    public String getResult() {
        return result;
    }
}
