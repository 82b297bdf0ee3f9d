/*
 * Request for OrganInfo/dissolutionOrganInfo, paired with DissolutionOrganInfoResponse, carrying
 * one id.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "OrganInfo/dissolutionOrganInfo")
@CorrespondingResponseEntity(correspondingResponseClass = DissolutionOrganInfoResponse.class)
public class DissolutionOrganInfoRequest extends BaseRequestEntity {

    /**
     * The key is the literal "id", not "orgId" as in the other organisation requests here.
     */
    @PostEntityParam(key = "id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
