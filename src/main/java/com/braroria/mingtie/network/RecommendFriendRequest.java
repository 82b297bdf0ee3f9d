/*
 * Request whose action path is supplied at runtime; getAction registers the stored string and
 * returns it, with NetWorkCloudQueryResponse named as the matching response class.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

//推荐朋友
@CorrespondingResponseEntity(correspondingResponseClass = NetWorkCloudQueryResponse.class)
public class RecommendFriendRequest extends BaseRequestEntity {
    String action ;
    @Override
    public String getAction() {
        // Registration runs on every getAction call, using whatever value setAction last stored.
        registAction(action);
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
