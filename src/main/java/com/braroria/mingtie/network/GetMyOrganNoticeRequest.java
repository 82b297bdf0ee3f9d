/*
 * Request for organNotice/getMyOrganNotice, paired with GetMyOrganNoticeResponse, asking for one
 * page of an organisation's notices.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "organNotice/getMyOrganNotice")
@CorrespondingResponseEntity(correspondingResponseClass = GetMyOrganNoticeResponse.class)
public class GetMyOrganNoticeRequest extends BaseRequestEntity {

    @PostEntityParam(key = "orgId")
    private String orgId;
    /**
     * Both paging values are ints that default to 0; neither is checked to be positive here, and
     * this class does not fix where page numbering starts.
     */
    @PostEntityParam(key = "page")
    private int page;
    @PostEntityParam(key = "pageSize")
    private int pageSize;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
