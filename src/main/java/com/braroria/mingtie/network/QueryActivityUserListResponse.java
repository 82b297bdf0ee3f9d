/*
 * Reply holder shared by the activity member query and the member search, since both of those
 * requests name it as their reply. The result nests a member list and a count, beside the usual
 * flag, error code and message.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.entity.MemberListEntity;

import java.io.Serializable;
import java.util.List;

public class QueryActivityUserListResponse extends BaseResponseEntity implements Serializable {

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Null until setResult is called, so check it before calling getList.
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
     * Static nested and Serializable, so the whole reply and its MemberListEntity list can be
     * serialised together, provided MemberListEntity is Serializable too.
     */
    public static class ResultEntity implements Serializable {

        /**
         * An int, so it reads 0 when the reply never set it. Nothing here relates it to the list's
         * size.
         */
        private int newFriendCount;
        private List<MemberListEntity> list;

        public void setNewFriendCount(int newFriendCount) {
            this.newFriendCount = newFriendCount;
        }

        public int getNewFriendCount() {
            return newFriendCount;
        }

        public void setList(List<MemberListEntity> list) {
            this.list = list;
        }

        public List<MemberListEntity> getList() {
            return list;
        }
    }
}
