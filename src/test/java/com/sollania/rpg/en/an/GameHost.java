package com.sollania.rpg.en.an;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.welnemex.sdk.R;

import com.welnemex.sdk.frame.IConfig;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;
import standin.CdnServer;
import standin.PlatformServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the launcher and the tests: the stand-in servers on 127.0.0.1, the settings
 * that point the app at them, and the game started under Robolectric.
 */
public class GameHost {
    public static ApiServer api;
    public static PlatformServer platform;
    public static CdnServer cdn;

    /**
     * Starts the stand-ins once; must run before the platform's classes load (a @BeforeClass).
     */
    public static synchronized void start() throws Exception {
        if (api != null) {
            return;
        }
        api = new ApiServer(new File("stubs/standin"));
        platform = new PlatformServer(api, new File("stubs/standin/products.txt"));
        cdn = new CdnServer(new File("stubs/cdn"));
        System.setProperty("dorratia.main.url", platform.url(""));
        // the platform has no test environment here: its test URL answers nothing
        System.setProperty("dorratia.main.url.test", "http://127.0.0.1:9");
        System.setProperty("dorratia.log.url", platform.url("/client/report"));
        System.setProperty("game.host", cdn.url("/"));
    }

    /**
     * Points the SDK at the stand-ins (after the Application set its own hosts) and starts the game.
     */
    public static ActivityController<MainActivity> launch() {
        IConfig.setApiHost(api.url("/api/"));
        IConfig.setBulletinHost(api.url("/bulletin/"));
        IConfig.setGamHost(api.url("/gam/"));
        IConfig.setApiLogHost(api.url("/apilog/"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    public static EgretNativeAndroid egret() {
        return UpdateProxy.nativeAndroid;
    }

    /**
     * What the game's JS sends to a native interface.
     */
    public static void js(String nativeInterface, String payload) {
        egret().fromJs(nativeInterface, payload);
    }

    /**
     * What the game's JS sends to log in; "enter game" is tapped if the bind prompt shows. Returns
     * once the platform got the login to check.
     */
    public static void login() {
        int checks = platformLogins();
        js("sendToNative", "{\"key\":\"login\",\"data\":{\"isTest\":false}}");
        await(() -> {
            for (Dialog dialog : showingDialogs()) {
                View enter = dialog.findViewById(R.id.layout_account_select_bind_enter_game_btn);
                if (enter != null) {
                    enter.performClick();
                }
            }
            return platformLogins() > checks;
        });
    }

    /**
     * The dialogs that show, the one last shown first.
     */
    public static List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(0, dialog);
            }
        }
        return showing;
    }

    private static int platformLogins() {
        return (int) platform.requests.stream().filter(r -> r.startsWith("/login/index/")).count();
    }

    /**
     * Runs the main looper until the condition holds; fails after 20 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            step();
        }
    }

    /**
     * Runs the main looper until neither it nor the stand-ins have had work for 700 ms.
     */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        int seen = -1;
        while (System.currentTimeMillis() - quietSince < 700 && System.currentTimeMillis() < end) {
            step();
            int work = api.requests.size() + platform.requests.size() + cdn.requests.size()
                    + (egret() == null ? 0 : egret().sent.size());
            if (work != seen || !shadowOf(Looper.getMainLooper()).isIdle()) {
                seen = work;
                quietSince = System.currentTimeMillis();
            }
        }
    }

    private static void step() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
