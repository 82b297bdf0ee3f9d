/*
 * Holds the reply to removing a user from an organ: a success flag, an error code and a message,
 * with no result field. The annotation names this class itself; the members only store and return
 * values.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = DeleteOrganUserResponse.class)
public class DeleteOrganUserResponse extends BaseResponseEntity implements Serializable {

    /**
     * success : true
     * errorCode : null
     * localizedMessage : null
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

    /**
     * Read as getSuccess, not isSuccess; the flag is false until a reply sets it.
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
}
