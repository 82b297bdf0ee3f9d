/*
 * Paged request bound to addressList/query, with QueryAddressListResponse as its reply. It carries
 * only page and pageSize, with no id field of any kind.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "addressList/query")
@CorrespondingResponseEntity(correspondingResponseClass = QueryAddressListResponse.class)
public class QueryAddressListRequest extends BaseRequestEntity {

    /**
     * Both are ints, so each is 0 until its setter runs.
     */
    @PostEntityParam(key = "page")
    private int page;
    @PostEntityParam(key = "pageSize")
    private int pageSize;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
