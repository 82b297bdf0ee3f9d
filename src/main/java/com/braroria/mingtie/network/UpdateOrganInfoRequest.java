/*
 * Request object for OrganInfo/updateOrganInfo, with UpdateOrganInfoResponse as its reply. It has
 * six String fields, the id plus five settings, each under the post key of its own name.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Saves the settings of organisation id.
 */
@Action(action = "OrganInfo/updateOrganInfo")
@CorrespondingResponseEntity(correspondingResponseClass = UpdateOrganInfoResponse.class)
public class UpdateOrganInfoRequest extends BaseRequestEntity {

    @PostEntityParam(key = "id")
    private String id;
    /**
     * Every field starts null and nothing here preloads current values, so a setter left uncalled
     * leaves that key null.
     */
    @PostEntityParam(key = "introduction")
    private String introduction;
    @PostEntityParam(key = "logoUrl")
    private String logoUrl;
    @PostEntityParam(key = "joinCondition")
    private String joinCondition;
    @PostEntityParam(key = "orgName")
    private String orgName;
    /**
     * privacySet and joinCondition are Strings, so any numeric or coded value is passed as text.
     */
    @PostEntityParam(key = "privacySet")
    private String privacySet;

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setJoinCondition(String joinCondition) {
        this.joinCondition = joinCondition;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPrivacySet(String privacySet) {
        this.privacySet = privacySet;
    }
}
