/*
 * Holds one organisation's full detail as a serializable bean. The three identity constants give
 * the values that orgIdentity is compared against. The remaining fields are the organisation's own
 * data plus the current user's standing in it: identity, join type, the sticky and do-not-disturb
 * flags, and the notice and apply counts. Each field has one getter and setter that store or
 * return the value with no check or conversion, so null strings and out-of-range codes are kept
 * exactly as given. Because the class implements Serializable, any field added later must be of a
 * serializable type or be marked transient.
 */
package com.braroria.mingtie.network;

import java.io.Serializable;

public class OrgDetailEntity implements Serializable {
    /** 组织身份-管理员 */
    public static final String ORG_IDENTITY_ADMIN = "admin";
    /** 组织身份-超级管理员 */
    public static final String ORG_IDENTITY_SUPER_ADMIN = "super_admin";
    /** 组织身份-普通成员 */
    public static final String ORG_IDENTITY_MEMBER = "member";

    /** 导入通信录状态0：组织架构未上传1：组织架构已上传 */
    private int importUserState;
    /** 机构ID */
    private String organId;
    /**
     * An opaque string; nothing in this class checks its format.
     */
    private String qrCode;
    /** 机构logo */
    private String logoUrl;
    /** 机构类型1--临时群2--常设群 */
    private int orgType;
    /** 机构名称 */
    private String orgName;
    /** 机构简介 */
    private String introduction;
    /** 机构人数 */
    private int memberNum;
    /** 加入条件1-全部审核2-部分审核3-无条件直接加入(数据字典:organ_join_condition) */
    private String joinCondition;
    /**
     * 隐私设置数据字典: :organ_privacy_set
     * 1不允许加入本校友会之后把本校友会加入我的校友会列表 2允许加入本校友会之后把本校友会加入我的校友会列表
     */
    private String privacySet;
    /** 创建人 */
    private String createPin;
    /** 创建时间 */
    private long createTime;
    /**
     * Kept apart from createPin and organUserId; each of these three is set and read through its
     * own accessor pair.
     */
    private String userId;
    /**
     * admin管理员常规权限member普通成员仅加入校友会超级管理员（创建校友会）
     */
    private String orgIdentity;
    /** 机构组织结构ID */
    private String orgStructureId;
    /** 是否允许交换名片1允许2禁止 */
    private int allowExchangeState;
    /** 是否置顶 0 不置顶 1置顶 */
    private int isSticky;
    /** 是否免打扰 1 否 0 是 (默认1) */
    private int noDisturbState;
    /** 加入该组织的方式1--申请加入2--邀请加入3--查看其他用户所在组织时看到的 */
    private int joinType;
    /** 是否有效 1有效 0无效 (默认1) */
    private int effectiveState;

    /** 组织组织结构状态01组织架构未完成11组织架构已完成 */
    private int orgStructureState;
    /**
     * 常驻消息,加入职位,提交之后要显示在校友会置顶位置并且要通知所有负责人 APP推送 通知的样式数据格式如： 【手机号】正在寻求加入贵校友会，原因：【常驻消息】
     * 点击通知展示【审核email内容】
     */
    private String tipsContent;

    /**
     * 通知消息数量
     */
    private int noticeCount;
    /**
     * 申请消息数量
     */
    private int applyCount;

    /**
     * A separate identifier from userId and organId, with no accessor pair tying them together.
     */
    private String organUserId;

    public int getImportUserState() {
        return importUserState;
    }

    public void setImportUserState(int importUserState) {
        this.importUserState = importUserState;
    }

    /**
     * The documented codes 01 and 11 are held in an int, which cannot keep a leading zero, so
     * compare the result against 1 and 11.
     */
    public int getOrgStructureState() {
        return orgStructureState;
    }

    public void setOrgStructureState(int orgStructureState) {
        this.orgStructureState = orgStructureState;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getEffectiveState() {
        return effectiveState;
    }

    public void setEffectiveState(int effectiveState) {
        this.effectiveState = effectiveState;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    /**
     * The documented join-condition codes are numeric, but this field is a String, so compare with
     * "1", "2" or "3" rather than with ints.
     */
    public void setJoinCondition(String joinCondition) {
        this.joinCondition = joinCondition;
    }

    /**
     * Like joinCondition, this holds the numeric dictionary code as a String, so a check for code
     * 2 is "2".equals(getPrivacySet()).
     */
    public void setPrivacySet(String privacySet) {
        this.privacySet = privacySet;
    }

    public void setCreatePin(String createPin) {
        this.createPin = createPin;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrgStructureId(String orgStructureId) {
        this.orgStructureId = orgStructureId;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public void setAllowExchangeState(int allowExchangeState) {
        this.allowExchangeState = allowExchangeState;
    }

    public void setIsSticky(int isSticky) {
        this.isSticky = isSticky;
    }

    /**
     * The documented sense is inverted: 0 turns do-not-disturb on and 1, the default, leaves it
     * off.
     */
    public void setNoDisturbState(int noDisturbState) {
        this.noDisturbState = noDisturbState;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public String getOrganId() {
        return organId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getOrgType() {
        return orgType;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public String getJoinCondition() {
        return joinCondition;
    }

    public String getPrivacySet() {
        return privacySet;
    }

    public String getCreatePin() {
        return createPin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrgStructureId() {
        return orgStructureId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public int getAllowExchangeState() {
        return allowExchangeState;
    }

    public int getIsSticky() {
        return isSticky;
    }

    /**
     * A result of 1 means notifications are allowed, and 0 means do-not-disturb is active.
     */
    public int getNoDisturbState() {
        return noDisturbState;
    }

    public int getJoinType() {
        return joinType;
    }

    public String getOrganUserId() {
        return organUserId;
    }

    public void setOrganUserId(String organUserId) {
        this.organUserId = organUserId;
    }
}
