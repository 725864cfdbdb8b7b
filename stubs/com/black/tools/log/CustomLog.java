/*
 * Stand-in for the com.black.tools toast helper (not served by any registry): a small working
 * replacement over android.widget.Toast.
 */
package com.black.tools.log;

import android.content.Context;
import android.widget.Toast;

public class CustomLog {

    public static void Toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void Toast(Context context, int resId) {
        Toast(context, resId, false);
    }

    /**
     * isLong picks the long toast duration.
     */
    public static void Toast(Context context, int resId, boolean isLong) {
        Toast.makeText(context, resId, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
