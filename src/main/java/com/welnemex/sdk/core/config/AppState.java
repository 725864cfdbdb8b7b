/*
 * Holds process-wide SDK state in static fields: launch jump data, area codes, login and share
 * switches, task progress strings, terms addresses and fission values. initConfig posts an init
 * request through RequestControl. On a successful response it copies the CDN switches, terms
 * addresses and auto-login flag into these fields, persists the flag, and merges country codes
 * into CountryAreaCodeRegistry and the sorted countryCodeArray. Errors and cancels are ignored, so
 * the fields keep their previous values until a success arrives. None of the fields are
 * synchronized or volatile, and the callback writes them on whichever thread it runs on.
 */
package com.welnemex.sdk.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.InitConfigEntity;
import com.welnemex.sdk.frame.info.AppLaunchDataInfo;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 各项配置信息记录
 */

public class AppState {
    private static final String logTag = "TempData";
    /**
     * Set only through setInitialized; initConfig does not change it.
     */
    private static boolean initialized = false;
    private static AppLaunchDataInfo appLaunchData;
    private static List<CountryAreaCodeRegistry.CountryAreaCode> countryAreaCodes;
    public static String presetText = "";
    public static String extraText = "";
    public static String reserveText = "";
    public static String lastLoginType;
    public static String lastLoginAccount;
    /**
     * Defaults to google; nothing in this class assigns it afterwards.
     */
    public static String defaultLoginChannel = "google";
    public static boolean stateFlag = false;
    public static String stateValue;
    public static String cachedValue;

    /**
     * CDN资源请求控制
     */
    public static boolean cdnResourcesRequestControl = true;
    public static boolean cdnResourcesSlowRequestControl = true;

    /**
     * 服务条款url
     */
    public static String subsTermUrl;
    public static String userTermUrl;
    public static String privacyTermUrl;
    //是否开启自动登录，默认不开启
    public static String autoLoginConfig;
    //裂变绑定后获取本次订阅有效期,有效期为0表示绑定已经关闭  默认0
    public static int fissionSubscriptionValidity;
    //裂变绑定后获取剩余订阅有效期,有效期为0表示绑定已经关闭  默认0
    public static int fissionRemainingValidity;
    //裂变获取的订阅规则，0次  默认0
    public static int fissionSubscriptionRule;
    //我的页面中是否显示裂变入口，0表示不显示，1表示显示,默认0
    public static String fissionEntryVisible;
    //订阅ID
    public static String subscriptionId;
    //顾客 id
    public static String customerId;
    /**
     * Starts as an empty array rather than null, so the state-2 branch can wrap it with
     * Arrays.asList on its first run. Both branches replace it with a new sorted array rather than
     * editing it in place.
     */
    public static String[] countryCodeArray = new String[0];
    //当前绑码地区编码状态
    public static int areaCodeState;
    //裂变码
    public static String fissionCode;
    /**
     * 绑定奖励：链接、领取状态（0 未领取，2 已领取）与图片，由绑定奖励接口返回
     */
    public static String bindRewardLink;
    /**
     * Stays 0 until assigned, because int fields default to zero, and the comment above reads 0 as
     * unclaimed.
     */
    public static int bindRewardState;
    public static String bindRewardImageUrl;
    /**
     * 登录方式配置信息
     */
    public static class LoginTypes {
        /**
         * These defaults apply until other code assigns new values; initConfig in this class does
         * not touch these switches.
         */
        public static boolean AMAZON = false;
        public static boolean FACEBOOK = true;
        public static boolean GOOGLE = true;
        public static boolean HMS = false;
        public static boolean TWITTER = false;
        public static boolean NAVER = false;
        public static boolean WECHAT = false;

        public static boolean GUEST = true;
    }



    /**
     * 登录方式配置信息
     */
    public static class ThirdPartyLoginTypes {
        /**
         * Holds the same platforms and defaults as LoginTypes, minus GUEST. The two sets are
         * separate fields and this class does not keep them in step.
         */
        public static boolean AMAZON = false;
        public static boolean FACEBOOK = true;
        public static boolean GOOGLE = true;
        public static boolean HMS = false;
        public static boolean TWITTER = false;
        public static boolean NAVER = false;
        public static boolean WECHAT = false;
    }

    /**
     * 分享按钮
     */
    public static class ShareButtons {
        public static boolean Click_Share = true;
        public static boolean Click_Like = true;
        public static boolean Click_Invite = true;
    }

    /**
     * 任务进度
     */
    public static class TaskProgress {
        /**
         * All progress values start as empty strings rather than null, so string checks can run
         * before any value is set.
         */
        public static String LoginTwiceWithin5DaysFromActivation = "";
        public static String LoginAfter7DaysFromActivation = "";
        public static String AccumulatedTenTimesSuccessfulPayment = "";
        public static String AccumulatedThreeTimesSuccessfulPayment = "";

        public static String CompleteNewbieTask = "";
        public static String CompleteAllDailyTask = "";
        public static String NumberOfSuccessfulPayment = "";
        public static String FiveLoginsInDay = "";
        public static String OnlineOver90MinutesInDay = "";
        public static String JoinGameGuild = "";
        public static String RegisterGameAccount = "";
    }
    public static AppLaunchDataInfo getAppLaunchDataInfo() {
        return appLaunchData;
    }

    public static List<CountryAreaCodeRegistry.CountryAreaCode> getCountryAreaCodes() {
        return countryAreaCodes;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAppLaunchDataInfo(String jumpLoadingDesc,
                                            String jumpType,
                                            String jumpValue,
                                            String jumpDetails) {
        // Replaces the whole object on each call and drops the previous instance. The log line
        // prints all four values, with any null shown as the text null.
        appLaunchData = new AppLaunchDataInfo(jumpLoadingDesc, jumpType, jumpValue, jumpDetails);
        BlackLog.showLogD("setAppLaunchDataInfo ->" +
                " jumpLoadingDesc:" + jumpLoadingDesc +
                " jumpType:" + jumpType +
                " jumpValue:" + jumpValue +
                " jumpDetails:" + jumpDetails);
    }

    public static void setInitialized(boolean init) {
        initialized = init;
    }

    public static void setCountryAreaCodes(
            List<CountryAreaCodeRegistry.CountryAreaCode> countryAreaCodes) {
        AppState.countryAreaCodes = countryAreaCodes;
    }

    /**
     * 读取平台初始化信息
     */
    public static void initConfig(final Context context) {
        InitConfigEntity.Request request = new InitConfigEntity.Request(context);
        // Results arrive only through this callback. onError and onCancel are empty, so a failed
        // or cancelled call leaves every field as it was.
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                InitConfigEntity.Response object = new InitConfigEntity.Response(response);

                // A response that reports failure stops here, before any field or preference is
                // written, so no partial update takes place.
                if (!object.isSuccess()) {
                    return;
                }

                /**
                 * 是否允许CDN资源请求
                 */
                cdnResourcesRequestControl = object.getCdnResourcesRequestControl();
                cdnResourcesSlowRequestControl = object.getCdnResourcesSlowRequestControl();
                BlackLog.showLogD(logTag, "init run"
                        + " -> CdnResourcesRequestControl:" + cdnResourcesRequestControl
                        + " CdnResourcesSlowRequestControl:" + cdnResourcesSlowRequestControl);

                /**
                 * 服务条款url
                 */
                subsTermUrl = object.getSubsTermUrl();
                userTermUrl = object.getUserTermUrl();
                privacyTermUrl = object.getPrivacyTermUrl();
                autoLoginConfig = object.getAutoLogin();
                BlackLog.showLogD(logTag, "init run"
                        + " -> SubsTermUrl:" + subsTermUrl
                        + " UserTermUrl:" + userTermUrl);
                BlackLog.showLogD(logTag, "init run"
                        + " -> autoLoginConfig:" + autoLoginConfig);
                // Only the exact string 1 stores true; null, empty or any other value stores
                // false. For example, an autoLoginConfig of 0 saves false under AutoLoginConfig.
                SharedPreferencesControl.putBoolean(context,
                        "AutoLoginConfig", "1".equals(autoLoginConfig));

                // State 1 rebuilds countryCodeArray from the response alone, while state 2 merges
                // into the existing array. Any other state changes neither the array nor the
                // registry, though saveCountryAreaCodes still runs.
                if (object.getCountryAreaCodeState() == 1) {
                    final List<CountryAreaCodeRegistry.CountryAreaCode> list =
                            object.getCountryAreaCodesList();
                    if (null != list && list.size() > 0) {
                        List<String> countryCodes = new ArrayList<>();
                        for (CountryAreaCodeRegistry.CountryAreaCode temp : list) {
                            if (TextUtils.isEmpty(temp.countryCode)) {
                                continue;
                            }

                            // A code the registry already counts is not registered again, but it
                            // is still added to the list below. Duplicate codes in the response
                            // therefore produce duplicate array entries.
                            if (0 == CountryAreaCodeRegistry.getCountryAreaCodeCount(temp.countryCode)) {
                                CountryAreaCodeRegistry.register(temp.countryCode, temp);
                            }

                            countryCodes.add(temp.countryCode);
                        }
                        // Sorting uses String natural order, so codes B, A and C become A, B, C.
                        Collections.sort(countryCodes);
                        countryCodeArray = countryCodes.toArray(new String[0]);
                    }
                } else if (object.getCountryAreaCodeState() == 2) {
                    final List<CountryAreaCodeRegistry.CountryAreaCode> list =
                            object.getCountryAreaCodesList();
                    if (null != list && list.size() > 0) {
                        // Seeds the list with the current array so earlier codes survive. With an
                        // array of [A], where A is already registered, and a response of B then A,
                        // the result is [A, B].
                        List<String> countryCodes =
                                new ArrayList<>(Arrays.asList(countryCodeArray));
                        for (CountryAreaCodeRegistry.CountryAreaCode temp : list) {
                            if (TextUtils.isEmpty(temp.countryCode)) {
                                continue;
                            }
                            BlackLog.showLogE("countryCode:" +  temp.countryCode);
                            // A newly registered code is appended without a contains check, while
                            // an already registered code is added only if the list does not hold
                            // it yet.
                            if (0 == CountryAreaCodeRegistry.getCountryAreaCodeCount(temp.countryCode)) {
                                CountryAreaCodeRegistry.register(temp.countryCode, temp);
                                countryCodes.add(temp.countryCode);
                            } else {
                                if (!countryCodes.contains(temp.countryCode)) {
                                    countryCodes.add(temp.countryCode);
                                }
                            }
                        }
                        Collections.sort(countryCodes);
                        countryCodeArray = countryCodes.toArray(new String[0]);
                    }
                }

                // Runs after either branch, and also when the state matches neither or the list is
                // empty, so the registry is saved on every successful response.
                CountryAreaCodeRegistry.saveCountryAreaCodes(context);
            }

            @Override
            public void onError(ErrorInfo error) {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
