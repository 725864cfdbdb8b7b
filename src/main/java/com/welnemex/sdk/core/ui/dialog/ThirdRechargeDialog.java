/*
 * Lists store offers as images or titles in one content layout. setPaintingList and
 * setRechargeList both add views through addOffer, with isRefresh false for paintings and true for
 * the recharge list. A tap dismisses the dialog and asks for the gift code of the item's
 * anniversary id. For each painting, setPaintingList also records a preference key, and each show
 * adds one to the stored count of every recorded key. Call the setters before show, because the
 * counts are raised only when show runs.
 */
package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.core.control.ThirdRechargeControl;
import com.welnemex.sdk.core.data.info.GameRoleInfo;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.data.info.ThirdRechargeInfo.RechargeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party store's offers: the paintings of the current sales, or the recharge list. A
 * tap on an offer closes it and asks for that sale's gift code.
 */
public class ThirdRechargeDialog extends Dialog {
    /**
     * Static, so shared across instances: set by show and cleared by dismiss.
     */
    public static boolean isShowing;
    private final Activity activity;
    /**
     * Looked up once in the constructor; every offer view is added here in the order given.
     */
    private final LinearLayout content;
    /** The show-count keys of the paintings this dialog shows. */
    private final List<String> shownKeys = new ArrayList<>();

    private ThirdRechargeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.vsdk_dialog_third_recharge);
        content = findViewById(R.id.vsdk_recharge_content);
        findViewById(R.id.vsdk_recharge_close).setOnClickListener(v -> dismiss());
    }

    public static ThirdRechargeDialog getInstance(Activity activity) {
        return new ThirdRechargeDialog(activity);
    }

    /**
     * Each painting shown counts once toward its limit for this user and role (see
     * ThirdRechargeControl.rechargePaintingPopup).
     */
    public ThirdRechargeDialog setPaintingList(ArrayList<RechargeItem> items, int showFrom) {
        for (RechargeItem item : items) {
            // Example: with showFrom 2, user "u1", role "r9" and anniversary "a5", the key is the
            // prefix followed by "2_u1_r9_a5". Two items with the same anniversary id add the same
            // key twice.
            shownKeys.add(SharedPreferencesControl.Config._KEY_THIRD_RECHARGE_ANNIVERSARY_ID + showFrom + "_"
                    + SdkUserInfo.getInstance().getUserId() + "_" + GameRoleInfo.getInstance().getRoleId() + "_"
                    + item.getAnniversaryId());
            ImageView image = new ImageView(activity);
            image.setImageBitmap(BitmapFactory.decodeFile(item.getTargetFile().getAbsolutePath()));
            addOffer(image, item, false);
        }
        return this;
    }

    public ThirdRechargeDialog setRechargeList(ArrayList<RechargeItem> items) {
        for (RechargeItem item : items) {
            TextView title = new TextView(activity);
            title.setText(item.getTitle());
            addOffer(title, item, true);
        }
        return this;
    }

    private void addOffer(android.view.View view, RechargeItem item, boolean isRefresh) {
        view.setOnClickListener(v -> {
            dismiss();
            // isRefresh is the flag chosen by the caller of addOffer: false for a painting, true
            // for a recharge entry.
            ThirdRechargeControl.getThirdRechargeGiftCode(activity, item.getAnniversaryId(), isRefresh);
        });
        content.addView(view);
    }

    @Override
    public void show() {
        // A duplicated key is read and written once per occurrence, so it gains two. Showing the
        // same dialog again counts every painting again.
        for (String key : shownKeys) {
            // A key not yet stored reads as 0, so a painting's first show stores 1.
            SharedPreferencesControl.putInt(activity, key, SharedPreferencesControl.getInt(activity, key, 0) + 1);
        }
        isShowing = true;
        super.show();
    }

    @Override
    public void dismiss() {
        isShowing = false;
        super.dismiss();
    }
}
