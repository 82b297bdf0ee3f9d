/*
 * A Serializable data record with one getter and one setter per field and no other logic. Being
 * Serializable, a whole instance can be written through Java serialization, for example into an
 * Intent extra.
 */
package com.braroria.mingtie.entity;

import java.io.Serializable;

/**
 * A friend, friend request or suggested person.
 */
public class CardListEntity implements Serializable {

    /**
     * Ids are int here, unlike the String ids of CompanyEntity, so an id that was never set reads
     * as 0 rather than null.
     */
    private int userId;
    private int friendUserId;
    /**
     * name and userName are separate fields, and neither is filled from the other.
     */
    private String name;
    private String userName;
    private String position;
    private String companyName;
    private String headUrl;
    /**
     * Both int fields default to 0 when never set, and no range is checked here.
     */
    private int applyAddState;
    private int isOrgOrActivityFlag;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
    }

    public int getFriendUserId() {
        return friendUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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

    public void setApplyAddState(int applyAddState) {
        this.applyAddState = applyAddState;
    }

    public int getApplyAddState() {
        return applyAddState;
    }

    public void setIsOrgOrActivityFlag(int isOrgOrActivityFlag) {
        this.isOrgOrActivityFlag = isOrgOrActivityFlag;
    }

    public int getIsOrgOrActivityFlag() {
        return isOrgOrActivityFlag;
    }
}
