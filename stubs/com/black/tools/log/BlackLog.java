/*
 * Stand-in for the com.black.tools logging library (not served by any registry): a small working
 * replacement that writes through android.util.Log.
 */
package com.black.tools.log;

import android.util.Log;

public class BlackLog {
    private static final String TAG = "BlackLog";

    public static void showLogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void showLogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showLogE(String msg) {
        Log.e(TAG, msg);
    }

    public static void showLogI(String msg) {
        Log.i(TAG, msg);
    }

    public static void showLogI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void showLogW(String msg) {
        Log.w(TAG, msg);
    }
}
