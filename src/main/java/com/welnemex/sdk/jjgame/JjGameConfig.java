/*
 * Fills the inherited IConfig settings with this SDK's values: the config name, local-data
 * protection key, storage directory and file names, domain list, web JS bridge name and backend
 * hosts. All of it is set in the constructor, which JjGameApplication calls without keeping the
 * resulting object.
 */
package com.welnemex.sdk.jjgame;

import com.welnemex.sdk.frame.IConfig;

public class JjGameConfig extends IConfig {
    public JjGameConfig(){
        //jjgame SDK配置名称，不得随意更改这个配置名称
        setSdkConfigName("Jjgame-sdkconfig");
        //jjgame内部本地数据保存加密密钥，jjgame内部使用，不得更改
        setLocaldataProtectionKey("Jj_game_sdk");
        // jjgame要使用的根目录名称
        setExternalStorageDirectory("Jj");
        // jjgame SDK文件存放目录名称
        setSdkDirectoryName("com.Jj.sdk");
        // jjgame游客openid保存的文件名称
        setSdkGuestOpenIdFileName("Jj_sdk_guest_openid");
        // jjgame用户账号信息保存的文件名称
        setSdkAccountInfoFileName("Jj_sdk_accountinfo");
        // jjgame谷歌支付的订单信息保存的文件名称
        setSdkGoogleOrderFileName("Jj_sdk_googleorder");
        // jjgame SDK日志信息保存的文件名称
        setSdkLogFileName("Jj_sdk_log");
        //jjgame SDK 域名列表
        addSdkDoMainList("api.sharelink.example", "api.sharelink-alt.example","www.sharelink.example");
        // jjgame webview 与网页交互对象名称
        setSdkWebJSInterfaceExposeName("vsdk");
        /**
         * jjgame后台接口
         */
        setApiHost("https://api.sdkplatform.example/");
        // The Gam and bulletin settings point at the same host, and the web login setting is a
        // full page URL, whereas the other hosts are bases ending in a slash.
        setGamHost("https://assistant.sdkplatform.example/");
        setFeedbackHost("https://feedback.sdkplatform.example/");
        setBulletinHost("https://assistant.sdkplatform.example/");
        setUGCoinHost("https://pay.sdkplatform.example/");
        setCdnLogHost("https://cdnlog.sdkplatform.example/");
        setWebLoginUrl("https://cdn.sdkplatform.example/html/sdklogin.html");
        setApiLogHost("https://apilog.sdkplatform.example/");
        setIntegralHost("https://point.sdkplatform.example/");

    }






}
