/*
 * Request for OrganInfo/createOrganInfo, paired with CreateOrganInfoResponse. It carries the new
 * organisation's name, type, logo URL, introduction, join condition and privacy setting.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "OrganInfo/createOrganInfo")
@CorrespondingResponseEntity(correspondingResponseClass = CreateOrganInfoResponse.class)
public class CreateOrganInfoRequest extends BaseRequestEntity {

    /**
     * joinCondition and privacySet are free strings; no allowed values are checked here.
     */
    @PostEntityParam(key = "joinCondition")
    private String joinCondition;
    @PostEntityParam(key = "privacySet")
    private String privacySet;
    /**
     * orgType is the only int field; if setOrgType is never called it stays 0, which cannot be
     * told apart here from an explicit 0.
     */
    @PostEntityParam(key = "orgType")
    private int orgType;
    @PostEntityParam(key = "orgName")
    private String orgName;
    @PostEntityParam(key = "logoUrl")
    private String logoUrl;
    @PostEntityParam(key = "introduction")
    private String introduction;

    public void setJoinCondition(String joinCondition) {
        this.joinCondition = joinCondition;
    }

    public void setPrivacySet(String privacySet) {
        this.privacySet = privacySet;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
