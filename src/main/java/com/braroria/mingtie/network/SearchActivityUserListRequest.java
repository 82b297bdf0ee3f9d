/*
 * Search request for realname/searchActivityUserList that reuses QueryActivityUserListResponse as
 * its reply. Search hits therefore arrive in the same member-list shape as the plain member query.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "realname/searchActivityUserList")
@CorrespondingResponseEntity(correspondingResponseClass = QueryActivityUserListResponse.class)
public class SearchActivityUserListRequest extends BaseRequestEntity {

    @PostEntityParam(key = "searchText")
    private String searchText;
    @PostEntityParam(key = "activityId")
    private String activityId;
    /**
     * pageSize, page and status are held as Strings, so they stay null when unset and callers pass
     * numbers as text, for example setPage("1").
     */
    @PostEntityParam(key = "pageSize")
    private String pageSize;
    @PostEntityParam(key = "page")
    private String page;
    @PostEntityParam(key = "status")
    private String status;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
