/*
 * Part of the stand-in for the app's server: accounts. Phone numbers with passwords, SMS codes
 * (written to the server's log, where the SMS gateway would send them), QQ/WeChat identities bound
 * to accounts, sessions (a new token at each sign-in; the old one is then refused with 503), and
 * each user's profile and settings.
 */
package mingtie.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import mingtie.server.MingtieServer.Call;
import mingtie.server.MingtieServer.Failure;

public class Accounts {

    private static final String[] TEXT_FIELDS = {"thirdUserId", "qrCode", "userCode", "userName", "headUrl", "tel",
            "eduDegree", "graduatedSchool", "industryId", "homeAddr", "city", "signature"};
    private static final String[] NUMBER_FIELDS = {"sex", "age", "msgMode", "allowTelSearch", "allowWxSearch",
            "allowQqSearch", "addVerification"};

    private final MingtieServer server;
    private final SecureRandom random = new SecureRandom();
    /** Users by id, with password and token. */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** The last SMS code sent to each phone. */
    private final Map<String, String> codes = new HashMap<>();
    /** "thirdType:thirdCode" to the user id bound to it. */
    private final Map<String, String> thirdBindings = new HashMap<>();
    /** A thirdUserId handed out for an unbound identity, to its "thirdType:thirdCode". */
    private final Map<String, String> pendingThird = new HashMap<>();

    Accounts(MingtieServer server) {
        this.server = server;
        server.open("base/sendSecurityCode", "base/register", "base/login", "base/openLogin", "base/resetPassword");
        server.onPrefix("base/sendSecurityCode", this::sendSecurityCode);
        server.on("base/register", this::register);
        server.on("base/login", this::login);
        server.on("base/openLogin", this::openLogin);
        server.on("base/resetPassword", this::resetPassword);
        server.on("base/updatePassword", this::updatePassword);
        server.on("base/logout", this::logout);
        server.onPrefix("user/queryUser", c -> self(user(c.args[0]), c.args[0].equals(c.me())));
        server.on("user/updateUser", this::updateUser);
        server.on("user/updateMsgMode", c -> set(c, "msgMode"));
        server.on("user/securitySetting", c -> set(c, "addVerification", "allowTelSearch", "allowQqSearch", "allowWxSearch"));
    }

    /** The user with this id, or null. */
    public JSONObject user(String id) {
        return users.get(id);
    }

    /** The user whose phone this is, or null. */
    public JSONObject userByTel(String tel) {
        for (JSONObject user : users.values()) {
            if (user.getString("tel").equals(tel)) {
                return user;
            }
        }
        return null;
    }

    public Iterable<JSONObject> users() {
        return users.values();
    }

    /** The code last sent to a phone, as its owner reads it off the SMS. */
    public String smsCode(String tel) {
        return codes.get(tel);
    }

    private Object sendSecurityCode(Call c) {
        String tel = c.args[0];
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(tel, code);
        MingtieServer.LOG.info("SMS to " + tel + ": 您的验证码是" + code);
        return "验证码已发送";
    }

    private void checkCode(Call c) {
        String code = codes.get(c.str("userName"));
        if (code == null || !code.equals(c.str("securityCode"))) {
            throw new Failure("验证码错误");
        }
        codes.remove(c.str("userName"));
    }

    private Object register(Call c) {
        String tel = c.str("userName");
        if (userByTel(tel) != null) {
            throw new Failure("该手机号已注册");
        }
        checkCode(c);
        JSONObject user = new JSONObject();
        for (String field : TEXT_FIELDS) {
            user.put(field, "");
        }
        for (String field : NUMBER_FIELDS) {
            user.put(field, 0);
        }
        user.put("id", server.newId());
        user.put("userName", tel);
        user.put("tel", tel);
        user.put("password", c.str("password"));
        user.put("msgMode", 1);
        user.put("allowTelSearch", 1);
        user.put("allowWxSearch", 1);
        user.put("allowQqSearch", 1);
        user.put("addVerification", 1);
        user.put("age", -1);
        users.put(user.getString("id"), user);
        String third = pendingThird.remove(c.str("thirdUserId"));
        if (third != null) {
            thirdBindings.put(third, user.getString("id"));
            user.put("thirdUserId", c.str("thirdUserId"));
        }
        return signIn(user);
    }

    private Object login(Call c) {
        JSONObject user = userByTel(c.str("userName"));
        if (user == null || !user.getString("password").equals(c.str("password"))) {
            throw new Failure("用户名或密码错误");
        }
        return signIn(user);
    }

    private Object openLogin(Call c) {
        String identity = c.str("thirdType") + ":" + c.str("thirdCode");
        String id = thirdBindings.get(identity);
        if (id != null) {
            return signIn(users.get(id));
        }
        String thirdUserId = server.newId();
        pendingThird.put(thirdUserId, identity);
        JSONObject unbound = new JSONObject();
        unbound.put("id", "-1");
        unbound.put("thirdUserId", thirdUserId);
        return unbound;
    }

    /** A new session: the token of any older one stops working. */
    private JSONObject signIn(JSONObject user) {
        user.put("token", UUID.randomUUID().toString());
        return self(user, true);
    }

    /** The user as the app sees it; the token only for the user's own session. */
    private static JSONObject self(JSONObject user, boolean own) {
        if (user == null) {
            throw new Failure("用户不存在");
        }
        JSONObject copy = (JSONObject) user.clone();
        copy.remove("password");
        if (!own) {
            copy.remove("token");
        }
        return copy;
    }

    private Object resetPassword(Call c) {
        JSONObject user = userByTel(c.str("userName"));
        if (user == null) {
            throw new Failure("该手机号未注册");
        }
        checkCode(c);
        user.put("password", c.str("password"));
        return "密码重置成功";
    }

    private Object updatePassword(Call c) {
        JSONObject user = users.get(c.me());
        if (!user.getString("password").equals(c.str("oldPassword"))) {
            throw new Failure("原密码错误");
        }
        user.put("password", c.str("password"));
        return "密码修改成功";
    }

    private Object logout(Call c) {
        users.get(c.me()).put("token", "");
        return "已退出登录";
    }

    private Object updateUser(Call c) {
        JSONObject user = users.get(c.me());
        for (String field : TEXT_FIELDS) {
            if (c.has(field) && !field.equals("thirdUserId") && !field.equals("tel")) {
                user.put(field, c.str(field));
            }
        }
        for (String field : new String[]{"sex", "age"}) {
            if (c.has(field)) {
                user.put(field, c.num(field, 0));
            }
        }
        if (c.has("headUrl")) {
            // one photo per person: the card shows the profile's new one too
            server.cards.card(c.me()).put("headUrl", c.str("headUrl"));
            server.cards.card(c.me()).put("updated", System.currentTimeMillis());
        }
        return self(user, true);
    }

    private Object set(Call c, String... fields) {
        JSONObject user = users.get(c.me());
        for (String field : fields) {
            if (c.has(field)) {
                user.put(field, c.num(field, 0));
            }
        }
        return "设置成功";
    }
}
