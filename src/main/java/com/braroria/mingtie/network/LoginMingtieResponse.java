/*
 * Wraps a reply whose result is a UserInfoEntity rather than a string. The success flag, error
 * code and message sit beside it, filled and read through plain setters and getters.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;

import java.io.Serializable;

/**
 * Reply of the sign-in, register and profile actions; result is the whole signed-in user.
 */
public class LoginMingtieResponse extends BaseResponseEntity implements Serializable {

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Serialising this reply also serialises the user, which Java serialisation only allows if
     * UserInfoEntity is itself Serializable.
     */
    private UserInfoEntity result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(UserInfoEntity result) {
        this.result = result;
    }

    /**
     * The flag reader here is getSuccess, and it returns false until setSuccess(true) is called.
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

    public UserInfoEntity getResult() {
        return result;
    }
}
