/*
 * Holds the reply to a phone-number friend-state lookup: a success flag, an error code and
 * message, and a list of ResultEntity entries, each pairing a number with a mark and a user id.
 * Members only store and return values.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;
import java.util.List;

@CorrespondingResponseEntity(correspondingResponseClass = FriendStateByTelResponse.class)
public class FriendStateByTelResponse extends BaseResponseEntity implements Serializable {

    /**
     * success : true
     * errorCode : null
     * localizedMessage : null
     */

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * mark : 1
     */

    private List<ResultEntity> result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(List<ResultEntity> result) {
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

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        /**
         * Each entry carries its own tel, so callers can pair results with numbers without relying
         * on list order.
         */
        private String tel;
        /**
         * An int that defaults to 0, so an entry without mark reads as 0, the no-action code
         * listed beside it.
         */
        private int mark;//0不做任何处理   1对方和我是好友 2对方不是我的好友，但在同zhanghu内已注册  3，对方不在同zhanghu内

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public String getTel() {
            return tel;
        }

        public int getMark() {
            return mark;
        }
        /**
         * Declared after the accessors, but JSON mapping goes by name, so userId is filled through
         * setUserId like tel and mark.
         */
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
