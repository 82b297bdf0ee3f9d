/*
 * One face group as the add and create replies return it: id, address, password, join count,
 * active time, creator pin and create time. It is a plain Serializable holder whose setters store
 * each value and whose getters return it.
 */
package com.braroria.mingtie.network;

import java.io.Serializable;

public class FaceGroupItem implements Serializable {

    /**
     * faceGroupId : 1
     * address : 北京顺义
     * password : 1234567890
     * joinNum : 3
     * activeTime : 3600
     * createPin : test188
     * createTime : 1477807166
     */

    private int faceGroupId;
    private String address;
    private String password;
    /**
     * Primitive, so a group reply without joinNum reads as 0.
     */
    private int joinNum;
    /**
     * Stored as int but returned as long by getActiveTime, so any value read back stays within int
     * range; the sample replies hold both negative and positive values.
     */
    private int activeTime;
    private String createPin;
    private long createTime;

    public void setFaceGroupId(int faceGroupId) {
        this.faceGroupId = faceGroupId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public void setCreatePin(String createPin) {
        this.createPin = createPin;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFaceGroupId() {
        return faceGroupId;
    }

    public String getAddress() {
        return address;
    }

    public String getPassword() {
        return password;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public String getCreatePin() {
        return createPin;
    }

    public long getCreateTime() {
        return createTime;
    }
}
