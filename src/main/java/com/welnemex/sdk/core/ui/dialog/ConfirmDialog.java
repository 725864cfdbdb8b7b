package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.control.WebViewJsControl;

/**
 * A message to confirm: a sale's gift code to copy, or a page (the bind reward's link).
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

    public static ConfirmDialog with(Activity activity) {
        return new ConfirmDialog(activity);
    }

    /**
     * Loads the page through WebViewJsControl: a secure page may close this dialog from its JS.
     */
    public ConfirmDialog setLink(String link) {
        WebView web = findViewById(R.id.vsdk_confirm_web);
        web.setVisibility(View.VISIBLE);
        WebViewJsControl.loadSecureUrl(web, link, new Object() {
            @JavascriptInterface
            public void close() {
                web.post(ConfirmDialog.this::dismiss);
            }
        });
        return this;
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
