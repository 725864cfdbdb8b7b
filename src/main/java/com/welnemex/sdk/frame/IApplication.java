package com.welnemex.sdk.frame;

import android.app.Application;

/**
 * The SDK's Application base; a game's Application extends it through the SDK's own subclass.
 */
public class IApplication extends Application {
}
