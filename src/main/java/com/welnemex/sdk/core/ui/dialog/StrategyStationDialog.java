/*
 * Builds a closable list of strategy-station menus. setData fills the content layout with one
 * title per menu and, under it, one row per task. Each row shows the icons of the task's details
 * whose files are on disk, then the task's title. A tap on a row dismisses the dialog before
 * passing the task's id to the listener. Call setData before show, because the rows are built only
 * there.
 */
package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.data.info.StrategyStationMenuInfo;
import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;
import com.welnemex.sdk.frame.ISDK;

import java.io.File;
import java.util.List;

/**
 * The strategy station: each menu entry with its tasks; a tap on a task closes it and hands the
 * task's id to the game's JumpTaskIdListener.
 */
public class StrategyStationDialog extends Dialog {
    /**
     * Shared by every instance: show sets it and dismiss clears it, so it follows the last dialog
     * opened or closed rather than counting open ones.
     */
    public static boolean isShowing;
    private final Activity activity;

    private StrategyStationDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.vsdk_dialog_strategy_station);
        findViewById(R.id.vsdk_station_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Each call builds a fresh dialog with an empty content list; none is reused.
     */
    public static StrategyStationDialog getInstance(Activity activity) {
        return new StrategyStationDialog(activity);
    }

    /**
     * from tells where it opens (role enter or the float ball); it shows the same either way.
     */
    public StrategyStationDialog setData(String from, List<StrategyStationMenuInfo> list, ISDK.JumpTaskIdListener listener) {
        // Rows are appended, so calling setData twice on one dialog lists every menu twice.
        LinearLayout content = findViewById(R.id.vsdk_station_content);
        for (StrategyStationMenuInfo menu : list) {
            TextView title = new TextView(activity);
            title.setText(menu.getTitle());
            content.addView(title);
            for (StrategyStationTaskInfo task : menu.getTaskInfoList()) {
                LinearLayout row = new LinearLayout(activity);
                for (StrategyStationTaskInfo.StrategyStationTaskDetail detail : task.getList()) {
                    File icon = detail.getTargetFile();
                    // A detail whose file is missing adds no image, so a task with no stored icons
                    // shows only its title.
                    if (icon.exists()) {
                        ImageView image = new ImageView(activity);
                        image.setImageBitmap(BitmapFactory.decodeFile(icon.getAbsolutePath()));
                        row.addView(image);
                    }
                }
                TextView name = new TextView(activity);
                name.setText(task.getTitle());
                row.addView(name);
                row.setOnClickListener(v -> {
                    // Dismiss runs first, so isShowing is already false when the listener gets the
                    // id.
                    dismiss();
                    // With a null listener, a tap only closes the dialog.
                    if (listener != null) {
                        listener.onJumpTaskId(task.getId());
                    }
                });
                content.addView(row);
            }
        }
        return this;
    }

    @Override
    public void show() {
        isShowing = true;
        super.show();
    }

    @Override
    public void dismiss() {
        isShowing = false;
        super.dismiss();
    }
}
