/*
 * Plain holder for an upload outcome: success flag, error code, localized message and string
 * result. It extends no base class and carries no annotations, so it is used only where code
 * creates or fills it directly.
 */
package com.braroria.mingtie.network;

public class UploadResult {
    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * Stays null until setResult is called; its content is not interpreted here.
     */
    private String result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
