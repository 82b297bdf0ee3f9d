/*
 * Reply to the group-member request, holding a success flag, an errorCode and a localizedMessage,
 * and a GroupInfoResultEntity result. Each is set and read through plain accessors with no checks.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = GetGroupInfoResponse.class)
public class GetGroupInfoResponse extends BaseResponseEntity implements Serializable {

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Stays null until setResult is called, and no default is created, so readers should
     * null-check it before use.
     */
    private GroupInfoResultEntity result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(GroupInfoResultEntity result) {
        this.result = result;
    }

    /**
     * The is-prefix follows the JavaBeans form for a boolean property named success.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    public GroupInfoResultEntity getResult() {
        return result;
    }

}
