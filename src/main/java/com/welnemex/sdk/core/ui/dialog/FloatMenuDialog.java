package com.welnemex.sdk.core.ui.dialog;

/**
 * The float ball's menu. Only whether it shows is known here; the recharge painting waits while
 * it does.
 */
public class FloatMenuDialog {
    public static boolean isShowing;
}
