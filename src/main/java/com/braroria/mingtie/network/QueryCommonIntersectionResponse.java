/*
 * Holds the reply to a common-points query: the success flag, error code, localized message and
 * one ResultEntity. The result names the two users by int id. It gives when, on which day and
 * where they met as strings, plus what they share: city, school, home address, industry and
 * company. All values are kept exactly as set.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;

import java.io.Serializable;

public class QueryCommonIntersectionResponse extends BaseResponseEntity implements Serializable{

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Null until setResult runs, so check getSuccess() first.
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
     * Holds the shared-point data for one pair of users. Each String field is null unless set, so
     * display code should treat a null as nothing in common.
     */
    public static class ResultEntity implements Serializable {
        /**
         * Together with friendUserId this names the pair. Both are ints that default to 0 when not
         * set.
         */
        private int userId;
        private int friendUserId;
        /**
         * Kept as a String, not as a number of milliseconds. Any date arithmetic needs the text
         * parsed first.
         */
        private String acquaintanceTime;
        private String acquaintanceDay;
        private String acquaintanceAddr;
        private String commonCity;
        /**
         * Like the other common fields, this is free text with no format check.
         */
        private String commonGraduatedSchool;
        private String commonHomeAddr;
        private String commonIndustryName;
        private String commonCompanyName;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setFriendUserId(int friendUserId) {
            this.friendUserId = friendUserId;
        }

        public void setAcquaintanceTime(String acquaintanceTime) {
            this.acquaintanceTime = acquaintanceTime;
        }

        public void setAcquaintanceDay(String acquaintanceDay) {
            this.acquaintanceDay = acquaintanceDay;
        }

        public void setAcquaintanceAddr(String acquaintanceAddr) {
            this.acquaintanceAddr = acquaintanceAddr;
        }

        public void setCommonCity(String commonCity) {
            this.commonCity = commonCity;
        }

        public void setCommonGraduatedSchool(String commonGraduatedSchool) {
            this.commonGraduatedSchool = commonGraduatedSchool;
        }

        public void setCommonHomeAddr(String commonHomeAddr) {
            this.commonHomeAddr = commonHomeAddr;
        }

        public void setCommonIndustryName(String commonIndustryName) {
            this.commonIndustryName = commonIndustryName;
        }

        public void setCommonCompanyName(String commonCompanyName) {
            this.commonCompanyName = commonCompanyName;
        }

        public int getUserId() {
            return userId;
        }

        public int getFriendUserId() {
            return friendUserId;
        }

        /**
         * Returns the raw text, unparsed.
         */
        public String getAcquaintanceTime() {
            return acquaintanceTime;
        }

        public String getAcquaintanceDay() {
            return acquaintanceDay;
        }

        public String getAcquaintanceAddr() {
            return acquaintanceAddr;
        }

        public String getCommonCity() {
            return commonCity;
        }

        public String getCommonGraduatedSchool() {
            return commonGraduatedSchool;
        }

        public String getCommonHomeAddr() {
            return commonHomeAddr;
        }

        public String getCommonIndustryName() {
            return commonIndustryName;
        }

        public String getCommonCompanyName() {
            return commonCompanyName;
        }
    }
}
