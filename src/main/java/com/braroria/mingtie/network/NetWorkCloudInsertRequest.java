/*
 * Request object for the netWorkCloud/insert action, with FeedbackResponse as its reply type. It
 * has three String fields, each tied to a post key of the same name and filled by its setter.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Asks friendUserId to exchange cards with userId.
 */
@Action(action = "netWorkCloud/insert")
@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class NetWorkCloudInsertRequest extends BaseRequestEntity {

    @PostEntityParam(key = "userId")
    private String userId;
    /**
     * This state is held as a String, so its value is passed as text. The class gives it no
     * default, so it stays null until setApplyAddState runs.
     */
    @PostEntityParam(key = "applyAddState")
    private String applyAddState;
    @PostEntityParam(key = "friendUserId")
    private String friendUserId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApplyAddState(String applyAddState) {
        this.applyAddState = applyAddState;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }
}
