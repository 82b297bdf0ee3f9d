/*
 * Request for the date-based query, paired with NetWorkCloudQueryDateResponse. The caller sets
 * userId, lastDate, applyAddState and flag, each a String tagged with a @PostEntityParam key equal
 * to its field name.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "netWorkCloud/queryForDate")
@CorrespondingResponseEntity(correspondingResponseClass = NetWorkCloudQueryDateResponse.class)
public class NetWorkCloudQueryDateRequest extends BaseRequestEntity {

    @PostEntityParam(key = "userId")
    private String userId;
    /**
     * Kept as a String, while the response's ResultEntity.lastDate is a long. Passing a reply
     * value back therefore needs a conversion, e.g. String.valueOf(1500L) gives "1500".
     */
    @PostEntityParam(key = "lastDate")
    private String lastDate;
    @PostEntityParam(key = "applyAddState")
    private String applyAddState;
    /**
     * Any field left unset stays null.
     */
    @PostEntityParam(key = "flag")
    private String flag  ;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getApplyAddState() {
        return applyAddState;
    }

    public void setApplyAddState(String applyAddState) {
        this.applyAddState = applyAddState;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
