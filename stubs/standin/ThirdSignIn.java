/*
 * Stand-in for the third-party sign-ins (Google, Facebook, Naver, Twitter, Amazon, WeChat), whose
 * SDKs and servers can't be had here. It signs in as its current account, which a test may change
 * or make the player cancel, and answers an id token "<provider>:<account>" that the welnemex API
 * stand-in accepts. It prints each sign-in.
 */
package standin;

import android.app.Activity;

public class ThirdSignIn {
    /** Who signs in; a test may change it. */
    public static volatile String account = "player";
    /** Whether the player cancels the sign-in; a test may set it. */
    public static volatile boolean cancel;

    public interface Listener {
        /** idToken is null when the player cancelled. */
        void onResult(String idToken);
    }

    public static void signIn(Activity activity, String provider, Listener listener) {
        System.out.println("[signin] " + provider + " " + (cancel ? "cancelled" : account));
        listener.onResult(cancel ? null : provider + ":" + account);
    }
}
