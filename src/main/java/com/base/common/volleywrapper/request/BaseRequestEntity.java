package com.base.common.volleywrapper.request;

import com.alibaba.fastjson.JSONObject;
import com.base.common.volleywrapper.MultipartEntity;

import java.lang.reflect.Field;

/**
 * The root of the request classes. The action (the server path) comes from @Action or from an
 * override of getAction, which registers it with the class named by @CorrespondingResponseEntity;
 * the body is made of the fields marked @PostEntityParam.
 */
public class BaseRequestEntity {

    /** The system property that points the app at its server. */
    public static final String SERVER_PROPERTY = "mingtie.server";

    /**
     * The server root, without a trailing slash: the mingtie.server setting, else this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080");
    }

    public String getAction() {
        Action action = getClass().getAnnotation(Action.class);
        String value = action == null ? null : action.action();
        registAction(value);
        return value;
    }

    /**
     * Records that replies to action are parsed into this request's response class.
     */
    protected void registAction(String action) {
        CorrespondingResponseEntity response = getClass().getAnnotation(CorrespondingResponseEntity.class);
        if (action != null && response != null) {
            RequestResponseMatching.regist(action, response.correspondingResponseClass());
        }
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        for (Class<?> c = getClass(); c != BaseRequestEntity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                PostEntityParam param = field.getAnnotation(PostEntityParam.class);
                if (param == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(this);
                    if (value != null) {
                        json.put(param.key(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return json;
    }

    /**
     * The multipart body of an upload; null for the other requests.
     */
    public MultipartEntity getFormEntity() {
        return null;
    }
}
