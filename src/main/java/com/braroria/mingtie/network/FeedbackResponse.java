/*
 * Generic status reply that ActivityTopRequest, AddressListdeleteRequest,
 * ApprovalActivityUserRequest and CancelActivityRequest all map to: a success flag, an error code
 * and message, and a text result. It has no response annotation of its own and no logic.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;

import java.io.Serializable;

public class FeedbackResponse extends BaseResponseEntity implements Serializable {

    /**
     * success : true
     * errorCode :
     * localizedMessage :
     * result : 删除成功!
     */

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Plain text; the sample reply puts a short message sentence here.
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

    public boolean getSuccess() {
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
