/*
 * Carries sign-in credentials plus a channel, a phone type and a device id. Its annotations bind
 * it to the base/login action, name LoginMingtieResponse as its reply type and give each field its
 * post key.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Sign-in with phone number and password.
 */
@Action(action = "base/login")
@CorrespondingResponseEntity(correspondingResponseClass = LoginMingtieResponse.class)
public class LoginMingtieRequest extends BaseRequestEntity {

    /**
     * Every field is a String that starts null, so any setter left uncalled leaves that key's
     * value null.
     */
    @PostEntityParam(key = "userName")
    private String userName;
    @PostEntityParam(key = "password")
    private String password;
    @PostEntityParam(key = "channelId")
    private String channelId;
    @PostEntityParam(key = "phoneType")
    private String phoneType;
    /**
     * This key is all lower case, deviceid, unlike the camel-case keys beside it, so the field and
     * its setter keep that exact spelling.
     */
    @PostEntityParam(key = "deviceid")
    private String deviceid;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
