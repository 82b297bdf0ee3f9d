/*
 * Holds the reply to an organization update: success flag, error code, localized message and an
 * integer result, each with a setter and getter. The annotation names this class as its own
 * response type, and it is Serializable.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = UpdateOrganInfoResponse.class)
public class UpdateOrganInfoResponse extends BaseResponseEntity implements Serializable {
    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * A primitive int, so it reads 0 when setResult was never called, which cannot be told apart
     * from a real 0.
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
