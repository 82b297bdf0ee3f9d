/*
 * Holds one member row of an organisation's user list: the ids, display data and the member's
 * organisation identity. It does not implement Serializable, unlike the other organisation beans
 * here. Its accessors store and return values unchanged.
 */
package com.braroria.mingtie.network;

public class OrgUserListEntity {
    /** 是否允许交换名片1允许2禁止 */
    private int allowExchangeState;
    /**
     * Held as an int here, whereas OrgDetailEntity and OrgEntity hold organId as a String.
     * Converting between them needs explicit parsing or formatting.
     */
    private int organId;
    private int cardId;
    /**
     * Also an int, while OrgDetailEntity keeps userId as a String.
     */
    private int userId;
    /** 用户名称 */
    private String userName;
    /** 头像 */
    private String headUrl;
    /** 职位 */
    private String position;
    /** 公司名称 */
    private String companyName;
    /** 组织身份(admin = 管理员,super_admin= 创建者,member = 普通成员) */
    private String orgIdentity;

    public int getAllowExchangeState() {
        return allowExchangeState;
    }

    public void setAllowExchangeState(int allowExchangeState) {
        this.allowExchangeState = allowExchangeState;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    /**
     * Declared above its field. Field order in Java does not affect this setter, which writes the
     * organUserId declared just below.
     */
    public void setOrganUserId(String organUserId) {
        this.organUserId = organUserId;
    }

    /** 组织用户表的ID */
    private String organUserId;

    public void setOrganId(int organId) {
        this.organId = organId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Returns the organisation-user id as a String, even though the other three ids in this class
     * are ints.
     */
    public String getOrganUserId() {
        return organUserId;
    }

    public int getOrganId() {
        return organId;
    }

    public int getCardId() {
        return cardId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPosition() {
        return position;
    }

    public String getCompanyName() {
        return companyName;
    }
}
