/*
 * Base class for game SDK adapters that keeps the game's identifiers, builds backend URLs from
 * them and posts JSON requests for login checks, orders, role lookups, the pay switch and device
 * info. onApplication must run first: it stores gameId, zoneKey, snKey, tsKey and appId, which the
 * URL builders and addCommonJson then read. Most lifecycle, UI and account methods are empty hooks
 * for a subclass to override. Subclasses feed channel results back through loginSuccess,
 * getCreateGameOrder and toPay, and the relay methods such as payHtCallFail pass outcomes to one
 * static callback shared by all instances. The static isNormal flag picks the release or test base
 * URL for every request.
 */
package com.dorratia.cdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.dorratia.cdk.bean.HtInfoConstants;
import com.dorratia.cdk.http.OkHttpUtils;
import com.dorratia.cdk.inter.SwitchCallback;
import com.dorratia.cdk.util.LogCollectionEvent;
import com.dorratia.cdk.util.MacUtils;
import com.dorratia.cdk.util.ManifestMetaDataUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 如果扩展新方法未在 AbstractSDK 中定义，请在 AbstractSDK 中添加个空的扩展实现。
 */
public abstract class AbstractSDK {
    /**
     * Prefix used by the Log calls in this class.
     */
    protected static final String TAG = "[DorratiaOpenSDK]";
    /**
     * Test base URL; a JVM system property of this name replaces the default, read once when the
     * class loads.
     */
    private static String MAIN_URL_TEST = System.getProperty("dorratia.main.url.test", "https://int-isp-dev.example");
    /**
     * Release base URL, overridable the same way through its own system property.
     */
    private static String MAIN_URL = System.getProperty("dorratia.main.url", "https://int-isp.example");
    /**
     * Static, so one switch governs every instance: true selects MAIN_URL, false MAIN_URL_TEST. It
     * is read each time a URL is built, so a change applies from the next request.
     */
    public static boolean isNormal = true;
    /**
     * Time in ms of the last accepted pay call; being static, the one-second guard in pay holds
     * across all instances.
     */
    private static long lastPayTime;
    /**
     * Feature flags returned by the matching isSupport getters; false until set through their
     * setters, unlike the fixed-false capability methods.
     */
    private boolean isSupportCustomServiceCenter;
    private boolean isSupportSurveyView;
    private boolean isSupportCompleteInfo;

    /**
     * Extra JSON sent as snExtension in each pay body; null until setSnExtJson is called.
     */
    private JSONObject snExtJson;
    /**
     * Kept from onApplication so addDeviceInfo can read the MAC address with it.
     */
    private Application application;
    protected Integer gameId;
    /**
     * Keys set by onApplication; each becomes a URL path segment and a body field through
     * addCommonJson, and a null key is left out of the URL.
     */
    protected String zoneKey;
    protected String snKey;
    protected String tsKey;
    protected Integer appId;
    protected Map params;
    /**
     * Default openId for pay when the order has none, also sent by getRoleInfo and addDeviceInfo.
     */
    protected String openId;
    protected String snOpenId;
    /**
     * Static receiver of all results; every relay method checks it for null and drops the result
     * when none is set.
     */
    protected static DorratiaCallback dorratiaCallback;
    /**
     * Sent as oaid in the device info upload.
     */
    private String OAID;

    //登录地址
    private static final String LOGIN_URL = "/login/index";
    //登录初始化参数
    private static final String INIT_PARMS_URL = "/login/params";
    //创建订单的地址
    private static final String ORDER_URL = "/pay/create";
    //判断支付开关
    private static final String IS_GAMEPAY_URL = "/ext/getIsGamePay";
    //渠道订单地址
    private static final String CREATE_GAMEORDER_URL = "/toSn/json/createOrder";
    //获取当前账号下的角色信息
    private static final String GET_ROLE_INFO = "/innerExt/getRoleInfo";
    //上传设备信息
    private static final String DEVICE_INFO_URL = "/issueExt/addDeviceInfo";
    //防止1秒内多次点击支付
    private static final int PAY_CLICK_DELAY_TIME = 1000;

    /**
     * Capability queries a subclass overrides to return true; here each of these four features
     * reports off.
     */
    public boolean isSupportUserCenter() {
        return false;
    }

    public boolean isSupportFbShare() {
        return false;
    }

    public boolean isSupportGooglePlayInappReview() {
        return false;
    }

    public boolean isSupportDianzan() {
        return false;
    }

    /**
     * 根据不同的环境选择正式/测试地址
     * true:表示用正式地址 false:表示用测试地址
     *
     * @return
     */
    public String getMainUrl() {
        return isNormal ? MAIN_URL : MAIN_URL_TEST;
    }

    /**
     * 获取登陆接口地址
     *
     * @return
     */
    private String getLoginUrl() {
        // Appends each non-null key as a path segment in the order gameId, snKey, zoneKey, tsKey.
        // A null key drops its segment, so gameId 12, snKey "a", zoneKey "z" and tsKey null give
        // MAIN_URL + "/login/index/12/a/z", and later segments shift position.
        String url = getMainUrl() + LOGIN_URL;
        url += (gameId == null ? "" : "/" + gameId);
        url += (snKey == null ? "" : "/" + snKey);
        url += (zoneKey == null ? "" : "/" + zoneKey);
        url += (tsKey == null ? "" : "/" + tsKey);
        return url;
    }

    /**
     * 获取初始化接口地址
     *
     * @return
     */
    private String getInitParmsUrl() {
        // Takes no key segments; the keys travel in the body added by addCommonJson instead.
        return getMainUrl() + INIT_PARMS_URL;
    }

    /**
     * 获取创建订单的接口地址
     *
     * @return
     */
    private String getOrderUrl() {
        // Same segment order as getLoginUrl: gameId, snKey, zoneKey, tsKey.
        String url = getMainUrl() + ORDER_URL;
        url += (gameId == null ? "" : "/" + gameId);
        url += (snKey == null ? "" : "/" + snKey);
        url += (zoneKey == null ? "" : "/" + zoneKey);
        url += (tsKey == null ? "" : "/" + tsKey);
        return url;
    }

    /**
     * 获取支付开关接口地址
     *
     * @return
     */
    private String getIsGamePayUrl() {
        // Segment order differs here: snKey, zoneKey, gameId, then tsKey, so the example keys give
        // .../ext/getIsGamePay/a/z/12.
        String url = getMainUrl() + IS_GAMEPAY_URL;
        url += (snKey == null ? "" : "/" + snKey);
        url += (zoneKey == null ? "" : "/" + zoneKey);
        url += (gameId == null ? "" : "/" + gameId);
        url += (tsKey == null ? "" : "/" + tsKey);
        return url;
    }

    /**
     * 获取创建渠道订单接口地址
     *
     * @return
     */
    private String getCreateGameorderUrl() {
        // Same segment order as getLoginUrl.
        String url = getMainUrl() + CREATE_GAMEORDER_URL;
        url += (gameId == null ? "" : "/" + gameId);
        url += (snKey == null ? "" : "/" + snKey);
        url += (zoneKey == null ? "" : "/" + zoneKey);
        url += (tsKey == null ? "" : "/" + tsKey);
        return url;
    }

    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public String getZoneKey() {
        return zoneKey;
    }

    public void setZoneKey(String zoneKey) {
        this.zoneKey = zoneKey;
    }

    public String getSnKey() {
        return snKey;
    }

    public void setSnKey(String snKey) {
        this.snKey = snKey;
    }

    public String getTsKey() {
        return tsKey;
    }

    public void setTsKey(String tsKey) {
        this.tsKey = tsKey;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSnOpenId() {
        return snOpenId;
    }

    public void setSnOpenId(String snOpenId) {
        this.snOpenId = snOpenId;
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    /**
     * 获取上传设备信息接口地址
     *
     * @return
     */
    private String getDeviceInfoUrl() {
        // Same segment order as getLoginUrl.
        String url = getMainUrl() + DEVICE_INFO_URL;
        url += (gameId == null ? "" : "/" + gameId);
        url += (snKey == null ? "" : "/" + snKey);
        url += (zoneKey == null ? "" : "/" + zoneKey);
        url += (tsKey == null ? "" : "/" + tsKey);
        return url;
    }

    /**
     * 获取查询角色信息接口地址
     *
     * @return
     */
    private String getRoleInfoUrl() {
        // Order here is gameId, zoneKey, snKey, tsKey, giving .../innerExt/getRoleInfo/12/z/a for
        // the example keys.
        String url = getMainUrl() + GET_ROLE_INFO;
        url += (gameId == null ? "" : "/" + gameId);
        url += (zoneKey == null ? "" : "/" + zoneKey);
        url += (snKey == null ? "" : "/" + snKey);
        url += (tsKey == null ? "" : "/" + tsKey);
        return url;
    }

    /**
     * 初始化Application
     *
     * @param app Application实例
     */
    public void onApplication(Application app, Integer gameId, String zoneKey, String snKey) {
        // Each shorter overload passes null for the omitted tsKey, appId or map and ends in the
        // seven-argument version.
        onApplication(app, gameId, zoneKey, snKey, null, null);
    }

    /**
     * @param app
     * @param gameId
     * @param zoneKey
     * @param snKey
     * @param map
     */
    public void onApplication(Application app, Integer gameId, String zoneKey, String snKey, Map<String, Object> map) {
        onApplication(app, gameId, zoneKey, snKey, null, map);
    }

    /**
     * 初始化Application
     *
     * @param app     Application实例
     * @param gameId
     * @param zoneKey
     * @param snKey
     * @param tsKey
     */
    public void onApplication(Application app, Integer gameId, String zoneKey, String snKey, String tsKey) {
        onApplication(app, gameId, zoneKey, snKey, tsKey, null);
    }

    /**
     * @param app
     * @param gameId
     * @param zoneKey
     * @param snKey
     * @param tsKey
     * @param map
     */
    public void onApplication(Application app, Integer gameId, String zoneKey, String snKey, String tsKey, Map<String, Object> map) {
        onApplication(app, gameId, zoneKey, snKey, tsKey, null, map);
    }

    /**
     * 初始化Application
     *
     * @param app     Application实例
     * @param gameId
     * @param zoneKey
     * @param snKey
     * @param tsKey
     * @param appId
     * @param map
     */
    public void onApplication(
            Application app,
            Integer gameId,
            String zoneKey,
            String snKey,
            String tsKey,
            Integer appId,
            Map<String, Object> map
    ) {
        // Fields are stored before the try block, so the URL builders have their keys even if a
        // later initialisation step throws.
        this.application = app;
        this.gameId = gameId;
        this.zoneKey = zoneKey;
        this.snKey = snKey;
        this.tsKey = tsKey;
        this.appId = appId;
        this.params = map;
        try {
            // String.valueOf turns a null gameId into the text "null".
            HtInfoConstants.game = String.valueOf(gameId);
            // Joins the three keys with dots; String.format prints null as "null", so zoneKey "z",
            // snKey "a" and no tsKey give "z.a.null".
            HtInfoConstants.zone_key = String.format("%s.%s.%s", zoneKey, snKey, tsKey);
            // These steps share one try: if loading the asset JSON throws, applicationImplement,
            // getOaid and Bugly setup are all skipped and only a log line is left.
            EventJsonUtil.loadJSONFromAsset(app);
            // Subclass hook, run after the keys and shared constants are in place.
            applicationImplement(app);
            getOaid(app);
            if (isBugly()) {
                // The Bugly app id is read from the application's manifest meta-data key
                // HT_BUGLY_ID; the false argument turns Bugly's debug mode off.
                String tencentBuglyId = ManifestMetaDataUtil.getMetaDataInApplicaiton(app, "HT_BUGLY_ID");
                CrashReport.initCrashReport(app.getApplicationContext(), tencentBuglyId, false);
            }

        } catch (Exception e) {
            Log.e(TAG, "onApplication error------>" + e.getMessage());
        }
    }

    /**
     * Probes by reflection whether the Bugly class can be loaded: true if so, otherwise it logs
     * and returns false.
     */
    public boolean isBugly() {
        try {
            Class.forName("com.tencent.bugly.crashreport.CrashReport");
            return true;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "不初始化Bugly");
            return false;
        }
    }

    protected void applicationImplement(Application app) {
    }

    /**
     * 平台初始化
     *
     * @param context  Activity实例
     * @param callback 回调
     */

    public void init(final Activity context, DorratiaCallback callback) {
    }

    /**
     * 设置环境后账号登录
     */
    @Deprecated
    public void login(final Activity context, boolean isNormal) {
        // Sets the static environment flag for every instance, then delegates to login(Activity),
        // which is an empty hook here.
        AbstractSDK.isNormal = isNormal;
        login(context);
    }


    /**
     * 绑定账号
     *
     * @param context
     */
    public void bindAccount(Activity context) {
    }

    /**
     * 删除账号
     *
     * @param context
     */
    public void deleteAccount(final Activity context) {

    }


    /**
     * 使用平台支付
     *
     * @param payOrder 支付单
     */
    public void pay(final Activity context, final PayOrder payOrder) {
        // A call within PAY_CLICK_DELAY_TIME ms of the last accepted one returns silently with no
        // callback: with lastPayTime 4500, a call at 5200 gives 700 < 1000 and stops, while one at
        // 5600 goes on.
        if (System.currentTimeMillis() - lastPayTime < PAY_CLICK_DELAY_TIME) {
            return;
        }
        // Stamped before the body is built, so even a pay that later fails blocks repeats for one
        // second.
        lastPayTime = System.currentTimeMillis();
        // getPayJson is public and overridable, so a subclass can pre-fill channel fields; the
        // puts below overwrite any that share their names.
        JSONObject jsonObject = getPayJson();
        try {
            // A null or empty id on the order falls back to the id stored from login; snOpenId
            // works the same way.
            jsonObject.put("openId", TextUtils.isEmpty(payOrder.getOpenId()) ? openId : payOrder.getOpenId());
            jsonObject.put("snOpenId", TextUtils.isEmpty(payOrder.getSnOpenId()) ? snOpenId : payOrder.getSnOpenId());
            jsonObject.put("areaId", payOrder.getAreaId());
            jsonObject.put("areaName", payOrder.getAreaName());
            // Family fields are sent only when non-empty, and rolePower only when non-null.
            if (payOrder.getFamilyId() != null && !"".equals(payOrder.getFamilyId())) {
                jsonObject.put("familyId", payOrder.getFamilyId());
            }

            if (payOrder.getFamilyName() != null && !"".equals(payOrder.getFamilyName())) {
                jsonObject.put("familyName", payOrder.getFamilyName());
            }
            jsonObject.put("roleId", payOrder.getRoleId());
            jsonObject.put("roleName", payOrder.getRoleName());
            jsonObject.put("roleLevel", payOrder.getRoleLevel());
            jsonObject.put("vipGrade", payOrder.getVipGrade());
            if (payOrder.getRolePower() != null) {
                jsonObject.put("rolePower", payOrder.getRolePower());
            }

            jsonObject.put("productId", payOrder.getProductId());
            jsonObject.put("productName", payOrder.getProductName());
            jsonObject.put("productDescribe", payOrder.getProductDescribe());
            jsonObject.put("gameOrderNo", payOrder.getGameOrderNo());

            jsonObject.put("amount", payOrder.getAmount());
            jsonObject.put("extension", payOrder.getExtension());
            jsonObject.put("timestamp", payOrder.getTimestamp());
            // Android's JSONObject removes a key when given a null value, so a null snExtJson
            // sends no snExtension.
            jsonObject.put("snExtension", getSnExtJson());
            jsonObject.put("sign", payOrder.getSign());
            // The common keys are added last, so gameId, zoneKey, snKey, tsKey and system replace
            // any same-named values from the order or getPayJson.
            jsonObject = addCommonJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // Type 1 logs the failure under TYPE_PAY2 before the callback hears of it.
            payHtCallFail(String.format("平台支付失败：%s", e.getMessage()), 1);
            return;
        }

        OkHttpUtils.builder().url(getOrderUrl()).addJson(jsonObject).post().async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 0 goes on; if data is then missing or not an object, getJSONObject
                    // throws and the catch reports a pay failure.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        final JSONObject data = jsonObject.getJSONObject("data");
                        // toPay is posted to the activity's UI thread, whatever thread delivers
                        // the response.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toPay(context, data, payOrder);
                            }
                        });
                    } else {
                        payHtCallFail(String.format("平台支付失败：%s", response), 1);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "pay onResponse Exception------>" + e.getMessage());
                    payHtCallFail(String.format("平台支付失败：%s", e.getMessage()), 1);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, String errMsg) {
                Log.e(TAG, "接口请求支付失败------>" + errMsg);
                payHtCallFail(String.format("平台支付失败：%s", errMsg), 1);
            }
        });
    }

    /**
     * Subclass hook that starts the channel payment with the server's data object; pay calls it on
     * the UI thread.
     */
    protected void toPay(final Activity context, final JSONObject jsonObject, final PayOrder payOrder) {
    }

    /**
     * 账号切换
     *
     * @param context Activity实例
     */
    public void switchAccount(final Activity context) {

    }

    /**
     * 账号注销
     *
     * @param context Activity实例
     */
    public void logout(final Activity context) {

    }

    /**
     * 游戏结束接口
     */
    public void exit(final Activity context) {
    }

    //############################################# 回调 #############################################
    public void initHtCallSuc() {
        // Init success is reported with code 0 and failure with -1.
        if (dorratiaCallback != null) {
            dorratiaCallback.onInitResult(0, "初始化成功");
        }
    }

    /**
     * The failure is logged to the collection endpoint even when no callback is set.
     */
    public void initHtCallFail(String msg) {
        eventHttpLog(msg, LogCollectionEvent.TYPE_INIT);
        if (dorratiaCallback != null) {
            dorratiaCallback.onInitResult(-1, msg);
        }
    }

    public void loginHtCallSuc(LoginParams loginParams) {
        if (dorratiaCallback != null) {
            // Login results use distinct codes: -997 with parameters here, -999 from
            // loginHtCallFail and -998 from loginHtCallCancel, both with null parameters.
            dorratiaCallback.onLoginResult(-997, loginParams);
        }
    }


    public void loginHtCallFail(String msg, int type) {
        // Type 0 logs under TYPE_LOGIN and 1 under TYPE_LOGIN2; any other value skips logging but
        // still notifies the callback.
        if (type == 0) {
            eventHttpLog(msg, LogCollectionEvent.TYPE_LOGIN);
        } else if (type == 1) {
            eventHttpLog(msg, LogCollectionEvent.TYPE_LOGIN2);
        }
        if (dorratiaCallback != null) {
            dorratiaCallback.onLoginResult(-999, null);
        }
    }

    public void loginHtCallCancel(String msg) {
        if (dorratiaCallback != null) {
            dorratiaCallback.onLoginResult(-998, null);
        }
    }

    public void payHtCallSuc(String msg) {
        // Pay results use -996 here, -995 in payHtCallFail and -994 in payHtCallCancel, each
        // carrying msg.
        if (dorratiaCallback != null) {
            dorratiaCallback.onPayResult(-996, msg);
        }
    }

    public void payHtCallFail(String msg, int type) {
        // Same type rule as loginHtCallFail, with TYPE_PAY and TYPE_PAY2.
        if (type == 0) {
            eventHttpLog(msg, LogCollectionEvent.TYPE_PAY);
        } else if (type == 1) {
            eventHttpLog(msg, LogCollectionEvent.TYPE_PAY2);
        }
        if (dorratiaCallback != null) {
            dorratiaCallback.onPayResult(-995, msg);
        }
    }

    public void payHtCallCancel(String msg) {
        if (dorratiaCallback != null) {
            dorratiaCallback.onPayResult(-994, msg);
        }
    }

    /**
     * Relays the result of isGamePay, which can arrive on an OkHttp worker thread.
     */
    public void gamePayHtCallSwitch(boolean isOpen) {
        if (dorratiaCallback != null) {
            dorratiaCallback.onGamePay(isOpen);
        }
    }

    public void onLogoutHtCall() {
        if (dorratiaCallback != null) {
            dorratiaCallback.onLogout();
        }
    }

    public void onExitHtCall() {
        if (dorratiaCallback != null) {
            dorratiaCallback.onExit();
        }
    }

    /**
     * Activity lifecycle and input hooks, all empty here; each takes the activity first so a
     * subclass can react to its events.
     */
    public void onCreate(Activity context, Bundle savedInstanceState) {

    }

    public void onStart(Activity context) {

    }

    public void onResume(Activity context) {
    }

    public void onPause(Activity context) {
    }

    public void onStop(Activity context) {
    }

    public void onRestart(Activity context) {
    }

    public void onDestroy(Activity context) {
    }

    public void onConfigurationChanged(Activity context, Configuration newConfig) {
    }

    public void onWindowAttributesChanged(Activity context, WindowManager.LayoutParams params) {
    }

    public void onWindowFocusChanged(Activity context, boolean hasFocus) {
    }

    public void onAttachedToWindow(Activity context) {
    }

    public void onDetachedFromWindow(Activity context) {
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    public void onTouchEvent(Activity context, MotionEvent event) {
    }

    public void attachBaseContext(Activity context, Context base) {
    }

    public boolean isSupportCustomServiceCenter() {
        return isSupportCustomServiceCenter;
    }

    public void setSupportCustomServiceCenter(boolean supportCustomServiceCenter) {
        isSupportCustomServiceCenter = supportCustomServiceCenter;
    }

    public boolean isSupportSurveyView() {
        return isSupportSurveyView;
    }

    public void setSupportSurveyView(boolean supportSurveyView) {
        isSupportSurveyView = supportSurveyView;
    }

    public boolean isSupportCompleteInfo() {
        return isSupportCompleteInfo;
    }

    public void setSupportCompleteInfo(boolean supportCompleteInfo) {
        isSupportCompleteInfo = supportCompleteInfo;
    }

    public void onBackPressed(Activity context) {
    }

    public void onKeyUp(Activity context, int keyCode, KeyEvent event) {
    }

    public void dispatchTouchEvent(Activity context, MotionEvent ev) {
    }

    public void onNewIntent(Activity context, Intent intent) {
    }

    public void onSaveInstanceState(Activity context, Bundle outState) {
    }

    public void onCreateOptionsMenu(Activity context, Menu menu) {
    }

    public void onOptionsItemSelected(Activity context, MenuItem item) {
    }

    public void onRestoreInstanceState(Activity context, Bundle savedInstanceState) {
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 角色上报接口
     *
     * @param context          Activity实例
     * @param roleInfo 游戏方需要上报的数据
     * @param reportType       上报的类型
     */
    public void report(final Activity context, final int reportType, RoleInfo roleInfo) {
        // A null roleInfo leaves the shared sid and uid unchanged, and overrides that skip this
        // method never update them.
        if (roleInfo != null) {
            HtInfoConstants.sid = roleInfo.areaId;
            HtInfoConstants.uid = roleInfo.roleId;
        }
    }


    /**
     * 自定义角色行为事件上报
     */
    public void gameEventReport(final Activity context, EventInfo eventInfo, RoleInfo roleInfo) {
    }

    /**
     * 自定义角色行为事件上报
     *
     * @param context          Activity实例
     * @param eventKey         事件key
     * @param roleInfo 游戏方需要上报的数据
     */
    public void gameEventReport(final Activity context, String eventKey, RoleInfo roleInfo) {
    }

    public void gameEventReport(final Activity context, String eventKey, String value) {

    }

    public void gameEventReport(final Activity context, String eventId, String eventName, String eventValue) {

    }

    /**
     * 打开用户中心
     */
    public void openUserCenter(final Activity context) {
    }

    /**
     * 分享
     */
    public void openFbShare(final Activity context) {
    }


    public void openCompleteInfo(final Activity context) {
    }

    /**
     * Google review
     */
    public void openGooglePlayInappReview(final Activity context) {
    }

    /**
     * 客服中心
     */
    public void openCustomServiceCenter(final Activity context) {
    }

    /**
     * 客服中心 指定参数活动
     */
    public void openCustomServiceCenter(final Activity context, String rolename, int rolelevel, String serverid) {
    }

    /**
     * 调查问卷
     */
    public void openSurveyView(final Activity context) {

    }

    /**
     * 游戏首页链接
     */
    public void openGameHome(final Activity context, String url) {
    }

    /**
     * 点赞
     */
    public void openDianzan(final Activity context) {
    }

    /**
     * 浮标控制接口
     */
    public void showFloatView(final Activity context) {
    }

    protected void getCreateGameOrder(JSONObject jsonObject, final ICreateOrderCallback createOrderCallback) {
        // The caller's object is filled in place, so values it already holds under the five common
        // keys are replaced.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put("gameId", gameId);
            jsonObject.put("zoneKey", zoneKey);
            jsonObject.put("snKey", snKey);
            jsonObject.put("tsKey", tsKey);
            // system is brand, model and OS release joined by pipes, e.g. "B|M|13".
            jsonObject.put("system", new StringBuffer().append(Build.BRAND).append("|").append(Build.MODEL).append("|").append(Build.VERSION.RELEASE).toString());
            //构造一个请求体，请求体是用json表示
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // A fresh OkHttpClient is built for each call, and this request does not go through
            // OkHttpUtils.
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));
            Request request = new Request.Builder()
                    .url(getCreateGameorderUrl())
                    .post(requestBody)
                    .build();

            // enqueue delivers both callbacks on an OkHttp worker thread, so createOrderCallback
            // also runs off the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "获取渠道订单号------>" + e.getMessage());
                    createOrderCallback.fail();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.i(TAG, "获取渠道订单号完成");
                    String responseStr = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // Success needs code 0 and a data key; a missing code throws
                        // JSONException, and that and all other parse outcomes end in fail.
                        if (jsonObject.getInt("code") == 0) {
                            Log.i(TAG, "获取渠道订单号成功");
                            if (jsonObject.has("data")) {
                                createOrderCallback.success(jsonObject.getJSONObject("data"));
                                return;
                            }
                        }
                        createOrderCallback.fail();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        createOrderCallback.fail();
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the body or the request are reported through fail as well.
            e.printStackTrace();
            createOrderCallback.fail();
        }
    }

    /**
     * Mutates and returns the same object; it puts the four keys plus the system string in the
     * same form as getCreateGameOrder.
     */
    private JSONObject addCommonJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("gameId", gameId);
        jsonObject.put("zoneKey", zoneKey);
        jsonObject.put("snKey", snKey);
        jsonObject.put("tsKey", tsKey);
        jsonObject.put("system", new StringBuffer().append(Build.BRAND).append("|").append(Build.MODEL).append("|").append(Build.VERSION.RELEASE).toString());
        return jsonObject;
    }

    /**
     * 查询当前账号下的角色信息
     *
     * @param roleId  角色id
     * @param areaId  区服Id
     * @param iCallBack
     */
    protected void getRoleInfo(String roleId, String areaId, OkHttpUtils.ICallBack iCallBack) {
        // Sends only ids and the common keys and hands the raw response to iCallBack; if building
        // the body throws, iCallBack is not called.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openId", getOpenId());
            jsonObject.put("roleId", roleId);
            jsonObject.put("serverId", areaId);
            jsonObject.put("snOpenId", snOpenId);
            jsonObject = addCommonJson(jsonObject);
            OkHttpUtils.builder().url(getRoleInfoUrl()).addJson(jsonObject).post().async(iCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook receiving the init-params outcome from initNetParms: true with the response text, or
     * false with the error text.
     */
    protected void getNetParms(boolean isSuc, String data) {

    }

    /**
     * 上传设备信息
     */
    protected void addDeviceInfo() {
        // The MAC is read through the Application stored by onApplication.
        String mac = MacUtils.getMacAddress(application);
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openId", getOpenId());
            jsonObject.put("gameId", gameId);
            jsonObject.put("zoneKey", zoneKey);
            jsonObject.put("snKey", snKey);
            jsonObject.put("tsKey", tsKey);
            jsonObject.put("oaid", OAID);
            jsonObject.put("mac", mac);
            jsonObject.put("system", new StringBuffer().append(Build.BRAND).append("|").append(Build.MODEL).append("|").append(Build.VERSION.RELEASE).toString());
            //构造一个请求体，请求体是用json表示
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));
            Request request = new Request.Builder()
                    .url(getDeviceInfoUrl())
                    .post(requestBody)
                    .build();

            // Fire-and-forget: both outcomes are only logged, and the response is closed without
            // reading its body.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "上传参数失败------>" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.i(TAG, "上传参数完成");
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录到sdk_data并向平台验证登录
     *
     * @param jsonObject
     */
    protected void loginSuccess(JSONObject jsonObject, final boolean isSwitchAccount) {
        // sdk_data keeps the channel JSON as passed in, before the common keys are added; a null
        // argument clears it and posts a body with only the common keys.
        HtInfoConstants.sdk_data = jsonObject == null ? null : jsonObject.toString();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            // The same object is reused, so the caller's JSON gains the common keys too.
            jsonObject = addCommonJson(jsonObject);
            OkHttpUtils.builder().url(getLoginUrl()).addJson(jsonObject).post().async(new OkHttpUtils.ICallBack() {
                @Override
                public void onSuccessful(Call call, String data) {
                    Log.i(TAG, "请求验证登录完成");
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.getInt("code") == 0) {
                            Log.i(TAG, "请求验证登录成功");
                            jsonObject.put("msg", "登录成功");
                            if (jsonObject.has("data")) {
                                if (jsonObject.getJSONObject("data").has("openId")) {
                                    // The ids are stored on the DorratiaHwOpenSDK instance, and
                                    // HtInfoConstants.openid takes the snOpenId.
                                    DorratiaHwOpenSDK.getInstance().setOpenId(jsonObject.getJSONObject("data").getString("openId"));
                                }
                                if (jsonObject.getJSONObject("data").has("snOpenId")) {
                                    DorratiaHwOpenSDK.getInstance().setSnOpenId(jsonObject.getJSONObject("data").getString("snOpenId"));
                                    HtInfoConstants.openid = DorratiaHwOpenSDK.getInstance().getSnOpenId();
                                }
                                // getString throws if openId or snOpenId is missing, which lands
                                // in the catch and counts as a login failure; timestamp, sign and
                                // snUserInfoJson default to 0 and empty text.
                                LoginParams loginParams = new LoginParams();
                                loginParams.setOpenId(jsonObject.getJSONObject("data").getString("openId"));
                                loginParams.setSnOpenId(jsonObject.getJSONObject("data").getString("snOpenId"));
                                loginParams.setTimestamp(jsonObject.getJSONObject("data").optInt("timestamp", 0));
                                loginParams.setSign(jsonObject.getJSONObject("data").optString("sign", ""));
                                loginParams.setSnUserInfoJson(jsonObject.getJSONObject("data").optString("snUserInfoJson", ""));
                                // A normal login reports through loginHtCallSuc, while a
                                // switch-account login goes to onSwitchAccount with the same
                                // parameters.
                                if (!isSwitchAccount) {
                                    loginHtCallSuc(loginParams);
                                } else {
                                    if (dorratiaCallback != null) {
                                        dorratiaCallback.onSwitchAccount(loginParams);
                                    }
                                }
                                return;
                            }
                        }
                        // Failures are reported only for normal logins; when switching accounts a
                        // failure produces no callback at all.
                        if (!isSwitchAccount) {
                            loginHtCallFail(String.format("平台登录失败：%s", data), 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isSwitchAccount) {
                            loginHtCallFail(String.format("平台登录失败：%s", e.getMessage()), 1);
                        }
                    }
                }

                @Override
                public void onFailure(Call call, String errMsg) {
                    Log.e(TAG, "请求验证登录失败------>" + errMsg);
                    if (!isSwitchAccount) {
                        loginHtCallFail(String.format("平台登录失败：%s", errMsg), 1);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (!isSwitchAccount) {
                loginHtCallFail(String.format("平台登录失败：%s", e.getMessage()), 1);
            }
        }
    }

    /**
     * Posts only the common keys and passes the response text or error text to getNetParms with a
     * success flag.
     */
    private void initNetParms() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject = addCommonJson(jsonObject);
            OkHttpUtils.builder().url(getInitParmsUrl()).addJson(jsonObject).post().async(new OkHttpUtils.ICallBack() {
                @Override
                public void onSuccessful(Call call, String data) {
                    getNetParms(true, data);
                }

                @Override
                public void onFailure(Call call, String errMsg) {
                    getNetParms(false, errMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getNetParms(false, e.getMessage());
        }
    }

    private void getOaid(final Context context) {

    }

    /**
     * 价格回调
     */
    public interface PriceListener {
        /**
         * Receives prices as a string-to-string map, filled by a subclass's getPrice.
         */
        public void onPrice(HashMap<String, String> map);
    }

    public interface BindAccountCall {
        /**
         * 绑定账号结果回调
         *
         * @param u   绑定的账号
         * @param s   是否绑定成功
         * @param acc 平台返回的信息
         */
        public void onBindAccount(String u, boolean s, String acc);
    }

    public void setBindAccountCall(BindAccountCall bindAccountCall) {

    }

    /**
     * 获取价格
     *
     * @param activity
     * @param priceListener
     */
    public void getPrice(Activity activity, PriceListener priceListener) {

    }

    /**
     * 判断isGamePay
     */
    public void isGamePay() {
        // Unlike addCommonJson, this body omits tsKey and sends the fixed text "android" as
        // system, while the URL still carries tsKey.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gameId", gameId);
            jsonObject.put("zoneKey", zoneKey);
            jsonObject.put("snKey", snKey);
            jsonObject.put("system", "android");
            //构造一个请求体，请求体是用json表示
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));
            Request request = new Request.Builder()
                    .url(getIsGamePayUrl())
                    .post(requestBody)
                    .build();

            // The switch is reported closed only when code is 0 and data.isGamePay is 1; a network
            // failure, another code, a missing field or a parse error all report it open, e.g.
            // {"code":0,"data":{"isGamePay":0}} gives true.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "请求支付开关失败------>" + e.getMessage());
                    //拉起SDK
                    gamePayHtCallSwitch(true);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.i(TAG, "请求支付开关成功：" + response.toString());
                    String reponseStr = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(reponseStr);
                        if (jsonObject.getInt("code") == 0) {
                            if (jsonObject.has("data") && jsonObject.getJSONObject("data").has("isGamePay") && jsonObject.getJSONObject("data").getInt("isGamePay") == 1) {
                                //关闭SDK
                                gamePayHtCallSwitch(false);
                                return;
                            }
                        }
                        //拉起SDK
                        gamePayHtCallSwitch(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        //拉起SDK
                        gamePayHtCallSwitch(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            //拉起SDK
            gamePayHtCallSwitch(true);
        }
    }

    public void getSwitchStat(SwitchCallback callback) {
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when none can.
     */
    public void openFaceBookUrl(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * 使用浏览器打开url
     *
     * @param activity
     * @param url
     */
    public void openUrl(Activity activity, String url) {
        // Same intent as openFaceBookUrl, so the same no-handler exception applies.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    public void setCheckWord(String word, OnCheckWordListener onCheckWordListener) {

    }

    /**
     * Result of setCheckWord: onSuccess gets the word and a code, onFault carries no detail.
     */
    public interface OnCheckWordListener {

        /**
         * 成功回调
         */
        void onSuccess(String word, String code);

        /**
         * 失败回调
         */
        void onFault();
    }

    /**
     * Overridable so a subclass can route failure logs elsewhere; by default it forwards to
     * LogCollectionEvent.
     */
    protected void eventHttpLog(String message, int type) {
        LogCollectionEvent.eventHttpLog(message, type);
    }

    public JSONObject getSnExtJson() {
        return snExtJson;
    }

    public void setSnExtJson(JSONObject snExtJson) {
        this.snExtJson = snExtJson;
    }

    /**
     * Starting object for each pay body; a new empty one by default, so no fields carry over
     * between payments.
     */
    public JSONObject getPayJson() {
        return new JSONObject();
    }

    public void setEnvironmentRelease(boolean isRelease) {
        // Same static flag as the deprecated login(Activity, boolean); it applies to every
        // instance from the next request.
        isNormal = isRelease;
    }

    /**
     * 账号登录
     */
    public void login(final Activity context) {

    }

    /**
     * @param functionName 功能名称
     */
    public void functionEvent(Activity activity, String functionName) {
    }
}
