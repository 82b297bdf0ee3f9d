/*
 * Part of the stand-in for the app's server: cards and images. Each user has one card (made empty,
 * with one empty company, at sign-up time, on first use), saved whole with its companies; images
 * are kept by id and served back. Also the home screen's figures (index), which the other areas
 * count in.
 */
package mingtie.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import mingtie.server.MingtieServer.Call;
import mingtie.server.MingtieServer.Failure;
import mingtie.server.MingtieServer.Raw;

public class Cards {

    private static final String[] TEXT_FIELDS = {"name", "headUrl", "mainBusiness", "tel1", "tel2", "tel3"};
    private static final String[] COMPANY_FIELDS = {"companyName", "position", "phoneNum", "email", "address", "internetSite"};

    private final MingtieServer server;
    /** Cards by user id; "updated" is when each last changed. */
    private final Map<String, JSONObject> cards = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** The home screen's figures that the other areas count, by name. */
    private final Map<String, Function<String, Integer>> counts = new LinkedHashMap<>();

    Cards(MingtieServer server) {
        this.server = server;
        server.onPrefix("card/queryCardByUserId", c -> view(c.args[0], c.me()));
        server.on("card/saveMyCardInfo", this::save);
        server.on("image/upload.json", this::upload);
        server.open("image/show");
        server.onPrefix("image/show", this::show);
        server.onPrefix("index", this::index);
    }

    /** Adds a figure to the home screen: name, counted for a user id. */
    public void count(String name, Function<String, Integer> counter) {
        counts.put(name, counter);
    }

    /** The card of a user, made empty the first time. */
    public JSONObject card(String userId) {
        JSONObject card = cards.get(userId);
        if (card == null) {
            JSONObject user = server.accounts.user(userId);
            if (user == null) {
                throw new Failure("用户不存在");
            }
            card = new JSONObject();
            card.put("id", server.newId());
            card.put("userId", userId);
            for (String field : TEXT_FIELDS) {
                card.put(field, "");
            }
            card.put("tel1", user.getString("tel"));
            // a new card holds one empty company, as the app reads the first one of every card
            JSONObject company = new JSONObject();
            company.put("id", "");
            for (String field : COMPANY_FIELDS) {
                company.put(field, "");
            }
            JSONArray companies = new JSONArray();
            companies.add(company);
            card.put("cardCompanyList", companies);
            card.put("updated", 0L);
            cards.put(userId, card);
        }
        return card;
    }

    /** A card as viewer sees it: isFriendState is the friendship's state, "0" for none. */
    public JSONObject view(String userId, String viewer) {
        JSONObject copy = (JSONObject) card(userId).clone();
        copy.remove("updated");
        copy.put("isFriendState", userId.equals(viewer) ? "3" : String.valueOf(server.friends.state(viewer, userId)));
        return copy;
    }

    /** The first company of a card, or an empty one. */
    public JSONObject firstCompany(String userId) {
        JSONArray companies = card(userId).getJSONArray("cardCompanyList");
        return companies.isEmpty() ? new JSONObject() : companies.getJSONObject(0);
    }

    /** The card summary (CardInfoEntity) of a user. */
    public JSONObject info(String userId) {
        JSONObject card = card(userId);
        JSONObject company = firstCompany(userId);
        JSONObject info = new JSONObject();
        info.put("cardId", card.getString("id"));
        info.put("userId", userId);
        info.put("userName", card.getString("name"));
        info.put("headUrl", card.getString("headUrl"));
        info.put("companyName", company.getString("companyName") == null ? "" : company.getString("companyName"));
        info.put("position", company.getString("position") == null ? "" : company.getString("position"));
        return info;
    }

    /** When a user's card last changed. */
    public long updated(String userId) {
        return card(userId).getLongValue("updated");
    }

    private Object save(Call c) {
        JSONObject card = card(c.me());
        for (String field : TEXT_FIELDS) {
            if (c.body.containsKey(field)) {
                card.put(field, c.str(field));
            }
        }
        if (c.body.containsKey("cardCompanies")) {
            JSONArray companies = new JSONArray();
            for (Object o : c.body.getJSONArray("cardCompanies")) {
                JSONObject sent = (JSONObject) o;
                JSONObject company = new JSONObject();
                company.put("id", sent.getString("id") == null || sent.getString("id").isEmpty()
                        ? server.newId() : sent.getString("id"));
                company.put("userId", c.me());
                for (String field : COMPANY_FIELDS) {
                    company.put(field, sent.getString(field) == null ? "" : sent.getString(field));
                }
                companies.add(company);
            }
            card.put("cardCompanyList", companies);
        }
        if (!card.getString("headUrl").isEmpty()) {
            // one photo per person: the profile shows the card's too
            server.accounts.user(c.me()).put("headUrl", card.getString("headUrl"));
        }
        card.put("updated", System.currentTimeMillis());
        return "保存成功";
    }

    private Object upload(Call c) {
        byte[] image = c.parts.get("upload");
        JSONObject inner = new JSONObject();
        if (image == null || image.length == 0) {
            inner.put("success", false);
            inner.put("localizedMessage", "没有收到图片");
        } else {
            String id = server.newId();
            images.put(id, image);
            inner.put("success", true);
            inner.put("result", id);
        }
        return inner;
    }

    private Object show(Call c) {
        byte[] image = images.get(c.args[0]);
        if (image == null) {
            throw new Failure("图片不存在");
        }
        return new Raw("image/jpeg", image);
    }

    private Object index(Call c) {
        String me = c.args[0];
        JSONObject index = new JSONObject();
        index.put("tel", server.accounts.user(me).getString("tel"));
        index.put("cardInfo", info(me));
        JSONObject card = card(me);
        int filled = 0;
        for (String field : new String[]{"name", "headUrl", "mainBusiness", "tel1"}) {
            filled += card.getString(field).isEmpty() ? 0 : 1;
        }
        String company = firstCompany(me).getString("companyName");
        filled += company == null || company.isEmpty() ? 0 : 1;
        index.put("integrityDegree", filled * 20);
        for (Map.Entry<String, Function<String, Integer>> e : counts.entrySet()) {
            index.put(e.getKey(), e.getValue().apply(me));
        }
        return index;
    }
}
