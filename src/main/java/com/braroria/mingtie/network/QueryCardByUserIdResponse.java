/*
 * Holds the reply to a card-by-user query: a success flag, an error code, a localized message and
 * a CardResultEntity. The annotation names this same class as its response.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;

@CorrespondingResponseEntity(correspondingResponseClass = QueryCardByUserIdResponse.class)
public class QueryCardByUserIdResponse extends BaseResponseEntity implements Serializable{

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Stays null unless setResult is called. Check getSuccess() before reading it.
     */
    private CardResultEntity result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(CardResultEntity result) {
        this.result = result;
    }

    /**
     * Uses the getSuccess name, like QueryActivityInfoByIdResponse, rather than isSuccess.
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

    public CardResultEntity getResult() {
        return result;
    }

}
