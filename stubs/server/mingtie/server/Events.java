/*
 * Part of the stand-in for the app's server: events. An event is created by its creator, who is
 * its first member (role 1); others join by themselves (at once, after approval, or not at all, as
 * its join condition says) or are invited by a member; the creator makes admins (role 2). Members
 * are marked paid and signed in, each keeps their own pin / do-not-disturb / allow-exchange
 * switches, and the event has its programme, benefits and summaries. People may also sign up on
 * the event's web page, which is not part of the app: realname/webSignUp is what that page sends.
 */
package mingtie.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mingtie.server.MingtieServer.Call;
import mingtie.server.MingtieServer.Failure;

public class Events {

    private static final String[] TEXT_FIELDS = {"title", "introduction", "logo", "address", "contactsUser",
            "contactsTel", "joinCondition", "privacySet"};
    private static final String NO_RIGHT = "对不起您没有权限";

    private final MingtieServer server;
    /** Events by id, oldest first, as the app's detail reads them (without the caller's fields). */
    private final Map<String, JSONObject> events = new LinkedHashMap<>();
    /** Each event's members by user id: isCreater, status (0 pending, 1 in), the marks and switches. */
    private final Map<String, Map<String, JSONObject>> members = new HashMap<>();
    /** Each event's web sign-ups (MemberListEntity rows with id, userName, phone, company, position). */
    private final Map<String, List<JSONObject>> web = new HashMap<>();

    Events(MingtieServer server) {
        this.server = server;
        server.on("realname/createActivity", this::create);
        server.on("realname/updateActivityInfo", this::update);
        server.on("realname/queryActivityList", this::list);
        server.on("search/searchActivityList", this::search);
        server.onPrefix("realname/queryActivityInfoById", c -> detail(c.args[0], c.me()));
        server.on("realname/saveActivityUser", this::join);
        server.onPrefix("realname/approvalActivityUser", this::approve);
        server.on("realname/queryActivityUserList", c -> users(c, false));
        server.on("realname/searchActivityUserList", c -> users(c, true));
        server.onPrefix("realname/updateActivityUserPayStatus", c -> mark(c, "receivablesState", "payState"));
        server.onPrefix("realname/updateActivityUserRegist", c -> mark(c, "registState", "signinState"));
        server.onPrefix("realname/updateActivityUserRole", this::role);
        server.onPrefix("realname/deleteActivityUser", this::remove);
        server.onPrefix("realname/queryActivityStatisticsData", this::statistics);
        server.on("realname/createActivitySummary", this::createSummary);
        server.on("realname/updateActivitySummary", c -> summary(c, false));
        server.on("realname/deleteActivitySummary", c -> summary(c, true));
        server.onPrefix("realname/activityTop", c -> setting(c, "topState"));
        server.onPrefix("realname/setMessageWarn", c -> setting(c, "noDisturbState"));
        server.onPrefix("realname/setAllowExchange", c -> setting(c, "allowExchangeState"));
        server.onPrefix("realname/cancelActivity", this::cancel);
        server.open("realname/webSignUp");
        server.on("realname/webSignUp", this::webSignUp);
        server.cards.count("activityCount", me -> mine(me, 0).size());
        server.cards.count("newFriendCountForActivity", me -> {
            int n = 0;
            for (String id : mine(me, 0)) {
                n += role(id, me) == 0 ? 0 : pending(id);
            }
            return n;
        });
        server.friends.member((c, userId) -> c.has("activityId") && joined(c.str("activityId"), userId));
        server.friends.circle(me -> {
            Set<String> met = new LinkedHashSet<>();
            for (String id : mine(me, 0)) {
                for (JSONObject m : members.get(id).values()) {
                    if (m.getIntValue("status") == 1) {
                        met.add(m.getString("userId"));
                    }
                }
            }
            return met;
        });
    }

    /** Whether a user takes part in an event (false for an event that is gone). */
    public boolean joined(String eventId, String userId) {
        return events.containsKey(eventId) && role(eventId, userId) != 3;
    }

    private JSONObject event(String id) {
        JSONObject event = events.get(id);
        if (event == null) {
            throw new Failure("活动不存在");
        }
        return event;
    }

    /** A member who is in (not pending), or null. */
    private JSONObject member(String eventId, String userId) {
        event(eventId);
        JSONObject m = members.get(eventId).get(userId);
        return m == null || m.getIntValue("status") == 0 ? null : m;
    }

    /** 1 creator, 2 admin, 0 member, 3 not in (pending included). */
    private int role(String eventId, String userId) {
        JSONObject m = member(eventId, userId);
        return m == null ? 3 : m.getIntValue("isCreater");
    }

    private void manager(String eventId, String userId) {
        int role = role(eventId, userId);
        if (role != 1 && role != 2) {
            throw new Failure(NO_RIGHT);
        }
    }

    private int pending(String eventId) {
        int n = 0;
        for (JSONObject m : members.get(eventId).values()) {
            n += m.getIntValue("status") == 0 ? 1 : 0;
        }
        return n;
    }

    /** Members who are in plus web sign-ups. */
    private int participants(String eventId) {
        return members.get(eventId).size() - pending(eventId) + web.get(eventId).size();
    }

    private void checkRoom(String eventId) {
        int limit = event(eventId).getIntValue("limitNum");
        if (limit > 0 && participants(eventId) >= limit) {
            throw new Failure("活动人数已满");
        }
    }

    /** The ids of the events a user is in: type 0 all, 1 created by the user, 2 joined; newest first. */
    private List<String> mine(String me, int type) {
        List<String> ids = new ArrayList<>(events.keySet());
        List<String> list = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            int role = role(ids.get(i), me);
            if (role != 3 && (type == 0 || (type == 1) == (role == 1))) {
                list.add(ids.get(i));
            }
        }
        return list;
    }

    private void addMember(String eventId, String userId, int isCreater, int status) {
        JSONObject m = new JSONObject();
        m.put("userId", userId);
        m.put("isCreater", isCreater);
        m.put("status", status);
        for (String field : new String[]{"receivablesState", "registState", "topState", "noDisturbState"}) {
            m.put(field, 0);
        }
        m.put("allowExchangeState", 1);
        members.get(eventId).put(userId, m);
    }

    /** Leaves a message about an event to a member, unless they asked not to be disturbed by it. */
    private void tell(String eventId, String userId, String title, String content) {
        JSONObject m = members.get(eventId).get(userId);
        if (m == null || m.getIntValue("noDisturbState") == 0) {
            String name = event(eventId).getString("title");
            server.messages.add(userId, title, content, "activity", eventId, name);
        }
    }

    private String name(String userId) {
        return server.cards.card(userId).getString("name");
    }

    private Object create(Call c) {
        String me = c.me();
        String id = server.newId();
        JSONObject event = new JSONObject();
        event.put("id", Integer.parseInt(id));
        event.put("qrCode", id);
        event.put("createUser", me);
        event.put("createTime", System.currentTimeMillis());
        event.put("summaryVos", new JSONArray());
        event.put("processVoList", new JSONArray());
        fill(event, c);
        events.put(id, event);
        members.put(id, new LinkedHashMap<>());
        web.put(id, new ArrayList<>());
        addMember(id, me, 1, 1);
        return "创建成功";
    }

    private Object update(Call c) {
        String id = c.str("id");
        manager(id, c.me());
        JSONObject event = (JSONObject) event(id).clone();
        fill(event, c);
        events.put(id, event);
        return "修改成功";
    }

    /**
     * Takes the CreateActivityEntity fields that were sent (update fills a copy, kept when all are
     * good); a new event gets defaults for the rest.
     */
    private void fill(JSONObject event, Call c) {
        for (String field : TEXT_FIELDS) {
            if (c.body.containsKey(field) || !event.containsKey(field)) {
                event.put(field, c.str(field));
            }
        }
        if (event.getString("title").trim().isEmpty()) {
            throw new Failure("请填写活动名称");
        }
        event.put("joinCondition", event.getString("joinCondition").isEmpty() ? "approval" : event.getString("joinCondition"));
        event.put("privacySet", event.getString("privacySet").isEmpty() ? "change" : event.getString("privacySet"));
        if (c.has("endTime")) {
            try {
                event.put("endTime", new SimpleDateFormat("yyyy-M-d").parse(c.str("endTime")).getTime());
            } catch (ParseException e) {
                throw new Failure("报名截至日期不正确");
            }
        }
        event.put("endTime", event.getLongValue("endTime"));
        try {
            event.put("fee", c.has("fee") ? Double.parseDouble(c.str("fee")) : event.getDoubleValue("fee"));
        } catch (NumberFormatException e) {
            throw new Failure("活动费用不正确");
        }
        event.put("limitNum", c.num("limitNum", event.getIntValue("limitNum")));
        if (c.body.containsKey("processVoList")) {
            JSONArray days = c.body.getJSONArray("processVoList");
            for (Object day : days) {
                ((JSONObject) day).putIfAbsent("id", server.newId());
            }
            event.put("processVoList", days);
        }
        if (c.body.containsKey("benefitVo")) {
            JSONObject benefit = c.body.getJSONObject("benefitVo");
            benefit.put("activityId", event.getIntValue("id"));
            event.put("activityBenefitVo", benefit);
        }
    }

    /** A row of an event list (ActivityListEntity). */
    private JSONObject row(String id, String me) {
        JSONObject event = event(id);
        JSONObject row = new JSONObject();
        row.put("id", id);
        row.put("logo", event.getString("logo"));
        row.put("activityName", event.getString("title"));
        row.put("acivityPersonCount", participants(id));
        row.put("createUser", name(event.getString("createUser")));
        row.put("activityNo", id);
        row.put("createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(event.getLongValue("createTime"))));
        int role = me == null ? 3 : role(id, me);
        row.put("msgCount", role == 1 || role == 2 ? pending(id) : 0);
        return row;
    }

    /** The caller's events, those they pinned first. */
    private Object list(Call c) {
        String me = c.me();
        List<JSONObject> list = new ArrayList<>();
        int pinned = 0;
        for (String id : mine(me, c.num("activityType", 0))) {
            boolean top = member(id, me).getIntValue("topState") == 1;
            list.add(top ? pinned++ : list.size(), row(id, me));
        }
        return MingtieServer.page(list, c);
    }

    /** Events by their number, or by a word of their title. */
    private Object search(Call c) {
        String text = c.str("searchText").trim().toLowerCase();
        List<JSONObject> list = new ArrayList<>();
        List<String> ids = new ArrayList<>(events.keySet());
        for (int i = ids.size() - 1; i >= 0 && !text.isEmpty(); i--) {
            String id = ids.get(i);
            if (id.equals(text) || events.get(id).getString("title").toLowerCase().contains(text)) {
                list.add(row(id, c.caller == null ? null : c.me()));
            }
        }
        return MingtieServer.page(list, c);
    }

    /** The event as the caller sees it: their role and their own switches. */
    private Object detail(String id, String me) {
        JSONObject detail = (JSONObject) event(id).clone();
        detail.put("participateNum", participants(id));
        JSONObject m = member(id, me);
        detail.put("userRole", m == null ? 3 : m.getIntValue("isCreater"));
        for (String field : new String[]{"topState", "noDisturbState", "allowExchangeState"}) {
            detail.put(field, m == null ? 0 : m.getIntValue(field));
        }
        return detail;
    }

    /** A user joins by themselves (as the join condition says), or a member invites a friend. */
    private Object join(Call c) {
        String me = c.me();
        String id = c.str("activityId");
        JSONObject event = event(id);
        String userId = c.has("userId") ? c.str("userId") : me;
        String condition = event.getString("joinCondition");
        if (role(id, userId) != 3) {
            throw new Failure("已经是活动成员");
        }
        checkRoom(id);
        if (userId.equals(me)) {
            if (members.get(id).containsKey(me)) {
                throw new Failure("您已申请，请等待审核");
            }
            if ("refuse".equals(condition)) {
                throw new Failure("该活动拒绝任何人加入，需管理员邀请");
            }
            boolean open = "allow".equals(condition);
            addMember(id, me, 0, open ? 1 : 0);
            if (open) {
                return "加入成功";
            }
            for (JSONObject m : members.get(id).values()) {
                if (m.getIntValue("status") == 1 && m.getIntValue("isCreater") != 0) {
                    tell(id, m.getString("userId"), "活动申请", name(me) + "申请加入活动" + event.getString("title"));
                }
            }
            return "申请已提交，请等待审核";
        }
        int role = role(id, me);
        if (role == 3 || role == 0 && "refuse".equals(condition)) {
            throw new Failure(NO_RIGHT);
        }
        if (server.accounts.user(userId) == null) {
            throw new Failure("用户不存在");
        }
        addMember(id, userId, 0, 1);
        tell(id, userId, "活动邀请", name(me) + "邀请您参加活动" + event.getString("title"));
        return "邀请成功";
    }

    private Object approve(Call c) {
        String userId = c.args[0];
        String id = c.args[1];
        manager(id, c.me());
        JSONObject m = members.get(id).get(userId);
        if (m == null || m.getIntValue("status") != 0) {
            throw new Failure("没有该申请");
        }
        checkRoom(id);
        m.put("status", 1);
        tell(id, userId, "活动审核", "您已通过审核，加入活动" + event(id).getString("title"));
        return "已同意";
    }

    /** Members (flag 1, by status, with the pay and sign-in filters) or web sign-ups (flag 2). */
    private Object users(Call c, boolean search) {
        String id = c.str("activityId");
        event(id);
        String text = c.str("searchText").trim().toLowerCase();
        boolean fromWeb = c.num("flag", 1) == 2;
        String pay = fromWeb ? "payState" : "receivablesState";
        String signIn = fromWeb ? "signinState" : "registState";
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : fromWeb ? web.get(id) : new ArrayList<>(members.get(id).values())) {
            JSONObject row = fromWeb ? m : memberRow(id, m);
            if (!fromWeb && m.getIntValue("status") != c.num("status", 1)
                    || c.has("payState") && row.getIntValue(pay) != c.num("payState", 0)
                    || c.has("signUpState") && row.getIntValue(signIn) != c.num("signUpState", 0)
                    || search && !(row.getString("userName") + " " + row.getString("phone") + " "
                    + row.getString("company") + " " + row.getString("position")).toLowerCase().contains(text)) {
                continue;
            }
            list.add(row);
        }
        JSONObject result = MingtieServer.page(list, c);
        result.put("newFriendCount", pending(id));
        return result;
    }

    /** A member as MemberListEntity, from their card. */
    private JSONObject memberRow(String id, JSONObject m) {
        String userId = m.getString("userId");
        JSONObject info = server.cards.info(userId);
        JSONObject row = (JSONObject) m.clone();
        row.put("activityUserId", Integer.parseInt(userId));
        row.put("activityId", Integer.parseInt(id));
        row.put("activityUserStatus", m.getIntValue("status"));
        row.put("userName", info.getString("userName"));
        row.put("activityUserName", info.getString("userName"));
        row.put("phone", server.accounts.user(userId).getString("tel"));
        row.put("company", info.getString("companyName"));
        row.put("activityUserCompany", info.getString("companyName"));
        row.put("position", info.getString("position"));
        row.put("activityUserPosition", info.getString("position"));
        row.put("logo", info.getString("headUrl"));
        row.put("fee", (int) event(id).getDoubleValue("fee"));
        return row;
    }

    /** Marks a member (source 1, by user id) or a web sign-up (source 2, by its id) paid or signed in. */
    private Object mark(Call c, String appField, String webField) {
        String who = c.args[0];
        String id = c.args[1];
        boolean fromWeb = "2".equals(c.args[2]);
        String me = c.me();
        // a member signs themselves in (after scanning the event's code)
        if (fromWeb || !who.equals(me) || !appField.equals("registState")) {
            manager(id, me);
        }
        JSONObject record = fromWeb ? null : member(id, who);
        for (JSONObject w : fromWeb ? web.get(id) : new ArrayList<JSONObject>()) {
            record = w.getString("id").equals(who) ? w : record;
        }
        if (record == null) {
            throw new Failure("成员不存在");
        }
        record.put(fromWeb ? webField : appField, 1);
        return "操作成功";
    }

    private Object role(Call c) {
        String id = c.args[1];
        if (role(id, c.me()) != 1) {
            throw new Failure(NO_RIGHT);
        }
        JSONObject m = member(id, c.args[0]);
        if (m == null || m.getIntValue("isCreater") == 1) {
            throw new Failure("成员不存在");
        }
        m.put("isCreater", "2".equals(c.args[2]) ? 2 : 0);
        return null;
    }

    /** The creator removes anyone else; an admin removes plain members. */
    private Object remove(Call c) {
        String userId = c.args[0];
        String id = c.args[1];
        int mine = role(id, c.me());
        JSONObject m = member(id, userId);
        if (m == null) {
            throw new Failure("成员不存在");
        }
        int theirs = m.getIntValue("isCreater");
        if (!(mine == 1 && theirs != 1 || mine == 2 && theirs == 0)) {
            throw new Failure(NO_RIGHT);
        }
        tell(id, userId, "活动通知", "您已被移出活动" + event(id).getString("title"));
        members.get(id).remove(userId);
        return null;
    }

    /** The members counted by paid (receivablesState) and signed in (registState). */
    private Object statistics(Call c) {
        String id = c.args[0];
        event(id);
        int[] n = new int[4];
        for (JSONObject m : members.get(id).values()) {
            if (m.getIntValue("status") == 1) {
                n[m.getIntValue("receivablesState") * 2 + m.getIntValue("registState")]++;
            }
        }
        JSONObject result = new JSONObject();
        result.put("signUpTotal", n[0] + n[1] + n[2] + n[3]);
        result.put("registTotal", n[1] + n[3]);
        result.put("noRegistTotal", n[0] + n[2]);
        result.put("payRegistTotal", n[3]);
        result.put("payNoRegistTotal", n[2]);
        result.put("noPayRegistTotal", n[1]);
        result.put("noPayNoRegistTotal", n[0]);
        return result;
    }

    private Object createSummary(Call c) {
        String me = c.me();
        String id = c.str("activityId");
        if (role(id, me) == 3) {
            throw new Failure(NO_RIGHT);
        }
        JSONObject summary = new JSONObject();
        summary.put("id", server.newId());
        summary.put("activityId", id);
        summary.put("summary", c.str("summary"));
        summary.put("userId", me);
        event(id).getJSONArray("summaryVos").add(summary);
        return "保存成功";
    }

    /** Edits or deletes a summary: its writer, or the event's creator or an admin. */
    private Object summary(Call c, boolean delete) {
        String me = c.me();
        for (JSONObject event : events.values()) {
            JSONArray summaries = event.getJSONArray("summaryVos");
            for (int i = 0; i < summaries.size(); i++) {
                JSONObject summary = summaries.getJSONObject(i);
                if (summary.getString("id").equals(c.str("id"))) {
                    int role = role(summary.getString("activityId"), me);
                    if (!me.equals(summary.getString("userId")) && role != 1 && role != 2) {
                        throw new Failure(NO_RIGHT);
                    }
                    if (delete) {
                        summaries.remove(i);
                    } else {
                        summary.put("summary", c.str("summary"));
                    }
                    return "操作成功";
                }
            }
        }
        throw new Failure("总结不存在");
    }

    /** The caller's own switch for an event: path userId/eventId/0|1. */
    private Object setting(Call c, String field) {
        String me = c.me();
        JSONObject m = member(c.args[1], me);
        if (!c.args[0].equals(me) || m == null) {
            throw new Failure("您不是活动成员");
        }
        m.put(field, "1".equals(c.args[2]) ? 1 : 0);
        return "设置成功";
    }

    /** The creator dissolves the event; anyone else leaves it. */
    private Object cancel(Call c) {
        String me = c.me();
        String id = c.args[1];
        int role = role(id, me);
        if (!c.args[0].equals(me) || role == 3) {
            throw new Failure("您不是活动成员");
        }
        if (role != 1) {
            members.get(id).remove(me);
            return "已退出活动";
        }
        String title = event(id).getString("title");
        for (JSONObject m : members.get(id).values()) {
            if (!m.getString("userId").equals(me) && m.getIntValue("noDisturbState") == 0) {
                server.messages.add(m.getString("userId"), "活动通知", "活动" + title + "已解散", null, null, null);
            }
        }
        events.remove(id);
        members.remove(id);
        web.remove(id);
        return "活动已解散";
    }

    /** A sign-up from the event's web page: name and phone, with company and position. */
    private Object webSignUp(Call c) {
        String id = c.str("activityId");
        JSONObject event = event(id);
        if (c.str("name").trim().isEmpty() || c.str("phone").trim().isEmpty()) {
            throw new Failure("请填写姓名和手机号");
        }
        if ("refuse".equals(event.getString("joinCondition"))) {
            throw new Failure("该活动不接受报名");
        }
        checkRoom(id);
        JSONObject row = new JSONObject();
        row.put("id", Integer.parseInt(server.newId()));
        row.put("activityId", Integer.parseInt(id));
        row.put("userName", c.str("name"));
        row.put("phone", c.str("phone"));
        row.put("company", c.str("company"));
        row.put("position", c.str("position"));
        row.put("logo", "");
        row.put("payState", 0);
        row.put("signinState", 0);
        row.put("activityUserStatus", 1);
        row.put("fee", (int) event.getDoubleValue("fee"));
        web.get(id).add(row);
        return "报名成功";
    }
}
