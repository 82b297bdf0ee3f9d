/*
 * Fetches one address by id, with the action path built from that id.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@CorrespondingResponseEntity(correspondingResponseClass = GetAddressByIdResponse.class)
public class GetAddressByIdRequest extends BaseRequestEntity {
    private String id;
    @Override
    public String getAction() {
        // Rebuilt on each call, so id "42" gives addressList/detail/42, and a null id gives
        // addressList/detail/null.
        String action= "addressList/detail/"+id;
        registAction(action);
        return action;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
