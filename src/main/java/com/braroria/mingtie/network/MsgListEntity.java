/*
 * Data holder for one notice: its identifiers (noticeId, orgId), its text (title, content), an
 * image address, creator details, a creation time and a read state, all filled through setters.
 * GetOrgNoticeResponse carries one of these as its result.
 */
package com.braroria.mingtie.network;

import java.io.Serializable;

public class MsgListEntity implements Serializable {

    private String noticeId;
    private String orgId;
    private String title;
    private String content;
    private String picUrl;
    private String createPin;
    private String createUserName;
    /**
     * A primitive long, so an absent value reads as 0 rather than null; the class applies no unit
     * or conversion.
     */
    private long createTime;
    /**
     * Stored as a raw int with no named constants. It defaults to 0 when unset, which callers
     * can't tell apart from an explicit 0.
     */
    private int readState;

    public void setContent(String content) {
        this.content = content;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setCreatePin(String createPin) {
        this.createPin = createPin;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCreatePin() {
        return createPin;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getReadState() {
        return readState;
    }

    public String getContent() {
        return content;
    }
}
