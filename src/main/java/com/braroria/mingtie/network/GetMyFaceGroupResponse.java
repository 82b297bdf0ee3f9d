/*
 * Reply holding the caller's face groups: a success flag, errorCode, localizedMessage and a
 * GetMyFaceGroupResult, each with one setter and one getter and no logic between them. It
 * implements Serializable without a declared serialVersionUID, so the runtime derives one from the
 * class shape, and adding or removing fields changes it.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = GetMyFaceGroupResponse.class)
public class GetMyFaceGroupResponse extends BaseResponseEntity implements Serializable {

        private boolean success;
        private String errorCode;
        private String localizedMessage;
        /**
         * Null until setResult runs; getResult returns this same reference, not a copy.
         */
        private GetMyFaceGroupResult result;

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setLocalizedMessage(String localizedMessage) {
            this.localizedMessage = localizedMessage;
        }

        public void setResult(GetMyFaceGroupResult result) {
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

    public GetMyFaceGroupResult getResult() {
        return result;
    }


}
