/*
 * Part of the stand-in for the app's server: each user's messages, which the other areas leave for
 * what happens to the user (a friend request, an organisation or event matter), with a link
 * (customContent) to the friend, organisation or event; and the users' feedback.
 */
package mingtie.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mingtie.server.MingtieServer.Call;

public class Messages {

    private final MingtieServer server;
    /** All messages, newest last. */
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();

    Messages(MingtieServer server) {
        this.server = server;
        server.on("message/query", this::query);
        server.onPrefix("message/delete", c -> delete(c.me(), c.args[0]));
        server.on("message/deleteAll", c -> delete(c.me(), null));
        server.on("feedback/save", this::saveFeedback);
        server.cards.count("newMessageCount", me -> mine(me).size());
    }

    /**
     * Leaves a message for a user; type is "friend", "org" or "activity" with the id and name it
     * links to, or null for a plain message.
     */
    public void add(String userId, String title, String content, String type, String id, String name) {
        JSONObject message = new JSONObject();
        message.put("id", server.newId());
        message.put("userId", userId);
        message.put("msgType", 1);
        message.put("title", title);
        message.put("content", content);
        JSONObject link = new JSONObject();
        if (type != null) {
            link.put("type", type);
            link.put("id", id);
            link.put("name", name);
        }
        message.put("customContent", type == null ? "" : link.toJSONString());
        message.put("effectiveState", 1);
        message.put("createPin", "");
        message.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        messages.add(message);
    }

    private List<JSONObject> mine(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getString("userId").equals(userId)) {
                list.add(messages.get(i));
            }
        }
        return list;
    }

    private Object query(Call c) {
        return MingtieServer.page(mine(c.me()), c);
    }

    private Object delete(String userId, String id) {
        for (Iterator<JSONObject> it = messages.iterator(); it.hasNext(); ) {
            JSONObject m = it.next();
            if (m.getString("userId").equals(userId) && (id == null || m.getString("id").equals(id))) {
                it.remove();
            }
        }
        return true;
    }

    private Object saveFeedback(Call c) {
        JSONObject entry = new JSONObject();
        entry.put("userId", c.me());
        entry.put("content", c.str("content"));
        feedback.add(entry);
        return "感谢您的反馈";
    }
}
