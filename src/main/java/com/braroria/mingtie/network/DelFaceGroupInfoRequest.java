/*
 * Asks the faceGroup/delFaceGroupInfo action to delete a face group; the two annotated fields are
 * sent under the keys faceGroupId and userId, and the reply maps to DeleteOrganNoticeResponse,
 * which holds only status fields.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "faceGroup/delFaceGroupInfo")
@CorrespondingResponseEntity(correspondingResponseClass = DeleteOrganNoticeResponse.class)
public class DelFaceGroupInfoRequest extends BaseRequestEntity {
    /**
     * A primitive int, so an unset id goes out as 0.
     */
    @PostEntityParam(key = "faceGroupId")
    private int faceGroupId;
    @PostEntityParam(key = "userId")
    private String userId;

    public int getFaceGroupId() {
        return faceGroupId;
    }

    public void setFaceGroupId(int faceGroupId) {
        this.faceGroupId = faceGroupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
