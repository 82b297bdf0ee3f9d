/*
 * Request for OrganUser/deleteOrganUser, paired with DeleteOrganUserResponse, carrying a single id
 * under the key "id".
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Removes the organisation member id.
 */
@Action(action = "OrganUser/deleteOrganUser")
@CorrespondingResponseEntity(correspondingResponseClass = DeleteOrganUserResponse.class)
public class DeleteOrganUserRequest extends BaseRequestEntity {

    @PostEntityParam(key = "id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns whatever setId last stored, or null if setId was never called.
     */
    public String getId() {
        return id;
    }
}
