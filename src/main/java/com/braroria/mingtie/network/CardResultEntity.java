/*
 * Serializable holder of one card's data as get/set pairs, with no method checking or converting a
 * value. It holds the same fields as AddCardResultEntity, except that the company list has a
 * different name and type, plus the isFriendState string.
 */
package com.braroria.mingtie.network;

import com.braroria.mingtie.entity.CompanyEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A whole card: its holder, phones, main business and companies, and whether the holder is the caller's friend ("0" when not).
 */
public class CardResultEntity implements Serializable {

    private String id;
    private String userId;
    private String name;
    private String headUrl;
    private String mainBusiness;
    private String tel1;
    private String tel2;
    private String tel3;
    /**
     * Declared as ArrayList rather than List, so the setter accepts no other List type at compile
     * time; the list is stored and returned as the same reference, not a copy.
     */
    private ArrayList<CompanyEntity> cardCompanyList;
    /**
     * Kept as a String, not a boolean, so callers must compare it as text; the getter returns null
     * if the value was never set.
     */
    private String isFriendState;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getTel1() {
        return tel1;
    }

    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public String getTel2() {
        return tel2;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public String getTel3() {
        return tel3;
    }

    public void setTel3(String tel3) {
        this.tel3 = tel3;
    }

    public ArrayList<CompanyEntity> getCardCompanyList() {
        return cardCompanyList;
    }

    public void setCardCompanyList(ArrayList<CompanyEntity> cardCompanyList) {
        this.cardCompanyList = cardCompanyList;
    }

    public String getIsFriendState() {
        return isFriendState;
    }

    public void setIsFriendState(String isFriendState) {
        this.isFriendState = isFriendState;
    }
}
