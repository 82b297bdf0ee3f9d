/*
 * Part of the stand-in for the app's server: friends (the cloud card folder). A friend request
 * puts the two users in states 1 (sent) and 2 (awaiting my answer); accepting makes both 3
 * (friends), deleting ends it on both sides. A user who asks for no verification accepts at once.
 * Also finding people by phone, people I may know, what two people have in common, and which
 * phone numbers of an address book belong to users.
 */
package mingtie.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import mingtie.server.MingtieServer.Call;
import mingtie.server.MingtieServer.Failure;

public class Friends {

    private final MingtieServer server;
    /** "a:b" to a's side of the relation: state, since (ms), addr. */
    private final Map<String, JSONObject> relations = new HashMap<>();
    /** Where people may know each other from: each gives, for a user, the users met there. */
    private final List<Function<String, Collection<String>>> circles = new ArrayList<>();

    Friends(MingtieServer server) {
        this.server = server;
        server.on("netWorkCloud/queryForDate", this::queryForDate);
        server.on("netWorkCloud/query", this::query);
        server.on("netWorkCloud/insert", c -> {
            request(c.me(), c.str("friendUserId"));
            return "已发送请求";
        });
        server.onPrefix("netWorkCloud/updateApplyAddState", this::answer);
        server.onPrefix("netWorkCloud/recommendFriend", this::recommend);
        server.onPrefix("netWorkCloud/queryCommonIntersection", this::common);
        server.on("netWorkCloud/friendStateByTel", this::stateByTel);
        server.on("search/queryByTel", this::queryByTel);
        server.cards.count("allFriendCount", me -> friendsOf(me).size());
        server.cards.count("newFriendCount", me -> withState(me, 2).size());
    }

    /** Adds a place where people meet, for people I may know. */
    public void circle(Function<String, Collection<String>> circle) {
        circles.add(circle);
    }

    /** a's state towards b: 0 none, 1 request sent, 2 request received, 3 friends. */
    public int state(String a, String b) {
        JSONObject r = relations.get(a + ":" + b);
        return r == null ? 0 : r.getIntValue("state");
    }

    public List<String> friendsOf(String me) {
        return withState(me, 3);
    }

    private List<String> withState(String me, int state) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : relations.entrySet()) {
            if (e.getKey().startsWith(me + ":") && e.getValue().getIntValue("state") == state) {
                list.add(e.getKey().substring(me.length() + 1));
            }
        }
        return list;
    }

    private void set(String a, String b, int state, String addr) {
        JSONObject r = new JSONObject();
        r.put("state", state);
        r.put("since", System.currentTimeMillis());
        r.put("addr", addr);
        relations.put(a + ":" + b, r);
    }

    /** from asks to, as friends; straight to friends when to asks for no verification. */
    public void request(String from, String to) {
        JSONObject target = server.accounts.user(to);
        if (target == null || from.equals(to)) {
            throw new Failure("用户不存在");
        }
        if (state(from, to) == 3) {
            throw new Failure("你们已经是好友");
        }
        if (target.getIntValue("addVerification") == 0 || state(to, from) == 1) {
            befriend(from, to, "");
        } else {
            set(from, to, 1, "");
            set(to, from, 2, "");
            server.messages.add(to, "好友请求", server.cards.card(from).getString("name") + "请求与您交换名片",
                    "friend", from, server.cards.card(from).getString("name"));
        }
    }

    /** Makes a and b friends, met at addr; both cards count as changed for each other's sync. */
    public void befriend(String a, String b, String addr) {
        set(a, b, 3, addr);
        set(b, a, 3, addr);
    }

    private Object answer(Call c) {
        String me = c.args[0];
        String friend = c.args[1];
        if (!me.equals(c.me())) {
            throw new Failure("无权操作");
        }
        if ("3".equals(c.args[2])) {
            if (state(me, friend) != 2) {
                throw new Failure("没有该好友请求");
            }
            befriend(me, friend, "");
            return "已添加";
        }
        relations.remove(me + ":" + friend);
        relations.remove(friend + ":" + me);
        return "已删除";
    }

    private Object queryForDate(Call c) {
        String me = c.me();
        long last = Long.parseLong(c.str("lastDate").isEmpty() ? "0" : c.str("lastDate"));
        long now = System.currentTimeMillis();
        JSONArray list = new JSONArray();
        List<String> ids = friendsOf(me);
        ids.add(me);
        for (String id : ids) {
            JSONObject r = relations.get(me + ":" + id);
            long changed = Math.max(server.cards.updated(id), r == null ? 0 : r.getLongValue("since"));
            if (changed >= last) {
                list.add(server.cards.view(id, me));
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("lastDate", now);
        result.put("newFriendCount", withState(me, 2).size());
        return result;
    }

    /** A row of a people list (CardListEntity). */
    public JSONObject row(String userId, String me) {
        JSONObject card = server.cards.card(userId);
        JSONObject company = server.cards.firstCompany(userId);
        JSONObject row = new JSONObject();
        row.put("userId", userId);
        row.put("friendUserId", Integer.parseInt(userId));
        row.put("name", card.getString("name"));
        row.put("userName", server.accounts.user(userId).getString("userName"));
        row.put("headUrl", card.getString("headUrl"));
        row.put("position", company.getString("position") == null ? "" : company.getString("position"));
        row.put("companyName", company.getString("companyName") == null ? "" : company.getString("companyName"));
        row.put("applyAddState", state(me, userId));
        row.put("isOrgOrActivityFlag", 0);
        return row;
    }

    private Object query(Call c) {
        String me = c.me();
        JSONArray list = new JSONArray();
        for (String id : withState(me, c.num("applyAddState", 3))) {
            JSONObject row = row(id, me);
            if (c.has("activityId") && server.events.joined(c.str("activityId"), id)) {
                row.put("isOrgOrActivityFlag", 1);
            }
            list.add(row);
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("count", list.size());
        return result;
    }

    private Object recommend(Call c) {
        String me = c.me();
        Set<String> known = new LinkedHashSet<>();
        for (String friend : friendsOf(me)) {
            known.addAll(friendsOf(friend));
        }
        for (Function<String, Collection<String>> circle : circles) {
            known.addAll(circle.apply(me));
        }
        JSONArray list = new JSONArray();
        for (String id : known) {
            if (!id.equals(me) && state(me, id) == 0) {
                list.add(row(id, me));
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("count", list.size());
        return result;
    }

    private Object common(Call c) {
        String me = c.args[0];
        String other = c.args[1];
        JSONObject a = server.accounts.user(me);
        JSONObject b = server.accounts.user(other);
        if (a == null || b == null) {
            throw new Failure("用户不存在");
        }
        JSONObject result = new JSONObject();
        result.put("userId", Integer.parseInt(me));
        result.put("friendUserId", Integer.parseInt(other));
        JSONObject r = relations.get(me + ":" + other);
        if (r != null && r.getIntValue("state") == 3) {
            long since = r.getLongValue("since");
            result.put("acquaintanceTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(since)));
            result.put("acquaintanceDay", String.valueOf((System.currentTimeMillis() - since) / 86400000L + 1));
            result.put("acquaintanceAddr", r.getString("addr"));
        }
        result.put("commonCity", same(a, b, "city"));
        result.put("commonGraduatedSchool", same(a, b, "graduatedSchool"));
        result.put("commonHomeAddr", same(a, b, "homeAddr"));
        result.put("commonIndustryName", same(a, b, "industryId"));
        String companies = "";
        for (Object x : server.cards.card(me).getJSONArray("cardCompanyList")) {
            for (Object y : server.cards.card(other).getJSONArray("cardCompanyList")) {
                String name = ((JSONObject) x).getString("companyName");
                if (!name.isEmpty() && name.equals(((JSONObject) y).getString("companyName"))) {
                    companies = companies.isEmpty() ? name : companies + "," + name;
                }
            }
        }
        result.put("commonCompanyName", companies);
        return result;
    }

    private static String same(JSONObject a, JSONObject b, String field) {
        String value = a.getString(field);
        return value != null && !value.isEmpty() && value.equals(b.getString(field)) ? value : "";
    }

    private Object stateByTel(Call c) {
        String me = c.me();
        JSONArray result = new JSONArray();
        for (Object tel : c.body.getJSONArray("telList")) {
            JSONObject user = server.accounts.userByTel(String.valueOf(tel));
            JSONObject row = new JSONObject();
            row.put("tel", String.valueOf(tel));
            row.put("userId", user == null ? "" : user.getString("id"));
            row.put("mark", user == null ? 3 : user.getString("id").equals(me) ? 0 : state(me, user.getString("id")) == 3 ? 1 : 2);
            result.add(row);
        }
        return result;
    }

    private Object queryByTel(Call c) {
        JSONObject user = server.accounts.userByTel(c.str("tel"));
        if (user == null || user.getIntValue("allowTelSearch") == 0) {
            throw new Failure("没有找到该用户");
        }
        return server.cards.view(user.getString("id"), c.me());
    }
}
