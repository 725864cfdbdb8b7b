/*
 * Shows a bulletin painting read from a file and marks it in ThirdRechargeControl while it is
 * open. Closing it asks ThirdRechargeControl to show the recharge painting from init.
 */
package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.control.ThirdRechargeControl;

import java.io.File;

/**
 * The bulletin's face painting. While it shows, the recharge painting waits; it shows once this
 * closes.
 */
public class FloatNoticeDialog extends Dialog {
    public static boolean isShowing;
    private final Activity activity;

    public FloatNoticeDialog(Activity activity, File painting) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.vsdk_dialog_float_notice);
        ((ImageView) findViewById(R.id.vsdk_notice_image)).setImageBitmap(BitmapFactory.decodeFile(painting.getAbsolutePath()));
        findViewById(R.id.vsdk_notice_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        isShowing = true;
        ThirdRechargeControl.setHasFacePainting(true);
        super.show();
    }

    @Override
    public void dismiss() {
        isShowing = false;
        // Both flags are cleared before the popup call below, so that call runs with the
        // face-painting flag already false.
        ThirdRechargeControl.setHasFacePainting(false);
        super.dismiss();
        ThirdRechargeControl.rechargePaintingPopup(activity, ThirdRechargeControl.SHOW_FROM_INIT);
    }
}
