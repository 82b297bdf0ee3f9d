/*
 * Request for OrganUser/getOrganUsers, paired with GetOrganUsersResponse. It carries an
 * organisation id, a type, paging values and an organisation structure id.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * One page of an organisation's members (type 0) or applicants (type 1), optionally of one department.
 */
@Action(action = "OrganUser/getOrganUsers")
@CorrespondingResponseEntity(correspondingResponseClass = GetOrganUsersResponse.class)
public class GetOrganUsersRequest extends BaseRequestEntity {

    @PostEntityParam(key = "orgId")
    private String orgId;
    /**
     * type is an int that stays 0 if setType is never called, so a request built without it
     * carries 0 rather than an empty value.
     */
    @PostEntityParam(key = "type")
    private int type;
    @PostEntityParam(key = "page")
    private int page;
    @PostEntityParam(key = "pageSize")
    private int pageSize;
    /**
     * orgStructureId stays null when not set; this class adds no filtering logic of its own.
     */
    @PostEntityParam(key = "orgStructureId")
    private String orgStructureId;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrgStructureId(String orgStructureId) {
        this.orgStructureId = orgStructureId;
    }
}
