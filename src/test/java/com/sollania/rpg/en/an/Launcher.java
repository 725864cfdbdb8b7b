package com.sollania.rpg.en.an;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game under Robolectric against the stand-ins and plays the script that the property
 * "script" names, a line each: "<interface> <payload>" (what the game's JS sends), "click
 * <view-id-name> [n]" (that view, or its n-th child, in the front window that has it), "type
 * <view-id-name> <text>", "code <view-id-name> <phone-or-mail>" (types the code last sent there),
 * "back", "shot <file.png>" (the front window), "wait <ms>", or # for a comment. After each line
 * the new toasts print as "toast <text>" and the activities started as "start <intent>".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @BeforeClass
    public static void startStandIns() throws Exception {
        GameHost.start();
    }

    @Test
    public void play() throws Exception {
        Activity activity = GameHost.launch().get();
        int toastsSeen = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            String[] words = line.trim().split(" ", 2);
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (words[0].equals("click") || words[0].equals("type") || words[0].equals("code")) {
                String[] args = words[1].split(" ", 2);
                View view = find(activity, args[0]);
                if (view != null && words[0].equals("click") && args.length > 1) {
                    view = ((ViewGroup) view).getChildAt(Integer.parseInt(args[1]));
                }
                String name = words[0].equals("click") ? words[1] : args[0];
                String text = words[0].equals("code") ? GameHost.api.codes.get(args[1]) : args.length > 1 ? args[1] : "";
                if (view == null) {
                    System.out.println("! no " + name + " in a window that shows");
                } else if (!view.isShown()) {
                    System.out.println("! " + name + " does not show");
                } else if (words[0].equals("click") && !view.isEnabled()) {
                    System.out.println("! " + name + " is disabled");
                } else if (words[0].equals("click")) {
                    view.performClick();
                } else if (text == null) {
                    System.out.println("! no code was sent to " + args[1]);
                } else {
                    ((TextView) view).setText(text);
                }
            } else if (words[0].equals("back")) {
                List<Dialog> dialogs = GameHost.showingDialogs();
                if (dialogs.isEmpty()) {
                    activity.onBackPressed();
                } else {
                    dialogs.get(0).onBackPressed();
                }
            } else if (words[0].equals("shot")) {
                View root = windows(activity).get(0);
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (OutputStream out = new FileOutputStream(words[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else if (words[0].equals("wait")) {
                Thread.sleep(Long.parseLong(words[1]));
            } else {
                GameHost.js(words[0], words[1]);
            }
            GameHost.settle();
            List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                System.out.println("toast " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
            }
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("start " + started.toUri(0));
            }
        }
    }

    /**
     * The view of that id name (the app's, else Android's) in the front window that has it.
     */
    private static View find(Activity activity, String name) {
        int appId = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        int id = appId != 0 ? appId : activity.getResources().getIdentifier(name, "id", "android");
        return windows(activity).stream().map(root -> root.<View>findViewById(id)).filter(v -> v != null)
                .findFirst().orElse(null);
    }

    /**
     * The roots of the windows that show, the front one first: the dialogs last shown, then the
     * activity.
     */
    private static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : GameHost.showingDialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }
}
