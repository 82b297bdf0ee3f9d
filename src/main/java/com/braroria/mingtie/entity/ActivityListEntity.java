/*
 * Serializable value holder for one cloud activity entry: an id, logo, name, creator, number and
 * creation time as strings, plus two int counts. Each field is read and written only through its
 * own getter and setter, with no checks or conversion.
 */
package com.braroria.mingtie.entity;

import java.io.Serializable;

/**云活动实体
 */
public class ActivityListEntity implements Serializable {
    private String id;//活动id
    private String logo;//活动log
    private String activityName;//活动名称
    /**
     * The field and its accessors keep the spelling acivity, so code that sets or reads the person
     * count must use that name.
     */
    private int acivityPersonCount;//活动人数
    private String createUser;//活动创建人
    private String activityNo;//活动编号
    private String createTime;//活动创建时间
    /**
     * Int counts default to 0 and String fields to null until a setter runs, so readers see 0 or
     * null for anything never set.
     */
    private int msgCount;//消息数量
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAcivityPersonCount(int acivityPersonCount) {
        this.acivityPersonCount = acivityPersonCount;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getLogo() {
        return logo;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getAcivityPersonCount() {
        return acivityPersonCount;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getActivityNo() {
        return activityNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getMsgCount() {
        return msgCount;
    }


}
