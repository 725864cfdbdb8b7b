package com.welnemex.sdk.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.Core;
import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.core.config.AppState;
import com.welnemex.sdk.core.config.CountryAreaCodeRegistry;
import com.welnemex.sdk.core.config.StorageConfig;
import com.welnemex.sdk.core.control.FloatBallControl;
import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.control.StrategyStationControl;
import com.welnemex.sdk.core.control.ThirdRechargeControl;
import com.welnemex.sdk.core.data.info.GameRoleInfo;
import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;
import com.welnemex.sdk.core.ui.dialog.SwitchAccountDialog;
import com.welnemex.sdk.core.util.NetworkUtil;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.sdk.frame.info.GameConfig;
import com.welnemex.sdk.frame.info.OrderInfo;

import java.util.Currency;
import java.util.List;

import standin.StoreBilling;

/**
 * The SDK's API, which a game reaches through JjGame: login, store payment, role reports and the
 * game activity's lifecycle.
 */
public abstract class ISDK {
    /**
     * The SDK core; null until applicationOnCreate has set it up.
     */
    protected static Core ICORE;
    private static SubmitCpTradeSnListener submitCpTradeSnListener;

    /**
     * Makes no request: the first ones go out once the game activity starts (onCreate).
     */
    protected void applicationOnCreate(Application application) {
        StorageConfig.initStorage(application);
        GameConfig.init(application);
        ICORE = new Core();
    }

    public void setDebug(boolean debug) {
        StorageConfig.debugMode = debug;
    }

    /**
     * Logs this device's guest account in through the login dialog (an account with nothing bound
     * sees the bind prompt first) and answers its token; the float ball then shows on the game.
     */
    public void login(final Activity activity, final Callback<String> callback) {
        SwitchAccountDialog.getInstance(activity).setMode("login", null, new Callback<String>() {
            @Override
            public void onSuccess(String token) {
                FloatBallControl.showFloatBall(activity);
                callback.onSuccess(token);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(errorInfo);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        }).show();
    }

    /**
     * Orders the product on the SDK's server, buys it in the store, has the server check the
     * purchase and then consumes it. Answers the SDK's order number; an unpaid purchase is an error.
     * A paid one starts the query for the sale paintings that a recharge brings.
     */
    public void payInApp(final Activity activity, double amount, Currency currency, String appName, String serverId,
                         String serverName, String roleId, String roleName, int roleLevel, String goodsId,
                         String goodsName, String goodsDesc, final String productId, String productName,
                         String cpOrderId, String ext, final Callback<String> callback) {
        RequestControl.getInstance().doPost(orderRequest(activity, amount, currency, serverId, roleId, productId, cpOrderId, ext), callback, result -> {
            final String tradeSn = new BaseEntity.Response(result).getData().optString("tradeSn");
            StoreBilling.launchPurchase(activity, productId, tradeSn, (purchase, error) -> {
                if (purchase == null) {
                    callback.onError(new ErrorInfo(-1, error));
                    return;
                }
                RequestControl.getInstance().doPost(purchaseRequest(activity, tradeSn, purchase), callback, checked -> {
                    StoreBilling.consume(purchase);
                    callback.onSuccess(tradeSn);
                    ThirdRechargeControl.startQueryRecharge();
                });
            });
        });
    }

    /**
     * The game answers the orders for store purchases that it did not start (promo codes).
     */
    public void setSubmitCpTradeSnFlow(SubmitCpTradeSnListener listener) {
        submitCpTradeSnListener = listener;
    }

    /**
     * A new server: the role is not known until the game reports it.
     */
    public void reportServerEnter(Activity activity, String appName, String serverId, String serverName,
                                  String enterTime, Callback<String> callback) {
        GameRoleInfo.getInstance().setRole("", null);
        callback.onSuccess(serverId);
    }

    public void reportRoleCreate(Activity activity, String appName, String serverId, String serverName, String roleId,
                                 String roleName, Integer roleLevel, Callback<String> callback) {
        GameRoleInfo.getInstance().setRole(roleId, roleLevel);
        callback.onSuccess(roleId);
    }

    /**
     * The role enters the game: the strategy station and the recharge paintings start for it.
     */
    public void reportRoleEnter(Activity activity, String appName, String serverId, String serverName, String roleId,
                                String roleName, Integer roleLevel, Callback<String> callback) {
        GameRoleInfo.getInstance().setRole(roleId, roleLevel);
        callback.onSuccess(roleId);
        StrategyStationControl.initStation(activity);
        ThirdRechargeControl.initThirdRecharge(activity);
    }

    public void reportRoleLevelUp(Activity activity, String appName, String serverId, String serverName, String roleId,
                                  String roleName, Integer roleLevel, Callback<String> callback) {
        GameRoleInfo.getInstance().setRole(roleId, roleLevel);
        callback.onSuccess(roleId);
    }

    /**
     * The three task reports below record, in seconds, when the role completed the task.
     */
    public void reportRoleCompleteNewbie(Activity activity, String appName, String serverId, String serverName,
                                         String roleId, String roleName, Integer roleLevel, Callback<String> callback) {
        AppState.TaskProgress.CompleteNewbieTask = String.valueOf(System.currentTimeMillis() / 1000);
        callback.onSuccess(roleId);
    }

    public void reportRoleJoinGameGuild(Activity activity, String appName, String serverId, String serverName,
                                        String roleId, String roleName, Integer roleLevel, Callback<String> callback) {
        AppState.TaskProgress.JoinGameGuild = String.valueOf(System.currentTimeMillis() / 1000);
        callback.onSuccess(roleId);
    }

    public void reportRoleCompleteAllDailyTask(Activity activity, String appName, String serverId, String serverName,
                                               String roleId, String roleName, Integer roleLevel, Callback<String> callback) {
        AppState.TaskProgress.CompleteAllDailyTask = String.valueOf(System.currentTimeMillis() / 1000);
        callback.onSuccess(roleId);
    }

    public void reportRolePayCardTask(Activity activity, String appName, String serverId, String serverName,
                                      String roleId, String roleName, String roleLevel, String propId, String propName,
                                      String createTime, Callback<String> callback) {
        RequestControl.getInstance().doPost(taskRequest(activity, ApiUrls.getRolePayCardTaskUrl(), serverId, roleId, roleName, roleLevel, createTime)
                .put("propId", propId).put("propName", propName), callback, callback::onSuccess);
    }

    public void reportRoleVipTask(Activity activity, String appName, String serverId, String serverName,
                                  String roleId, String roleName, String roleLevel, String createTime, String vipGrade,
                                  Callback<String> callback) {
        RequestControl.getInstance().doPost(taskRequest(activity, ApiUrls.getRoleVipTaskUrl(), serverId, roleId, roleName, roleLevel, createTime)
                .put("vipGrade", vipGrade), callback, callback::onSuccess);
    }

    public void reportRoleClickVipTask(Activity activity, String appName, String serverId, String serverName,
                                       String roleId, String roleName, String roleLevel, String createTime,
                                       String vipGrade, Callback<String> callback) {
        RequestControl.getInstance().doPost(taskRequest(activity, ApiUrls.getRoleClickVipTaskUrl(), serverId, roleId, roleName, roleLevel, createTime)
                .put("vipGrade", vipGrade), callback, callback::onSuccess);
    }

    /**
     * Asks whether to leave the game: exit, return to the game, or cancel.
     */
    public void exitGameDialogPopUp(Activity activity, final ExitGameCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.vsdk_exit_game_tip)
                .setPositiveButton(R.string.vsdk_exit_game, (dialog, which) -> callback.onExitGame())
                .setNegativeButton(R.string.vsdk_return_game, (dialog, which) -> callback.onReturnGame(true))
                .setNeutralButton(R.string.vsdk_cancel, (dialog, which) -> callback.onCancel())
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }

    // -------------------- the game activity's lifecycle --------------------

    /**
     * The SDK starts in the game activity: it reads back the saved area codes and asks the server
     * for its settings.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Core.setGameActivity(activity);
        CountryAreaCodeRegistry.loadCountryAreaCodes(activity);
        AppState.initConfig(activity);
    }

    /**
     * Completes, off the UI thread, the store purchases that the game did not start.
     */
    public void onResume(final Activity activity) {
        Core.setGameActivity(activity);
        if (submitCpTradeSnListener != null) {
            new Thread(() -> completePromoPurchases(activity)).start();
        }
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onWindowAttributesChanged(Activity activity, WindowManager.LayoutParams params) {
    }

    public void onTouchEvent(Activity activity, MotionEvent event) {
    }

    public void dispatchTouchEvent(Activity activity, MotionEvent event) {
    }

    public void onKeyUp(Activity activity, int keyCode, KeyEvent event) {
    }

    public void onCreateOptionsMenu(Activity activity, Menu menu) {
    }

    public void onOptionsItemSelected(Activity activity, MenuItem item) {
    }

    public void onBackPressed(Activity activity) {
    }

    // -------------------- requests --------------------

    private static BaseEntity.Request orderRequest(Context context, double amount, Currency currency, String serverId,
                                                   String roleId, String productId, String cpOrderId, String ext) {
        return new BaseEntity.Request(context, ApiUrls.getPayOrderUrl()).put("amount", amount)
                .put("currency", currency.getCurrencyCode()).put("serverId", serverId).put("roleId", roleId)
                .put("productId", productId).put("cpOrderId", cpOrderId).put("ext", ext);
    }

    private static BaseEntity.Request purchaseRequest(Context context, String tradeSn, StoreBilling.Purchase purchase) {
        return new BaseEntity.Request(context, ApiUrls.getPayCallbackUrl()).put("tradeSn", tradeSn)
                .put("productId", purchase.productId).put("purchaseToken", purchase.purchaseToken);
    }

    private static BaseEntity.Request taskRequest(Context context, String url, String serverId, String roleId,
                                                  String roleName, String roleLevel, String createTime) {
        return new BaseEntity.Request(context, url).put("serverId", serverId).put("roleId", roleId)
                .put("roleName", roleName).put("roleLevel", roleLevel).put("createTime", createTime);
    }

    /**
     * Each purchase that no order of the game started gets one from the game, is ordered and checked
     * on the server and is then consumed. One the game gives no order for stays for the next resume.
     */
    private static void completePromoPurchases(Activity activity) {
        for (StoreBilling.Purchase purchase : StoreBilling.queryPurchases()) {
            if (purchase.orderId != null) {
                continue;
            }
            OrderInfo order = submitCpTradeSnListener.submitRequestSync(purchase.productId);
            if (order == null) {
                continue;
            }
            BaseEntity.Response created = new BaseEntity.Response(NetworkUtil.doRequest(orderRequest(activity,
                    order.getAmount(), order.getCurrency(), order.getServerId(), order.getRoleId(),
                    order.getProductId(), order.getCpTradeSn(), order.getExtData())));
            String tradeSn = created.getData().optString("tradeSn");
            if (created.isSuccess() && new BaseEntity.Response(NetworkUtil.doRequest(purchaseRequest(activity, tradeSn, purchase))).isSuccess()) {
                StoreBilling.consume(purchase);
            }
        }
    }

    // -------------------- what a game implements --------------------

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(ErrorInfo errorInfo);

        void onCancel();
    }

    public interface Callback2<T1, T2> {
    }

    public interface ExitGameCallback {
        void onExitGame();

        void onCancel();

        void onReturnGame(boolean returned);
    }

    public interface SubmitCpTradeSnListener {
        /**
         * Blocks until the game has its order for the product; null when it has none.
         */
        OrderInfo submitRequestSync(String productId);
    }

    public interface StrategyStationTaskListener {
        /**
         * Blocks until the game has the status of each task; answers them.
         */
        List<StrategyStationTaskInfo> submitTaskStatusSync(List<StrategyStationTaskInfo> tasks);
    }

    public interface JumpTaskIdListener {
        /**
         * The player tapped this task in the strategy station.
         */
        void onJumpTaskId(String taskId);
    }

    public interface SwitchAccountCallback {
        /**
         * The player leaves this account to log in with another.
         */
        void onSwitchAccount();

        void onCancel();
    }

    public interface InitListener {
    }

    public interface AdsListener {
    }

    public interface RecordListener {
    }

    public interface SplashListener {
    }

    public interface PayDataField {
    }

    public interface RoleDataField {
    }

    public interface UserDataField {
    }

    public interface LoginType {
    }

    public interface PayType {
    }

    public interface FBShareSceneType {
    }

    public interface WXShareSceneType {
    }

    public interface ProductType {
    }
}
