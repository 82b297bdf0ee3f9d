/*
 * Reply for one notice: success, errorCode and localizedMessage report the outcome and result
 * carries a single MsgListEntity. The accessors store and return the values unchanged.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = GetOrgNoticeResponse.class)
public class GetOrgNoticeResponse extends BaseResponseEntity implements Serializable {

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * One MsgListEntity, not a collection, despite the type name; null until setResult is called.
     */
    private MsgListEntity result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(MsgListEntity result) {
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

    public MsgListEntity getResult() {
        return result;
    }

}
