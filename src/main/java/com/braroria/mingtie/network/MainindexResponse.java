/*
 * Reply for the main index call: success, errorCode, localizedMessage and a MainEntity result,
 * each stored by its setter. Unlike most sibling responses it reads the boolean with getSuccess
 * rather than isSuccess, so code moved between these classes must change the call.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.entity.MainEntity;

import java.io.Serializable;

public class MainindexResponse extends BaseResponseEntity implements Serializable {

    private String errorCode;
    private String localizedMessage;
    /**
     * Null until setResult is called.
     */
    private MainEntity result;
    private boolean success;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(MainEntity result) {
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

    public MainEntity getResult() {
        return result;
    }
}
