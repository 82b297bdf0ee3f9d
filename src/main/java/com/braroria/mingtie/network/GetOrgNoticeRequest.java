/*
 * Builds the notice-detail path at call time by appending noticeId to
 * organNotice/getOrganNoticeInfo/, so noticeId must be set before getAction is called.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@CorrespondingResponseEntity(correspondingResponseClass = GetOrgNoticeResponse.class)
public class GetOrgNoticeRequest extends BaseRequestEntity {

    @Override
    public String getAction() {
        // For noticeId "7" this yields "organNotice/getOrganNoticeInfo/7", and an unset noticeId
        // is appended as the text "null". Each call passes the fresh path to registAction.
        String action = "organNotice/getOrganNoticeInfo/"+noticeId;
        registAction(action);
        return action;
    }
    private String noticeId;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
