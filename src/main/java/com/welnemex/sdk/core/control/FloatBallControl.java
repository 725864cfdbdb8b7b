/*
 * Adds a floating button over the activity's content; tapping it opens the float menu dialog on
 * the game activity that Core holds.
 */
package com.welnemex.sdk.core.control;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.Core;
import com.welnemex.sdk.core.ui.dialog.FloatMenuDialog;

/**
 * 悬浮球：登录后显示在游戏界面上，点击打开悬浮菜单
 */
public class FloatBallControl {

    /**
     * Shows the ball on the activity once.
     */
    public static void showFloatBall(Activity activity) {
        // The view id is the guard: a second call on the same activity adds nothing.
        if (activity.findViewById(R.id.vsdk_float_ball) != null) {
            return;
        }
        Button ball = new Button(activity);
        ball.setId(R.id.vsdk_float_ball);
        ball.setText(R.string.vsdk_float_ball);
        ball.setOnClickListener(v -> showFloatBallMenu());
        activity.addContentView(ball, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    /**
     * Uses Core's activity, not the one the ball was added to; if Core holds null, runOnUiThread
     * throws NullPointerException.
     */
    public static void showFloatBallMenu() {
        Activity activity = Core.getGameActivity();
        activity.runOnUiThread(() -> new FloatMenuDialog(activity).show());
    }
}
