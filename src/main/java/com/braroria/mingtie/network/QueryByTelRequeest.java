/*
 * Request object for search/queryByTel whose reply type is QueryCardByUserIdResponse. It carries a
 * single tel string.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Finds the card of the user with this phone number.
 */
@Action(action = "search/queryByTel")
@CorrespondingResponseEntity(correspondingResponseClass = QueryCardByUserIdResponse.class)
public class QueryByTelRequeest extends BaseRequestEntity {

    /**
     * Null until setTel is called.
     */
    @PostEntityParam(key = "tel")
    private String tel;

    public void setTel(String tel) {
        this.tel = tel;
    }
}
