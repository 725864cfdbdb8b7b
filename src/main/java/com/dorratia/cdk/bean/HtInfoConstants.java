package com.dorratia.cdk.bean;

/**
 * Values that every log report carries; null until the SDK sets them.
 */
public class HtInfoConstants {
    public static String game;
    public static String zone_key;
    public static String sdk_data;
    public static String openid;
    public static String sid;
    public static String uid;
}
