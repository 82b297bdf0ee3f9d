/*
 * Reply holder whose result nests a count and a list of CardListEntity cards. The outer object
 * carries the success flag, error code and message, and getResult().getList() reaches the cards.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.entity.CardListEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Friends, friend requests or suggested people.
 */
public class NetWorkCloudQueryResponse extends BaseResponseEntity implements Serializable {

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Null until setResult is called, so a caller reading the list should expect getResult to
     * return null on a reply that set no result.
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
     * Static nested, so it can be built without an outer reply instance. It is Serializable
     * because the outer reply holds it in a field that is written during serialisation.
     */
    public static class ResultEntity implements Serializable {

        /**
         * An int, so it reads 0 when never set. Nothing here ties it to the size of the list.
         */
        private int count;
        private List<CardListEntity> list;

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setList(List<CardListEntity> list) {
            this.list = list;
        }

        public List<CardListEntity> getList() {
            return list;
        }
    }
}
