/*
 * Holds the reply to a paged message query: a success flag, error code and localized message, plus
 * one ResultEntity. The ResultEntity carries the paging counters and a list of ListEntity
 * messages. The annotation names this same class as its corresponding response. No code here
 * relates the counters to each other or to the list size, so a caller deciding whether to load
 * more must compare getPage() with getPageCount() itself.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;
import java.util.List;

@CorrespondingResponseEntity(correspondingResponseClass = QueryMessageResponse.class)
public class QueryMessageResponse extends BaseResponseEntity implements Serializable{
    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Null until setResult is called. Check isSuccess() before using it.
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
     * One page of messages with page, pageCount and totalCount.
     */
    public static class ResultEntity implements Serializable {
        /**
         * Stored as received. Nothing checks that page lies within pageCount or that totalCount
         * matches the list.
         */
        private int pageCount;
        private int totalCount;
        private int page;
        /**
         * Holds the current page's messages. The getter returns this same list object.
         */
        private List<ListEntity> list;

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getPage() {
            return page;
        }

        /**
         * The returned list is the stored one, so changing it changes this result. It is null if
         * setList was never called.
         */
        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Holds one message. Its id is a String and createTime is also a String, unlike the long
         * times in the organisation beans.
         */
        public static class ListEntity implements Serializable{
            private String id;
            private int msgType;
            private String content;
            /**
             * Held apart from content. Each has its own accessor and neither is derived from the
             * other.
             */
            private String customContent;
            /**
             * Stored as an int with no documented codes in this class.
             */
            private int effectiveState;
            private String title;
            private String createPin;
            private String createTime;

            public String getCustomContent() {
                return customContent;
            }

            public void setCustomContent(String customContent) {
                this.customContent = customContent;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMsgType(int msgType) {
                this.msgType = msgType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setEffectiveState(int effectiveState) {
                this.effectiveState = effectiveState;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCreatePin(String createPin) {
                this.createPin = createPin;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getId() {
                return id;
            }

            /**
             * Returns the message type code unchecked, so a caller branching on it needs a default
             * case.
             */
            public int getMsgType() {
                return msgType;
            }

            public String getContent() {
                return content;
            }

            public int getEffectiveState() {
                return effectiveState;
            }

            public String getCreatePin() {
                return createPin;
            }

            /**
             * Returns the creation time as text. Sorting by it compares strings, not times.
             */
            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
