/*
 * Paged search request for search/searchOrganInfo. searchMessage holds the text, and page and
 * pageSize select which slice of results is asked for.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Searches organisations by id or name; its handler reads a GetMyOrganInfoResponse.
 */
@Action(action = "search/searchOrganInfo")
@CorrespondingResponseEntity(correspondingResponseClass = GetMyOrganInfoResponse.class)
public class SearchOrgRequest extends BaseRequestEntity {

    @PostEntityParam(key = "searchMessage")
    private String searchMessage;
    /**
     * page and pageSize are ints starting at 0, while searchMessage stays null until it is set.
     */
    @PostEntityParam(key = "page")
    private int page;
    @PostEntityParam(key = "pageSize")
    private int pageSize;

    public void setSearchMessage(String searchMessage) {
        this.searchMessage = searchMessage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
