/*
 * Reply to the date query: success, errorCode and localizedMessage report the outcome, and a
 * ResultEntity carries a list of CardResultEntity items, a lastDate and a newFriendCount. The
 * class has no @CorrespondingResponseEntity of its own; the request's annotation is what names it.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

public class NetWorkCloudQueryDateResponse extends BaseResponseEntity implements Serializable{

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

    public boolean isSuccess() {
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
     * Static nested and Serializable, so the reply can be serialized as a whole; that succeeds
     * only if the list elements are Serializable too.
     */
    public static class ResultEntity implements Serializable {
        private List<CardResultEntity> list;
        /**
         * A long here but a String in NetWorkCloudQueryDateRequest; it reads 0 when absent, since
         * a primitive can't be null.
         */
        private long lastDate;
        /**
         * Defaults to 0 when unset.
         */
        private int newFriendCount;

        public void setList(List<CardResultEntity> list) {
            this.list = list;
        }

        public List<CardResultEntity> getList() {
            return list;
        }

        public int getNewFriendCount() {
            return newFriendCount;
        }

        public void setNewFriendCount(int newFriendCount) {
            this.newFriendCount = newFriendCount;
        }

        public long getLastDate() {
            return lastDate;
        }

        public void setLastDate(long lastDate) {
            this.lastDate = lastDate;
        }
    }
}
