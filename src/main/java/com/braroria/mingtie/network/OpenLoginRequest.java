/*
 * Request for the third-party login, paired with LoginMingtieResponse rather than a class named
 * after itself. The caller fills the three third* fields plus channelId, phoneType and deviceid.
 * All six are Strings tagged with @PostEntityParam, and the accessors store and return them
 * unchanged.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "base/openLogin")
@CorrespondingResponseEntity(correspondingResponseClass = LoginMingtieResponse.class)
public class OpenLoginRequest extends BaseRequestEntity {

    @PostEntityParam(key = "thirdType")
    private String thirdType;
    @PostEntityParam(key = "thirdCode")
    private String thirdCode;
    @PostEntityParam(key = "thirdToken")
    private String thirdToken;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * These three fields are declared below their accessors; where they sit in the class does not
     * change how they are tagged.
     */
    @PostEntityParam(key = "channelId")
    private String channelId;

    @PostEntityParam(key = "phoneType")
    private String phoneType;

    /**
     * The key is the lowercase "deviceid", as is the field, so editing the field name alone leaves
     * the key string unchanged.
     */
    @PostEntityParam(key = "deviceid")
    private String deviceid;

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }
}
