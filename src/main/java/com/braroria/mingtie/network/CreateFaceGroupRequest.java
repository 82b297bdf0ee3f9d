/*
 * Request for faceGroup/createFaceGroup, paired with CreateFaceGroupResponse, carrying an address
 * and an active time.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "faceGroup/createFaceGroup")
@CorrespondingResponseEntity(correspondingResponseClass = CreateFaceGroupResponse.class)
public class CreateFaceGroupRequest extends BaseRequestEntity {

    @PostEntityParam(key = "address")
    private String address;
    /**
     * activeTime is a String, so its format is whatever the caller writes; this class does not
     * parse or check it.
     */
    @PostEntityParam(key = "activeTime")
    private String activeTime;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }
}
