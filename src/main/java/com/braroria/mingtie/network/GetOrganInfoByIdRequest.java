/*
 * Builds the organization-detail path at call time by appending orgId, so orgId must be set before
 * getAction runs.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@CorrespondingResponseEntity(correspondingResponseClass = GetOrganInfoByIdResponse.class)
public class GetOrganInfoByIdRequest extends BaseRequestEntity {
    @Override
    public String getAction() {
        // Example: orgId "15" gives "OrganInfo/getOrganInfoById/15". The prefix starts with a
        // capital O, and a null orgId becomes the text "null" in the path.
        String action = "OrganInfo/getOrganInfoById/"+orgId;
        registAction(action);
        return action;
    }
    private String orgId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
