/*
 * Routes JSON messages from the JS game to an SDK for init, login, payment, user centre and event
 * reports, and sends SDK results back to JS through the "sendToJS" external interface as JSON
 * carrying a "key" field. initSdk registers the single SDK callback, and msgHandler dispatches
 * each JS message, refreshing the static activity and native handle that every other method uses.
 * The JS init notice is tried both when JS sends "init" and when SDK init succeeds, so it goes out
 * on whichever of those comes later, provided isState is already true. Login requests are gated by
 * hadLogin and loginResponse, which the SDK callback updates.
 */
package com.sollania.rpg.en.an;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.DorratiaHwOpenSDK;
import com.dorratia.cdk.LoginParams;
import com.dorratia.cdk.PayOrder;
import com.dorratia.cdk.RoleInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;

/**
 * Bridge between the Egret JS side and the Dorratia SDK. All state is static and shared by every
 * caller.
 */
public class SDKMsgTool {

    /**
     * Handle used for every sendToJS reply, including replies from SDK callbacks; msgHandler
     * overwrites it on each message.
     */
    public static EgretNativeAndroid nativeAndroid;
    /**
     * Set true by the JS "init" message and never cleared in this class.
     */
    public static boolean isInit;
    /**
     * True while a first login is pending or after it succeeded; the login callback clears it only
     * on cancel or failure.
     */
    private static boolean hadLogin = false;
    private static boolean afterLogin = false;
    /**
     * Last successful login reply sent to JS; once non-null, loginHandler skips its checks and
     * asks the SDK to log in again on each request.
     */
    private static Map loginResponse = null;
    /**
     * isState is the engine-ready flag read by InitHandler and by the SDK init callback; sdkInit
     * holds the outcome of the latest SDK init callback.
     */
    public static boolean isState = false, sdkInit = false;
    private static boolean needReLogin = false;
    /**
     * Login parameters from the JS "login" message, parsed with fastjson; the first login is
     * refused while this is null.
     */
    private static JSONObject loginInfo;
    public static JSONObject gameInfo;
    /**
     * Activity passed to every SDK call and used to start the browser intent; set by both initSdk
     * and msgHandler.
     */
    public static Activity context;

    private static Handler mHandler;
    private static String snOpenId;

    /**
     * Parses msg with org.json and switches on its "key"; "data" (and "event" for gameEventRePort)
     * is passed on as a raw JSON string or parsed with fastjson. A msg that is not valid JSON, or
     * lacks a key a case reads, ends in the JSONException catch; unknown keys do nothing.
     */
    public static void msgHandler(String msg, Activity activity, EgretNativeAndroid egretNative) {
        context = activity;
        nativeAndroid = egretNative;
        try {
            org.json.JSONObject obj = new org.json.JSONObject(msg);
            switch (obj.getString("key")) {
                case "init":
                    isInit = true;
                    InitHandler();
                    break;
                case "login":// 登录操作
                    // Stored before loginHandler runs so its loginInfo check can pass; a repeated
                    // "login" message replaces it.
                    loginInfo = JSON.parseObject(obj.getString("data"));
                    Log.i("ContentValues", "==========login游戏初始化=============" + obj.getString("data"));
                    loginHandler();
                    break;
                case "pay":// 充值操作
                    gamePay(JSON.parseObject(obj.getString("data")));
                    break;
                case "clean": {
                    cleanCache();
                }
                break;
                // Both keys open the SDK user centre.
                case "switchaccount":
                case "my_center":
                    openMyCenter();// 我的
                    break;
                case "call_center":
                    openCallCenter();// 客服中心
                    break;
                // Report type numbers follow the gameEventReport doc, e.g. "reportLevelUp" becomes
                // type 4 and "gameReport1" type 1.
                case "reportCreateRole":
                    gameEventReport(2, obj.getString("data"));
                    break;
                case "reportLogin":
                    gameEventReport(3, obj.getString("data"));
                    break;
                case "reportLevelUp":
                    gameEventReport(4, obj.getString("data"));
                    break;
                case "reportVipLevel":
                    gameEventReport(5, obj.getString("data"));
                    break;
                case "gameReport1":
                    gameEventReport(1, obj.getString("data"));
                    break;
                case "gameEventRePort":
                    gameEventReport2(obj.getString("event"), obj.getString("data"));
                    break;
                case "adjustUpload":
                    adjustUpload(obj.getString("data"));
                    break;
                case "isGamePay":
                    isGamePay();
                    break;
                case "showFocus":
                case "openFaceBookUrl":
                    openFaceBookUrl();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            System.out.println(e);
        }
    }

    /**
     * Deletes the update cache directory that UpdateProxy.initUrl set up, then tells JS with
     * {"key":"clean"}; rootPath comes from that earlier initUrl call.
     */
    private static void cleanCache() {
        System.out.println("清理缓存" + UpdateProxy.rootPath);
        FileUnit.deleteFile(UpdateProxy.rootPath);
        org.json.JSONObject resObj = new org.json.JSONObject();
        try {
            resObj.put("key", "clean");
            nativeAndroid.callExternalInterface("sendToJS", resObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"key":"init"} to JS only when engine, game and SDK are all ready; each missing flag
     * logs and returns without sending anything.
     */
    public static void InitHandler() {
        if (!isState) {
            Log.i("ContentValues", "白鹭引擎 未初始化");
            return;
        }
        if (!isInit) {
            Log.i("ContentValues", "游戏 未初始化");
            return;
        }
        if (!sdkInit) {
            Log.i("ContentValues", "SDK 未初始化");
            return;
        }
        Log.i("ContentValues", "通知Js 原生初始化完成");
        Map resMap = new HashMap();
        resMap.put("key", "init");
        Log.i("ContentValues", "通知Js 原生初始化完成" + nativeAndroid);
        nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(resMap));
    }

    /**
     * Before the first successful login, a request needs the SDK ready, loginInfo from JS and no
     * earlier attempt. hadLogin is set before calling, so repeated requests are dropped while one
     * is pending; a cancelled or failed login clears it again.
     */
    public static void loginHandler() {
        try {
            System.out.println("登录接口调用！！！！");

            // After a successful login loginResponse stays set, so this else branch covers a
            // reconnect: it logs in again without checking sdkInit, hadLogin or loginInfo.
            if (loginResponse == null) {
                if (!sdkInit) {
                    Log.i("ContentValues", "SDK 未初始化");
                    return;
                }
                if (hadLogin) {
                    Log.i("ContentValues", "已登录");
                    return;
                }
                if (loginInfo == null) {
                    Log.i("ContentValues", "游戏为初始化");
                    return;
                }
                hadLogin = true;
                loginCall();
            } else {
                Log.i("ContentValues", "断网 重登 ");
                loginCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies fields from the JS payload into a PayOrder and hands it to the SDK. Any exception
     * while reading, such as a vipGrade string Integer.valueOf cannot parse, logs and returns
     * before pay, so no half-filled order is sent.
     */
    public static void gamePay(JSONObject data) {
        Log.i("ContentValues", "充值操作 ");
        PayOrder payInfo = new PayOrder();
        try {
            payInfo.setAreaId(data.getString("areaId"));
            payInfo.setAreaName(data.getString("areaName"));
            payInfo.setRoleId(data.getString("roleId"));
            payInfo.setRoleName(data.getString("roleName"));
            payInfo.setRoleLevel(data.getInteger("roleLevel"));
            payInfo.setProductId(data.getString("productId"));
            payInfo.setProductName(data.getString("productName"));
            payInfo.setProductDescribe(data.getString("productDescribe"));
            // vipGrade arrives as a string and is parsed here, e.g. "3" becomes 3; the other
            // numeric fields are read as integers directly.
            payInfo.setVipGrade(Integer.valueOf(data.getString("vipGrade")));
            payInfo.setExtension(data.getString("extension"));
            payInfo.setAmount(data.getInteger("amount"));
            payInfo.setGameOrderNo(data.getString("gameOrderNo"));
            payInfo.setTimestamp(data.getInteger("timestamp"));
            payInfo.setSign(data.getString("sign"));
        } catch (Exception e) {
            Log.e("ContentValues", e.getMessage());
            return;
        }
        DorratiaHwOpenSDK.getInstance().pay(context, payInfo);

    }

    public static void logout() {
        DorratiaHwOpenSDK.getInstance().logout(context);
    }

    public static void exit() {
        DorratiaHwOpenSDK.getInstance().exit(context);
    }

    /**
     * Calls onStart before login; the result comes back asynchronously in onLoginResult of the
     * callback registered by initSdk.
     */
    private static void loginCall() {

        loginInfo.getBoolean("isTest");
        Log.d("ContentValues", "自动登录..." + JSON.toJSONString(loginInfo));
        DorratiaHwOpenSDK.getInstance().onStart(context);

        DorratiaHwOpenSDK.getInstance().login(context);

    }

    private static void relogin() {
        Log.d("ContentValues", "调用手动登录..." + JSON.toJSONString(loginInfo));
        loginInfo.getBoolean("isTest");

    }

    /**
     * Sets the SDK's release-environment flag from ComConst.isNormal and registers the one
     * callback that drives sdkInit, hadLogin, loginResponse and every SDK-to-JS reply, so it must
     * run before the other SDK calls here.
     */
    public static void initSdk(Activity activity) {
        context = activity;
        DorratiaHwOpenSDK.getInstance().setEnvironmentRelease(ComConst.isNormal);
        DorratiaHwOpenSDK.getInstance().init(activity, new DorratiaCallback() {
            @Override
            public void onInitResult(int code, String msg) {
                // Code 0 is success; on success the SDK also gets a "LoadNativeSCVTFileStart"
                // event through adjustUpload, whose eventToken is then null.
                if (code == 0) {
                    Log.i("DorratiaOpenSDK", "init success");
                    sdkInit = true;
                    Map data = new HashMap();
                    data.put("event", "LoadNativeSCVTFileStart");
                    data.put("eventToken", null);
                    adjustUpload(JSON.toJSONString(data));
                    // Only tries the JS init notice if the engine is up; InitHandler still also
                    // waits for the JS "init" message.
                    if (isState) {
                        InitHandler();

                    }

                } else {
                    Log.i("DorratiaOpenSDK", "init fail");
                    sdkInit = false;
                }
            }

            @Override
            public void onLoginResult(int code, LoginParams loginParams) {
                // -997 is success: the login fields are wrapped as
                // {"key":"login","data":{openId,snOpenId,sign,snUserInfoJson}} and kept in
                // loginResponse, which moves later login requests onto the reconnect path;
                // hadLogin stays true.
                if (code == -997) {
                    Log.i("DorratiaOpenSDK", "login success");
                    Log.i("DorratiaOpenSDK", "openId:" + loginParams.getOpenId());
                    Map data = new HashMap();
                    data.put("openId", loginParams.getOpenId());
                    data.put("snOpenId", loginParams.getSnOpenId());
                    data.put("sign", loginParams.getSign());
                    data.put("snUserInfoJson", loginParams.getSnUserInfoJson());
                    Map response = new HashMap();
                    response.put("key", "login");
                    response.put("data", data);
                    loginResponse = response;
                    nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(response));

                } else if (code == -998) {
                    Log.i("DorratiaOpenSDK", "login cancel");
                    hadLogin = false;
                } else {
                    Log.i("DorratiaOpenSDK", "login fail");
                    hadLogin = false;
                }
            }

            @Override
            public void onSwitchAccount(LoginParams loginParams) {
                // Switching account and logging out send the same {"key":"logout","data":0}, so JS
                // cannot tell them apart; neither resets hadLogin or loginResponse.
                Log.i("DorratiaOpenSDK", "switchAccount success");
                Map response = new HashMap();
                response.put("key", "logout");
                response.put("data", 0);
                nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(response));
            }

            @Override
            public void onLogout() {
                Log.i("DorratiaOpenSDK", "logout success");
                Map response = new HashMap();
                response.put("key", "logout");
                response.put("data", 0);
                nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(response));
            }

            @Override
            public void onExit() {
                // Finishes the activity, then ends the whole process with System.exit(0).
                Log.i("DorratiaOpenSDK", "exit success");
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onPayResult(int code, String msg) {

            }

            @Override
            public void onGamePay(Boolean isPay) {
                // Answer to isGamePay(): forwards the SDK's flag to JS as
                // {"key":"isGamePay","data":isPay}.
                Log.i("DorratiaOpenSDK", "isPay:" + isPay);
                Map response = new HashMap();
                response.put("key", "isGamePay");
                response.put("data", isPay);
                nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(response));

            }
        });
    }

    public static void roleCreate() {

    }

    public static void roleUpgrade() {

    }

    /**
     * @param type     1 上报服务器、2创建角色、3角色登陆、4角色升级、5vip等级提升
     * @param jsonData
     */
    public static void gameEventReport(int type, String jsonData) {
        // A payload with a missing or empty roleName reports nothing. Otherwise the role fields go
        // into RoleInfo; only type 2, role creation, stamps createTime with the current time, and
        // roleTurnup is always 1.
        JSONObject data = JSONObject.parseObject(jsonData);
        RoleInfo roleInfo = new RoleInfo();
        String roleName = data.getString("roleName");
        if (roleName == null || roleName.isEmpty()) {
            return;
        }
        roleInfo.setOpenId(data.getString("openId"));
        roleInfo.setSnOpenId(data.getString("snOpenId"));
        roleInfo.setAreaId(data.getString("areaId"));
        roleInfo.setAreaName(data.getString("areaName"));
        roleInfo.setRoleId(data.getString("roleId"));
        roleInfo.setRoleName(data.getString("roleName"));
        roleInfo.setRoleLevel(data.getInteger("roleLevel"));
        if (type == 2) {
            roleInfo.setCreateTime(new Date(System.currentTimeMillis()));
        }
        roleInfo.setMoneyNum(data.getInteger("moneyNum"));
        // vipGrade must be a decimal string; a missing or non-numeric value throws
        // NumberFormatException before the report is sent.
        roleInfo.setVipGrade(Integer.valueOf(data.getString("vipGrade")));
        roleInfo.setFamilyID(data.getString("familyID"));
        roleInfo.setFamilyName(data.getString("familyName"));
        roleInfo.setRoleTurnup(1);
        DorratiaHwOpenSDK.getInstance().report(context, type, roleInfo);
    }

    /**
     * Reports a named event with role data read under other keys than gameEventReport uses:
     * serverId and serverName fill the area fields. A missing or empty roleName reports nothing.
     */
    public static void gameEventReport2(String event, String jsonData) {
        JSONObject data = JSONObject.parseObject(jsonData);
        RoleInfo roleInfo = new RoleInfo();
        String roleName = data.getString("roleName");
        if (roleName == null || roleName.isEmpty()) {
            return;
        }
        roleInfo.setAreaId(data.getString("serverId"));
        roleInfo.setAreaName(data.getString("serverName"));
        roleInfo.setRoleId(data.getString("roleId"));
        roleInfo.setRoleName(data.getString("roleName"));
        roleInfo.setRoleLevel(data.getInteger("roleLevel"));
        // A non-empty propId adds the item and stamps createTime with the current time; a non-zero
        // createRoleTime below replaces that stamp.
        if (data.getString("propId") != null && !data.getString("propId").equals("")) {
            roleInfo.setPropId(data.getString("propId"));
            roleInfo.setPropName(data.getString("propName"));
            roleInfo.setCreateTime(new Date(System.currentTimeMillis()));
        }
        // createRoleTime is in seconds; getIntValue gives 0 when the key is absent, so absent and
        // 0 both skip. Multiplying by 1000L keeps the product in long: 3,000,000 s gives
        // 3,000,000,000 ms, above int's 2,147,483,647.
        if (data.getIntValue("createRoleTime") != 0) {
            roleInfo.setCreateTime(new Date(data.getIntValue("createRoleTime") * 1000L));
        }
        // vipGrade is set only for a non-zero vipLevel, so level 0 and a missing level look the
        // same.
        if (data.getIntValue("vipLevel") != 0) {
            roleInfo.setVipGrade(data.getInteger("vipLevel"));
        }
        DorratiaHwOpenSDK.getInstance().gameEventReport(context, event, roleInfo);
    }

    /**
     * Same mapping as gameEventReport2, but gated on a non-empty areaId and sent as report type 1.
     * vipGrade is first parsed from the vipGrade string, then replaced by a non-zero vipLevel,
     * e.g. vipGrade "2" with vipLevel 5 reports 5.
     */
    public static void reportSever(String jsonData) {
        JSONObject data = JSONObject.parseObject(jsonData);
        RoleInfo roleInfo = new RoleInfo();
        String serverId = data.getString("areaId");
        if (serverId == null || serverId.isEmpty()) {
            return;
        }
        roleInfo.setAreaId(data.getString("areaId"));
        roleInfo.setAreaName(data.getString("areaName"));
        roleInfo.setRoleId(data.getString("roleId"));
        roleInfo.setRoleName(data.getString("roleName"));
        roleInfo.setRoleLevel(data.getInteger("roleLevel"));
        if (data.getString("propId") != null && !data.getString("propId").equals("")) {
            roleInfo.setPropId(data.getString("propId"));
            roleInfo.setPropName(data.getString("propName"));
            roleInfo.setCreateTime(new Date(System.currentTimeMillis()));
        }
        roleInfo.setVipGrade(Integer.valueOf(data.getString("vipGrade")));
        if (data.getIntValue("createRoleTime") != 0) {
            roleInfo.setCreateTime(new Date(data.getIntValue("createRoleTime") * 1000L));
        }
        if (data.getIntValue("vipLevel") != 0) {
            roleInfo.setVipGrade(data.getInteger("vipLevel"));
        }
        DorratiaHwOpenSDK.getInstance().report(context, 1, roleInfo);
    }

    /**
     * Forwards a named event and its optional eventToken, null when absent, to the SDK; a payload
     * without a non-empty "event" is dropped.
     */
    public static void adjustUpload(String jsonData) {
        JSONObject data = JSONObject.parseObject(jsonData);
        String eventToken = data.getString("event");
        if (eventToken == null || eventToken.isEmpty()) {
            return;
        }
        DorratiaHwOpenSDK.getInstance().gameEventReport(context, data.getString("event"), data.getString("eventToken"));
    }

    public static void openCallCenter() {
    }

    public static void openMyCenter() {
        DorratiaHwOpenSDK.getInstance().openUserCenter(context);
    }

    public static void isGamePay() {
        // Only asks the SDK; the answer reaches JS later through onGamePay.
        DorratiaHwOpenSDK.getInstance().isGamePay();
    }

    /**
     * Opens a fixed page with an ACTION_VIEW intent on the stored activity; the JS keys
     * "showFocus" and "openFaceBookUrl" both land here.
     */
    public static void openFaceBookUrl() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://www.facebook.com/ExampleStudioPage/");
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * Builds five random digits followed by today's yyyyMMdd in the default locale. nextDouble is
     * in [0,1), so the cast gives 0..89999 and adding 10000 gives 10000..99999; e.g. 0.5 gives
     * 45000 + 10000 = 55000. Both ints are summed before the date string is joined.
     */
    public static String getRandomString() {
        String dateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        return (int) (new Random().nextDouble() * 90000.0) + 10000 + dateStr;
    }

    /**
     * Returns null, after printing the stack trace, when reponseStr is not a JSON object.
     */
    public static org.json.JSONObject parseJson(String reponseStr) {
        org.json.JSONObject result = null;
        try {
            result = new org.json.JSONObject(reponseStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void excue() {

    }

    public static String getVer(String pkgname) {
        return null;
    }
}
