/*
 * Request for search/searchActivityList carrying search text and paging values. It is paired with
 * QueryActivityListResponse, a response class not named after this request.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Searches activities by number or title.
 */
@Action(action = "search/searchActivityList")
@CorrespondingResponseEntity(correspondingResponseClass = QueryActivityListResponse.class)
public class GetSearchActivityListRequeest extends BaseRequestEntity {

    /**
     * searchText is stored as given, with no trimming or empty check, so a null or blank search
     * still builds a request.
     */
    @PostEntityParam(key = "searchText")
    private String searchText;
    @PostEntityParam(key = "page")
    private int page;
    @PostEntityParam(key = "pageSize")
    private int pageSize;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
