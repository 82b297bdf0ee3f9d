/*
 * Holds the reply to dissolving an organ: a success flag, an error code and a message. The
 * annotation names this class itself, and the members are plain setters and get-prefixed getters.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = DissolutionOrganInfoResponse.class)
public class DissolutionOrganInfoResponse extends BaseResponseEntity implements Serializable {

    /**
     * success : true
     * errorCode : null
     * localizedMessage : null
     * result : null
     */

    private boolean success;
    private String errorCode;
    /**
     * The sample lists a result key too, but with no field for it, only the three status values
     * are kept.
     */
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
