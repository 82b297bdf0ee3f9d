/*
 * Request for the action faceGroup/addFaceGroup, paired through its annotation with
 * AddFaceGroupResponse, carrying one password value.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "faceGroup/addFaceGroup")
@CorrespondingResponseEntity(correspondingResponseClass = AddFaceGroupResponse.class)
public class AddFaceGroupRequest extends BaseRequestEntity {

    /**
     * The key is the literal "password"; renaming the field leaves the key unchanged.
     */
    @PostEntityParam(key = "password")
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
