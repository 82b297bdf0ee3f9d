/*
 * A request whose body is the single field id under the key "id". getAction reads its path from
 * @Action and registers AcceptApplyResponse for that path.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Accepts the application of the organisation member id.
 */
@Action(action = "OrganUser/acceptApply")
@CorrespondingResponseEntity(correspondingResponseClass = AcceptApplyResponse.class)
public class AcceptApplyRequest extends BaseRequestEntity {

    /**
     * If left null, the field is omitted and the body is an empty JSON object.
     */
    @PostEntityParam(key = "id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
