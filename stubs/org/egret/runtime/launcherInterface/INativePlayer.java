/*
 * Stand-in for the Egret game engine's native-player interface (the engine is not served by any
 * registry).
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
