package com.braroria.mingtie;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.base.common.volleywrapper.VolleyWrapper;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.LoginMingtieResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mingtie.server.MingtieServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: a fresh stand-in server for each test with the app pointed at it,
 * ways to let the app run until something shows, and accounts made on the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    /** The screens the test opened through launch and opened. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    protected MingtieServer server;

    @Before
    public void startServer() throws Exception {
        server = new MingtieServer(0).start();
        System.setProperty(BaseRequestEntity.SERVER_PROPERTY, server.getBaseUrl());
    }

    /**
     * Ends what the app still has going, as closing it would: the screens are closed (the register
     * and verify screens' countdowns tick until onDestroy), requests still in flight are
     * cancelled, and what they left on the main looper runs now. Else a post that lands while
     * Robolectric sets up the next test runs there with no ActivityThread, and laying out its text
     * fails that test.
     */
    @After
    public void stopServer() throws ReflectiveOperationException {
        List<ActivityController<?>> left = new ArrayList<>(screens);
        screens.clear();
        for (ActivityController<?> screen : left) {
            screen.close();
        }
        Field field = VolleyWrapper.class.getDeclaredField("queue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(null);
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper, its clock going with real time, until condition holds (30 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(20);
        }
    }

    /** Lets the app run for ms milliseconds. */
    protected static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return open(screen, intent);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Waits for the app to start a screen of this class, and opens it as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T opened(Class<T> screen) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        return open(screen, next[0]);
    }

    /** Waits for a toast and returns its text. */
    protected static String toast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of a TextView of a screen. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a TextView inside a view (a list row, say). */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A view of the popup window last shown. */
    protected static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Calls the stand-in server as another device would; session is a sign-in reply's user or null. */
    protected JSONObject api(String action, JSONObject body, JSONObject session) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/" + action).openConnection();
        c.setRequestMethod(body == null ? "GET" : "POST");
        c.setRequestProperty("Content-Type", "application/json");
        if (session != null) {
            c.setRequestProperty("userId", session.getString("id"));
            c.setRequestProperty("token", session.getString("token"));
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        return JSON.parseObject(bytes.toString("UTF-8"));
    }

    /** Registers tel with password "123456" (its SMS code read off the server's log); returns its user. */
    protected JSONObject signUp(String tel) throws Exception {
        api("base/sendSecurityCode/" + tel, null, null);
        JSONObject body = new JSONObject();
        body.put("userName", tel);
        body.put("password", "123456");
        body.put("securityCode", server.accounts.smsCode(tel));
        return api("base/register", body, null).getJSONObject("result");
    }

    /** Signs tel in on another device; returns its session. */
    protected JSONObject signInElsewhere(String tel) throws Exception {
        JSONObject body = new JSONObject();
        body.put("userName", tel);
        body.put("password", "123456");
        return api("base/login", body, null).getJSONObject("result");
    }

    /** Signs the app in as tel, as its own sign-in does with the server's reply. */
    protected JSONObject signIn(String tel) throws Exception {
        JSONObject body = new JSONObject();
        body.put("userName", tel);
        body.put("password", "123456");
        JSONObject reply = api("base/login", body, null);
        ManagerApplication.getInstance().setCurrentLoginInfo(reply.toJavaObject(LoginMingtieResponse.class));
        return reply.getJSONObject("result");
    }
}
