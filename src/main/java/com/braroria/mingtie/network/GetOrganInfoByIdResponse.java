/*
 * Reply for one organization's detail: success, errorCode and localizedMessage report the outcome
 * and result holds an OrgDetailEntity. Each value passes through its setter and getter unchanged.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = GetOrganInfoByIdResponse.class)
public class GetOrganInfoByIdResponse extends BaseResponseEntity implements Serializable {

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Null until setResult is called, so callers should check it before reading detail fields.
     */
    private OrgDetailEntity result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(OrgDetailEntity result) {
        this.result = result;
    }

    /**
     * Uses the is-prefix, so under JavaBeans naming the property is success.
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

    public OrgDetailEntity getResult() {
        return result;
    }

}
