/*
 * Part of the stand-in for the app's server: organisations. Each has members (its creator the
 * super_admin, admins and plain members) and, when it asks for approval, applicants waiting as
 * pending members; a department tree (a new one has only its root, the organisation itself, as
 * the app makes no departments); the member records imported for it outside the app (none until
 * imported); and notices, each with who has read it.
 */
package mingtie.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mingtie.server.MingtieServer.Call;
import mingtie.server.MingtieServer.Failure;

public class Orgs {

    private static final String[] TEXT_FIELDS = {"orgName", "logoUrl", "introduction", "joinCondition", "privacySet"};
    /** A member's own switches, with their starting values. */
    private static final String[] SWITCHES = {"allowExchangeState", "isSticky", "noDisturbState"};
    private static final int[] SWITCH_DEFAULTS = {1, 0, 1};
    private static final String[] IMPORT_FIELDS = {"name", "phone", "tel", "email", "address", "siteAddr",
            "companyName", "position", "mainBusiness"};
    private static final String TIPS = "组织结构和批量导入成员请在网页版管理后台操作";

    private final MingtieServer server;
    /** Organisations by id. */
    private final Map<String, JSONObject> orgs = new LinkedHashMap<>();
    /** Memberships by organUserId: orgId, userId, orgIdentity, state (1 member, 0 applicant), joinType, switches. */
    private final Map<String, JSONObject> members = new LinkedHashMap<>();
    /** Department nodes by organisation id. */
    private final Map<String, List<JSONObject>> structures = new HashMap<>();
    /** Imported member records by organisation id. */
    private final Map<String, List<JSONObject>> imports = new HashMap<>();
    /** Notices, oldest first; "readers" holds the ids of those who read each. */
    private final List<JSONObject> notices = new ArrayList<>();

    Orgs(MingtieServer server) {
        this.server = server;
        server.on("OrganInfo/getMyOrganInfo", this::mine);
        server.onPrefix("OrganInfo/getOrganInfoById", c -> detail(org(c.args[0]), c.me()));
        server.on("OrganInfo/createOrganInfo", this::create);
        server.on("OrganInfo/updateOrganInfo", this::update);
        server.on("OrganInfo/dissolutionOrganInfo", this::dissolve);
        server.on("OrganInfo/applyAddOrganUser", this::apply);
        server.on("OrganInfo/invitationAddOrganUser", this::invite);
        server.on("search/searchOrganInfo", this::search);
        server.on("OrganUser/getOrganUsers", this::users);
        server.on("OrganUser/searchOrganUsers", this::searchUsers);
        server.on("OrganUser/getOrganImportUsers", c -> {
            memberOf(c.str("orgId"), c.me());
            return MingtieServer.page(imports.get(c.str("orgId")), c);
        });
        server.on("OrganUser/acceptApply", this::accept);
        server.on("OrganUser/deleteOrganUser", this::remove);
        server.on("OrganUser/setOrganUserToAdmin", c -> role(c, "admin"));
        server.on("OrganUser/cancelOrganUserToAdmin", c -> role(c, "member"));
        server.on("OrganUser/updateOrganUser", this::switches);
        server.on("OrganStructure/getStructureByOrganId", this::structure);
        server.on("organNotice/getMyOrganNotice", this::notices);
        server.onPrefix("organNotice/getOrganNoticeInfo", c -> {
            JSONObject notice = notice(c.args[0]);
            memberOf(notice.getString("orgId"), c.me());
            notice.getJSONArray("readers").add(c.me());
            return noticeRow(notice, c.me());
        });
        server.on("organNotice/createOrganNotice", this::createNotice);
        server.on("organNotice/deleteOrganNotice", c -> {
            JSONObject notice = notice(c.str("id"));
            adminOf(notice.getString("orgId"), c.me());
            notices.remove(notice);
            return "删除成功";
        });
        server.cards.count("orgInfoCount", me -> orgsOf(me).size());
        server.cards.count("noticeCount", me -> {
            int n = 0;
            for (String orgId : orgsOf(me)) {
                n += unread(orgId, me);
            }
            return n;
        });
        server.friends.circle(me -> {
            Set<String> fellows = new LinkedHashSet<>();
            for (String orgId : orgsOf(me)) {
                for (JSONObject m : members(orgId, 1)) {
                    fellows.add(m.getString("userId"));
                }
            }
            return fellows;
        });
        server.friends.member((c, userId) -> c.has("orgId") && isMember(membership(c.str("orgId"), userId)));
    }

    /** Keeps member records imported for an organisation outside the app (the web's batch import). */
    public void importUsers(String orgId, List<JSONObject> records) {
        org(orgId);
        for (JSONObject record : records) {
            JSONObject row = new JSONObject();
            for (String field : IMPORT_FIELDS) {
                row.put(field, record.getString(field) == null ? "" : record.getString(field));
            }
            imports.get(orgId).add(row);
        }
    }

    private JSONObject org(String id) {
        JSONObject org = orgs.get(id);
        if (org == null) {
            throw new Failure("组织不存在");
        }
        return org;
    }

    /** userId's membership of orgId, an application included; null when none. */
    private JSONObject membership(String orgId, String userId) {
        for (JSONObject m : members.values()) {
            if (m.getString("orgId").equals(orgId) && m.getString("userId").equals(userId)) {
                return m;
            }
        }
        return null;
    }

    private static boolean isMember(JSONObject m) {
        return m != null && m.getIntValue("state") == 1;
    }

    private static boolean isAdmin(JSONObject m) {
        return isMember(m) && !m.getString("orgIdentity").equals("member");
    }

    /** The caller's membership of orgId; fails unless a member. */
    private JSONObject memberOf(String orgId, String me) {
        org(orgId);
        JSONObject m = membership(orgId, me);
        if (!isMember(m)) {
            throw new Failure("您不是该组织成员");
        }
        return m;
    }

    /** The caller's membership of orgId; fails unless an admin or the super_admin. */
    private JSONObject adminOf(String orgId, String me) {
        JSONObject m = memberOf(orgId, me);
        if (!isAdmin(m)) {
            throw new Failure("对不起您没有权限");
        }
        return m;
    }

    /** The memberships of an organisation in a state (1 members, 0 applicants), oldest first. */
    private List<JSONObject> members(String orgId, int state) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : members.values()) {
            if (m.getString("orgId").equals(orgId) && m.getIntValue("state") == state) {
                list.add(m);
            }
        }
        return list;
    }

    /** The ids of the organisations a user is a member of. */
    private List<String> orgsOf(String userId) {
        List<String> list = new ArrayList<>();
        for (JSONObject m : members.values()) {
            if (m.getString("userId").equals(userId) && isMember(m)) {
                list.add(m.getString("orgId"));
            }
        }
        return list;
    }

    /** Makes userId a member (state 1) or an applicant (state 0), in the root department. */
    private JSONObject join(String orgId, String userId, String identity, int state, int joinType) {
        JSONObject m = membership(orgId, userId);
        if (m == null) {
            m = new JSONObject();
            m.put("id", server.newId());
            m.put("orgId", orgId);
            m.put("userId", userId);
            m.put("orgStructureId", structures.get(orgId).get(0).getString("id"));
            for (int i = 0; i < SWITCHES.length; i++) {
                m.put(SWITCHES[i], SWITCH_DEFAULTS[i]);
            }
            members.put(m.getString("id"), m);
        }
        m.put("orgIdentity", identity);
        m.put("state", state);
        m.put("joinType", joinType);
        return m;
    }

    private String name(String userId) {
        return server.cards.card(userId).getString("name");
    }

    /** A row of an organisation list (OrgEntity) as me sees it. */
    private JSONObject row(JSONObject org, String me) {
        String id = org.getString("organId");
        JSONObject m = membership(id, me);
        JSONObject row = new JSONObject();
        for (String field : new String[]{"organId", "orgName", "logoUrl", "createPin", "createTime"}) {
            row.put(field, org.get(field));
        }
        row.put("createUserName", name(org.getString("createPin")));
        row.put("memberNum", members(id, 1).size());
        row.put("noticeCount", isMember(m) ? unread(id, me) : 0);
        row.put("orgIdentity", isMember(m) ? m.getString("orgIdentity") : "");
        return row;
    }

    /** My organisations, the ones I pinned first. */
    private Object mine(Call c) {
        String me = c.me();
        List<JSONObject> mine = new ArrayList<>();
        for (String orgId : orgsOf(me)) {
            mine.add(membership(orgId, me));
        }
        mine.sort((a, b) -> b.getIntValue("isSticky") - a.getIntValue("isSticky"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : mine) {
            rows.add(row(orgs.get(m.getString("orgId")), me));
        }
        return MingtieServer.page(rows, c);
    }

    /** An organisation's detail (OrgDetailEntity) relative to me. */
    private JSONObject detail(JSONObject org, String me) {
        String id = org.getString("organId");
        JSONObject m = membership(id, me);
        boolean in = isMember(m);
        JSONObject detail = (JSONObject) org.clone();
        detail.put("userId", me);
        detail.put("memberNum", members(id, 1).size());
        detail.put("organUserId", in ? m.getString("id") : "");
        detail.put("orgIdentity", in ? m.getString("orgIdentity") : "");
        detail.put("orgStructureId", in ? m.getString("orgStructureId") : "");
        for (String s : SWITCHES) {
            detail.put(s, in ? m.getIntValue(s) : 0);
        }
        detail.put("joinType", m == null ? 3 : m.getIntValue("joinType"));
        detail.put("effectiveState", 1);
        detail.put("applyCount", isAdmin(m) ? members(id, 0).size() : 0);
        detail.put("noticeCount", in ? unread(id, me) : 0);
        detail.put("importUserState", imports.get(id).isEmpty() ? 0 : 1);
        detail.put("orgStructureState", 1);
        detail.put("tipsContent", TIPS);
        return detail;
    }

    private Object create(Call c) {
        String me = c.me();
        if (c.str("orgName").trim().isEmpty()) {
            throw new Failure("请填写组织名称");
        }
        String id = server.newId();
        JSONObject org = new JSONObject();
        org.put("organId", id);
        for (String field : TEXT_FIELDS) {
            org.put(field, c.str(field));
        }
        org.put("orgType", c.num("orgType", 0));
        org.put("createPin", me);
        org.put("createTime", System.currentTimeMillis());
        org.put("qrCode", "");
        orgs.put(id, org);
        JSONObject root = new JSONObject();
        root.put("id", server.newId());
        root.put("orgId", id);
        root.put("structureName", org.getString("orgName"));
        root.put("parent", "");
        root.put("level", "0");
        root.put("isLeaf", true);
        root.put("expanded", false);
        root.put("loaded", true);
        structures.put(id, new ArrayList<>(Collections.singletonList(root)));
        imports.put(id, new ArrayList<>());
        join(id, me, "super_admin", 1, 1);
        return Integer.parseInt(id);
    }

    private Object update(Call c) {
        JSONObject org = org(c.str("id"));
        adminOf(c.str("id"), c.me());
        if (c.body.containsKey("orgName") && c.str("orgName").trim().isEmpty()) {
            throw new Failure("请填写组织名称");
        }
        for (String field : TEXT_FIELDS) {
            if (c.body.containsKey(field)) {
                org.put(field, c.str(field));
            }
        }
        structures.get(c.str("id")).get(0).put("structureName", org.getString("orgName"));
        return Integer.parseInt(c.str("id"));
    }

    private Object dissolve(Call c) {
        String id = c.str("id");
        JSONObject org = org(id);
        if (!memberOf(id, c.me()).getString("orgIdentity").equals("super_admin")) {
            throw new Failure("只有创建者可以解散组织");
        }
        for (JSONObject m : members(id, 1)) {
            if (!m.getString("userId").equals(c.me())) {
                server.messages.add(m.getString("userId"), "组织解散", org.getString("orgName") + "已解散", null, null, null);
            }
        }
        members.values().removeIf(m -> m.getString("orgId").equals(id));
        notices.removeIf(n -> n.getString("orgId").equals(id));
        orgs.remove(id);
        structures.remove(id);
        imports.remove(id);
        return "解散成功";
    }

    /** Joining as its join condition says: at once (allow), on an admin's approval, or not at all (refuse). */
    private Object apply(Call c) {
        String me = c.me();
        String id = c.str("orgId");
        JSONObject org = org(id);
        JSONObject m = membership(id, me);
        if (isMember(m)) {
            throw new Failure("您已经是团体成员！");
        }
        String condition = org.getString("joinCondition");
        if (condition.equals("refuse")) {
            throw new Failure("该组织拒绝任何人加入，需管理员邀请");
        }
        if (condition.equals("allow")) {
            join(id, me, "member", 1, 1);
            return "加入成功";
        }
        if (m == null) {
            join(id, me, "member", 0, 1);
            for (JSONObject admin : members(id, 1)) {
                if (isAdmin(admin)) {
                    server.messages.add(admin.getString("userId"), "入会申请",
                            name(me) + "申请加入" + org.getString("orgName"), "org", id, org.getString("orgName"));
                }
            }
        }
        return "申请已提交，请等待管理员审批";
    }

    private Object invite(Call c) {
        String me = c.me();
        String id = c.str("orgId");
        JSONObject org = org(id);
        JSONObject mine = memberOf(id, me);
        if (org.getString("joinCondition").equals("refuse") && !isAdmin(mine)) {
            throw new Failure("对不起您没有权限");
        }
        String friend = c.str("userId");
        if (server.accounts.user(friend) == null) {
            throw new Failure("用户不存在");
        }
        if (isMember(membership(id, friend))) {
            throw new Failure("该用户已是组织成员");
        }
        join(id, friend, "member", 1, 2);
        server.messages.add(friend, "组织邀请", name(me) + "邀请您加入" + org.getString("orgName"),
                "org", id, org.getString("orgName"));
        return "邀请成功";
    }

    /** Organisations whose id is the word or whose name holds it. */
    private Object search(Call c) {
        String me = c.me();
        String word = c.str("searchMessage").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject org : orgs.values()) {
            if (!word.isEmpty() && (org.getString("organId").equals(word) || org.getString("orgName").contains(word))) {
                rows.add(row(org, me));
            }
        }
        return MingtieServer.page(rows, c);
    }

    /** A row of a member list (OrgUserListEntity). */
    private JSONObject userRow(JSONObject m) {
        JSONObject row = server.cards.info(m.getString("userId"));
        row.put("cardId", Integer.parseInt(row.getString("cardId")));
        row.put("userId", m.getIntValue("userId"));
        row.put("organId", m.getIntValue("orgId"));
        row.put("organUserId", m.getString("id"));
        row.put("orgIdentity", m.getString("orgIdentity"));
        row.put("allowExchangeState", m.getIntValue("allowExchangeState"));
        return row;
    }

    /** Members (type 0), of one department when orgStructureId is given, or applicants (type 1, admins only). */
    private Object users(Call c) {
        String id = c.str("orgId");
        org(id);
        boolean applicants = c.num("type", 0) == 1;
        if (applicants) {
            adminOf(id, c.me());
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : members(id, applicants ? 0 : 1)) {
            if (!c.has("orgStructureId") || c.str("orgStructureId").equals(m.getString("orgStructureId"))) {
                rows.add(userRow(m));
            }
        }
        return MingtieServer.page(rows, c);
    }

    /** Members whose name, phone, company or position holds the word. */
    private Object searchUsers(Call c) {
        String id = c.str("orgId");
        memberOf(id, c.me());
        String word = c.str("searchMessage").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : members(id, 1)) {
            JSONObject row = userRow(m);
            String tel = server.accounts.user(m.getString("userId")).getString("tel");
            if ((row.getString("userName") + "\n" + tel + "\n" + row.getString("companyName") + "\n"
                    + row.getString("position")).contains(word)) {
                rows.add(row);
            }
        }
        return MingtieServer.page(rows, c);
    }

    private Object accept(Call c) {
        JSONObject m = members.get(c.str("id"));
        if (m == null || isMember(m)) {
            throw new Failure("没有该申请");
        }
        String id = m.getString("orgId");
        adminOf(id, c.me());
        m.put("state", 1);
        String orgName = org(id).getString("orgName");
        server.messages.add(m.getString("userId"), "申请通过", "您已加入" + orgName, "org", id, orgName);
        return "已同意";
    }

    /** Leaving (my own membership), or an admin removing a member (the super_admin, an admin too). */
    private Object remove(Call c) {
        String me = c.me();
        JSONObject m = members.get(c.str("id"));
        if (!isMember(m)) {
            throw new Failure("成员不存在");
        }
        String id = m.getString("orgId");
        if (m.getString("userId").equals(me)) {
            if (m.getString("orgIdentity").equals("super_admin")) {
                throw new Failure("创建者不能退出，请解散组织");
            }
        } else {
            JSONObject mine = adminOf(id, me);
            if (!mine.getString("orgIdentity").equals("super_admin") && !m.getString("orgIdentity").equals("member")) {
                throw new Failure("对不起您没有权限");
            }
            server.messages.add(m.getString("userId"), "移出组织", "您已被移出" + org(id).getString("orgName"), null, null, null);
        }
        members.remove(m.getString("id"));
        return "删除成功";
    }

    /** The super_admin makes a member an admin, or an admin a member again. */
    private Object role(Call c, String identity) {
        JSONObject m = members.get(c.str("id"));
        if (!isMember(m)) {
            throw new Failure("成员不存在");
        }
        if (!memberOf(m.getString("orgId"), c.me()).getString("orgIdentity").equals("super_admin")
                || m.getString("orgIdentity").equals("super_admin")) {
            throw new Failure("对不起您没有权限");
        }
        m.put("orgIdentity", identity);
        return "设置成功";
    }

    private Object switches(Call c) {
        JSONObject m = members.get(c.str("id"));
        if (!isMember(m) || !m.getString("userId").equals(c.me())) {
            throw new Failure("成员不存在");
        }
        for (String s : SWITCHES) {
            if (c.body.containsKey(s)) {
                m.put(s, c.num(s, 0));
            }
        }
        return "修改成功";
    }

    /** The whole department tree, flat, with each node's member count. */
    private Object structure(Call c) {
        String id = c.str("orgId");
        memberOf(id, c.me());
        JSONArray list = new JSONArray();
        for (JSONObject node : structures.get(id)) {
            JSONObject row = (JSONObject) node.clone();
            int count = 0;
            for (JSONObject m : members(id, 1)) {
                count += m.getString("orgStructureId").equals(node.getString("id")) ? 1 : 0;
            }
            row.put("userCount", count);
            list.add(row);
        }
        return list;
    }

    private JSONObject notice(String noticeId) {
        for (JSONObject notice : notices) {
            if (notice.getString("noticeId").equals(noticeId)) {
                return notice;
            }
        }
        throw new Failure("通知不存在");
    }

    /** A notice (MsgListEntity) with its read state for me. */
    private static JSONObject noticeRow(JSONObject notice, String me) {
        JSONObject row = (JSONObject) notice.clone();
        row.remove("readers");
        row.put("readState", notice.getJSONArray("readers").contains(me) ? 1 : 0);
        return row;
    }

    private int unread(String orgId, String me) {
        int n = 0;
        for (JSONObject notice : notices) {
            n += notice.getString("orgId").equals(orgId) && !notice.getJSONArray("readers").contains(me) ? 1 : 0;
        }
        return n;
    }

    /** An organisation's notices, newest first. */
    private Object notices(Call c) {
        String id = c.str("orgId");
        memberOf(id, c.me());
        List<JSONObject> rows = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).getString("orgId").equals(id)) {
                rows.add(noticeRow(notices.get(i), c.me()));
            }
        }
        return MingtieServer.page(rows, c);
    }

    private Object createNotice(Call c) {
        String me = c.me();
        String id = c.str("orgId");
        adminOf(id, me);
        if (c.str("title").trim().isEmpty()) {
            throw new Failure("请填写标题信息");
        }
        JSONObject notice = new JSONObject();
        notice.put("noticeId", server.newId());
        notice.put("orgId", id);
        for (String field : new String[]{"title", "content", "picUrl"}) {
            notice.put(field, c.str(field));
        }
        notice.put("createPin", me);
        notice.put("createUserName", name(me));
        notice.put("createTime", System.currentTimeMillis());
        JSONArray readers = new JSONArray();
        readers.add(me);
        notice.put("readers", readers);
        notices.add(notice);
        return notice.getString("noticeId");
    }
}
