/*
 * Request for the general query, paired with NetWorkCloudQueryResponse. It carries seven String
 * fields (orgId, activityId, userId, effectiveState, renMaiSource, applyAddState and flag), each
 * tagged with a @PostEntityParam key equal to its field name. The getters and setters only store
 * and return these values, and no field is checked or defaulted here.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "netWorkCloud/query")
@CorrespondingResponseEntity(correspondingResponseClass = NetWorkCloudQueryResponse.class)
public class NetWorkCloudQueryRequest extends BaseRequestEntity {

    /**
     * Every field starts as null, so any value the caller never sets stays null.
     */
    @PostEntityParam(key = "orgId")
    private String orgId;
    @PostEntityParam(key = "activityId")
    private String activityId;
    @PostEntityParam(key = "userId")
    private String userId;
    @PostEntityParam(key = "effectiveState")
    private String effectiveState;
    @PostEntityParam(key = "renMaiSource")
    private String renMaiSource;
    @PostEntityParam(key = "applyAddState")
    private String applyAddState;
    /**
     * applyAddState and flag also appear in NetWorkCloudQueryDateRequest under the same key
     * strings, so editing a key in one class leaves the other unchanged.
     */
    @PostEntityParam(key = "flag")
    private String flag;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApplyAddState() {
        return applyAddState;
    }

    public void setApplyAddState(String applyAddState) {
        this.applyAddState = applyAddState;
    }

    public String getEffectiveState() {
        return effectiveState;
    }

    public void setEffectiveState(String effectiveState) {
        this.effectiveState = effectiveState;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRenMaiSource() {
        return renMaiSource;
    }

    public void setRenMaiSource(String renMaiSource) {
        this.renMaiSource = renMaiSource;
    }
}
