/*
 * Asks the netWorkCloud/friendStateByTel action about a set of phone numbers, with replies mapped
 * to FriendStateByTelResponse.
 */
package com.braroria.mingtie.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@Action(action = "netWorkCloud/friendStateByTel")
@CorrespondingResponseEntity(correspondingResponseClass = FriendStateByTelResponse.class)
public class FriendStateByTelRequest extends BaseRequestEntity {
    private FriendStatePostEntity phones;

    public FriendStatePostEntity getPhones() {
        return phones;
    }

    public void setPhones(FriendStatePostEntity phones) {
        this.phones = phones;
    }

    @Override
    public JSONObject toJSONObject() {
        // Builds the body from the FriendStatePostEntity alone through a fastjson round-trip, so
        // its userId and telList become the top-level keys; setPhones must run first.
        return JSON.parseObject(JSONObject.toJSONString(phones));
    }
}
