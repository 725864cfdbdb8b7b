package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.widget.TextView;

import com.welnemex.sdk.R;

/**
 * A message to confirm: here, a sale's gift code to copy.
 */
public class ConfirmDialog extends Dialog {

    private ConfirmDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.vsdk_dialog_confirm);
        findViewById(R.id.vsdk_confirm_ok).setOnClickListener(v -> dismiss());
    }

    public static ConfirmDialog getInstance(Activity activity) {
        return new ConfirmDialog(activity);
    }

    /**
     * scale 1 shows the code enlarged (a code asked for again from the list), -1 at its normal size.
     */
    public ConfirmDialog setGiftCode(String giftCode, int scale) {
        ((TextView) findViewById(R.id.vsdk_confirm_message)).setText(R.string.vsdk_gift_code_tip);
        TextView code = findViewById(R.id.vsdk_confirm_code);
        code.setText(giftCode);
        if (scale > 0) {
            code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        }
        return this;
    }
}
