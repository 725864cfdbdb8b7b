package com.dorratia.cdk.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 获取设备MAC地址
 */
public class MacUtils {
    /**
     * What Android reports when the hardware address is hidden.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * The wlan0 hardware address as aa:bb:cc:dd:ee:ff, or the default when it can't be read.
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }
}
