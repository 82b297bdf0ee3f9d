/*
 * Request for OrganInfo/invitationAddOrganUser, paired with InvitationAddOrganUserResponse,
 * carrying a user id and an organisation id.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "OrganInfo/invitationAddOrganUser")
@CorrespondingResponseEntity(correspondingResponseClass = InvitationAddOrganUserResponse.class)
public class InvitationAddOrganUserRequest extends BaseRequestEntity {

    /**
     * Both ids are Strings that default to null, and nothing here requires either one to be set
     * before use.
     */
    @PostEntityParam(key = "userId")
    private String userId;
    @PostEntityParam(key = "orgId")
    private String orgId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
