/*
 * Posts an activity to the realname/createActivity action, with replies mapped to
 * SaveMyCardInfoResponse.
 */
package com.braroria.mingtie.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@Action(action = "realname/createActivity")
@CorrespondingResponseEntity(correspondingResponseClass = SaveMyCardInfoResponse.class)
public class CreateActivityRequest extends BaseRequestEntity {
    private CreateActivityEntity entity;

    public CreateActivityEntity getEntity() {
        return entity;
    }

    public void setEntity(CreateActivityEntity entity) {
        this.entity = entity;
    }

    @Override
    public JSONObject toJSONObject() {
        // Round-trips the entity through a fastjson string so the body uses the entity's own keys;
        // setEntity must have run first, since entity alone supplies the body.
        return JSON.parseObject(JSONObject.toJSONString(entity));
    }

}
