/*
 * Lazily creates one Channel as the app-wide AbstractSDK; because getInstance is synchronized,
 * concurrent first calls get the same instance.
 */
package com.dorratia.cdk;

import com.dorratia.Channel;

/**
 * 平台SDK入口：整个应用只有一个渠道实例
 */
public class DorratiaHwOpenSDK {
    private static AbstractSDK instance;

    public static synchronized AbstractSDK getInstance() {
        if (instance == null) {
            instance = new Channel();
        }
        return instance;
    }
}
