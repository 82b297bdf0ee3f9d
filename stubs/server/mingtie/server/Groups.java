/*
 * Part of the stand-in for the app's server: face-to-face exchange groups. A user makes a group
 * at a place and gets its password (ten digits), which the people there type in to join while it
 * lasts (activeTime minutes). Whoever joins becomes a friend of each member, met at that place.
 * The creator deletes the group; another member leaves it.
 */
package mingtie.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import mingtie.server.MingtieServer.Call;
import mingtie.server.MingtieServer.Failure;

public class Groups {

    private final MingtieServer server;
    /** faceGroupId to the group (a FaceGroupItem) with its members' ids. */
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();

    Groups(MingtieServer server) {
        this.server = server;
        server.on("faceGroup/createFaceGroup", this::create);
        server.on("faceGroup/addFaceGroup", this::join);
        server.on("faceGroup/getMyFaceGroup", this::mine);
        server.on("faceGroup/getFacePersonnel", this::members);
        server.on("faceGroup/delFaceGroupInfo", this::delete);
    }

    private Object create(Call c) {
        String me = c.me();
        if (!c.has("address")) {
            throw new Failure("请输入地点");
        }
        String password;
        do {
            password = String.format("%010d", ThreadLocalRandom.current().nextLong(10000000000L));
        } while (byPassword(password) != null);
        JSONObject group = new JSONObject();
        group.put("faceGroupId", Integer.parseInt(server.newId()));
        group.put("address", c.str("address"));
        group.put("password", password);
        group.put("activeTime", c.num("activeTime", 60));
        group.put("createPin", me);
        group.put("createTime", System.currentTimeMillis());
        group.put("members", new JSONArray());
        group.getJSONArray("members").add(me);
        group.put("joinNum", 1);
        groups.put(group.getString("faceGroupId"), group);
        return item(group);
    }

    private JSONObject byPassword(String password) {
        for (JSONObject group : groups.values()) {
            if (group.getString("password").equals(password)) {
                return group;
            }
        }
        return null;
    }

    /** A group as the app reads it, without its members. */
    private static JSONObject item(JSONObject group) {
        JSONObject item = (JSONObject) group.clone();
        item.remove("members");
        return item;
    }

    private Object join(Call c) {
        String me = c.me();
        JSONObject group = byPassword(c.str("password").trim());
        if (group == null) {
            throw new Failure("交换口令不存在");
        }
        if (System.currentTimeMillis() - group.getLongValue("createTime") > group.getLongValue("activeTime") * 60000L) {
            throw new Failure("该交换已失效");
        }
        JSONArray members = group.getJSONArray("members");
        if (!members.contains(me)) {
            for (Object member : members) {
                if (server.friends.state(me, (String) member) != 3) {
                    server.friends.befriend(me, (String) member, group.getString("address"));
                }
            }
            members.add(me);
            group.put("joinNum", members.size());
        }
        return item(group);
    }

    /** The groups the caller made or joined, newest first. */
    private Object mine(Call c) {
        String me = c.me();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject group : groups.values()) {
            if (group.getJSONArray("members").contains(me)) {
                list.add(0, item(group));
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }

    private JSONObject group(Call c) {
        JSONObject group = groups.get(c.str("faceGroupId"));
        if (group == null) {
            throw new Failure("该交换不存在");
        }
        return group;
    }

    /** Everyone in the group, the caller too (GroupCardEntity rows). */
    private Object members(Call c) {
        c.me();
        JSONArray list = new JSONArray();
        for (Object member : group(c).getJSONArray("members")) {
            JSONObject card = server.cards.card((String) member);
            JSONObject company = server.cards.firstCompany((String) member);
            JSONObject row = new JSONObject();
            row.put("userId", Integer.parseInt((String) member));
            row.put("userName", card.getString("name"));
            row.put("headUrl", card.getString("headUrl"));
            row.put("position", company.getString("position") == null ? "" : company.getString("position"));
            row.put("companyName", company.getString("companyName") == null ? "" : company.getString("companyName"));
            list.add(row);
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }

    private Object delete(Call c) {
        String me = c.me();
        JSONObject group = group(c);
        JSONArray members = group.getJSONArray("members");
        if (group.getString("createPin").equals(me)) {
            groups.remove(group.getString("faceGroupId"));
        } else if (members.remove(me)) {
            group.put("joinNum", members.size());
        } else {
            throw new Failure("该交换不存在");
        }
        return "删除成功";
    }
}
