/*
 * Holds the fields of a saved card as plain get/set pairs: the card and holder ids, name, head
 * image URL, main business, three phone slots and the linked companies. No method checks or
 * converts a value, so a null or empty string is stored and returned unchanged.
 */
package com.braroria.mingtie.network;

import com.braroria.mingtie.entity.CompanyEntity;
import java.util.List;

/**
 * The body of a card save.
 */
public class AddCardResultEntity {

    /**
     * Unlike CardResultEntity, this class is not Serializable, and it names its company list
     * cardCompanies rather than cardCompanyList.
     */
    private String id;
    private String userId;
    private String name;
    private String headUrl;
    private String mainBusiness;
    private String tel1;
    private String tel2;
    private String tel3;
    /**
     * The list is stored and returned as the same reference with no copy, so editing the list from
     * getCardCompanies changes this object's data.
     */
    private List<CompanyEntity> cardCompanies;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public String getTel1() {
        return tel1;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public String getTel2() {
        return tel2;
    }

    public void setTel3(String tel3) {
        this.tel3 = tel3;
    }

    public String getTel3() {
        return tel3;
    }

    public void setCardCompanies(List<CompanyEntity> cardCompanies) {
        this.cardCompanies = cardCompanies;
    }

    public List<CompanyEntity> getCardCompanies() {
        return cardCompanies;
    }
}
