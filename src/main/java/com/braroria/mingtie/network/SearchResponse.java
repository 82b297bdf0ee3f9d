/*
 * Models the reply to a search: success flag, error code, localized message and a result grouping
 * two kinds of hits. ResultEntity pairs one organization with a block of activity data;
 * ActivityEntity carries the page number, page count, total count and a list of ActivityListEntity
 * rows. The nested classes are static, so they can be created without an enclosing SearchResponse
 * instance.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.braroria.mingtie.entity.ActivityListEntity;

import java.io.Serializable;
import java.util.List;

@CorrespondingResponseEntity(correspondingResponseClass = SearchResponse.class)
public class SearchResponse extends BaseResponseEntity implements Serializable {
    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Null until setResult is called; callers reach organization and activity hits only through
     * this object.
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
     * Either member can be null independently: getOrg and getActivity return whatever their
     * setters last stored, and nothing if never set.
     */
    public static class ResultEntity {
        private ActivityEntity activity;
        private MyOrgEntity org;

        public void setOrg(MyOrgEntity org) {
            this.org = org;
        }

        public void setActivity(ActivityEntity activity) {
            this.activity = activity;
        }

        public MyOrgEntity getOrg() {
            return org;
        }

        public ActivityEntity getActivity() {
            return activity;
        }

        /**
         * Paging data for activity hits; the three int counters default to 0 when their setters
         * are never called.
         */
        public static class ActivityEntity {
            private int pageCount;
            private int totalCount;
            private int page;
            /**
             * The list is stored and returned as the same reference, so changes made through
             * getList are visible in this object.
             */
            private List<ActivityListEntity> list;

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setList(List<ActivityListEntity> list) {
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

            public List<ActivityListEntity> getList() {
                return list;
            }
        }
    }
}
