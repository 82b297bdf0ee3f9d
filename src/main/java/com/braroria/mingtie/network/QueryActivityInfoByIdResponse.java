/*
 * Holds the reply to an activity-detail query. The success flag, error code and localized message
 * sit beside one nested ResultEntity that carries the activity itself. This includes its title,
 * cover, address, fee, head counts, contacts, join and privacy settings, sign-up periods, voting
 * data and the current user's role and flags. All accessors store and return values or references
 * as given. The list getters therefore hand back the entity's own list objects, not copies, and
 * any nested value left unset stays null. Both classes implement Serializable, so the element
 * types BenefitVoEntity, ProcessVoListEntity and SummaryVos must be serializable for whole
 * instances to serialize.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.entity.BenefitVoEntity;
import com.braroria.mingtie.entity.ProcessVoListEntity;
import com.braroria.mingtie.entity.SummaryVos;

import java.io.Serializable;
import java.util.List;

public class QueryActivityInfoByIdResponse extends BaseResponseEntity implements Serializable{

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Stays null until setResult is called, so read success before dereferencing getResult().
     */
    private ResultEntity result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * Named getSuccess rather than isSuccess, unlike the admin and member responses. Code that
     * looks up accessors by name must use this form.
     */
    public boolean getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    public ResultEntity getResult() {
        return result;
    }


    /**
     * Carries the activity's detail. Its int fields default to 0 and its reference fields to null
     * when they are not set.
     */
    public static class ResultEntity implements Serializable{
        /** 是否置顶活动 */
        private int topState;
        /**
         * An int id, while the organisation ids in OrgDetailEntity are Strings.
         */
        private int id;
        /** 分二维码  */
        private String qrCode;
        /** 活动封面 */
        private String logo;
        /** 活动标题 */
        private String title;
        /** 简介 */
        private String introduction;
        /** 结束时间 */
        private long endTime;
        /** 活动地址 */
        private String address;
        /** 费用 */
        private Double fee;
        /** 已报名人数 */
        private int participateNum;
        /** 限制人数 */
        private int limitNum;
        /** 报名时联系人 */
        private String contactsUser;
        /** 联系人电话 */
        private String contactsTel;
        /** 加入条件 */
        private String joinCondition;
        /** 隐私设置 */
        private String privacySet;
        /** 报名时间集合 */
        private List<ProcessVoListEntity> processVoList;

        /** 1、组织成员  2、组织管理员  3、活动报名人员 4 活动管理员 */
        private int userRole;
        // 活动投票
        private BenefitVoEntity activityBenefitVo;
        // 投票总数据
        private List<SummaryVos> summaryVos;
        /** 是否允许交换  1 允许  2 不允许 */
        private int allowExchangeState;
        /** 是否免打扰  1 免打扰 */
        private int noDisturbState;

        /**
         * Returns the stored list itself, so adding to or removing from it changes this entity.
         */
        public List<SummaryVos> getSummaryVos() {
            return summaryVos;
        }

        public void setSummaryVos(List<SummaryVos> summaryVos) {
            this.summaryVos = summaryVos;
        }

        public int getTopState() {
            return topState;
        }

        public void setTopState(int topState) {
            this.topState = topState;
        }

        public int getAllowExchangeState() {
            return allowExchangeState;
        }

        public void setAllowExchangeState(int allowExchangeState) {
            this.allowExchangeState = allowExchangeState;
        }

        public int getNoDisturbState() {
            return noDisturbState;
        }

        public void setNoDisturbState(int noDisturbState) {
            this.noDisturbState = noDisturbState;
        }

        public void setId(int id) {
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

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * A boxed Double, so it can be null. Assigning getFee() to a primitive double when it is
         * null throws NullPointerException.
         */
        public void setFee(Double fee) {
            this.fee = fee;
        }

        /**
         * Together with limitNum this gives the seats left. For example, a limit of 50 with 42
         * signed up leaves 8. This class does not check that the count stays within the limit.
         */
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

        /**
         * Returns the stored BenefitVoEntity reference, which is null if never set.
         */
        public BenefitVoEntity getActivityBenefitVo() {
            return activityBenefitVo;
        }

        public void setActivityBenefitVo(BenefitVoEntity activityBenefitVo) {
            this.activityBenefitVo = activityBenefitVo;
        }

        public int getId() {
            return id;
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

        public long getEndTime() {
            return endTime;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Null-check before arithmetic or formatting, because the boxed value may be absent.
         */
        public Double getFee() {
            return fee;
        }

        public int getParticipateNum() {
            return participateNum;
        }

        /**
         * Returned as stored; nothing here checks it against participateNum.
         */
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

        /**
         * The same list object given to setProcessVoList, with no copy taken.
         */
        public List<ProcessVoListEntity> getProcessVoList() {
            return processVoList;
        }

        public void setProcessVoList(List<ProcessVoListEntity> processVoList) {
            this.processVoList = processVoList;
        }

        /**
         * The documented codes 1 to 4 are returned unchecked, so a caller branching on them needs
         * a default case for any other value.
         */
        public int getUserRole() {
            return userRole;
        }

        public void setUserRole(int userRole) {
            this.userRole = userRole;
        }
    }
}
