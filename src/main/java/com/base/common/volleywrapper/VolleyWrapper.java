/*
 * Turns a BaseRequestEntity into a Volley request and queues it. The four senders differ only in
 * how the body is encoded (JSON, url-encoded form or multipart) and in whether the reply is parsed
 * into a fastjson JSONObject or passed on as text. All of them build the same private
 * WrapperRequest: its URL comes from the request's action, its headers are read from HeadItem, and
 * its reply is parsed on Volley's worker thread before it reaches the listener. init must run
 * before any sender, since every sender uses the shared queue.
 */
package com.base.common.volleywrapper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseRequestEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends requests to BaseRequestEntity.getBaseUrl() + "/" + action with the HeadItem values as
 * headers, and delivers the replies, parsed, on the main thread.
 */
public class VolleyWrapper {

    /**
     * Null until init runs, so a sender called first throws NullPointerException at queue.add.
     */
    private static RequestQueue queue;

    public static synchronized void init(Context context) {
        if (queue == null) {
            // Uses the application context, so the queue keeps no reference to an activity passed
            // in.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    /** The body is the request's JSON object. */
    public static void getJson(BaseRequestEntity request, int method, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        // toJSONObject leaves out fields whose value is null, so those fields are absent from the
        // body rather than sent as null.
        byte[] body = request.toJSONObject().toJSONString().getBytes(Charset.forName("UTF-8"));
        queue.add(new WrapperRequest<JSONObject>(method, request, body, "application/json; charset=utf-8",
                true, listener, errorListener));
    }

    /** The body is the request's fields, url-encoded. */
    public static void postFormJson(BaseRequestEntity request, int method, Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : request.toJSONObject().entrySet()) {
                // For example, fields id=7 and name "a b" give "id=7&name=a+b". URLEncoder turns
                // spaces into + and escapes any & or = inside keys and values.
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        queue.add(new WrapperRequest<JSONObject>(method, request, form.toString().getBytes(Charset.forName("UTF-8")),
                "application/x-www-form-urlencoded; charset=utf-8", true, listener, errorListener));
    }

    /** The body is the multipart entity. */
    public static void postFileJson(BaseRequestEntity request, int method, Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener, MultipartEntity entity) {
        // The content type carries the entity's boundary, so it and the body must come from the
        // same entity.
        queue.add(new WrapperRequest<JSONObject>(method, request, entity.getBody(), entity.getContentType(),
                true, listener, errorListener));
    }

    /** As getJson, with the reply handed on as text. */
    public static void getText(BaseRequestEntity request, int method, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        byte[] body = request.toJSONObject().toJSONString().getBytes(Charset.forName("UTF-8"));
        queue.add(new WrapperRequest<String>(method, request, body, "application/json; charset=utf-8",
                false, listener, errorListener));
    }

    private static class WrapperRequest<T> extends Request<T> {
        private final byte[] body;
        private final String contentType;
        /**
         * Must agree with T: true only with JSONObject and false only with String, as the four
         * senders pair them. parseNetworkResponse casts on that basis.
         */
        private final boolean json;
        private final Response.Listener<T> listener;

        WrapperRequest(int method, BaseRequestEntity request, byte[] body, String contentType, boolean json,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
            // getAction also registers the action with its response class in
            // RequestResponseMatching, so every send renews that mapping.
            super(method, BaseRequestEntity.getBaseUrl() + "/" + request.getAction(), errorListener);
            this.body = body;
            this.contentType = contentType;
            this.json = json;
            this.listener = listener;
            // Replies are never stored in or served from Volley's cache.
            setShouldCache(false);
        }

        @Override
        public Map<String, String> getHeaders() {
            // Read when Volley asks for the headers, so they reflect HeadItem at that moment. When
            // nobody is signed in, userId and token are null and those two headers are left out.
            HeadItem head = HeadItem.getInstance();
            Map<String, String> headers = new HashMap<>();
            putHeader(headers, "userId", head.getUserId());
            putHeader(headers, "token", head.getToken());
            putHeader(headers, "version", head.getVersion());
            putHeader(headers, "osversion", head.getOsversion());
            putHeader(headers, "pushId", head.getPushId());
            return headers;
        }

        private static void putHeader(Map<String, String> headers, String name, String value) {
            if (value != null) {
                headers.put(name, value);
            }
        }

        @Override
        public String getBodyContentType() {
            return contentType;
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // Takes the charset from the reply's Content-Type and falls back to UTF-8 when
                // none is given.
                String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                Object result = json ? JSON.parseObject(text) : text;
                return Response.success((T) result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            // Volley calls this on the main thread with the value parsed above.
            listener.onResponse(response);
        }
    }
}
