/*
 * Holds the reply to a delete-all-messages call: a success flag, an error code and message, and a
 * boolean result. Both booleans are read with get-prefixed getters, and the class carries no
 * response annotation.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;

import java.io.Serializable;

public class DeleteAllMsgsResponse extends BaseResponseEntity implements Serializable {

    /**
     * success : true
     * errorCode : null
     * localizedMessage : null
     * result : true
     */

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * A second boolean beside success; a reply that omits either one leaves it false.
     */
    private boolean result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(boolean result) {
        this.result = result;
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

    public boolean getResult() {
        return result;
    }

}
