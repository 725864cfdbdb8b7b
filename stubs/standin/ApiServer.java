/*
 * Stand-in for the welnemex SDK's servers (its API, bulletin, Gam and API-log hosts, one folder
 * each under this server: /api/, /bulletin/, /gam/, /apilog/). It keeps guest users by device,
 * their tokens and their orders, and answers the platform's settings and the strategy station,
 * bulletin and recharge offers from its data files (config.json and station.json beside this
 * file, as a test may have changed them); it serves their images from files/ under /files/.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer extends StandInServer {
    private final AtomicInteger sequence = new AtomicInteger(1000);
    private final Map<String, String> userOfDevice = new HashMap<>();
    private final Map<String, String> userOfToken = new HashMap<>();
    private final Map<String, String> tokenOfUser = new HashMap<>();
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
        return userOfToken.get(token);
    }

    @Override
    protected synchronized byte[] answer(String path, Map<String, String> query, String body) {
        if (path.startsWith("/files/")) {
            return file(files, path.substring("/files/".length()));
        }
        Map<String, String> form = parseForm(body);
        String method = query.containsKey("method") ? query.get("method") : query.get("ct") + "." + query.get("ac");
        String user = userOfToken.get(form.get("token"));
        try {
            switch (method) {
                case "user.appGuest":
                    return guestLogin(form.get("device"));
                case "pay.order":
                    if (user == null || form.get("productId") == null) {
                        return error(1003, "invalid token or product");
                    }
                    String tradeSn = "WN" + sequence.incrementAndGet();
                    orders.put(tradeSn, user + " " + form.get("productId"));
                    return ok(new JSONObject().put("tradeSn", tradeSn));
                case "pay.callback":
                    String order = orders.get(form.get("tradeSn"));
                    if (order == null || !order.equals(user + " " + form.get("productId")) || form.get("purchaseToken") == null) {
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
                    return giftCode(user, form.get("anniversaryId"));
                default:
                    return error(404, "unknown method " + method);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] guestLogin(String device) throws JSONException {
        if (device == null) {
            return error(1002, "no device");
        }
        String userId = userOfDevice.get(device);
        if (userId == null) {
            userId = String.valueOf(sequence.incrementAndGet());
            userOfDevice.put(device, userId);
        }
        userOfToken.remove(tokenOfUser.get(userId));
        String token = UUID.randomUUID().toString();
        userOfToken.put(token, userId);
        tokenOfUser.put(userId, token);
        return ok(new JSONObject().put("userId", userId).put("token", token).put("userType", 1)
                .put("userTypeName", "guest").put("bindPhone", "").put("bindMail", "").put("bindGiftCert", ""));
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
