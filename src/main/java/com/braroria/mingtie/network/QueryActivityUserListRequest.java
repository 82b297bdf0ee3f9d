/*
 * Request object for realname/queryActivityUserList, with QueryActivityUserListResponse as its
 * reply. Besides the activity id and paging it has status and flag, both plain ints, and two boxed
 * filters.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * One page of an activity's members; payState and signUpState filter only when set.
 */
@Action(action = "realname/queryActivityUserList")
@CorrespondingResponseEntity(correspondingResponseClass = QueryActivityUserListResponse.class)
public class QueryActivityUserListRequest extends BaseRequestEntity {

    @PostEntityParam(key = "activityId")
    private String activityId;
    /**
     * status and flag are ints, so leaving their setters uncalled still gives them a value, 0,
     * unlike the boxed filters below.
     */
    @PostEntityParam(key = "status")
    private int status;
    /**
     * Paging values are ints starting at 0. For example, setPage(2) and setPageSize(20) put 2 and
     * 20 under the keys page and pageSize.
     */
    @PostEntityParam(key = "page")
    private int page;
    @PostEntityParam(key = "pageSize")
    private int pageSize;
    @PostEntityParam(key = "flag")
    private int flag;
    /**
     * Boxed, so an unset filter stays null rather than becoming 0. Calling setPayState(null)
     * clears it again.
     */
    @PostEntityParam(key = "payState")
    private Integer payState;
    @PostEntityParam(key = "signUpState")
    private Integer signUpState;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPayState(Integer payState) {
        this.payState = payState;
    }

    public void setSignUpState(Integer signUpState) {
        this.signUpState = signUpState;
    }
}
