package com.welnemex.sdk.core;

import android.app.Activity;

/**
 * The SDK core: holds the game activity that the SDK's screens and controls run in. ISDK's
 * lifecycle forwards keep it current.
 */
public class Core {
    private static Activity gameActivity;

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }
}
