/*
 * Stores small values in one app-private SharedPreferences file, opened on first use and cached in
 * a static field, behind static typed getters and setters that each take a Context. The first call
 * with a non-null context opens the file, and every later call reuses that cached instance
 * whatever context it passes. The put methods write with apply, so they return nothing and the
 * disk write happens in the background. clearAllKey and removeKey use commit and return whether
 * the write succeeded. The nested Config gathers key names, and StrategyStationControl, for one,
 * appends a role id to a key to keep one entry per role.
 */
package com.welnemex.sdk.core.control;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesControl {

    public final static String SHARED_PREFERENCES_NAME = "UnlockConfig";

    private static final int MODE_PRIVATE = Context.MODE_PRIVATE;

    /**
     * One instance shared by every method and thread. It stays null until getPreferences is called
     * with a non-null context.
     */
    private static SharedPreferences sSharedPreferences;


    /**
     * Uses double-checked locking. If nothing is cached yet and context is null, it returns null,
     * and each public method below then throws NullPointerException on its chained call.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (sSharedPreferences == null) {
            synchronized (SharedPreferencesControl.class) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from opening the file twice.
                if (sSharedPreferences == null && context != null) {
                    // Only the first non-null context is used. Contexts passed on later calls are
                    // ignored.
                    sSharedPreferences = context.getSharedPreferences(
                            SHARED_PREFERENCES_NAME, MODE_PRIVATE);
                }
            }
        }
        return sSharedPreferences;
    }

    public static boolean clearAllKey(Context context) {
        // Wipes every key in the file, login and order entries included. commit writes at once and
        // returns false if the write fails.
        return getPreferences(context).edit().clear().commit();
    }

    public static boolean contains(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply changes the in-memory copy at once, so a read straight after sees the value even
        // before it reaches disk.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean removeKey(Context context, String key) {
        // Removing a key that is not there still commits, and the result is about the write, not
        // about whether the key existed.
        return getPreferences(context).edit().remove(key).commit();
    }

    /**
     * Names of the keys stored in the UnlockConfig file.
     */
    public interface Config {
        String _KEY_SHIFT_TASK_COMPLETE = "Shift_Task_Complete";
        String _KEY_FIRST_LOGIN = "FirstLogin";
        String _KEY_FIRST_LOGIN_SUCCESS = "FirstLoginSuccess_";
        String _KEY_FIRST_CLICK = "FirstCLICK";
        String _KEY_AUTO_FIVESTAR_REVIEWS_POPUP = "Auto_FiveStar_Reviews_Popup";
        String _KEY_AUTO_USER_ACCOUNT_CENTER_POPUP = "Auto_User_Account_Center_Popup";
        String _KEY_SUCCESSFUL_PAYMENT_NUMBER = "Successful_Payment_Number";
        String _KEY_FEEDBACK_PROBLEM_TIME = "Feedback_Problem_Time";
        String _KEY_FIRST_GAME = "FirstGame";
        String _KEY_LOGIN_SUCCESS_USER_TYPE = "LoginSuccessFlag";
        String _KEY_REAL_UUID = "Sdk_Real_Uuid";
        String _KEY_Requested_Necessary_Permission = "Requested_Necessary_Permission";
        String _KEY_Requested_Necessary_Permission_AUDIO = "Requested_Necessary_Permission_Audio";
        String _KEY_Requested_Necessary_Permission_CAMERA = "Requested_Necessary_Permission_Camera";
        String _KEY_Requested_Necessary_Permission_NOTIFICATION = "Requested_Necessary_Permission_Notification";
        String _KEY_Requested_Necessary_Permission_NOTIFICATION_REJECT_TIMES = "Requested_Necessary_Permission_Notification_reject_times";
        String _KEY_HMS_OAID = "Sdk_Hms_Oaid";
        String _KEY_FIRST_SHOW_CMP = "FirstShowCMP";
        String _KEY_CLEAR_APP_OPENID_LAST_TIME = "Clear_App_OpenId_Last_Time";
        String _KEY_CLEAR_APP_OPENID_NUM = "Clear_App_OpenId_Num";
        String _KEY_GUEST_USER_ID = "GuestUserId";
        String _KEY_GUEST_API_URL = "GuestApiUrl";
        String _KEY_LAST_LOGIN_USER_ID = "LastLoginUserId";
        String _KEY_LAST_LOGIN_NICKNAME = "LastLoginNickname";
        String _KEY_LAST_LOGIN_PASSWORD = "LastLoginPassword";
        String _KEY_LAST_LOGIN_ACCOUNT = "LastLoginAccount";
        String _KEY_LAST_LOGIN_PHONE_TOKEN = "LastLoginPhoneToken";
        String _KEY_LAST_LOGIN_TIME = "LastLoginTime";
        String _KEY_OLD_LOGIN_USER_ID = "OldLoginUserId";
        String _KEY_LAST_PHONE_SEND_SMS_TIME = "LastPhoneSendSmsTime";
        String _KEY_APP_USER_READ_TERM_CONFIRM = "App_User_Read_Term_Confirm";
        String _KEY_PREFIX_UNSENT_ORDER = "Sdk_Unsent_Order";
        String _KEY_PREFIX_ORDER = "Sdk_Trade_Sn:";
        String _KEY_LAST_PLATFORM_ORDERID_WITH_GOOGLEPLAY = "LastPlatformOrderId_With_GooglePlay";
        String _KEY_ACTIVE_TIME = "ActiveTime";
        String _KEY_AUTO_LOGIN = "AutoLogin";
        String _KEY_AUTO_LOGIN_CONFIG = "AutoLoginConfig";
        String _KEY_WEB_ACCESS_TOKEN_HEAD = "WebAccessToken_";
        String _KEY_UGCOIN_SET_TWOPWD_SEND_EMAIL_VERIFICATIONCODE_RECOVERYTIME = "UGCoinSetTwoPwd_SendEmailVerificationCodeRecoveryTime";

        String _KEY_UNREAD_MSG_NUM = "unread_msg_num";
        String _KEY_RED_POINT_STATE = "red_point_state";

        String _KEY_STATION_TODAY_SHOW = "StationTodayShow";
        /**
         * StrategyStationControl appends the role id to this key, so a role id of 1001 stores its
         * last show time under StationTodayShowTime1001.
         */
        String _KEY_STATION_TODAY_SHOW_TIME = "StationTodayShowTime";


        String _KEY_BULLETIN_EVENT_SHOW_COUNT = "bulletin_event_show_count";
        String _KEY_THIRD_RECHARGE_ANNIVERSARY_ID = "recharge_anniversary_";
        String _KEY_INTEGRAL_HOT_DOT_TIME = "integral_hot_dot_time";
        String _KEY_INTEGRAL_GIFT_HOT_DOT_TIME = "gift_hot_";

        String _KEY_THINKING_LOGOUT = "thinking_logout";


    }
}
