/*
 * Holds the SDK's settings in static fields, so every instance and caller shares one copy for the
 * whole process. Each setter overwrites its field without checks, so the last call wins and
 * passing null clears the value. Each getter returns whatever was last stored, or null if its
 * setter has not run. The domain list is the one value that accumulates: addSdkDoMainList appends
 * to it and nothing here removes entries. Values read before the subclass's constructor runs are
 * therefore still null.
 */
package com.welnemex.sdk.frame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SDK settings. A game subclasses this and calls the setters in its constructor; the SDK reads the
 * values through the static getters. Every value is process-wide.
 */
public class IConfig {
    /**
     * Every string field starts null and changes only through its own setter.
     */
    private static String sdkConfigName;
    private static String localdataProtectionKey;
    private static String externalStorageDirectory;
    private static String sdkDirectoryName;
    private static String sdkGuestOpenIdFileName;
    private static String sdkAccountInfoFileName;
    private static String sdkGoogleOrderFileName;
    private static String sdkLogFileName;
    private static String sdkWebJSInterfaceExposeName;
    private static String apiHost;
    private static String gamHost;
    private static String feedbackHost;
    private static String bulletinHost;
    private static String uGCoinHost;
    private static String cdnLogHost;
    private static String webLoginUrl;
    private static String apiLogHost;
    private static String integralHost;
    /**
     * The reference is final and the list is created once; only its contents grow.
     */
    private static final List<String> sdkDoMainList = new ArrayList<>();

    /**
     * Returns null until setSdkConfigName has been called.
     */
    public static String getSdkConfigName() {
        return sdkConfigName;
    }

    public static void setSdkConfigName(String value) {
        sdkConfigName = value;
    }

    public static void setLocaldataProtectionKey(String value) {
        localdataProtectionKey = value;
    }

    public static String getExternalStorageDirectory() {
        return externalStorageDirectory;
    }

    public static void setExternalStorageDirectory(String value) {
        externalStorageDirectory = value;
    }

    public static String getSdkDirectoryName() {
        return sdkDirectoryName;
    }

    public static void setSdkDirectoryName(String value) {
        sdkDirectoryName = value;
    }

    public static void setSdkGuestOpenIdFileName(String value) {
        sdkGuestOpenIdFileName = value;
    }

    public static void setSdkAccountInfoFileName(String value) {
        sdkAccountInfoFileName = value;
    }

    public static void setSdkGoogleOrderFileName(String value) {
        sdkGoogleOrderFileName = value;
    }

    public static void setSdkLogFileName(String value) {
        sdkLogFileName = value;
    }

    public static String getSdkWebJSInterfaceExposeName() {
        return sdkWebJSInterfaceExposeName;
    }

    public static void setSdkWebJSInterfaceExposeName(String value) {
        sdkWebJSInterfaceExposeName = value;
    }

    /**
     * Returns the host exactly as it was set; nothing adds or checks a scheme or a trailing slash.
     */
    public static String getApiHost() {
        return apiHost;
    }

    public static void setApiHost(String value) {
        apiHost = value;
    }

    public static String getGamHost() {
        return gamHost;
    }

    public static void setGamHost(String value) {
        gamHost = value;
    }

    public static void setFeedbackHost(String value) {
        feedbackHost = value;
    }

    public static String getBulletinHost() {
        return bulletinHost;
    }

    public static void setBulletinHost(String value) {
        bulletinHost = value;
    }

    public static String getUGCoinHost() {
        return uGCoinHost;
    }

    public static void setUGCoinHost(String value) {
        uGCoinHost = value;
    }

    public static void setCdnLogHost(String value) {
        cdnLogHost = value;
    }

    public static void setWebLoginUrl(String value) {
        webLoginUrl = value;
    }

    public static String getApiLogHost() {
        return apiLogHost;
    }

    public static void setApiLogHost(String value) {
        apiLogHost = value;
    }

    public static void setIntegralHost(String value) {
        integralHost = value;
    }

    /**
     * Appends in the order given and keeps duplicates. For example, adding ("a", "b") and then
     * ("a") leaves [a, b, a]. A call with no arguments adds nothing. A null array makes
     * Arrays.asList throw NullPointerException, while null elements are kept.
     */
    public static void addSdkDoMainList(String... domains) {
        sdkDoMainList.addAll(Arrays.asList(domains));
    }
}
