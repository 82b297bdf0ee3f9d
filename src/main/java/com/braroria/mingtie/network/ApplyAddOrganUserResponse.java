/*
 * Holds the reply to a request to add a user to an organ: a success flag, an error code and
 * message, and a text result. The annotation points back at this class, and the members are plain
 * setters and getters.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = ApplyAddOrganUserResponse.class)
public class ApplyAddOrganUserResponse extends BaseResponseEntity implements Serializable {

    /**
     * success : true
     * errorCode : null
     * localizedMessage : null
     * result : 您已经是团体成员！
     */

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Plain text, not a structured object; the sample reply carries a whole sentence here.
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
