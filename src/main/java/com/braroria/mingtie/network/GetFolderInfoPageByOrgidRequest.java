/*
 * Request paired with GetFolderInfoPageByOrgidResponse. Its action is built on each call instead
 * of coming from an @Action annotation.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

/**
 * Sent by GET, so orgid goes in the path.
 */
@CorrespondingResponseEntity(correspondingResponseClass = GetFolderInfoPageByOrgidResponse.class)
public class GetFolderInfoPageByOrgidRequest extends BaseRequestEntity {

    private String orgid;

    @Override
    public String getAction() {
        // For orgid "12" this gives folderInfo/getFolderInfoPageByOrgid/12; if setOrgid was never
        // called, concatenation ends the path in "null".
        String action = "folderInfo/getFolderInfoPageByOrgid/" + orgid;
        // The built path goes to registAction on every call, before it is returned.
        registAction(action);
        return action;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }
}
