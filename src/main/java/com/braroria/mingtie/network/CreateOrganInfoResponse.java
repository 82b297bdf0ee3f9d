/*
 * Holds the reply to an organ-info create call: a success flag, an error code and message, and an
 * integer result. Unlike most replies here it carries no response annotation; it only stores and
 * returns what is set.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;

import java.io.Serializable;

public class CreateOrganInfoResponse extends BaseResponseEntity implements Serializable {

    /**
     * success : true
     * errorCode : null
     * localizedMessage : null
     * result : 2
     */

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Primitive int, so a result the reply never sets reads as 0; the sample reply has 2.
     */
    private int result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(int result) {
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

    public int getResult() {
        return result;
    }
}
