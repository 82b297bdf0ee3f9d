/*
 * Stand-in for the app's server (which cannot be had here): a small working replacement that keeps
 * everything in memory and answers the app's actions on 127.0.0.1. Each area of the app has its own
 * class of actions (Accounts, ...); this class routes the requests to them, tells who is calling
 * from the userId and token headers, and wraps every answer in the app's envelope
 * {success, errorCode, localizedMessage, result}.
 */
package mingtie.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

public class MingtieServer {

    static final Logger LOG = Logger.getLogger("mingtie.server");

    /** What an action answers: its result, or a Raw body, or a thrown Failure. */
    public interface Handler {
        Object handle(Call call);
    }

    /** An answer with success false and the message the app shows. */
    public static class Failure extends RuntimeException {
        public Failure(String message) {
            super(message);
        }
    }

    /** An answer that is not wrapped: bytes with their content type. */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: the action, the path segments after the handler's prefix, the body and the caller. */
    public static class Call {
        public final String action;
        public final String[] args;
        public final JSONObject body;
        public final Map<String, byte[]> parts;
        /** The signed-in user who calls, or null. */
        public final JSONObject caller;

        Call(String action, String[] args, JSONObject body, Map<String, byte[]> parts, JSONObject caller) {
            this.action = action;
            this.args = args;
            this.body = body;
            this.parts = parts;
            this.caller = caller;
        }

        /** A body value as text; "" when absent. */
        public String str(String key) {
            Object value = body.get(key);
            return value == null ? "" : String.valueOf(value);
        }

        /** A body value as a number (sent as a number or as numeric text); def when absent. */
        public int num(String key, int def) {
            String value = str(key).trim();
            return value.isEmpty() ? def : Integer.parseInt(value);
        }

        public boolean has(String key) {
            return body.get(key) != null && !str(key).isEmpty();
        }

        /** The caller's id; fails when nobody is signed in. */
        public String me() {
            if (caller == null) {
                throw new Failure("请先登录");
            }
            return caller.getString("id");
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> exact = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final Set<String> open = new HashSet<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public final Accounts accounts;
    public final Cards cards;
    public final Friends friends;
    public final Messages messages;
    public final Orgs orgs;
    public final Events events;
    public final Groups groups;
    public final Backups backups;

    /** Port 0 takes a free one. */
    public MingtieServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        accounts = new Accounts(this);
        cards = new Cards(this);
        messages = new Messages(this);
        friends = new Friends(this);
        orgs = new Orgs(this);
        events = new Events(this);
        groups = new Groups(this);
        backups = new Backups(this);
        // the home screen's search: the organisations and the events found by their own searches
        on("search/query", c -> {
            JSONObject result = new JSONObject();
            result.put("org", exact.get("search/searchOrganInfo").handle(c));
            c.body.put("searchText", c.str("searchMessage"));
            result.put("activity", exact.get("search/searchActivityList").handle(c));
            return result;
        });
    }

    public static void main(String[] args) throws IOException {
        MingtieServer server = new MingtieServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("stand-in server at " + server.getBaseUrl());
    }

    public MingtieServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** What the app's mingtie.server setting is to be. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void on(String action, Handler handler) {
        exact.put(action, handler);
    }

    /** For actions with ids in the path: prefix/arg0/arg1/... */
    public void onPrefix(String prefix, Handler handler) {
        prefixes.put(prefix + "/", handler);
    }

    /** Actions (or prefixes) that anyone may call: whoever the headers name is not checked. */
    public void open(String... actions) {
        open.addAll(Arrays.asList(actions));
    }

    /** A new id, unique in this server. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A page of list as the app reads it: {page, pageCount, totalCount, list}; page 0 and 1 are the first. */
    public static JSONObject page(List<?> list, Call call) {
        int size = Math.max(1, call.num("pageSize", 10));
        int page = Math.max(1, call.num("page", 1));
        int from = Math.min(list.size(), (page - 1) * size);
        JSONObject result = new JSONObject();
        result.put("page", page);
        result.put("pageCount", (list.size() + size - 1) / size);
        result.put("totalCount", list.size());
        result.put("list", new JSONArray(new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + size)))));
        return result;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String action = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").substring(1);
        try {
            Handler handler = exact.get(action);
            String[] args = new String[0];
            String key = action;
            if (handler == null) {
                for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                    if (action.startsWith(e.getKey())) {
                        handler = e.getValue();
                        key = e.getKey().substring(0, e.getKey().length() - 1);
                        args = action.substring(e.getKey().length()).split("/");
                        break;
                    }
                }
            }
            if (handler == null) {
                send(exchange, 404, "text/plain", "no such action".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject caller = null;
            String userId = exchange.getRequestHeaders().getFirst("userId");
            if (userId != null && !open.contains(key)) {
                caller = accounts.user(userId);
                if (caller == null || !caller.getString("token").equals(exchange.getRequestHeaders().getFirst("token"))) {
                    // signed in elsewhere since: this session is over (with a body, or the app's HTTP stack
                    // sees no status at all)
                    send(exchange, 503, "text/plain", "signed in elsewhere".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            byte[] bytes = readAll(exchange.getRequestBody());
            JSONObject body = new JSONObject();
            Map<String, byte[]> parts = new HashMap<>();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parts = multipart(bytes, type.substring(type.indexOf("boundary=") + 9));
                for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                    body.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
                }
            } else if (bytes.length > 0 && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(bytes, StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    body.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            } else if (bytes.length > 0) {
                body = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
            }
            Object result;
            synchronized (this) {
                result = handler.handle(new Call(action, args, body, parts, caller));
            }
            if (result instanceof Raw) {
                send(exchange, 200, ((Raw) result).contentType, ((Raw) result).bytes);
            } else {
                sendEnvelope(exchange, true, null, result);
            }
        } catch (Failure f) {
            sendEnvelope(exchange, false, f.getMessage(), null);
        } catch (RuntimeException e) {
            LOG.warning(action + ": " + e);
            send(exchange, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendEnvelope(HttpExchange exchange, boolean success, String message, Object result)
            throws IOException {
        JSONObject envelope = new JSONObject(true);
        envelope.put("success", success);
        envelope.put("errorCode", success ? "" : "1");
        envelope.put("localizedMessage", message == null ? "" : message);
        envelope.put("result", result);
        send(exchange, 200, "application/json; charset=utf-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            parts.put(headers.substring(nameAt, headers.indexOf('"', nameAt)),
                    Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
