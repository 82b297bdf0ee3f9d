/*
 * A Serializable data record for one company entry, with one getter and one setter per field and
 * no other logic. Being Serializable, a whole instance can be written through Java serialization.
 */
package com.braroria.mingtie.entity;

import java.io.Serializable;

/**
 * One company on a card, with the holder's position and contacts there.
 */
public class CompanyEntity implements Serializable {

    /**
     * Ids are kept as strings, so an id that was never set is null rather than 0.
     */
    private String id;
    private String userId;
    private String companyName;
    private String position;
    /**
     * The contact fields are free text; no format is checked for phone, email or site.
     */
    private String phoneNum;
    private String email;
    private String address;
    private String internetSite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInternetSite() {
        return internetSite;
    }

    public void setInternetSite(String internetSite) {
        this.internetSite = internetSite;
    }
}
