package com.base.common.volleywrapper.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which response class the reply to each action is parsed into. Requests register their action
 * (ids in the path included) each time it is asked for.
 */
public class RequestResponseMatching {

    private static final Map<String, Class<? extends BaseResponseEntity>> MATCHING = new ConcurrentHashMap<>();

    public static void regist(String action, Class<? extends BaseResponseEntity> responseClass) {
        MATCHING.put(action, responseClass);
    }

    /**
     * Null when no request has registered the action.
     */
    public static Class<? extends BaseResponseEntity> getClass(String action) {
        return action == null ? null : MATCHING.get(action);
    }
}
