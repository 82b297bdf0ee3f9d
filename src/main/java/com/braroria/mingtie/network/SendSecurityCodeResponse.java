/*
 * Reply holder with a success flag, an error code, a message and a string result.
 * ResetPasswordRequest names it as its reply type.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;

import java.io.Serializable;

public class SendSecurityCodeResponse extends BaseResponseEntity implements Serializable {

    private boolean success;
    private String errorCode;
    private String localizedMessage;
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

    /**
     * The flag reader here is getSuccess. The flag is false until setSuccess(true) is called.
     */
    public boolean getSuccess() {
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
