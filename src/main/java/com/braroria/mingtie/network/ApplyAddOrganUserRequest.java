/*
 * Request for the action OrganInfo/applyAddOrganUser, paired with ApplyAddOrganUserResponse,
 * carrying one organisation id.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "OrganInfo/applyAddOrganUser")
@CorrespondingResponseEntity(correspondingResponseClass = ApplyAddOrganUserResponse.class)
public class ApplyAddOrganUserRequest extends BaseRequestEntity {

    /**
     * Left unset, orgId stays null, and nothing here checks it before the request is used.
     */
    @PostEntityParam(key = "orgId")
    private String orgId;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
