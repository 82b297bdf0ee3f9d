/*
 * Request for the card/saveMyCardInfo action, answered by SaveMyCardInfoResponse; it carries one
 * AddCardResultEntity and overrides toJSONObject to build the body from it.
 */
package com.braroria.mingtie.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@Action(action = "card/saveMyCardInfo")
@CorrespondingResponseEntity(correspondingResponseClass = SaveMyCardInfoResponse.class)
public class SaveMyCardInfoRequest extends BaseRequestEntity {
    private AddCardResultEntity card;

    public AddCardResultEntity getCard() {
        return card;
    }

    public void setCard(AddCardResultEntity card) {
        this.card = card;
    }

    @Override
    public JSONObject toJSONObject() {
        // The card is serialized to a JSON string with fastjson and parsed back, so the body holds
        // the card's own properties at top level, not under a "card" key.
        return JSON.parseObject(JSONObject.toJSONString(card));
    }
}
