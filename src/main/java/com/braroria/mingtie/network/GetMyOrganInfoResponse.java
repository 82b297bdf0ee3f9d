/*
 * Reply for the caller's own organization: success, errorCode and localizedMessage describe the
 * outcome and result carries a MyOrgEntity. The setters store all of these as given.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = GetMyOrganInfoResponse.class)
public class GetMyOrganInfoResponse extends BaseResponseEntity implements Serializable {

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Null when never set. Nothing here checks success before handing it out, so getResult may
     * return a value on a failed reply or null on a successful one.
     */
    private MyOrgEntity result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(MyOrgEntity result) {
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

    public MyOrgEntity getResult() {
        return result;
    }

}
