package com.welnemex.sdk.frame.info;

import android.content.Context;

import com.welnemex.sdk.frame.IConfig;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The game's SDK config: the JSON asset that IConfig.getSdkConfigName() names. Its values stay
 * empty until init has read it.
 */
public class GameConfig {
    private static JSONObject config = new JSONObject();

    public static void init(Context context) {
        try (InputStream in = context.getAssets().open(IConfig.getSdkConfigName())) {
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUserServiceTerm() {
        return config.optString("userServiceTerm");
    }

    public static String getUGCoinServiceTerm() {
        return config.optString("ugCoinServiceTerm");
    }

    public static String getSubUserServiceTerm() {
        return config.optString("subUserServiceTerm");
    }
}
