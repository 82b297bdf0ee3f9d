/*
 * Plain Serializable holder of six strings about one card: the card and user ids, the user's name,
 * head image URL, company name and position. Each value has a get/set pair that stores and returns
 * it unchanged.
 */
package com.braroria.mingtie.network;

import java.io.Serializable;

/**
 * The summary of the user's own card that the home screen shows.
 */
public class CardInfoEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding or
     * removing a field makes earlier serialized copies fail to read back.
     */
    private String cardId;
    private String userId;
    private String userName;
    private String headUrl;
    private String companyName;
    private String position;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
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
}
