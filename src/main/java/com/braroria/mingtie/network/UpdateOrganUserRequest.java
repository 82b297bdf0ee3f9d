/*
 * Request for the OrganUser/updateOrganUser action, answered by UpdateOrganUserResponse. It
 * carries an id plus three integer states, each tagged as a post parameter keyed by its field
 * name.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "OrganUser/updateOrganUser")
@CorrespondingResponseEntity(correspondingResponseClass = UpdateOrganUserResponse.class)
public class UpdateOrganUserRequest extends BaseRequestEntity {
    @PostEntityParam(key = "id")
    private String id;

    /**
     * The three state fields are primitive ints, so any state whose setter is not called still
     * holds 0 in the request object rather than being absent.
     */
    @PostEntityParam(key = "allowExchangeState")
    private int allowExchangeState;

    @PostEntityParam(key = "noDisturbState")
    private int noDisturbState;//是否开启免打扰

    @PostEntityParam(key = "isSticky")
    private int isSticky;//是否置顶

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAllowExchangeState() {
        return allowExchangeState;
    }

    public void setAllowExchangeState(int allowExchangeState) {
        this.allowExchangeState = allowExchangeState;
    }

    public int getNoDisturbState() {
        return noDisturbState;
    }

    public void setNoDisturbState(int noDisturbState) {
        this.noDisturbState = noDisturbState;
    }

    public int getIsSticky() {
        return isSticky;
    }

    public void setIsSticky(int isSticky) {
        this.isSticky = isSticky;
    }
}
