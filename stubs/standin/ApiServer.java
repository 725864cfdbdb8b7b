/*
 * Stand-in for the welnemex SDK's servers (its API, bulletin, Gam and API-log hosts, one folder
 * each under this server: /api/, /bulletin/, /gam/, /apilog/). It keeps guest users by device,
 * their tokens and their orders, and answers the platform's settings from its data file
 * (config.json beside this file) as a test may have changed them.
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

    public ApiServer(File configFile) throws IOException, JSONException {
        super("api");
        try (InputStream in = new FileInputStream(configFile)) {
            config = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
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

    private static byte[] ok(JSONObject data) throws JSONException {
        return utf8(new JSONObject().put("state", 1).put("msg", "success").put("data", data));
    }

    private static byte[] error(int state, String msg) throws JSONException {
        return utf8(new JSONObject().put("state", state).put("msg", msg));
    }
}
