/*
 * Runs the game's jobs end to end under Robolectric: each test sends JSON messages as the game's
 * JS would, then checks what went back to JS in the engine's sent list, what the local API,
 * platform and CDN servers recorded, the log and the dialogs. The servers start once for the class
 * and a fresh MainActivity is launched before every test. Many checks count relative to a size
 * taken just before the action, or look for a substring in the recorded requests, since earlier
 * steps in the same test may already have added entries.
 */
package com.sollania.rpg.en.an;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorratia.cdk.DorratiaHwOpenSDK;
import com.dorratia.cdk.EventJsonUtil;
import com.dorratia.cdk.bean.HtInfoConstants;
import com.dorratia.cdk.util.ManifestMetaDataUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.welnemex.sdk.core.Core;
import com.welnemex.sdk.core.config.StorageConfig;
import com.welnemex.sdk.core.data.info.GameRoleInfo;
import com.welnemex.sdk.core.data.info.SdkUserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.Permission;

import standin.StoreBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's jobs from MainActivity, through the SDKs, to the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * Role fields spliced into each message's data. The level 12 is the only "12" in the string
     * and "Hero" the only name, so replace("12", "13") changes just roleLevel and replace("Hero",
     * "") empties just roleName.
     */
    private static final String ROLE = "\"serverId\":\"1\",\"serverName\":\"S1\",\"areaId\":\"1\",\"areaName\":\"S1\","
            + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":12,\"moneyNum\":5,\"vipGrade\":\"3\"";
    /**
     * A pay message left open after productId's opening quote; callers append the product id and
     * the closing quote and braces, e.g. gem_60 plus "}}.
     */
    private static final String PAY = "{\"key\":\"pay\",\"data\":{" + ROLE + ",\"productName\":\"Gems\","
            + "\"productDescribe\":\"d\",\"extension\":\"x\",\"amount\":120,\"gameOrderNo\":\"G1\","
            + "\"timestamp\":1700000000,\"sign\":\"s\",\"productId\":\"";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Class-level, so the servers and the system properties pointing at them exist before the
     * platform's classes load.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        GameHost.start();
    }

    @Before
    public void launch() {
        controller = GameHost.launch();
        activity = controller.get();
    }

    private static void js(String payload) {
        GameHost.js("sendToNative", payload);
    }

    /**
     * Counts exact matches only, so "sendToJS {"key":"init"}" does not count replies that carry
     * data.
     */
    private static int sent(String call) {
        return (int) GameHost.egret().sent.stream().filter(call::equals).count();
    }

    private static boolean sentContaining(String part) {
        return GameHost.egret().sent.stream().anyMatch(c -> c.contains(part));
    }

    private static boolean requested(java.util.List<String> requests, String part) {
        return requests.stream().anyMatch(r -> r.contains(part));
    }

    private static boolean logged(String part) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(part));
    }

    /**
     * Takes the sent size first so the wait accepts only a login reply sent after this call, not
     * one left from an earlier login.
     */
    private static void login() {
        int before = GameHost.egret().sent.size();
        GameHost.login();
        GameHost.await(() -> GameHost.egret().sent.subList(before, GameHost.egret().sent.size()).stream()
                .anyMatch(c -> c.contains("\"key\":\"login\"")));
    }

    @Test
    public void initAnswersOnceEngineGameAndSdkAreAllReady() {
        // Clearing the SDK-ready flag makes the init from JS wait; the reply comes only once
        // initSdk marks the SDK ready, and then exactly once.
        SDKMsgTool.sdkInit = false;
        js("{\"key\":\"init\"}");
        assertEquals(0, sent("sendToJS {\"key\":\"init\"}"));
        SDKMsgTool.initSdk(activity);
        assertEquals(1, sent("sendToJS {\"key\":\"init\"}"));
    }

    @Test
    public void loginVerifiesTheChannelTokenOnThePlatformAndLogsRefusals() throws Exception {
        login();
        String userId = SdkUserInfo.getInstance().getUserId();
        // The game sees openId as "dt10086_" plus the SDK user id, and snOpenId as the bare user
        // id.
        assertTrue(sentContaining("\"openId\":\"dt10086_" + userId + "\""));
        assertTrue(sentContaining("\"snOpenId\":\"" + userId + "\""));
        assertTrue(requested(GameHost.platform.requests, "/login/index/10086/jjgame/en {"));
        // Logging in again on a logged-in session still has to produce a login reply.
        login();
        // as at the game's start: no login yet, so a refused first login...
        for (String name : new String[]{"loginResponse", "hadLogin"}) {
            Field field = SDKMsgTool.class.getDeclaredField(name);
            field.setAccessible(true);
            // Resets the private loginResponse to null and hadLogin to false through reflection,
            // so the next login runs as a first login.
            field.set(null, name.equals("hadLogin") ? false : null);
        }
        GameHost.platform.refusedUsers.add(userId);
        try {
            GameHost.login();
            // The platform refuses this user until the finally clears the set; the wait holds
            // until event 10003 is in the platform's event list.
            GameHost.await(() -> GameHost.platform.events.contains(10003));
        } finally {
            GameHost.platform.refusedUsers.clear();
        }
        // ...leaves the next request free to log in
        login();
    }

    @Test
    public void payBuysInTheStoreAndFailsUnpaidOrWithoutCurrency() throws Exception {
        login();
        js(PAY + "gem_60\"}}");
        GameHost.await(() -> GameHost.platform.events.contains(10004));
        // Sleeps past one second so this pay is not dropped like the quick repeat checked below.
        Thread.sleep(1100);
        js(PAY + "gem_999\"}}");
        GameHost.await(() -> GameHost.platform.events.contains(10005));
        // The dropped pay is seen as no new platform request after settle.
        int orders = GameHost.platform.requests.size();
        js(PAY + "gem_60\"}}");
        GameHost.settle();
        assertEquals("a second pay within a second is dropped", orders, GameHost.platform.requests.size());
        Thread.sleep(1100);
        // From here StoreBilling completes purchases; the finally turns that off again so later
        // steps see unpaid purchases.
        StoreBilling.setPaid(true);
        try {
            js(PAY + "gem_60\"}}");
            GameHost.await(() -> logged("支付成功WN"));
            // A completed pay must reach the API's pay callback and leave no purchase in the
            // store.
            assertTrue(requested(GameHost.api.requests, "method=pay.callback"));
            assertTrue(StoreBilling.queryPurchases().isEmpty());
        } finally {
            StoreBilling.setPaid(false);
        }
    }

    @Test
    public void cleanDeletesTheCacheAndReplies() throws Exception {
        // Writes a file under the cache root so its removal can be observed; the checks follow the
        // message with no wait.
        File cached = new File(UpdateProxy.rootPath, "resource/a.json");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "{}".getBytes());
        js("{\"key\":\"clean\"}");
        assertFalse(new File(UpdateProxy.rootPath).exists());
        assertEquals(1, sent("sendToJS {\"key\":\"clean\"}"));
    }

    @Test
    public void roleReportsKeepTheRoleAndSkipEmptyNames() {
        js("{\"key\":\"reportCreateRole\",\"data\":{" + ROLE + "}}");
        assertEquals("r1", GameRoleInfo.getInstance().getRoleId());
        js("{\"key\":\"reportLevelUp\",\"data\":{" + ROLE.replace("12", "13") + "}}");
        assertEquals("13", GameRoleInfo.getInstance().getRoleLevel());
        // Neither this VIP report with level 14 nor the next login with an empty roleName changes
        // the kept level, which stays 13.
        js("{\"key\":\"reportVipLevel\",\"data\":{" + ROLE.replace("12", "14") + "}}");
        js("{\"key\":\"reportLogin\",\"data\":{" + ROLE.replace("Hero", "") + "}}");
        assertEquals("13", GameRoleInfo.getInstance().getRoleLevel());
        js("{\"key\":\"gameReport1\",\"data\":{" + ROLE + "}}");
        // gameReport1 clears the kept role: roleId reads back as the empty string.
        assertEquals("", GameRoleInfo.getInstance().getRoleId());
        js("{\"key\":\"reportLogin\",\"data\":{" + ROLE + "}}");
        // A later full reportLogin sets the role again, with level 12.
        assertEquals("12", GameRoleInfo.getInstance().getRoleLevel());
    }

    @Test
    public void taskEventsPostToTheLogHostAndUnknownOnesDoNothing() {
        // %s takes the event name; createRoleTime and vipLevel reach the posted query as
        // createTime and vipGrade.
        String event = "{\"key\":\"gameEventRePort\",\"event\":\"%s\",\"data\":{" + ROLE
                + ",\"propId\":\"p1\",\"propName\":\"Card\",\"vipLevel\":10,\"createRoleTime\":1700000000}}";
        int before = GameHost.api.requests.size();
        js(String.format(event, "no_such_event"));
        for (String name : new String[]{"pay_card", "VIP10", "click_vip"}) {
            js(String.format(event, name));
        }
        // The unknown event must add no request, so exactly three new API requests come from the
        // three known names.
        GameHost.await(() -> GameHost.api.requests.size() == before + 3);
        assertTrue(requested(GameHost.api.requests, "/apilog/?ct=user&ac=role_pay_card_task"));
        assertTrue(requested(GameHost.api.requests, "/apilog/?ct=user&ac=role_vip_task"));
        assertTrue(requested(GameHost.api.requests, "/apilog/?ct=user&ac=role_click_vip_task"));
        assertTrue(requested(GameHost.api.requests, "createTime=1700000000&vipGrade=10"));
    }

    @Test
    public void adjustUploadIsLoggedAndIsGamePayAnswersThePlatformSwitch() {
        js("{\"key\":\"adjustUpload\",\"data\":{\"event\":\"first_pay\",\"eventToken\":\"pay001\"}}");
        assertTrue(logged("eventName：first_pay,eventValue:pay001"));
        // The platform's isGamePay 1 is answered to JS as false and 0 as true.
        GameHost.platform.isGamePay = 1;
        js("{\"key\":\"isGamePay\"}");
        GameHost.await(() -> sent("sendToJS {\"data\":false,\"key\":\"isGamePay\"}") == 1);
        assertTrue(requested(GameHost.platform.requests, "/ext/getIsGamePay/jjgame/en/10086 "));
        GameHost.platform.isGamePay = 0;
        // Counts the true replies already sent so each wait needs exactly one more.
        int open = sent("sendToJS {\"data\":true,\"key\":\"isGamePay\"}");
        js("{\"key\":\"isGamePay\"}");
        GameHost.await(() -> sent("sendToJS {\"data\":true,\"key\":\"isGamePay\"}") == open + 1);
        DorratiaHwOpenSDK.getInstance().setEnvironmentRelease(false);
        try {
            js("{\"key\":\"isGamePay\"}");
            GameHost.await(() -> sent("sendToJS {\"data\":true,\"key\":\"isGamePay\"}") == open + 2);
        } finally {
            // Restores the release flag from ComConst.isNormal even when the wait fails.
            DorratiaHwOpenSDK.getInstance().setEnvironmentRelease(ComConst.isNormal);
        }
    }

    @Test
    public void showFocusOpensThePage() {
        js("{\"key\":\"showFocus\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The page is opened by an ACTION_VIEW intent to a fixed URL.
        assertEquals("https://www.facebook.com/ExampleStudioPage/", intent.getDataString());
    }

    @Test
    public void updateProxyCachesUnderItsRootOnly() throws Exception {
        File old = new File(UpdateProxy.rootPath, "resource/gone.json");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "old".getBytes());
        GameHost.js("sendToNative_Update", "{\"key\":\"preload\",\"url\":\"resource/gone.json\"}");
        GameHost.await(() -> requested(GameHost.cdn.requests, "/resource/gone.json"));
        GameHost.settle();
        // The preload reached the CDN, yet the old file is neither reported to JS nor overwritten.
        assertFalse("a file the CDN lacks is not preloaded", sentContaining("gone.json"));
        assertEquals("old", new String(Files.readAllBytes(old.toPath())));
        try (ServerSocket cutOff = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> {
                try (Socket socket = cutOff.accept()) {
                    // Announces a 0x100-byte (256) chunk but sends only the seven bytes of
                    // "partial" before the socket closes, so the download ends midway.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n100\r\npartial".getBytes());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            server.start();
            String cdn = UpdateProxy.host;
            // The host is swapped to the local socket and restored in the finally so later
            // downloads use the CDN again.
            UpdateProxy.host = "http://127.0.0.1:" + cutOff.getLocalPort() + "/";
            try {
                GameHost.js("sendToNative_Update", "{\"key\":\"preload\",\"url\":\"resource/cut.json\"}");
                // join waits until the socket has written and closed before settling.
                server.join();
                GameHost.settle();
            } finally {
                UpdateProxy.host = cdn;
            }
        }
        assertFalse("a download cut off midway leaves no file", new File(UpdateProxy.rootPath, "resource/cut.json").exists());
        assertFalse(sentContaining("cut.json"));

        GameHost.js("sendToNative_Update", "{\"key\":\"preload\",\"url\":\"resource/default.res.json\"}");
        GameHost.await(() -> sentContaining("sendToJS_Update {\"key\":\"preload\""));
        // A file the CDN has is copied byte for byte under the root and reported to JS.
        assertEquals(new String(Files.readAllBytes(new File("stubs/cdn/resource/default.res.json").toPath())),
                new String(Files.readAllBytes(new File(UpdateProxy.rootPath, "resource/default.res.json").toPath())));
        GameHost.js("sendToNative_Update", "{\"key\":\"saveLocalMd5\",\"url\":\"md5/v1.json\",\"data\":{\"a\":\"1\"}}");
        // saveLocalMd5 writes the message's data object, as JSON text, to the given path under the
        // root.
        assertEquals("{\"a\":\"1\"}", new String(Files.readAllBytes(new File(UpdateProxy.rootPath, "md5/v1.json").toPath())));
        int replies = GameHost.egret().sent.size();
        // A path climbing out of the root is neither written nor answered: the sent count stays
        // the same.
        GameHost.js("sendToNative_Update", "{\"key\":\"saveLocalMd5\",\"url\":\"../../out.json\",\"data\":{}}");
        assertFalse(new File(UpdateProxy.rootPath, "../../out.json").exists());
        assertEquals(replies, GameHost.egret().sent.size());
    }

    @Test
    public void backAsksAndOnlyExitEndsTheGame() {
        activity.onBackPressed();
        // Both the negative and the neutral button leave the activity running.
        clickExitDialog(DialogInterface.BUTTON_NEGATIVE);
        activity.onBackPressed();
        clickExitDialog(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        SecurityManager manager = System.getSecurityManager();
        // Turns System.exit into a SecurityException so the exit status can be checked without
        // ending the JVM; the empty checkPermission allows everything else, including putting the
        // old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            clickExitDialog(DialogInterface.BUTTON_POSITIVE);
            throw new AssertionError("the process did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(manager);
        }
        assertTrue(activity.isFinishing());
    }

    private static void clickExitDialog(int button) {
        // Takes the latest AlertDialog, so each back press must have shown a new one; settle lets
        // the click's work finish.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        GameHost.settle();
    }

    @Test
    public void promoPurchaseGetsItsOrderFromTheGameAndIsCompleted() {
        // Reports a role first so the order asked of the game carries roleId r1.
        js("{\"key\":\"reportLogin\",\"data\":{" + ROLE + "}}");
        login();
        StoreBilling.holdPromoPurchase("gem_300");
        // Pausing and resuming the activity is what makes the held promo purchase get picked up.
        controller.pause().resume();
        GameHost.await(() -> StoreBilling.queryPurchases().isEmpty());
        // The platform's createOrder request carries the role and the charge id, and the API
        // request carries the product and a cpOrderId starting with CP.
        assertTrue(requested(GameHost.platform.requests, "/toSn/json/createOrder/10086/jjgame/en {\"roleId\":\"r1\",\"chargeId\":\"gem_300\""));
        assertTrue(requested(GameHost.api.requests, "&productId=gem_300&cpOrderId=CP"));

        // a second purchase whose order is asked for while the first one waits: each keeps its own
        int orders = GameHost.platform.requests.size();
        StoreBilling.holdPromoPurchase("gem_300");
        controller.pause().resume();
        // Waits until the second gem_300 purchase's order request is out, then consumes that
        // purchase in the store and holds a pack_usd one while the order is still pending.
        GameHost.await(() -> GameHost.platform.requests.size() > orders);
        StoreBilling.consume(StoreBilling.queryPurchases().get(0));
        StoreBilling.holdPromoPurchase("pack_usd");
        controller.pause().resume();
        GameHost.await(() -> StoreBilling.queryPurchases().isEmpty());
        // Two gem_300 API requests in all, one per purchase, show the second purchase kept its own
        // order.
        GameHost.await(() -> GameHost.api.requests.stream().filter(r -> r.contains("&productId=gem_300&cpOrderId=CP")).count() == 2);
        assertTrue("a price with cents keeps them", requested(GameHost.api.requests, "amount=4.99&currency=USD"));
    }

    @Test
    public void applicationStartLoadsEventsKeysAndCrashReport() {
        // Values set while the Application started: event tokens, point type, game keys, crash
        // report id and debug mode.
        assertEquals("lns001", EventJsonUtil.getGameEventById("LoadNativeSCVTFileStart").getEventToken());
        assertNull("an entry with no event name is skipped", EventJsonUtil.getGameEventById("first_pay"));
        assertEquals("adjust", EventJsonUtil.getPointType());
        assertEquals("10086", HtInfoConstants.game);
        // A null part of the zone key shows up as the literal text "null".
        assertEquals("en.jjgame.null", HtInfoConstants.zone_key);
        assertEquals("sollania-crash-report", CrashReport.appId);
        assertFalse(StorageConfig.debugMode);
        assertNull("an activity with no meta-data", ManifestMetaDataUtil.getMetaDataInActivity(activity, "HT_BUGLY_ID"));
    }

    @Test
    public void failureTypesPickTheirLogEvents() {
        DorratiaHwOpenSDK.getInstance().loginHtCallFail("channel", 0);
        DorratiaHwOpenSDK.getInstance().loginHtCallFail("other", 7);
        DorratiaHwOpenSDK.getInstance().initHtCallFail("init");
        // Waits for events 10002 and 10001, then settles so any further posts arrive before
        // checking that every recorded event lies from 10001 to 10005.
        GameHost.await(() -> GameHost.platform.events.contains(10002) && GameHost.platform.events.contains(10001));
        GameHost.settle();
        assertEquals(GameHost.platform.events.size(), GameHost.platform.events.stream().filter(t -> t >= 10001 && t <= 10005).count());
    }

    @Test
    public void lifecycleKeepsTheCurrentGameActivityInTheSdkCore() {
        // The core follows the activity that last resumed: launching a second one makes it
        // current, and resuming the first makes that one current again.
        assertSame(activity, Core.getGameActivity());
        ActivityController<MainActivity> second = GameHost.launch();
        assertSame(second.get(), Core.getGameActivity());
        controller.pause().resume();
        assertSame(activity, Core.getGameActivity());
    }
}
