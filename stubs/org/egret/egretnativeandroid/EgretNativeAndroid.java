/*
 * Stand-in for the Egret game engine's native player (EgretNativeAndroid), which no registry
 * serves. It runs no game: it keeps the interfaces that native registers, reports its running
 * state on "@onState", hands the JS side's messages to native (fromJs) and prints and keeps what
 * native sends to JS.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgretNativeAndroid {
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final FrameLayout rootLayout;
    private boolean running;
    /** Every native-to-JS call, as "interface payload", oldest first. */
    public final List<String> sent = new CopyOnWriteArrayList<>();

    public EgretNativeAndroid(Context context) {
        rootLayout = new FrameLayout(context);
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        sent.add(name + " " + message);
        System.out.println(name + " " + message);
    }

    /**
     * Starts the game page: the player then runs and says so on "@onState".
     */
    public boolean initialize(String gameUrl) {
        running = true;
        fromJs("@onState", "{\"state\":\"running\",\"url\":\"" + gameUrl + "\"}");
        return true;
    }

    /**
     * What the game's JS sends to the named native interface; false when none is registered or the
     * player does not run.
     */
    public boolean fromJs(String name, String message) {
        INativePlayer.INativeInterface target = interfaces.get(name);
        if (!running || target == null) {
            return false;
        }
        target.callback(message);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void exitGame() {
        running = false;
    }
}
