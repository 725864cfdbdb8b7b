package com.sollania.rpg.en.an;

import com.dorratia.cdk.DorratiaHwOpenSDK;
import com.welnemex.sdk.jjgame.JjGameApplication;

/**
 * The game's Application: sets up the SDK, then hands the app to the platform with the game's id
 * and keys.
 */
public class GameApplication extends JjGameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        DorratiaHwOpenSDK.getInstance().onApplication(this, ComConst.GAME_ID, ComConst.ZONE_KEY, ComConst.SN_KEY);
    }
}
