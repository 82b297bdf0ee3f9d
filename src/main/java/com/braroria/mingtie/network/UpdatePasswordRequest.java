/*
 * Request object for base/updatePassword, with UpdatePasswordResponse as its reply. It carries the
 * old password, the new one under the key password, and the id.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "base/updatePassword")
@CorrespondingResponseEntity(correspondingResponseClass = UpdatePasswordResponse.class)
public class UpdatePasswordRequest extends BaseRequestEntity {

    /**
     * All three stay null until their setters run. The class itself does not compare the old and
     * new passwords.
     */
    @PostEntityParam(key = "oldPassword")
    private String oldPassword;
    @PostEntityParam(key = "password")
    private String password;
    @PostEntityParam(key = "id")
    private String id;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setId(String id) {
        this.id = id;
    }
}
