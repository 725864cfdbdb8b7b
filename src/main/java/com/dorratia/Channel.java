/*
 * Adapts the host framework's AbstractSDK hooks to the JjGame singleton. Login, payment, role and
 * event reports, the exit dialog and Activity lifecycle calls are forwarded to JjGame, and its
 * asynchronous callbacks become the base class's success, fail and cancel calls or calls on the
 * stored DorratiaCallback. init must run first: it stores the Activity and callback and registers
 * a blocking order-creation listener. That listener reads the static roleId, which is set only
 * when report is called with type 3. getApplicationName supplies the app label passed to the pay
 * and report calls.
 */
package com.dorratia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.dorratia.cdk.AbstractSDK;
import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.ICreateOrderCallback;
import com.dorratia.cdk.PayOrder;
import com.dorratia.cdk.RoleInfo;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.sdk.frame.info.OrderInfo;
import com.welnemex.sdk.jjgame.JjGame;

import java.util.Currency;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * 渠道SDK对接实现
 */
public class Channel extends AbstractSDK {
    /**
     * Set only by init. The permission-result, new-intent, configuration and save-state forwards
     * pass this field rather than their own context argument, so they rely on init having run.
     */
    Activity activity;
    /**
     * Static, so it is shared by every instance; it is written by report type 3 and read by the
     * order-creation listener. Until then it is null, and JSONObject.put with a null value leaves
     * the key out of the request.
     */
    private static String roleId;


    /**
     * Runs at application level and only sets JjGame's debug flag; everything else waits for init.
     */
    @Override
    protected void applicationImplement(Application application) {
        //是否打印日志
        JjGame.getInstance().setDebug(false);
    }

    /**
     * Turns the platform order JSON into one payInApp call and reads every field with opt methods.
     * A missing string field becomes "", a missing amount becomes NaN and a missing roleLevel
     * becomes 0. The outcome arrives later through the callback, not as a return value.
     */
    @Override
    protected void toPay(final Activity context, final JSONObject data, final PayOrder po) {
        // Covers Currency.getInstance, which throws for a currency code that is not ISO 4217, and
        // any exception thrown synchronously by payInApp.
        try {
            // Null data fails with code 1 before JjGame is touched. Code 1 marks local failures,
            // while failures reported by the channel use code 0.
            if (data != null) {
                Log.d("[DorratiaOpenSDK]", "支付....");
                //本方法异步返回支付结果,payHtCallSuc为支付成功,
                // payHtCallFail为支付失败,
                // payHtCallCancel为用户取消支付
                JjGame.getInstance().payInApp(context,
                        //游戏内货币的总价
                        data.optDouble("amount"),
                        //游戏内货币的币种 ISO 4217 标准
                        Currency.getInstance(data.optString("currencyCode")),
                        //应用名称
                        getApplicationName(context),
                        //游戏内区服编号
                        data.optString("serverId"),
                        //游戏内区服名称
                        data.optString("serverName"),
                        //游戏内角色编号
                        data.optString("roleId"),
                        //游戏内角色名称
                        data.optString("roleName"),
                        //游戏内角色等级
                        data.optInt("roleLevel"),
                        //游戏内商品ID
                        data.optString("goodsId"),
                        //游戏内商品名称
                        data.optString("goodsName"),
                        //游戏内商品描述
                        data.optString("goodsDesc"),
                        //游戏商品的itemID
                        data.optString("productId"),
                        //游戏商品的名称
                        data.optString("productName"),
                        //游戏订单ID，CP在游戏方的订单号
                        data.optString("OrderId"),
                        //透传参数
                        data.optString("ext"),
                        new JjGame.Callback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.e("[DorratiaOpenSDK]", "支付成功" +result);
                                // The channel's result string is passed on with a prefix so the
                                // host can tell where it came from.
                                payHtCallSuc("渠道支付成功:" + result);
                            }

                            @Override
                            public void onError(ErrorInfo error) {
                                Log.e("[DorratiaOpenSDK]", "渠道支付失败:" + error.getMsg());
                                // Channel errors use code 0, unlike the code 1 used for local
                                // failures in this method.
                                payHtCallFail("渠道支付失败:" + error.getMsg(), 0);
                            }

                            @Override
                            public void onCancel() {
                                Log.e("[DorratiaOpenSDK]", "Pay cancel");
                                // A user cancel is kept separate from failure, so the host can
                                // treat it without an error message.
                                payHtCallCancel("渠道支付取消");
                            }
                        });
            } else {
                payHtCallFail("平台支付失败：平台支付json数据返回null",1);
                Log.e("[DorratiaOpenSDK]", "支付失败");
            }

        } catch (Exception e) {
            // For example, data without "currencyCode" gives optString "",
            // Currency.getInstance("") throws IllegalArgumentException, and the host receives code
            // 1 with that exception's message.
            payHtCallFail(String.format("平台支付失败：%s",e.getMessage()),1);
        }
    }

    /**
     * 初始化SDK
     *
     */
    @Override
    public void init(final Activity context, DorratiaCallback callback) {
        // The Activity and callback must be stored before anything else, because logout, exit and
        // the order listener all read dorratiaCallback.
        this.activity = context;
        dorratiaCallback = callback;

        Log.d("[DorratiaOpenSDK]", "初始化....");

        Log.i("[DorratiaOpenSDK]", "初始化成功");
        // Success (code 0) is reported at once and unconditionally, before the order listener is
        // registered; this method makes no JjGame initialisation call.
        dorratiaCallback.onInitResult(0, "初始化成功");
        // JjGame calls this listener when it needs a game-side order for a product id. The
        // listener must produce an OrderInfo synchronously, so it turns the asynchronous
        // getCreateGameOrder into a blocking call.
        JjGame.getInstance().setSubmitCpTradeSnFlow(new ISDK.SubmitCpTradeSnListener() {

            // Always blocks the calling thread for the full sleep, however quickly the order reply
            // arrives. It returns null when the reply fails, is null, is malformed or comes too
            // late.
            @Override
            public OrderInfo submitRequestSync(String productId) {
                //向服务器发送生成订单请求，且等待回调结果
                Log.d("[DorratiaOpenSDK]", "促销码订单返回...."+productId);
                Log.e("[DorratiaOpenSDK]", "CreateGameOrderId");
                // Each request has its own holder, shared only with its own order-creation
                // callback, so a late reply to an earlier purchase is never returned for this one.
                final AtomicReference<OrderInfo> orderInfo = new AtomicReference<>();
                try {
                    // The request holds the role id saved by the last type-3 report and the
                    // product id as chargeId. Both come from this class's state and the listener
                    // argument, not from the JjGame order.
                    JSONObject json = new JSONObject();
                    json.put("roleId", roleId);//角色id
                    json.put("chargeId", productId);//支付点id
                    // The callback writes into the AtomicReference, so a value set on another
                    // thread is visible to the get after the sleep.
                    getCreateGameOrder(json, new ICreateOrderCallback() {
                        @Override
                        public void fail() {
                            // Failure is only logged. orderInfo stays empty and the caller gets
                            // null once the wait ends.
                            Log.e("[DorratiaOpenSDK]", "CreateGameOrderId fail");
                        }

                        @Override
                        public void success(JSONObject jsonObject) {
                            Log.e("[DorratiaOpenSDK]", "CreateGameOrderId success");
                            // A null reply is handled like a failure: nothing is set and the wait
                            // returns null.
                            if(jsonObject==null){
                                // This log line is written only when the host callback is present.
                                if (dorratiaCallback != null) Log.e("[DorratiaOpenSDK]", "CreateGameOrderId jsonObject is null");
                                return;
                            }
                            // If currencyCode is missing or not an ISO 4217 code,
                            // Currency.getInstance throws before this assignment. orderInfo then
                            // stays empty and the wait returns null.
                            orderInfo.set(new OrderInfo(
                                    jsonObject.optDouble("amount", 0),
                                    Currency.getInstance(jsonObject.optString("currencyCode", "")),
                                    jsonObject.optString("gameName", ""),
                                    jsonObject.optString("serverId", ""),
                                    jsonObject.optString("serverName", ""),
                                    jsonObject.optString("roleId", ""),
                                    jsonObject.optString("roleName", ""),
                                    jsonObject.optInt("roleLevel", 0),
                                    jsonObject.optString("goodsId", ""),
                                    jsonObject.optString("goodsName", ""),
                                    jsonObject.optString("goodsDesc", ""),
                                    jsonObject.optString("productId", ""),
                                    jsonObject.optString("productName", ""),
                                    jsonObject.optString("cpTradeSn", ""),
                                    jsonObject.optString("extData", "")));
                        }
                    });
                } catch (Exception e) {
                    // An exception from building the request or from getCreateGameOrder is only
                    // logged. The wait below still runs in full, and null is returned.
                    Log.d("[DorratiaOpenSDK]", "CreateGameOrderId异常");
                }
                try {
                    // The wait is fixed at 6000 ms. A reply after 2 s is still returned only at 6
                    // s. A reply after 7 s is missed and null is returned, and the late set lands
                    // in this request's own holder, which is then dropped.
                    Thread.sleep(6000); // 等待订单回调结果
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, and the current holder value, possibly
                    // null, is returned. Sleep clears the thread's interrupted status when it
                    // throws, and it is not restored here.
                    e.printStackTrace();
                }
                return orderInfo.get();
            }
        });
    }

    /**
     * 登录游戏SDK
     */
    @Override
    public void login(final Activity context) {
        Log.e("[DorratiaOpenSDK]", "调用UC login接口");
        // JjGame reports the outcome asynchronously, and each outcome maps to exactly one of the
        // base class's login cancel, success or fail calls.
        JjGame.getInstance().login(context, new ISDK.Callback<String>() {
            @Override
            public void onCancel() {
                Log.d("[DorratiaOpenSDK]", "登录cancel");
                loginHtCallCancel("取消登录");
            }

            @Override
            public void onSuccess(String token) {
                Log.e("[DorratiaOpenSDK]", "onLoginSuccess");
                try {
                    JSONObject json = new JSONObject();
                    json.put("token", token);
                    // The token is wrapped as {"token": token} and passed to loginSuccess with
                    // false.
                    loginSuccess(json, false);
                } catch (Exception e) {
                    Log.d("[DorratiaOpenSDK]", "渠道SDK登录失败:" + e.getMessage());
                    loginHtCallFail("渠道SDK登录失败:" + e.getMessage(), 0);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.d("[DorratiaOpenSDK]", "渠道SDK登录失败");
                // Channel login errors carry the channel's own message and code 0.
                loginHtCallFail("渠道SDK登录失败:" + errorInfo.getMsg(), 0);
            }
        });
    }

    /**
     * Dispatches on reportType 1 to 4 to the matching JjGame report. Any other value does nothing.
     * roleInfo must be non-null for types 1 to 4, because nothing here catches the exception that
     * a null would cause.
     */
    @Override
    public void report(final Activity context, final int reportType, RoleInfo roleInfo) {
        Log.d("[DorratiaOpenSDK]", "report:reportType=" + reportType);

        // Type 1 (server enter) sends the current time as whole seconds in a string; 12,345 ms
        // since the epoch becomes "12".
        if (reportType == 1) {
//            进入区
            JjGame.getInstance().reportServerEnter(context, getApplicationName(context), roleInfo.getAreaId()
                    , roleInfo.getAreaName(), String.valueOf(System.currentTimeMillis()/1000), new JjGame.Callback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d("[DorratiaOpenSDK]", "reportServerEnter success");
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (reportType == 2) {
//            调用创角方法
            JjGame.getInstance().reportRoleCreate(context, getApplicationName(context), roleInfo.getAreaId()
                    , roleInfo.getAreaName(), roleInfo.getRoleId(), roleInfo.getRoleName(),
                    roleInfo.getRoleLevel(), new JjGame.Callback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d("[DorratiaOpenSDK]", "reportRoleCreate success");
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (reportType == 3) {
//            进入游戏时调用
            roleId = roleInfo.getRoleId();
            // The roleId stored just above is what the order listener sends. A later type-3 report
            // for another role replaces it for all later orders.
            JjGame.getInstance().reportRoleEnter(context, getApplicationName(context), roleInfo.getAreaId(),
                    roleInfo.getAreaName(), roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getRoleLevel(), new JjGame.Callback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d("[DorratiaOpenSDK]", "reportRoleEnter success");
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    Log.d("[DorratiaOpenSDK]", "reportRoleEnter error");
                }

                @Override
                public void onCancel() {
                    Log.d("[DorratiaOpenSDK]", "reportRoleEnter cancel");

                }
            });
        } else if (reportType == 4) {
//            角色升级时调用
            JjGame.getInstance().reportRoleLevelUp(context, getApplicationName(context), roleInfo.getAreaId()
                    , roleInfo.getAreaName(), roleInfo.getRoleId(), roleInfo.getRoleName(),
                    roleInfo.getRoleLevel(), new JjGame.Callback<String>() {
                // Level-up reports ignore every outcome, so nothing is logged for them.
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onError(ErrorInfo errorInfo) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 登出游戏SDK
     */
    @Override
    public void logout(final Activity context) {
        // Logout does not go through JjGame; it only notifies the host, and before init it does
        // nothing.
        if (dorratiaCallback != null) {
            dorratiaCallback.onLogout();
        }
    }

    /**
     * 退出游戏SDK
     */
    @Override
    public void exit(final Activity context) {
        //【重要】如果游戏有提供默认的退出提示框，则需要在此处弹出
        JjGame.getInstance().exitGameDialogPopUp(context, new JjGame.ExitGameCallback() {
            // Only onExitGame reaches the host. Cancel and return-game leave the game running with
            // no callback.
            @Override
            public void onExitGame() {
                if (dorratiaCallback != null) {
                    dorratiaCallback.onExit();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onReturnGame(boolean b) {
            }
        });
    }

    // --------------------生命周期接口-------------------------------

    @Override
    public void attachBaseContext(Activity activity, Context newBase) {
    }

    /**
     * From here, each lifecycle hook forwards to the same-named JjGame method. The host must call
     * these from the matching Activity callbacks for JjGame to follow the Activity state.
     */
    @Override
    public void onResume(Activity context) {
        JjGame.getInstance().onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        JjGame.getInstance().onPause(context);
    }

    @Override
    public void onDestroy(Activity context) {
        JjGame.getInstance().onDestroy(context);
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        JjGame.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        JjGame.getInstance().onCreate(context, savedInstanceState);
    }

    @Override
    public void onStart(Activity context) {
        JjGame.getInstance().onStart(context);
    }

    @Override
    public void onRestart(Activity context) {
        JjGame.getInstance().onRestart(context);
    }

    @Override
    public void onStop(Activity context) {
        JjGame.getInstance().onStop(context);
    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {
        JjGame.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent intent) {
        JjGame.getInstance().onActivityResult(context, requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Activity context, Configuration newConfig) {
        JjGame.getInstance().onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity context, Bundle outState) {
        JjGame.getInstance().onSaveInstanceState(activity, outState);
    }

    @Override
    public void onWindowFocusChanged(Activity context, boolean hasFocus) {
        JjGame.getInstance().onWindowFocusChanged(context, hasFocus);
    }

    @Override
    public void onWindowAttributesChanged(Activity context, WindowManager.LayoutParams params) {
        JjGame.getInstance().onWindowAttributesChanged(context, params);
    }

    @Override
    public void onTouchEvent(Activity context, MotionEvent event) {
        JjGame.getInstance().onTouchEvent(context, event);
    }

    @Override
    public void onKeyUp(Activity context, int keyCode, KeyEvent event) {
        JjGame.getInstance().onKeyUp(context, keyCode, event);
    }

    @Override
    public void onCreateOptionsMenu(Activity context, Menu menu) {
        JjGame.getInstance().onCreateOptionsMenu(context, menu);
    }

    @Override
    public void onOptionsItemSelected(Activity context, MenuItem item) {
        JjGame.getInstance().onOptionsItemSelected(context, item);
    }

    @Override
    public void onRestoreInstanceState(Activity context, Bundle savedInstanceState) {
        JjGame.getInstance().onRestoreInstanceState(context, savedInstanceState);
    }

    @Override
    public void dispatchTouchEvent(Activity context, MotionEvent ev) {
        JjGame.getInstance().dispatchTouchEvent(context, ev);
    }

    @Override
    public void onBackPressed(Activity context) {
        JjGame.getInstance().onBackPressed(context);
    }
    /**
     * Only logs the event; nothing is sent to JjGame for name/value events.
     */
    @Override
    public void gameEventReport(Activity context, String eventName, String eventValue) {
        Log.d("[DorratiaOpenSDK]", "自定义事件上报eventName："+eventName+",eventValue:"+eventValue);

    }

    /**
     * applicationId is dropped, and the call behaves exactly like the two-string overload.
     */
    @Override
    public void gameEventReport(Activity context, String applicationId,String eventName, String eventValue) {
        gameEventReport(context, eventName, eventValue) ;
    }


    /**
     * Maps six event ids to JjGame role reports and ignores any other id. The match ignores case,
     * so "Tutorial_End" still matches "tutorial_end". Every exception, including one from a null
     * eventId or null roleInfo, ends in the catch below.
     */
    @Override
    public void gameEventReport(Activity context, String eventId, RoleInfo roleInfo) {
        try {
            if (eventId.equalsIgnoreCase("tutorial_end")) {//教程完成
                JjGame.getInstance().reportRoleCompleteNewbie(context, getApplicationName(context), roleInfo.getAreaId(),
                        roleInfo.getAreaName(), roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getRoleLevel(), new JjGame.Callback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("[DorratiaOpenSDK]", "完成新手任务上报" );
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if (eventId.equalsIgnoreCase("guild_join")) {//加入公会
                JjGame.getInstance().reportRoleJoinGameGuild(context, getApplicationName(context), roleInfo.getAreaId(),
                        roleInfo.getAreaName(), roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getRoleLevel(), new JjGame.Callback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("[DorratiaOpenSDK]", "加入公会"  );
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if (eventId.equalsIgnoreCase("complete_task")) { //完成每日任务
                JjGame.getInstance().reportRoleCompleteAllDailyTask(context, getApplicationName(context), roleInfo.getAreaId(),
                        roleInfo.getAreaName(), roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getRoleLevel(), new JjGame.Callback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("[DorratiaOpenSDK]", "完成每日任务"  );
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if (eventId.equalsIgnoreCase("pay_card")) { //充值卡
                // Unlike the first three reports, this one passes the level as a String and adds
                // the prop id, prop name and creation time in whole seconds; a null
                // getCreateTime() throws and is only logged.
                JjGame.getInstance().reportRolePayCardTask(context, getApplicationName(context), roleInfo.getAreaId(),
                        roleInfo.getAreaName(), roleInfo.getRoleId(), roleInfo.getRoleName(), String.valueOf(roleInfo.getRoleLevel()),
                        roleInfo.getPropId(), roleInfo.getPropName(), String.valueOf(roleInfo.getCreateTime().getTime()/1000), new JjGame.Callback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("[DorratiaOpenSDK]", "充值卡上报完成："+ result  );
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if (eventId.equalsIgnoreCase("vip10")) { //vip10
                // Also sends the creation time in seconds and the VIP grade converted to a String.
                JjGame.getInstance().reportRoleVipTask(context, getApplicationName(context), roleInfo.getAreaId(),
                        roleInfo.getAreaName(), roleInfo.getRoleId(), roleInfo.getRoleName(), String.valueOf(roleInfo.getRoleLevel()), String.valueOf(roleInfo.getCreateTime().getTime()/1000),
                        String.valueOf(roleInfo.getVipGrade()), new JjGame.Callback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("[DorratiaOpenSDK]", "vip10上报完成："+ result  );
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if (eventId.equalsIgnoreCase("click_vip")) { //领取vip
                // Takes the same arguments as the vip10 report, in the same order, and calls the
                // click-VIP report.
                JjGame.getInstance().reportRoleClickVipTask(context, getApplicationName(context), roleInfo.getAreaId(),
                        roleInfo.getAreaName(), roleInfo.getRoleId(), roleInfo.getRoleName(), String.valueOf(roleInfo.getRoleLevel()),
                        String.valueOf(roleInfo.getCreateTime().getTime()/1000), String.valueOf(roleInfo.getVipGrade()), new JjGame.Callback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("[DorratiaOpenSDK]", "领取vip上报完成："+result  );
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

        } catch (Exception e) {
            // Errors are only logged; the host receives no callback for a failed event report.
            Log.d("[DorratiaOpenSDK]", "gameEventReport："+"错误"+e.getMessage() );
        }


    }

    /**
     * Fetches this package's own ApplicationInfo with flags 0 and returns the PackageManager label
     * cast to String. It is looked up again on every call, once per pay or report call.
     */
    public String getApplicationName(Activity activity) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = activity.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

}
