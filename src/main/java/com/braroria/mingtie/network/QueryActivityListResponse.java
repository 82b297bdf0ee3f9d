/*
 * Reply holder for the activity list. The outer object keeps the flag, error code and message, and
 * its nested ResultEntity wraps a List of ActivityListEntity that is read through
 * getResult().getList().
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.entity.ActivityListEntity;

import java.io.Serializable;
import java.util.List;

public class QueryActivityListResponse extends BaseResponseEntity implements Serializable {

    /**
     * Starts false, so a reply whose flag was never set reads as a failure through getSuccess.
     */
    private boolean success;
    private String errorCode;
    private String localizedMessage;
    private ResultEntity result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(ResultEntity result) {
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

    public ResultEntity getResult() {
        return result;
    }

    /**
     * Serializable like the outer class, because serialising the reply also writes this object and
     * the list inside it.
     */
    public static class ResultEntity implements Serializable {

        private List<ActivityListEntity> list;

        public void setList(List<ActivityListEntity> list) {
            this.list = list;
        }

        public List<ActivityListEntity> getList() {
            return list;
        }
    }
}
