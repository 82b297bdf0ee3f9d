/*
 * Request whose action path is set at runtime; getAction registers the stored string and returns
 * it, pairing with StatisticsDataResponse.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@CorrespondingResponseEntity(correspondingResponseClass = StatisticsDataResponse.class)
public class StatisticsDataRequest extends BaseRequestEntity {
    String action ;
    @Override
    public String getAction() {
        registAction(action);
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
