/*
 * Request whose action path is supplied by the caller through setAction rather than fixed by an
 * annotation. getAction registers and returns whatever was set, which is null if setAction was
 * never called.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@CorrespondingResponseEntity(correspondingResponseClass = MainindexResponse.class)
public class MainindexRequest extends BaseRequestEntity {
    @Override
    public String getAction() {
        registAction(action);
        return action;
    }

    /**
     * Package-private, with no default value.
     */
    String action;
    public void setAction(String action) {
        this.action=action;
    }
}
