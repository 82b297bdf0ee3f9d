/*
 * Request for the search/query action, answered by SearchResponse; its single searchMessage field
 * is tagged as the post parameter searchMessage.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "search/query")
@CorrespondingResponseEntity(correspondingResponseClass = SearchResponse.class)
public class SearchRequest extends BaseRequestEntity {
    @PostEntityParam(key = "searchMessage")
    private String searchMessage;

    public String getSearchMessage() {
        return searchMessage;
    }

    public void setSearchMessage(String searchMessage) {
        this.searchMessage = searchMessage;
    }
}
