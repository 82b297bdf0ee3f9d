/*
 * Request object for base/register. It shares LoginMingtieResponse as its reply type with
 * LoginMingtieRequest and UpdateUserRequest, so all three read their results the same way.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Registration; thirdUserId binds a third-party account, when given.
 */
@Action(action = "base/register")
@CorrespondingResponseEntity(correspondingResponseClass = LoginMingtieResponse.class)
public class RegisterRequest extends BaseRequestEntity {

    @PostEntityParam(key = "userName")
    private String userName;
    @PostEntityParam(key = "password")
    private String password;
    /**
     * These are Strings with no defaults: userName, password and securityCode stay null until set,
     * and thirdUserId stays null when no setter call supplies it.
     */
    @PostEntityParam(key = "securityCode")
    private String securityCode;
    @PostEntityParam(key = "thirdUserId")
    private String thirdUserId;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }
}
