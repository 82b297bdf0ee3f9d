/*
 * Holds the parsed reply of a face-group add call: a success flag, an error code and message, and
 * the group record as a FaceGroupItem. Its annotation names this same class as the response type,
 * and it has only setters and getters, with no logic.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = AddFaceGroupResponse.class)
public class AddFaceGroupResponse extends BaseResponseEntity implements Serializable {
    /**
     * success : true
     * errorCode : null
     * localizedMessage : null
     * result : {"faceGroupId":17,"address":"北京顺义","password":"5051292452","joinNum":0,"activeTime":-1,"createTime":1484810889}
     */

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * faceGroupId : 17
     * address : 北京顺义
     * password : 5051292452
     * joinNum : 0
     * activeTime : -1
     * createTime : 1484810889
     */

    private FaceGroupItem result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(FaceGroupItem result) {
        this.result = result;
    }

    /**
     * A boolean field, so it reads false when the reply never sets it.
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

    /**
     * Returned as parsed; nothing here ties it to isSuccess, so check the flag before using the
     * group.
     */
    public FaceGroupItem getResult() {
        return result;
    }


}
