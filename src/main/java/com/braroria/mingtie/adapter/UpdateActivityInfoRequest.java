/*
 * Request entity for the realname/updateActivityInfo action, whose reply is read as
 * SaveMyCardInfoResponse; the request body is built from one CreateActivityEntity.
 */
package com.braroria.mingtie.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.braroria.mingtie.network.CreateActivityEntity;
import com.braroria.mingtie.network.SaveMyCardInfoResponse;

@Action(action = "realname/updateActivityInfo")
@CorrespondingResponseEntity(correspondingResponseClass = SaveMyCardInfoResponse.class)
public class UpdateActivityInfoRequest extends BaseRequestEntity {


    private CreateActivityEntity entity;

    public CreateActivityEntity getEntity() {
        return entity;
    }

    public void setEntity(CreateActivityEntity entity) {
        this.entity = entity;
    }

    @Override
    public JSONObject toJSONObject() {
        // Round-trips the entity through a fastjson string so its bean getters become the fields
        // of the request's JSON object.
        return JSON.parseObject(JSONObject.toJSONString(entity));
    }

}
