/*
 * Hosts the Egret native player as the game's screen and connects it to the SDK tools and the
 * platform SDK. onCreate registers both JS-to-native channels before initialize loads the game
 * URL. It also points the updater at the game host and the local egretGame folder. Each lifecycle
 * and result callback calls the framework first and then forwards to the platform SDK singleton.
 * onDestroy informs the SDK and stops the engine before super, and Back goes to SDKMsgTool
 * instead.
 */
package com.sollania.rpg.en.an;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dorratia.cdk.DorratiaHwOpenSDK;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The game's activity: runs the Egret player, joins its JS side to the SDK bridge and hands its
 * lifecycle to the platform SDK.
 */
public class MainActivity extends Activity {
    private EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        // The engine's state reports; "running" is the engine's part of the init handshake.
        nativeAndroid.setExternalInterface("@onState", message -> {
            // optString returns an empty string when state is absent, so only an explicit running
            // starts the handshake.
            if ("running".equals(SDKMsgTool.parseJson(message).optString("state"))) {
                // The flag is set before InitHandler runs.
                SDKMsgTool.isState = true;
                SDKMsgTool.InitHandler();
            }
        });
        // Each sendToNative message goes to SDKMsgTool together with this activity and the player.
        nativeAndroid.setExternalInterface("sendToNative", message -> SDKMsgTool.msgHandler(message, this, nativeAndroid));
        // Updates are stored under the app's private files directory, in egretGame/.
        UpdateProxy.initUrl(ComConst.GAME_HOST, getFilesDir().getAbsolutePath() + "/egretGame/", nativeAndroid);
        SDKMsgTool.initSdk(this);
        DorratiaHwOpenSDK.getInstance().onCreate(this, savedInstanceState);
        // If the engine cannot start, the activity finishes and returns, so setContentView is
        // never reached without a root layout.
        if (!nativeAndroid.initialize(ComConst.GAME_URL)) {
            finish();
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());
    }

    @Override
    protected void onStart() {
        super.onStart();
        DorratiaHwOpenSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DorratiaHwOpenSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DorratiaHwOpenSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DorratiaHwOpenSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DorratiaHwOpenSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        DorratiaHwOpenSDK.getInstance().onDestroy(this);
        // The engine stops after the SDK's onDestroy and before the framework tears the activity
        // down.
        nativeAndroid.exitGame();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DorratiaHwOpenSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DorratiaHwOpenSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DorratiaHwOpenSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DorratiaHwOpenSDK.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DorratiaHwOpenSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Back asks the SDK whether to leave the game.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never closes the activity by itself; leaving
        // is left to SDKMsgTool.exit.
        SDKMsgTool.exit();
    }
}
