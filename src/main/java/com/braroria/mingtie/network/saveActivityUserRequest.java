/*
 * Builds a POST request for the "realname/saveActivityUser" action that records one user's states
 * in one activity, with the reply declared as FeedbackResponse. Each @PostEntityParam field gives
 * the value for its named POST key, so callers fill the fields through the setters before the
 * request is sent.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "realname/saveActivityUser")
@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class saveActivityUserRequest extends BaseRequestEntity {

    @PostEntityParam(key = "userId")
    private String userId;

    @PostEntityParam(key = "activityId")
    private String  activityId;

    /**
     * The state fields are boxed Integers rather than ints, so a field the caller never sets stays
     * null instead of 0; what that null becomes in the posted body is decided by the base request
     * class.
     */
    @PostEntityParam(key = "receivablesState")
    private Integer receivablesState;//收款状态

    @PostEntityParam(key = "registState")
    private Integer  registState;//报名状态

    /**
     * Its own comment marks this as the check-in state; its key is the bare "state", unlike the
     * other keys ending in "State".
     */
    @PostEntityParam(key = "state")
    private Integer  state;//签到状态

    @PostEntityParam(key = "joinType")
    private Integer joinType;

    @PostEntityParam(key = "effectiveState")
    private Integer effectiveState;

    @PostEntityParam(key = "isCreater")
    private Integer isCreater;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public Integer getReceivablesState() {
        return receivablesState;
    }

    public void setReceivablesState(Integer receivablesState) {
        this.receivablesState = receivablesState;
    }

    public Integer getRegistState() {
        return registState;
    }

    public void setRegistState(Integer registState) {
        this.registState = registState;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getJoinType() {
        return joinType;
    }

    public void setJoinType(Integer joinType) {
        this.joinType = joinType;
    }

    public Integer getEffectiveState() {
        return effectiveState;
    }

    public void setEffectiveState(Integer effectiveState) {
        this.effectiveState = effectiveState;
    }

    public Integer getIsCreater() {
        return isCreater;
    }

    public void setIsCreater(Integer isCreater) {
        this.isCreater = isCreater;
    }
}
