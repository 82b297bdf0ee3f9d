/*
 * Request for the OrganUser/searchOrganUsers action, answered by GetOrganUsersResponse. Each field
 * carries a PostEntityParam key equal to its own name, which ties it to a post parameter of that
 * name. Page and pageSize are kept as strings, so callers convert numbers to text before setting
 * them.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "OrganUser/searchOrganUsers")
@CorrespondingResponseEntity(correspondingResponseClass = GetOrganUsersResponse.class)
public class SearchOrganUsersRequest extends BaseRequestEntity {

    /**
     * Held as text, e.g. page 2 is set as "2"; a field left unset stays null.
     */
    @PostEntityParam(key = "page")
    private String page;
    @PostEntityParam(key = "pageSize")
    private String pageSize;
    @PostEntityParam(key = "searchMessage")
    private String searchMessage;
    @PostEntityParam(key = "orgId")
    private String orgId;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSearchMessage() {
        return searchMessage;
    }

    public void setSearchMessage(String searchMessage) {
        this.searchMessage = searchMessage;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
