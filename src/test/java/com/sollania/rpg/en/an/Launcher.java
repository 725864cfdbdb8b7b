package com.sollania.rpg.en.an;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game under Robolectric against the stand-ins and plays the script that the property
 * "script" names, a line each: "<interface> <payload>" (what the game's JS sends), "click
 * <view-id-name>" (in the front window that has it), "shot <file.png>" (the front window), "wait
 * <ms>", or # for a comment.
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
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            String[] words = line.trim().split(" ", 2);
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (words[0].equals("click")) {
                int appId = activity.getResources().getIdentifier(words[1], "id", activity.getPackageName());
                int id = appId != 0 ? appId : activity.getResources().getIdentifier(words[1], "id", "android");
                windows(activity).stream().map(root -> root.<View>findViewById(id)).filter(v -> v != null)
                        .findFirst().get().performClick();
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
        }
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
