/*
 * Holds the summary of one organisation as a serializable bean: its id, logo, name, member count,
 * creator, creation time, notice count and the user's identity in it. It carries a subset of the
 * fields that OrgDetailEntity has, with createUserName added. The accessors store and return
 * values without any check.
 */
package com.braroria.mingtie.network;

import java.io.Serializable;

public class OrgEntity implements Serializable{
    /** 机构ID */
    private String organId;
    /** 机构logo */
    private String logoUrl;
    /** 机构名称 */
    private String orgName;
    /** 机构人数 */
    private int memberNum;
    /** 创建人 */
    private String createPin;
    /**
     * Holds the creator's display name alongside createPin. Nothing here keeps the two consistent.
     */
    private String createUserName;
    /** 创建时间 */
    private long createTime;
    /** 通知消息数量 */
    private int noticeCount;
    /** 组织身份 */
    private String orgIdentity;

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setCreatePin(String createPin) {
        this.createPin = createPin;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public String getOrganId() {
        return organId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public String getCreatePin() {
        return createPin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * Returns the raw identity string. It can be compared with the ORG_IDENTITY_* constants in
     * OrgDetailEntity, and it is null if the field was never set.
     */
    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }
}
