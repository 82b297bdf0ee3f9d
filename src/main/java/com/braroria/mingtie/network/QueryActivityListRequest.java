/*
 * Paged request bound to realname/queryActivityList, with QueryActivityListResponse as its reply.
 * The user id, an optional type, the page and the page size each carry the post key of their own
 * name.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * The user's activities; activityType 1 or 2 filters them, left unset for all.
 */
@Action(action = "realname/queryActivityList")
@CorrespondingResponseEntity(correspondingResponseClass = QueryActivityListResponse.class)
public class QueryActivityListRequest extends BaseRequestEntity {

    @PostEntityParam(key = "userId")
    private String userId;
    /**
     * Boxed Integer, so it can stay null when unset, where an int would hold 0.
     */
    @PostEntityParam(key = "activityType")
    private Integer activityType;
    /**
     * Plain ints default to 0, so page and pageSize are 0 unless their setters run.
     */
    @PostEntityParam(key = "page")
    private int page;
    @PostEntityParam(key = "pageSize")
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
