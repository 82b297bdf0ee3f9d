/*
 * Holds one reply of the folder-page call as three plain values filled through its setters. Unlike
 * the sibling responses, it reports its outcome through opflag and opmessage rather than success,
 * errorCode and localizedMessage.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = GetFolderInfoPageByOrgidResponse.class)
public class GetFolderInfoPageByOrgidResponse extends BaseResponseEntity implements Serializable {

    private boolean opflag;
    /**
     * JsonDef is kept as one raw String that nothing here parses, so callers must read its
     * structure themselves.
     */
    private String JsonDef;
    private String opmessage;

    public void setOpflag(boolean opflag) {
        this.opflag = opflag;
    }

    public void setJsonDef(String JsonDef) {
        this.JsonDef = JsonDef;
    }

    public void setOpmessage(String opmessage) {
        this.opmessage = opmessage;
    }

    public boolean getOpflag() {
        return opflag;
    }

    public String getJsonDef() {
        return JsonDef;
    }

    public String getOpmessage() {
        return opmessage;
    }
}
