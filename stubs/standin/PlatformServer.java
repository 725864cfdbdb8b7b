/*
 * Stand-in for the Dorratia platform server and its log-report endpoint (/client/report). It
 * checks login tokens with the welnemex stand-in, refuses the users a test bans, keeps the open ids it gave, prices orders from
 * its catalogue (products.txt beside this file) and keeps the log events it gets.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer extends StandInServer {
    private final ApiServer api;
    /** productId -> {amount, currency, name} */
    private final Map<String, String[]> catalogue = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private final AtomicInteger sequence = new AtomicInteger(5000);
    /** The type of each log event reported, oldest first. */
    public final List<Integer> events = new CopyOnWriteArrayList<>();
    /** 1 turns the SDK pay off for the game; a test may change it. */
    public volatile int isGamePay = 0;
    /** Users whose logins the platform refuses (banned); a test may add to it. */
    public final Set<String> refusedUsers = new HashSet<>();

    public PlatformServer(ApiServer api, File catalogueFile) throws IOException {
        super("platform");
        this.api = api;
        for (String line : Files.readAllLines(catalogueFile.toPath())) {
            String[] parts = line.split(" ", 4);
            if (!line.startsWith("#") && parts.length == 4) {
                catalogue.put(parts[0], new String[]{parts[1], parts[2], parts[3]});
            }
        }
    }

    @Override
    protected synchronized byte[] answer(String path, Map<String, String> query, String body) {
        try {
            JSONObject request = new JSONObject(body.isEmpty() ? "{}" : body);
            if (path.equals("/client/report")) {
                events.add(request.getInt("type"));
                return reply(0, "ok", null);
            } else if (path.startsWith("/login/index/")) {
                return login(request);
            } else if (path.startsWith("/pay/create/")) {
                return createPay(request);
            } else if (path.startsWith("/ext/getIsGamePay/")) {
                return reply(0, "ok", new JSONObject().put("isGamePay", isGamePay));
            } else if (path.startsWith("/toSn/json/createOrder/")) {
                return createPromoOrder(request);
            }
            return null;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] login(JSONObject request) throws JSONException {
        String userId = api.userOfToken(request.optString("token"));
        if (userId == null || refusedUsers.contains(userId)) {
            return reply(1, "invalid channel token or refused user", null);
        }
        String openId = "dt" + request.optInt("gameId") + "_" + userId;
        openIds.add(openId);
        long timestamp = System.currentTimeMillis() / 1000;
        return reply(0, "ok", new JSONObject().put("openId", openId).put("snOpenId", userId)
                .put("timestamp", timestamp).put("sign", md5(openId + userId + timestamp))
                .put("snUserInfoJson", new JSONObject().put("userId", userId).toString()));
    }

    /**
     * An unknown product is priced with no currency.
     */
    private byte[] createPay(JSONObject request) throws JSONException {
        if (!openIds.contains(request.optString("openId"))) {
            return reply(2, "not logged in", null);
        }
        String productId = request.optString("productId");
        String[] product = catalogue.get(productId);
        JSONObject data = new JSONObject().put("serverId", request.opt("areaId")).put("serverName", request.opt("areaName"))
                .put("roleId", request.opt("roleId")).put("roleName", request.opt("roleName"))
                .put("roleLevel", request.opt("roleLevel")).put("goodsId", productId)
                .put("goodsName", request.opt("productName")).put("goodsDesc", request.opt("productDescribe"))
                .put("productId", productId).put("productName", request.opt("productName"))
                .put("OrderId", "DT" + sequence.incrementAndGet()).put("ext", request.opt("extension"))
                .put("amount", product == null ? request.opt("amount") : product[0]);
        if (product != null) {
            data.put("currencyCode", product[1]);
        }
        return reply(0, "ok", data);
    }

    private byte[] createPromoOrder(JSONObject request) throws JSONException {
        String productId = request.optString("chargeId");
        String[] product = catalogue.get(productId);
        if (product == null) {
            return reply(3, "unknown product", null);
        }
        return reply(0, "ok", new JSONObject().put("amount", Double.parseDouble(product[0])).put("currencyCode", product[1])
                .put("roleId", request.opt("roleId")).put("goodsId", productId).put("goodsName", product[2])
                .put("productId", productId).put("productName", product[2])
                .put("cpTradeSn", "CP" + sequence.incrementAndGet()));
    }

    private static byte[] reply(int code, String msg, JSONObject data) throws JSONException {
        return utf8(new JSONObject().put("code", code).put("msg", msg).putOpt("data", data));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(utf8(text))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
