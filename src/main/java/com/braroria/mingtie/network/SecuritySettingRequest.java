/*
 * Request for the user/securitySetting action, answered by FeedbackResponse. It carries an id,
 * addVerification and the three flags allowQqSearch, allowTelSearch and allowWxSearch, each tagged
 * as a post parameter whose key matches the field name. Every value is a string, so the caller
 * decides the textual form of each setting.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

@Action(action = "user/securitySetting")
@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class SecuritySettingRequest extends BaseRequestEntity {

    /**
     * Identifies the record whose settings are being changed.
     */
    @PostEntityParam(key = "id")
    private String id;
    /**
     * The four setting fields are independent; any left unset stays null.
     */
    @PostEntityParam(key = "addVerification")
    private String addVerification;
    @PostEntityParam(key = "allowQqSearch")
    private String allowQqSearch;
    @PostEntityParam(key = "allowTelSearch")
    private String allowTelSearch;
    @PostEntityParam(key = "allowWxSearch")
    private String allowWxSearch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddVerification() {
        return addVerification;
    }

    public void setAddVerification(String addVerification) {
        this.addVerification = addVerification;
    }

    public String getAllowQqSearch() {
        return allowQqSearch;
    }

    public void setAllowQqSearch(String allowQqSearch) {
        this.allowQqSearch = allowQqSearch;
    }

    public String getAllowTelSearch() {
        return allowTelSearch;
    }

    public void setAllowTelSearch(String allowTelSearch) {
        this.allowTelSearch = allowTelSearch;
    }

    public String getAllowWxSearch() {
        return allowWxSearch;
    }

    public void setAllowWxSearch(String allowWxSearch) {
        this.allowWxSearch = allowWxSearch;
    }
}
