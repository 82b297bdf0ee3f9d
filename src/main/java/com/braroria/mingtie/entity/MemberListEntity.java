/*
 * Serializable holder for one member row of an activity: identity and contact strings, several int
 * state codes, activity and activity-user ids and names, a creator flag, a logo and an int fee.
 * Each field has one plain getter and setter that store and return the value unchanged. The class
 * checks none of the state codes, so their numbering is whatever the caller puts in.
 */
package com.braroria.mingtie.entity;

import java.io.Serializable;

public class MemberListEntity implements Serializable{


    /**
     * payState : 2
     * registState : 1
     * position : 项目经理
     * signinState : 1
     * id : 1
     * receivablesState : 2
     */

    private int id;
    private String userName;
    private String phone;
    private String company;
    private String position;
    /**
     * The state fields are plain ints that default to 0 before a setter runs, so a stored 0 cannot
     * be told apart from an unset state.
     */
    private int payState;
    private int signinState;
    private int receivablesState;
    private int registState;
    private int activityUserStatus;
    private int activityId;
    private int activityUserId;
    /**
     * The activityUser strings sit beside userName, position and company with no link between
     * them, so setting one group leaves the other untouched.
     */
    private String activityUserName;
    private String activityUserPosition;
    private String activityUserCompany;
    private int allowExchangeState;
    /**
     * isCreater is an int flag, not a boolean, so any value can be stored and callers decide what
     * counts as the creator.
     */
    private int isCreater;
    private String logo;
    /**
     * fee is stored as a whole int; nothing here converts or rounds it.
     */
    private int fee;

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getAllowExchangeState() {
        return allowExchangeState;
    }

    public void setAllowExchangeState(int allowExchangeState) {
        this.allowExchangeState = allowExchangeState;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public int getSigninState() {
        return signinState;
    }

    public void setSigninState(int signinState) {
        this.signinState = signinState;
    }

    public int getReceivablesState() {
        return receivablesState;
    }

    public void setReceivablesState(int receivablesState) {
        this.receivablesState = receivablesState;
    }

    public int getRegistState() {
        return registState;
    }

    public void setRegistState(int registState) {
        this.registState = registState;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityUserId(int activityUserId) {
        this.activityUserId = activityUserId;
    }

    public void setActivityUserName(String activityUserName) {
        this.activityUserName = activityUserName;
    }

    public void setActivityUserPosition(String activityUserPosition) {
        this.activityUserPosition = activityUserPosition;
    }

    public void setActivityUserCompany(String activityUserCompany) {
        this.activityUserCompany = activityUserCompany;
    }

    public void setActivityUserStatus(int activityUserStatus) {
        this.activityUserStatus = activityUserStatus;
    }

    public void setIsCreater(int isCreater) {
        this.isCreater = isCreater;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getActivityUserId() {
        return activityUserId;
    }

    public String getActivityUserName() {
        return activityUserName;
    }

    public String getActivityUserPosition() {
        return activityUserPosition;
    }

    public String getActivityUserCompany() {
        return activityUserCompany;
    }

    public int getActivityUserStatus() {
        return activityUserStatus;
    }

    public int getIsCreater() {
        return isCreater;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
