/*
 * Request for organNotice/createOrganNotice, paired with CreateOrganNoticeResponse, carrying the
 * target organisation id and the notice's title, content and picture URL.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "organNotice/createOrganNotice")
@CorrespondingResponseEntity(correspondingResponseClass = CreateOrganNoticeResponse.class)
public class CreateOrganNoticeRequest extends BaseRequestEntity {

    @PostEntityParam(key = "orgId")
    private String orgId;
    @PostEntityParam(key = "content")
    private String content;
    @PostEntityParam(key = "title")
    private String title;
    /**
     * Any of the four strings may be left unset and then stays null; no setter checks for empty or
     * null input.
     */
    @PostEntityParam(key = "picUrl")
    private String picUrl;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
