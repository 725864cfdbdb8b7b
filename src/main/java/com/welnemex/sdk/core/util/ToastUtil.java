package com.welnemex.sdk.core.util;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts of the SDK.
 */
public class ToastUtil {

    /**
     * A short toast in the middle of the screen, offsetDp above its centre.
     */
    public static void maskShowNormal(Activity activity, String msg, int offsetDp) {
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp,
                activity.getResources().getDisplayMetrics()));
        toast.show();
    }
}
