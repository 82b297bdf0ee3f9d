/*
 * Request for addressList/insert, paired with InsertAddressResponse, carrying a model string, a
 * user id and one string of contact data.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Uploads a backup of the address book; pims is the JSON text of the contacts.
 */
@Action(action = "addressList/insert")
@CorrespondingResponseEntity(correspondingResponseClass = InsertAddressResponse.class)
public class InsertAddressRequest extends BaseRequestEntity {

    @PostEntityParam(key = "model")
    private String model;
    @PostEntityParam(key = "userId")
    private String userId;
    /**
     * pims is a single String, so the caller must serialise the contacts before calling setPims;
     * this class does no encoding.
     */
    @PostEntityParam(key = "pims")
    private String pims;

    public void setModel(String model) {
        this.model = model;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPims(String pims) {
        this.pims = pims;
    }
}
