package com.base.common.volleywrapper.request;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The root of the reply classes. Each subclass declares its own success, errorCode,
 * localizedMessage and result, which fastjson fills from the reply.
 */
public class BaseResponseEntity {

    private transient BaseRequestEntity request;
    private transient String responesText;

    /**
     * The request this reply answers, for the handler to read what it sent.
     */
    @JSONField(serialize = false, deserialize = false)
    public BaseRequestEntity getRequest() {
        return request;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setRequest(BaseRequestEntity request) {
        this.request = request;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getResponesText() {
        return responesText;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setResponesText(String responesText) {
        this.responesText = responesText;
    }
}
