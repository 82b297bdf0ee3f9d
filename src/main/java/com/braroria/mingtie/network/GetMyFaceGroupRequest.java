/*
 * Request for faceGroup/getMyFaceGroup, paired with GetMyFaceGroupResponse, carrying one user id.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "faceGroup/getMyFaceGroup")
@CorrespondingResponseEntity(correspondingResponseClass = GetMyFaceGroupResponse.class)
public class GetMyFaceGroupRequest extends BaseRequestEntity {

    /**
     * Unlike the organisation list requests, this one has no page or pageSize fields.
     */
    @PostEntityParam(key = "userId")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
