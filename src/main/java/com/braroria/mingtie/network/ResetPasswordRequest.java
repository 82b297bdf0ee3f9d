/*
 * Request object for base/resetPassword carrying three Strings, each under the post key of its own
 * name. The fields match the first three of RegisterRequest: user name, password and security
 * code.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Sets a new password, checked by the security code; its handler reads a SendSecurityCodeResponse.
 */
@Action(action = "base/resetPassword")
@CorrespondingResponseEntity(correspondingResponseClass = SendSecurityCodeResponse.class)
public class ResetPasswordRequest extends BaseRequestEntity {

    /**
     * All three stay null until their setters run. The class adds no checks, so empty or null
     * values are kept exactly as given.
     */
    @PostEntityParam(key = "userName")
    private String userName;
    @PostEntityParam(key = "password")
    private String password;
    @PostEntityParam(key = "securityCode")
    private String securityCode;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
