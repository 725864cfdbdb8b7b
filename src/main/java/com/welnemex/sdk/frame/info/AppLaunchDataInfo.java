package com.welnemex.sdk.frame.info;

/**
 * Where the app goes on launch: loading text, jump type, value and details.
 */
public class AppLaunchDataInfo {
    private final String jumpLoadingDesc;
    private final String jumpType;
    private final String jumpValue;
    private final String jumpDetails;

    public AppLaunchDataInfo(String jumpLoadingDesc, String jumpType, String jumpValue, String jumpDetails) {
        this.jumpLoadingDesc = jumpLoadingDesc;
        this.jumpType = jumpType;
        this.jumpValue = jumpValue;
        this.jumpDetails = jumpDetails;
    }
}
