/*
 * Stand-in for the crash-report service's client. Its real library reports to an outside server,
 * so this plain stand-in only records the call.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    /** The app id of the last initCrashReport call, null until then. */
    public static String appId;

    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
        Log.i("CrashReport", "initCrashReport " + id + " debug=" + debug);
    }
}
