/*
 * Reply holder with two levels of nesting. The outer object keeps the flag, error code and
 * message, ResultEntity holds a List, and each ListEntity has an id, a model and an upload date,
 * all Strings.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's address-book backups.
 */
public class QueryAddressListResponse extends BaseResponseEntity implements Serializable {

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

    /**
     * The flag reader here is isSuccess, and the flag stays false until set.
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

    public ResultEntity getResult() {
        return result;
    }

    /**
     * Static and Serializable, so the nested list can be serialised along with the reply.
     */
    public static class ResultEntity implements Serializable {

        private List<ListEntity> list;

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One entry of the list. For example, getResult().getList().get(0).getModel() reads the
         * first entry's model.
         */
        public static class ListEntity implements Serializable {

            private String id;
            private String model;
            /**
             * Kept as the raw String. No parsing into a date type happens here, so any format or
             * ordering is up to the caller.
             */
            private String uploadDate;

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getModel() {
                return model;
            }

            public void setUploadDate(String uploadDate) {
                this.uploadDate = uploadDate;
            }

            public String getUploadDate() {
                return uploadDate;
            }
        }
    }
}
