/*
 * Paged request for the message/query action, with QueryMessageResponse as its reply. It carries a
 * page, a page size and a user id.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "message/query")
@CorrespondingResponseEntity(correspondingResponseClass = QueryMessageResponse.class)
public class QueryMessageRequest extends BaseRequestEntity {

    /**
     * page and pageSize are ints that start at 0, while userId stays null until it is set.
     */
    @PostEntityParam(key = "page")
    private int page;
    @PostEntityParam(key = "pageSize")
    private int pageSize;
    @PostEntityParam(key = "userId")
    private String userId;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
