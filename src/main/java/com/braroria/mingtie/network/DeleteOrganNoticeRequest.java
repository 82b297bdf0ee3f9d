/*
 * Request for organNotice/deleteOrganNotice, paired with DeleteOrganNoticeResponse, carrying a
 * single id.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "organNotice/deleteOrganNotice")
@CorrespondingResponseEntity(correspondingResponseClass = DeleteOrganNoticeResponse.class)
public class DeleteOrganNoticeRequest extends BaseRequestEntity {

    @PostEntityParam(key = "id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Unlike most requests here, the id can also be read back; the getter returns null before any
     * set.
     */
    public String getId() {
        return id;
    }
}
