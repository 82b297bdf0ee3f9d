/*
 * Defines the request that updates the state of an apply-to-add action. The annotation pairs it
 * with FeedbackResponse rather than with a response of its own. The caller sets the action.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@CorrespondingResponseEntity(correspondingResponseClass = FeedbackResponse.class)
public class UpdateApplyAddStateRequest extends BaseRequestEntity{
	
	String action;
	@Override
	public String getAction() {
		// Each call registers the action before returning it. That value is null until setAction
		// is called.
		registAction(action);
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}

}
