/*
 * Holds the parsed reply of a face-group create call: a success flag, an error code and message,
 * and the new group as a FaceGroupItem. It matches the add reply field for field, its annotation
 * names this class itself, and it does nothing beyond getters and setters.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = CreateFaceGroupResponse.class)
public class CreateFaceGroupResponse extends BaseResponseEntity implements Serializable {

    /**
     * success : true
     * errorCode : null
     * localizedMessage : null
     * result : {"faceGroupId":16,"address":"北京顺义","password":"1508756805","joinNum":0,"activeTime":-1,"createTime":1484810869}
     */

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * faceGroupId : 16
     * address : 北京顺义
     * password : 1508756805
     * joinNum : 0
     * activeTime : -1
     * createTime : 1484810869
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
     * Defaults to false, so a reply without the flag reads as false.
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
     * Parsed as is; nothing here checks success first, so callers should test isSuccess before
     * reading the group.
     */
    public FaceGroupItem getResult() {
        return result;
    }


}
