/*
 * Serializable holder for summary figures around one user: a phone number, an id, several int
 * counts (activities, new messages, new friends, notices, all friends), an integrity degree, an
 * org info count and a nested card info object. Every member is a plain getter or setter with no
 * checks, so any value, including negatives or null, is stored as given.
 */
package com.braroria.mingtie.entity;

import com.braroria.mingtie.network.CardInfoEntity;

import java.io.Serializable;

public class MainEntity implements Serializable{
    /**
     * The id starts as the string "1" rather than null, so getId returns that value until setId
     * replaces it.
     */
    private String id="1";
    private String tel;
    /**
     * activityCount : 2
     * newMessageCount : 0
     * newFriendCount : 0
     * integrityDegree : 50
     * noticeCount : 0
     * allFriendCount : 0
     * cardInfo : {"position":"项目经理"}
     * orgInfoCount : 0
     */


    private int activityCount;
    private int newMessageCount;
    private int newFriendCount;
    /**
     * Kept apart from newFriendCount, and each has its own setter, so updating one leaves the
     * other as it was.
     */
    private int newFriendCountForActivity;
    private int integrityDegree;
    private int noticeCount;
    private int allFriendCount;
    /**
     * The card info is held by reference and returned as is by getCardInfo, so changes made
     * through the returned object show up in this entity too.
     */
    private CardInfoEntity cardInfo;
    private int orgInfoCount;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public void setIntegrityDegree(int integrityDegree) {
        this.integrityDegree = integrityDegree;
    }

    public void setCardInfo(CardInfoEntity cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setOrgInfoCount(int orgInfoCount) {
        this.orgInfoCount = orgInfoCount;
    }

    public void setNewFriendCount(int newFriendCount) {
        this.newFriendCount = newFriendCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setAllFriendCount(int allFriendCount) {
        this.allFriendCount = allFriendCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public int getIntegrityDegree() {
        return integrityDegree;
    }

    public CardInfoEntity getCardInfo() {
        return cardInfo;
    }

    public int getOrgInfoCount() {
        return orgInfoCount;
    }

    public int getNewFriendCount() {
        return newFriendCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public int getAllFriendCount() {
        return allFriendCount;
    }

    public int getNewFriendCountForActivity() {
        return newFriendCountForActivity;
    }

    public void setNewFriendCountForActivity(int newFriendCountForActivity) {
        this.newFriendCountForActivity = newFriendCountForActivity;
    }


}
