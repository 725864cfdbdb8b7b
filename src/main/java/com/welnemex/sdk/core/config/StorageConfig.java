/*
 * Resolves where the SDK keeps files and gathers shared constants: request codes, separators, file
 * names and time spans. initStorage must run before any directory getter. Those getters
 * concatenate rootDir, which is null until then and would make every path start with the text
 * null.
 */
package com.welnemex.sdk.core.config;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.welnemex.sdk.frame.IConfig;

import java.io.File;

/**
 * storage config
 */

public class StorageConfig {
    /**
     * splash activity class
     */
    public static String splashActivityClass = "com.welnemex.sdk.component.SplashActivity";

    /**
     * debug mode
     */
    public static final String debugModeNotice = "当前为调测模式，请在正式上线前进行调整~";
    public static boolean debugMode;

    /**
     * storage root directory
     */
    private static String rootDir;

    /**
     * storage test directory
     */
    public static String testDir;

    /**
     * Init Storage
     */
    public static void initStorage(Application application) {
        // From Android 10 (Q) on, the app-specific external files directory is used, with the
        // cache directory as a fallback when it is unavailable. Earlier releases use the shared
        // external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalDir = application.getExternalFilesDir(null);
            if (externalDir != null) {
                if (!externalDir.exists()) {
                    externalDir.mkdirs();
                }
                rootDir = externalDir.getAbsolutePath() + File.separator;
            } else {
                rootDir = application.getCacheDir().getAbsolutePath() + File.separator;
            }
        } else {
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
        testDir = rootDir + "test" + File.separator;
    }

    public static String getSdkDirectory() {
        // Nests the SDK folder inside the game folder, with each level ending in the separator.
        // With root R, storage name G and SDK name S, the result is R + G + / + S + /.
        return getGameDirectory() + IConfig.getSdkDirectoryName() + File.separator;
    }

    /**
     * gen game directory
     */
    public static String getGameDirectory() {
        return rootDir + IConfig.getExternalStorageDirectory() + File.separator;
    }

    /**
     * gen package directory
     */
    public static String getPackageDirectory(Context context) {
        return getGameDirectory() + context.getPackageName() + File.separator;
    }

    /**
     * activity request codes
     */
    public static class RequestCodes {
        public static final int ACTION_SPLASH_PERM = 7100;
        public static final int ACTION_SPLASH_APP_SETTINGS = 17100;
        public static final int ACTION_APP_SETTINGS = 7534;
        public static final int ACTION_MANAGE_OVERLAY_PERMISSION = 7104;
        public static final int ACTION_GOOGLE_API_RC_SIGN_IN = 9001;
        public static final int ACTION_GOOGLE_API_ONETAP_SIGN_IN = 9002;
        public static final int ACTION_ONESTORE_LOGIN_FLOW = 70010;
        public static final int ACTION_ONESTORE_IN_APP_PURCHASE = 70012;
        public static final int ACTION_RECORD_SCREEN = 1925;
    }

    public static final String pipeSeparator = "||";
    /**
     * Regex form of the || separator, escaped because | means alternation in a regex. Splitting on
     * an unescaped || would match empty strings instead of the separator.
     */
    public static final String pipeSeparatorRegex = "\\|\\|";
    public static final String exitGameDialogImage = "exitgamedialog_image.jpg";
    public static final String bindRewardImage = "bind_reward_image.jpg";
    public static final String errorHtmlZh = "error_zh.html";
    public static final String errorHtmlEn = "error_en.html";

    public static final int requestTimeoutMs = 30000;
    /**
     * Small spans fit within int arithmetic: 15 minutes is 900,000 ms before the value is widened
     * to long.
     */
    public static final long fifteenMinutesMs = 15 * 60 * 1000;
    public static final long fiveMinutesMs = 5 * 60 * 1000;
    /**
     * The L suffix makes the product a long. 28 days is 2,419,200,000 ms, which exceeds the int
     * maximum of 2,147,483,647, so int arithmetic would overflow.
     */
    public static final long twentyEightDaysMs = 28 * 24 * 60 * 60 * 1000L;
    public static final long thirtyDaysMs = 30 * 24 * 60 * 60 * 1000L;
    public static final long ninetySecondsMs = 90 * 1000;
    public static final String subPrefix = "sub_";
    public static final String rewardSuffix = ".rew";
    public static final long oneHourMs = 60 * 60 * 1000L;

    public static final long fiveMinutesIntervalMs = 5 * 60 * 1000L;
    public static final long thirtyMinutesMs = 30 * 60 * 1000L;
}
