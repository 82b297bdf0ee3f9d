package com.braroria.mingtie.base;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.RequestResponseMatching;
import com.braroria.mingtie.AppCase;
import com.braroria.mingtie.network.CreateOrganInfoResponse;
import com.braroria.mingtie.network.LoginMingtieResponse;
import com.braroria.mingtie.network.UpdateUserRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules every request rests on: the posted fields and the HeadItem headers reach the server,
 * the reply comes back parsed into the registered class; a reply nobody registered is dropped; an
 * HTTP failure, or a reply that does not fit its class, reaches handleVolleyError.
 */
public class NetworkLayerTest extends AppCase {

    /** A screen that only records what reaches it. */
    public static class Probe extends BaseFragmentActivity {
        String action;
        BaseResponseEntity reply;
        VolleyError error;

        @Override
        public void handleSuccessResponse(String action, BaseResponseEntity entity) {
            this.action = action;
            reply = entity;
        }

        @Override
        public boolean handleVolleyError(String action, VolleyError error) {
            this.error = error;
            return super.handleVolleyError(action, error);
        }
    }

    @Test
    public void postedFieldsAndHeadersReachTheServerAndTheReplyIsParsed() throws Exception {
        signUp("13800000001");
        signIn("13800000001");
        Probe probe = launch(Probe.class);
        UpdateUserRequest request = new UpdateUserRequest();
        request.setSignature("你好");
        probe.makeJSONRequest(request);
        waitUntil(() -> probe.reply != null);

        assertEquals("user/updateUser", probe.action);
        LoginMingtieResponse reply = (LoginMingtieResponse) probe.reply;
        assertEquals("你好", reply.getResult().getSignature());
        assertSame(request, reply.getRequest());
    }

    @Test
    public void aReplyToAnUnregisteredActionIsDropped() throws Exception {
        Probe probe = launch(Probe.class);
        probe.makeJSONRequest(new BaseRequestEntity() {
            @Override
            public String getAction() {
                // answered by the server, but no request of the app registers it
                return "realname/webSignUp";
            }
        });
        run(1500);
        assertNull(probe.reply);
        assertNull(probe.error);
    }

    @Test
    public void aFormReplyThatDoesNotFitItsClassReachesHandleVolleyError() throws Exception {
        signUp("13800000001");
        signIn("13800000001");
        Probe probe = launch(Probe.class);
        probe.makePostFormJSONRequest(new BaseRequestEntity() {
            @Override
            public String getAction() {
                // the reply's result is the user, where this class holds a number
                RequestResponseMatching.regist("user/updateUser", CreateOrganInfoResponse.class);
                return "user/updateUser";
            }
        }, Request.Method.POST);
        waitUntil(() -> probe.error != null);
        assertTrue(probe.error instanceof ParseError);
        assertNull(probe.reply);
    }

    @Test
    public void aFailedRequestReachesHandleVolleyError() {
        Probe probe = launch(Probe.class);
        server.stop();
        probe.makeJSONRequest(new UpdateUserRequest());
        waitUntil(() -> probe.error != null);
        assertNull(probe.reply);
    }
}
