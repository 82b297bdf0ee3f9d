/*
 * Carries the fields of an activity to be created, from logo and title to fee, limits, contacts, a
 * benefit object and a list of process steps. CreateActivityRequest serializes the whole object
 * with fastjson, which reads it through the public getters, so every getter here becomes a key in
 * the request body. The class holds no logic; callers fill it through the setters and then send
 * it.
 */
package com.braroria.mingtie.network;

import com.braroria.mingtie.entity.BenefitVoEntity;
import com.braroria.mingtie.entity.ProcessVoListEntity;

import java.io.Serializable;
import java.util.List;

public class CreateActivityEntity implements Serializable {


    /**
     * id : 36
     * logo : xxxxxx.jpg
     * qrCode : xxxxxx.jpg
     * title : xxxxxx
     * introduction : xxxxxx
     * endTime : 2017-02-02 00:00:00
     * address : xxxxxx
     * fee : 10
     * participateNum : 30
     * limitNum : 30
     * contactsUser : xxxxxx
     * contactsTel : xxxxxx
     * joinCondition : xxxxxx
     * privacySet : xxxxxx
     * benefitVo : {"benefit":"xxxxxx","benefiter":"xxxxxx","inviter":"xxxxxx","isAccessory":"xxxxxx","inviteCount":"10","isSign":"xxxxxx"}
     * processVoList : [{"process":"xxxxxx","detail":"xxxxxx","clause":"xxxxxx"},{"process":"xxxxxx","detail":"xxxxxx","clause":"xxxxxx"}]
     */


    private Integer id;
    /**
     * Logo and QR code are plain strings, sent as given; the sample shows file names, not image
     * data.
     */
    private String logo;
    private String qrCode;
    private String title;
    private String introduction;
    /**
     * Kept as text with no parsing or format check here, so the caller must supply the format the
     * sample shows.
     */
    private String endTime;
    private String address;
    /**
     * A string, unlike the counts below, so fee text goes out exactly as the caller set it.
     */
    private String fee;
    /**
     * Primitive ints, so a count that is never set is sent as 0 rather than left out.
     */
    private int participateNum;
    private int limitNum;
    private String contactsUser;
    private String contactsTel;
    private String joinCondition;
    private String privacySet;
    /**
     * Not in the sample above, but it has a getter, so it is serialized like the rest.
     */
    private String userId;
    private BenefitVoEntity benefitVo;
    /**
     * The setter stores the caller's list reference, so later changes to that list show up in what
     * is sent.
     */
    private List<ProcessVoListEntity> processVoList;

    /**
     * Boxed Integer, so id can stay null; under fastjson's default settings a null id is left out
     * of the JSON.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setParticipateNum(int participateNum) {
        this.participateNum = participateNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setContactsUser(String contactsUser) {
        this.contactsUser = contactsUser;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

    public void setJoinCondition(String joinCondition) {
        this.joinCondition = joinCondition;
    }

    public void setPrivacySet(String privacySet) {
        this.privacySet = privacySet;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBenefitVo(BenefitVoEntity benefitVo) {
        this.benefitVo = benefitVo;
    }

    public void setProcessVoList(List<ProcessVoListEntity> processVoList) {
        this.processVoList = processVoList;
    }
    public String getQrCode() {
        return qrCode;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public String getFee() {
        return fee;
    }

    public int getParticipateNum() {
        return participateNum;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public String getContactsUser() {
        return contactsUser;
    }

    public String getContactsTel() {
        return contactsTel;
    }

    public String getJoinCondition() {
        return joinCondition;
    }

    public String getPrivacySet() {
        return privacySet;
    }

    public String getUserId() {
        return userId;
    }

    public BenefitVoEntity getBenefitVo() {
        return benefitVo;
    }

    public List<ProcessVoListEntity> getProcessVoList() {
        return processVoList;
    }

}
