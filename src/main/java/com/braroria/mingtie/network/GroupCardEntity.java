/*
 * Serializable holder of one group member's display data: id, name, position, company name and
 * head image URL, each in a plain get/set pair.
 */
package com.braroria.mingtie.network;

import java.io.Serializable;

/**
 * A member of a face-to-face exchange group.
 */
public class GroupCardEntity implements Serializable {

    /**
     * userId is an int here, while CardInfoEntity and CardResultEntity keep userId as a String, so
     * comparing ids across these classes needs a conversion.
     */
    private int userId;
    private String userName;
    private String position;
    private String companyName;
    private String headUrl;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
