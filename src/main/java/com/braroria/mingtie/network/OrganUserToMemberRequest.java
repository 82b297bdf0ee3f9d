/*
 * Binds the OrganUser/cancelOrganUserToAdmin action to one id parameter and names
 * OrganUserToMemberResponse as its reply. It also exposes getId, so the id that was set can be
 * read back.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Makes the administrator id a plain member again.
 */
@Action(action = "OrganUser/cancelOrganUserToAdmin")
@CorrespondingResponseEntity(correspondingResponseClass = OrganUserToMemberResponse.class)
public class OrganUserToMemberRequest extends BaseRequestEntity {

    /**
     * Null until setId is called.
     */
    @PostEntityParam(key = "id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
