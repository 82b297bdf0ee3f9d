/*
 * Serializable reply for the organisation user list: a success flag, an error code, a message and
 * a ResultEntity that wraps a list of OrgUserListEntity.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

public class GetOrganUsersResponse extends BaseResponseEntity implements Serializable {

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * result may be null, and its list may be null as well, so callers need both checks before
     * iterating.
     */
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
     * This ResultEntity is a separate class from the same-named ones in other responses, so each
     * must be referred to through its own outer class.
     */
    public static class ResultEntity implements Serializable {

        private List<OrgUserListEntity> list;

        public void setList(List<OrgUserListEntity> list) {
            this.list = list;
        }

        public List<OrgUserListEntity> getList() {
            return list;
        }
    }
}
