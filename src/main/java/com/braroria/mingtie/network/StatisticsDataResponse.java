/*
 * Holds a statistics reply: success flag, error code, localized message and a ResultEntity of
 * seven integer counters. The outer class extends BaseResponseEntity and is Serializable but
 * carries no CorrespondingResponseEntity annotation. The success flag is read through getSuccess
 * rather than an isSuccess accessor.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;

import java.io.Serializable;

public class StatisticsDataResponse extends BaseResponseEntity implements Serializable {
    private boolean success;
    private String errorCode;
    private String localizedMessage;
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
     * Returns false if setSuccess was never called.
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
     * Seven separate counters with one setter and one getter each; nothing here computes or checks
     * any sum between them. For example, with payRegistTotal 3 and noPayRegistTotal 2, registTotal
     * is whatever setRegistTotal stored, not a derived 5. Each counter reads 0 when its setter was
     * never called.
     */
    public static class ResultEntity {
        private int registTotal;
        private int signUpTotal;
        private int payRegistTotal;
        private int payNoRegistTotal;
        private int noPayRegistTotal;
        private int noPayNoRegistTotal;
        private int noRegistTotal;

        public void setPayNoRegistTotal(int payNoRegistTotal) {
            this.payNoRegistTotal = payNoRegistTotal;
        }

        public void setNoRegistTotal(int noRegistTotal) {
            this.noRegistTotal = noRegistTotal;
        }

        public void setNoPayNoRegistTotal(int noPayNoRegistTotal) {
            this.noPayNoRegistTotal = noPayNoRegistTotal;
        }

        public void setSignUpTotal(int signUpTotal) {
            this.signUpTotal = signUpTotal;
        }

        public void setNoPayRegistTotal(int noPayRegistTotal) {
            this.noPayRegistTotal = noPayRegistTotal;
        }

        public void setRegistTotal(int registTotal) {
            this.registTotal = registTotal;
        }

        public void setPayRegistTotal(int payRegistTotal) {
            this.payRegistTotal = payRegistTotal;
        }

        public int getPayNoRegistTotal() {
            return payNoRegistTotal;
        }

        public int getNoRegistTotal() {
            return noRegistTotal;
        }

        public int getNoPayNoRegistTotal() {
            return noPayNoRegistTotal;
        }

        public int getSignUpTotal() {
            return signUpTotal;
        }

        public int getNoPayRegistTotal() {
            return noPayRegistTotal;
        }

        public int getRegistTotal() {
            return registTotal;
        }

        public int getPayRegistTotal() {
            return payRegistTotal;
        }
    }
}
