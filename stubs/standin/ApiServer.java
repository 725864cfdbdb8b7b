/*
 * Stand-in for the welnemex SDK's servers (its API, bulletin, Gam and API-log hosts, one folder
 * each under this server: /api/, /bulletin/, /gam/, /apilog/). It keeps guest users by device,
 * their tokens, binds, takeover ids, passwords and orders, "sends" codes by printing them (kept in
 * codes for a test to read), and answers the platform's settings and the strategy station,
 * bulletin and recharge offers from its data files (config.json and station.json beside this
 * file, as a test may have changed them); it serves their images from files/ under /files/.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer extends StandInServer {
    private final AtomicInteger sequence = new AtomicInteger(1000);
    private final Map<String, User> userOfDevice = new HashMap<>();
    private final Map<String, User> userOfToken = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    /** The last code sent to each phone or mail. */
    public final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Integer> CHANNEL_TYPES = new HashMap<>();

    static {
        CHANNEL_TYPES.put("facebook", 2);
        CHANNEL_TYPES.put("google", 3);
        CHANNEL_TYPES.put("twitter", 4);
        CHANNEL_TYPES.put("amazon", 5);
        CHANNEL_TYPES.put("wechat", 6);
        CHANNEL_TYPES.put("naver", 9);
    }

    private static class User {
        String id;
        String token;
        int type = 1;
        String typeName = "guest";
        String phone = "";
        String mail = "";
        String password = "";
        String takeOverId = "";
        String giftCert = "";
        boolean rewardReceived;
        /** channel -> the sign-in's account token */
        final Map<String, String> thirdAccounts = new HashMap<>();
    }
    /** tradeSn -> "userId productId", and "paid" once its purchase is checked. */
    private final Map<String, String> orders = new HashMap<>();
    /** What config init answers; a test may change it. */
    public final JSONObject config;
    /** The strategy station, notice and recharge data; a test may change it. */
    public final JSONObject station;
    private final File files;

    public ApiServer(File folder) throws IOException, JSONException {
        super("api");
        config = readJson(new File(folder, "config.json"));
        station = readJson(new File(folder, "station.json"));
        files = new File(folder, "files");
    }

    private static JSONObject readJson(File file) throws IOException, JSONException {
        try (InputStream in = new FileInputStream(file)) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    /**
     * The user the token belongs to, or null.
     */
    public synchronized String userOfToken(String token) {
        User user = userOfToken.get(token);
        return user == null ? null : user.id;
    }

    @Override
    protected synchronized byte[] answer(String path, Map<String, String> query, String body) {
        if (path.startsWith("/files/")) {
            return file(files, path.substring("/files/".length()));
        }
        Map<String, String> form = parseForm(body);
        String method = query.containsKey("method") ? query.get("method") : query.get("ct") + "." + query.get("ac");
        User user = userOfToken.get(form.get("token"));
        try {
            if (method.startsWith("user.") || method.startsWith("bindGift.")) {
                byte[] answer = account(method, user, form);
                if (answer != null) {
                    return answer;
                }
            }
            switch (method) {
                case "pay.order":
                    if (user == null || form.get("productId") == null) {
                        return error(1003, "invalid token or product");
                    }
                    String tradeSn = "WN" + sequence.incrementAndGet();
                    orders.put(tradeSn, user.id + " " + form.get("productId"));
                    return ok(new JSONObject().put("tradeSn", tradeSn));
                case "pay.callback":
                    String order = orders.get(form.get("tradeSn"));
                    if (order == null || user == null || !order.equals(user.id + " " + form.get("productId")) || form.get("purchaseToken") == null) {
                        return error(1005, "unknown order or purchase");
                    }
                    orders.put(form.get("tradeSn"), order + " paid");
                    return ok(new JSONObject().put("tradeSn", form.get("tradeSn")));
                case "user.role_pay_card_task":
                case "user.role_vip_task":
                case "user.role_click_vip_task":
                    return form.get("roleId") == null ? error(1004, "no role") : ok(new JSONObject());
                case "config.init":
                    return ok(config);
                case "gameStrategy.getStrategyInit":
                    return ok(station.getJSONObject("strategyInit"));
                case "gameStrategy.getStrategyMenu":
                    return strategyMenu(form.get("roleLevel"));
                case "gameStrategy.getStrategyChildMenu":
                    JSONArray tasks = station.getJSONObject("tasks").optJSONArray(String.valueOf(form.get("strategyId")));
                    return tasks == null ? error(1010, "no such strategy") : ok(new JSONObject().put("tasks", withFiles(tasks)));
                case "config.notice":
                    String painting = station.getJSONObject("notice").optString("facePainting");
                    return ok(new JSONObject().put("facePainting", painting.isEmpty() ? "" : url("/files/" + painting)));
                case "thirdRecharge.getImg":
                    return ok(new JSONObject().put("items", withFiles(station.getJSONArray("rechargeImg"))));
                case "thirdRecharge.getList":
                    return ok(new JSONObject().put("items", withFiles(station.getJSONArray("rechargeList"))));
                case "thirdRecharge.getCode":
                    return giftCode(user == null ? null : user.id, form.get("anniversaryId"));
                default:
                    return error(404, "unknown method " + method);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The account methods; null for one that is not.
     */
    private byte[] account(String method, User user, Map<String, String> form) throws JSONException {
        String target = form.get("target");
        String channel = form.get("channel");
        String thirdToken = form.get("thirdToken");
        switch (method) {
            case "user.appGuest":
                if (form.get("device") == null) {
                    return error(1002, "no device");
                }
                User guest = userOfDevice.get(form.get("device"));
                if (guest == null) {
                    guest = new User();
                    guest.id = String.valueOf(sequence.incrementAndGet());
                    users.add(guest);
                    userOfDevice.put(form.get("device"), guest);
                }
                return login(guest);
            case "user.loginUID":
                for (User account : users) {
                    if (!account.takeOverId.isEmpty() && account.takeOverId.equals(form.get("uid"))
                            && account.password.equals(form.get("password"))) {
                        return login(account);
                    }
                }
                return error(1022, "wrong takeover id or password");
            case "user.thirdConnectGuestLoign":
                for (User account : users) {
                    if (thirdToken != null && thirdToken.equals(account.thirdAccounts.get(channel))) {
                        return login(account);
                    }
                }
                return error(1021, "no account is connected to this sign-in");
            default:
                break;
        }
        if (user == null) {
            return error(1003, "invalid token");
        }
        switch (method) {
            case "user.active":
                return ok(new JSONObject());
            case "user.thirdConnectGuestState":
                return ok(new JSONObject().put("takeOverId", user.takeOverId));
            case "user.thirdBindGuest":
                if (!CHANNEL_TYPES.containsKey(channel) || thirdToken == null || !thirdToken.startsWith(channel + ":")) {
                    return error(1023, "invalid sign-in");
                }
                for (User other : users) {
                    if (other != user && thirdToken.equals(other.thirdAccounts.get(channel))) {
                        return error(1020, "this sign-in is bound to another account");
                    }
                }
                user.thirdAccounts.put(channel, thirdToken);
                user.type = CHANNEL_TYPES.get(channel);
                user.typeName = channel;
                return bound(user);
            case "user.register":
                if (form.get("password") == null) {
                    return error(1024, "no password");
                }
                user.takeOverId = "T" + user.id;
                user.password = form.get("password");
                user.type = 12;
                user.typeName = "account";
                return bound(user);
            case "user.sendCodeBindPhone":
            case "user.sendMailCode":
            case "user.sendCodeChangePhone":
            case "user.sendCodeChangeMail":
                if (target == null) {
                    return error(1025, "no phone or mail");
                }
                String code = String.valueOf(100000 + new Random().nextInt(900000));
                codes.put(target, code);
                System.out.println("[api] code " + code + " sent to " + target);
                return ok(new JSONObject());
            case "user.bindPhone":
            case "user.changePhone":
            case "user.checkMailCode":
            case "user.changeMail":
                if (target == null || !String.valueOf(form.get("code")).equals(codes.remove(target))) {
                    return error(1030, "wrong code");
                }
                if (method.endsWith("Phone")) {
                    user.phone = target;
                } else {
                    user.mail = target;
                }
                return bound(user);
            case "user.editPassword":
                if (user.phone.isEmpty() && user.mail.isEmpty()) {
                    return error(1031, "bind a phone or a mail first");
                }
                if (!user.password.equals(form.containsKey("oldPassword") ? form.get("oldPassword") : "")
                        || form.get("newPassword") == null) {
                    return error(1032, "wrong password");
                }
                user.password = form.get("newPassword");
                return ok(userData(user));
            case "bindGift.getBindInit":
                if (user.giftCert.isEmpty()) {
                    return error(2006, "bind the account first");
                }
                JSONObject reward = new JSONObject().put("link", url("/files/bind_reward.html"))
                        .put("state", user.rewardReceived ? 2 : 0).put("imageUrl", url("/files/sale_painting.png"));
                user.rewardReceived = true;
                return ok(reward);
            default:
                return null;
        }
    }

    /**
     * A bind earns the account its bind gift.
     */
    private byte[] bound(User user) throws JSONException {
        user.giftCert = "GIFT-" + user.id;
        return ok(userData(user));
    }

    private byte[] login(User user) throws JSONException {
        userOfToken.remove(user.token);
        user.token = UUID.randomUUID().toString();
        userOfToken.put(user.token, user);
        return ok(userData(user));
    }

    private static JSONObject userData(User user) throws JSONException {
        return new JSONObject().put("userId", user.id).put("token", user.token).put("userType", user.type)
                .put("userTypeName", user.typeName).put("bindPhone", user.phone).put("bindMail", user.mail)
                .put("bindGiftCert", user.giftCert).put("takeOverId", user.takeOverId);
    }

    /**
     * The menu entries open at the role's level, and the task labels.
     */
    private byte[] strategyMenu(String roleLevel) throws JSONException {
        int level = roleLevel == null ? 0 : Integer.parseInt(roleLevel);
        JSONArray open = new JSONArray();
        JSONArray menus = station.getJSONArray("menus");
        for (int i = 0; i < menus.length(); i++) {
            if (menus.getJSONObject(i).optInt("minLevel") <= level) {
                open.put(menus.getJSONObject(i));
            }
        }
        return ok(new JSONObject().put("menus", open).put("labels", station.getJSONArray("labels")));
    }

    /**
     * One code per user and sale, for the sales of the recharge list.
     */
    private byte[] giftCode(String user, String anniversaryId) throws JSONException {
        JSONArray sales = station.getJSONArray("rechargeList");
        for (int i = 0; user != null && i < sales.length(); i++) {
            if (sales.getJSONObject(i).getString("anniversaryId").equals(anniversaryId)) {
                return ok(new JSONObject().put("giftCode", "GC-" + anniversaryId + "-" + user));
            }
        }
        return error(1011, "no such sale");
    }

    /**
     * A copy whose image names (img, iconUrl, also in a "list") are URLs of this server's files.
     */
    private JSONArray withFiles(JSONArray items) throws JSONException {
        JSONArray copy = new JSONArray(items.toString());
        for (int i = 0; i < copy.length(); i++) {
            JSONObject item = copy.getJSONObject(i);
            for (String key : new String[]{"img", "iconUrl"}) {
                if (!item.optString(key).isEmpty()) {
                    item.put(key, url("/files/" + item.getString(key)));
                }
            }
            if (item.has("list")) {
                item.put("list", withFiles(item.getJSONArray("list")));
            }
        }
        return copy;
    }

    private static byte[] ok(JSONObject data) throws JSONException {
        return utf8(new JSONObject().put("state", 1).put("msg", "success").put("data", data));
    }

    private static byte[] error(int state, String msg) throws JSONException {
        return utf8(new JSONObject().put("state", state).put("msg", msg));
    }
}
