/*
 * Request entity for the group-member call: the caller sets faceGroupId, and the class annotations
 * tie it to the faceGroup/getFacePersonnel action and to GetGroupInfoResponse as its reply type.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * @desc 获取组群成员<br>
 */
@Action(action = "faceGroup/getFacePersonnel")
@CorrespondingResponseEntity(correspondingResponseClass = GetGroupInfoResponse.class)
public class GetGroupInfoRequest extends BaseRequestEntity {

    /**
     * The key string matches the field name, so renaming the field alone leaves the key as it is.
     */
    @PostEntityParam(key = "faceGroupId")
    private String faceGroupId;


    public String getFaceGroupId() {
        return faceGroupId;
    }

    public void setFaceGroupId(String faceGroupId) {
        this.faceGroupId = faceGroupId;
    }

}
