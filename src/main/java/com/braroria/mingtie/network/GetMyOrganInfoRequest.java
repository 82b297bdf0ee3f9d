/*
 * Request for OrganInfo/getMyOrganInfo, paired with GetMyOrganInfoResponse, asking for one page of
 * a user's organisations.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "OrganInfo/getMyOrganInfo")
@CorrespondingResponseEntity(correspondingResponseClass = GetMyOrganInfoResponse.class)
public class GetMyOrganInfoRequest extends BaseRequestEntity {

    @PostEntityParam(key = "userId")
    private String userId;
    /**
     * page and pageSize are ints that stay 0 unless set, so a request built without those setters
     * carries 0 for both; no range is checked here.
     */
    @PostEntityParam(key = "page")
    private int page;
    @PostEntityParam(key = "pageSize")
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
