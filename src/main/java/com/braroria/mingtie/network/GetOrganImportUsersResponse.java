/*
 * Serializable reply for an organisation's imported entries. The top level carries a success flag,
 * an error code, a message and a ResultEntity. That ResultEntity holds a list of ImportListEntity
 * rows, each a flat record of contact and company strings. Every class here only stores and
 * returns values, so a reader must check each layer for null in turn: the result, then the list,
 * then each field.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Members imported into an organisation who have no account.
 */
public class GetOrganImportUsersResponse extends BaseResponseEntity implements Serializable {

    /**
     * success is false by default and stays false unless setSuccess(true) runs.
     */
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

    public boolean isSuccess() {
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
     * Being static, it is created without an enclosing GetOrganImportUsersResponse; it differs
     * from the same-named ResultEntity in the other responses only in its element type.
     */
    public static class ResultEntity implements Serializable {

        /**
         * Stored and returned as the same reference, so edits to the returned list change this
         * result's data.
         */
        private List<ImportListEntity> list;

        public void setList(List<ImportListEntity> list) {
            this.list = list;
        }

        public List<ImportListEntity> getList() {
            return list;
        }

        /**
         * Each row keeps phone and tel as two separate strings, alongside email, address, site
         * address, company, position and main business; no value is checked or trimmed.
         */
        public static class ImportListEntity implements Serializable {

            private String name;
            private String phone;
            private String tel;
            private String email;
            private String address;
            /**
             * siteAddr is a separate field from address; each setter stores whatever text it
             * receives, including null or an empty string.
             */
            private String siteAddr;
            private String companyName;
            private String position;
            private String mainBusiness;

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPhone() {
                return phone;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getTel() {
                return tel;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getEmail() {
                return email;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress() {
                return address;
            }

            public void setSiteAddr(String siteAddr) {
                this.siteAddr = siteAddr;
            }

            public String getSiteAddr() {
                return siteAddr;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getPosition() {
                return position;
            }

            public void setMainBusiness(String mainBusiness) {
                this.mainBusiness = mainBusiness;
            }

            public String getMainBusiness() {
                return mainBusiness;
            }
        }
    }
}
