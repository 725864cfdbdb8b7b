/*
 * Builds the endpoint addresses the SDK calls, each as a static method that reads a host from
 * IConfig at call time and appends a fixed query string. Most endpoints sit on the API host.
 * Strategy, third-party recharge and privacy queries use the bulletin host, behaviour logs use the
 * log host, bind-gift calls use the Gam host, and the coin terms fallback uses the UG coin host.
 * Nothing is cached, so a host change in IConfig shows up on the next call. Three terms getters
 * prefer a configured address from GameConfig and build a path only when that value is null or
 * empty.
 */
package com.welnemex.sdk.core.config;

import android.text.TextUtils;

import com.welnemex.sdk.frame.IConfig;
import com.welnemex.sdk.frame.info.GameConfig;

/**
 * Sdk Api urls
 */

public class ApiUrls {
    /**
     * 推送消息token
     *
     * @Url：?ct=push&ac=token
     */
    public static String getPushTokenUrl() {
        // Two query styles coexist here: ct/ac pairs like this one name a controller and an
        // action, while the method= strings further down name a dotted call. The host is joined
        // with no separator added, so with host H the result is H?ct=push&ac=token.
        return IConfig.getApiHost() + "?ct=push&ac=token";
    }

    /**
     * 推送消息回调
     * @Url：?ct=push&ac=callback_token
     */
    public static String getPushCallbackUrl() {
        // Shares ct=push with getPushTokenUrl and differs from it only in the action value
        // callback_token.
        return IConfig.getApiHost() + "?ct=push&ac=callback_token";
    }

    /**
     * 攻略初始化
     */
    public static String getStrategyInitUrl() {
        // Unlike the push URLs, the strategy and third-party recharge group reads
        // IConfig.getBulletinHost(), so these requests follow that host even when it differs from
        // the API host.
        return IConfig.getBulletinHost() + "?method=gameStrategy.getStrategyInit";
    }

    /**
     * 攻略菜单
     */
    public static String getStrategyMenuUrl() {
        return IConfig.getBulletinHost() + "?method=gameStrategy.getStrategyMenu";
    }

    /**
     * 攻略子菜单
     */
    public static String getStrategyChildMenuUrl() {
        return IConfig.getBulletinHost() + "?method=gameStrategy.getStrategyChildMenu";
    }

    /**
     * 第三方充值list
     */
    public static String getThirdRechargeListUrl() {
        // The recharge list, code and image getters all use the bulletin host with
        // method=thirdRecharge.<action>. Only the suffix after the dot changes between the three.
        return IConfig.getBulletinHost() + "?method=thirdRecharge.getList";
    }

    /**
     * 第三方充值码
     */
    public static String getThirdRechargeCodeUrl() {
        return IConfig.getBulletinHost() + "?method=thirdRecharge.getCode";
    }

    /**
     * 第三方充值图片
     */
    public static String getThirdRechargeImgUrl() {
        return IConfig.getBulletinHost() + "?method=thirdRecharge.getImg";
    }

    /**
     * 用户方法地址URL
     */
    public static String getUserMethodUrl() {
        // Returns an unfinished query ending in "user.", so the caller must append the method
        // name. For example, appending login gives H?method=user.login, the same string
        // getLoginUrl builds directly.
        return IConfig.getApiHost() + "?method=user.";
    }

    /**
     * 用户身份ID地址URL
     */
    public static String getLoginUidUrl() {
        return IConfig.getApiHost() + "?method=user.loginUID";
    }

    /**
     * 登录方式配置
     *
     * @Url: [url]/?ct=config&ac=loginType
     */
    public static String getLoginTypeUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=loginType";
    }

    /**
     * 初始化时间接口
     *
     * @Url: [url]/?ct=config&ac=initTime
     */
    public static String getInitTimeUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=initTime";
    }

    /**
     * 获取初始化的信息
     *
     * @Url: 传过来的地址+”index.php?ct=config&ac=init”
     */
    public static String getConfigInitUrl() {
        // Starts with index.php rather than a bare query, so with host H the result is
        // Hindex.php?ct=config&ac=init. H must therefore end with a path separator for the address
        // to be well formed.
        return IConfig.getApiHost() + "index.php?ct=config&ac=init";
    }

    /**
     * 用户服务条款地址配置
     *
     * @Url: 传的接口+”index.php?ct=index&ac=terms”
     */
    public static String getUserServiceTermUrl() {
        // A terms address configured in GameConfig takes priority. TextUtils.isEmpty treats null
        // and "" alike, so either one makes the next line build the default terms path on the API
        // host.
        String userServiceTerm = GameConfig.getUserServiceTerm();
        // With no configured value and host H, the result is Hindex.php?ct=index&ac=terms. With a
        // configured value V, V is returned unchanged and the host is never read.
        return TextUtils.isEmpty(userServiceTerm) ? IConfig.getApiHost() + "index.php?ct=index&ac=terms" : userServiceTerm;
    }

    /**
     * 获取产品信息
     *
     * @Url: [url]/?ct=config&ac=getProductInfo
     */
    public static String getProductInfoUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=getProductInfo";
    }

    /**
     * 获取 guibin 配置
     *
     * @Url: [url]/?ct=Config&ac=guibin
     */
    public static String getGuibinUrl() {
        // The ct value keeps its capital letter exactly as written. Query values are sent as-is,
        // so changing their case changes the request string.
        return IConfig.getApiHost() + "?ct=Config&ac=guibin";
    }

    /**
     * 获取第三方地址
     *
     * @Url: [url]/?ct=config&ac=getThirdUrl
     */
    public static String getThirdUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=getThirdUrl";
    }

    /**
     * 获取翻译语言
     *
     * @Url: [url]/?ct=Translate&ac=translate
     */
    public static String getTranslateUrl() {
        return IConfig.getApiHost() + "?ct=Translate&ac=translate";
    }

    /**
     * Sdk google 日志
     *
     * @Url：?ct=Sdklog&ac=google
     */
    public static String getGoogleSdkLogUrl() {
        // The Sdklog, RecordScreen and paylog endpoints stay on the API host, unlike the behaviour
        // logs further down, which read the log host.
        return IConfig.getApiHost() + "?ct=Sdklog&ac=google";
    }

    /**
     * 录屏日志
     *
     * @Url：?ct=RecordScreen&ac=record_android_log
     */
    public static String getRecordScreenLogUrl() {
        return IConfig.getApiHost() + "?ct=RecordScreen&ac=record_android_log";
    }

    /**
     * 谷歌支付日志
     *
     * @Url：?ct=paylog&ac=google
     */
    public static String getGooglePayLogUrl() {
        return IConfig.getApiHost() + "?ct=paylog&ac=google";
    }

    /**
     * 下载标识
     *
     * @Url：index.php?ct=game&ac=download&share_type=native
     */
    public static String getDownloadShareUrl() {
        // Carries a fixed share_type=native parameter and the index.php prefix, so the same
        // trailing-separator requirement on the host applies.
        return IConfig.getApiHost() + "index.php?ct=game&ac=download&share_type=native";
    }

    /**
     * 公告配置参数
     *
     * @Url: [url]/?ct=config&ac=notice
     */
    public static String getNoticeUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=notice";
    }

    /**
     * 活动广告接口
     *
     * @Url:[url]/?ct=advert&ac=advert&advert_type=advert
     */
    public static String getAdvertUrl() {
        // Here advert_type is fixed to advert. getAdvertTypeUrl leaves that value open, and
        // getAdvertChannelUrl fixes it to advert_channel. All three share the same ct and ac.
        return IConfig.getApiHost() + "?ct=advert&ac=advert&advert_type=advert";
    }

    /**
     * 活动广告接口type，调用方追加广告类型
     *
     * @Url: [url]/?ct=advert&ac=advert&advert_type=
     */
    public static String getAdvertTypeUrl() {
        // Ends at advert_type= with no value, so the caller's type string is appended verbatim.
        // With host H and type X, the final address is H?ct=advert&ac=advert&advert_type=X, and no
        // encoding is applied here.
        return IConfig.getApiHost() + "?ct=advert&ac=advert&advert_type=";
    }

    /**
     * 广告渠道统计
     *
     * @Url：[url]/?ct=advert&ac=advert&advert_type=advert_channel
     */
    public static String getAdvertChannelUrl() {
        return IConfig.getApiHost() + "?ct=advert&ac=advert&advert_type=advert_channel";
    }

    /**
     * UG coin 条款
     * [url]/?ct=terms
     */
    public static String getUGCoinServiceTermUrl() {
        String url = GameConfig.getUGCoinServiceTerm();
        // Coin terms fall back to the UG coin host, not the API host. When GameConfig has no
        // non-empty value, the default is IConfig.getUGCoinHost() followed by ?ct=terms.
        return TextUtils.isEmpty(url) ? IConfig.getUGCoinHost() + "?ct=terms" : url;
    }

    /**
     * 商品数据
     *
     * @Url: [url]/?ct=pay&ac=getProductData
     */
    public static String getProductDataUrl() {
        return IConfig.getApiHost() + "?ct=pay&ac=getProductData";
    }

    /**
     * 全商品数据
     * @Url: [url]/?ct=pay&ac=getAllProductData
     */
    public static String getAllProductDataUrl() {
        return IConfig.getApiHost() + "?ct=pay&ac=getAllProductData";
    }

    /**
     * 订阅商品数据
     *
     * @Url: [url]/sub/google/product.php
     */
    public static String getSubProductUrl() {
        // A file path rather than a query: with host H the result is Hsub/google/product.php, so
        // no ct or method parameter is sent.
        return IConfig.getApiHost() + "sub/google/product.php";
    }

    /**
     * 订阅条款
     * @Url: [url]/?ct=index&ac=subterms
     */
    public static String getSubUserTermUrl() {
        String url = GameConfig.getSubUserServiceTerm();
        // Follows the same fallback rule as the user terms: a non-empty GameConfig value is
        // returned as it is, otherwise the subscription terms path on the API host.
        return TextUtils.isEmpty(url) ? IConfig.getApiHost() + "?ct=index&ac=subterms" : url;
    }

    /**
     * 支付列表
     * @Url: [url]/?ct=pay&ac=pay_list
     */
    @Deprecated
    public static String getPayListUrl() {
        // Marked @Deprecated, so callers get a compiler warning. getPaySpecialListUrl uses the
        // same ct=pay controller with a different action.
        return IConfig.getApiHost() + "?ct=pay&ac=pay_list";
    }


    /**
     * 特殊支付列表
     * @Url: [url]/?ct=pay&ac=pay_special_list
     */
    public static String getPaySpecialListUrl() {
        return IConfig.getApiHost() + "?ct=pay&ac=pay_special_list";
    }

    /**
     * token刷新地址
     * @Url: [url]/?ct=index&ac=refreshToken
     */
    public static String getRefreshTokenUrl() {
        return IConfig.getApiHost() + "?ct=index&ac=refreshToken";
    }

    /**
     * 初始化接口
     * @Url: [url]/?method=user.init
     */
    public static String getUserInitUrl() {
        // The method= endpoints from here on call user.* and pay.* actions on the API host. Each
        // getter hard-codes the full method string instead of building on getUserMethodUrl.
        return IConfig.getApiHost() + "?method=user.init";
    }

    /**
     * 用户注册
     * @Url: [url]/?method=user.register
     */
    public static String getRegisterUrl() {
        return IConfig.getApiHost() + "?method=user.register";
    }

    /**
     * 支付回调
     * @Url: [url]/?method=pay.callback
     */
    public static String getPayCallbackUrl() {
        return IConfig.getApiHost() + "?method=pay.callback";
    }

    /**
     * 登录
     * @Url: [url]/?method=user.login
     */
    public static String getLoginUrl() {
        return IConfig.getApiHost() + "?method=user.login";
    }

    /**
     * 用户身份激活
     * @Url: [url]/?method=user.active
     */
    public static String getActivateUrl() {
        return IConfig.getApiHost() + "?method=user.active";
    }

    /**
     * 修改邮箱
     * @Url: [url]/?method=user.changeMail
     */
    public static String getChangeMailUrl() {
        return IConfig.getApiHost() + "?method=user.changeMail";
    }

    /**
     * 发送邮件
     * @Url: [url]/?method=user.sendMail
     */
    public static String getSendMailUrl() {
        return IConfig.getApiHost() + "?method=user.sendMail";
    }

    /**
     * 发送验证码到邮箱
     * @Url: [url]/?method=user.send_code_mail
     */
    public static String getSendCodeMailUrl() {
        return IConfig.getApiHost() + "?method=user.send_code_mail";
    }

    /**
     * 校验邮箱验证码
     * @Url: [url]/?method=user.checkMailCode
     */
    public static String getCheckMailCodeUrl() {
        return IConfig.getApiHost() + "?method=user.checkMailCode";
    }

    /**
     * 发送手机验证码
     * @Url: [url]/?method=user.send_code_phone
     */
    public static String getSendCodePhoneUrl() {
        return IConfig.getApiHost() + "?method=user.send_code_phone";
    }

    /**
     * 校验手机验证码
     * @Url: [url]/?method=user.checkPhoneCode
     */
    public static String getCheckPhoneCodeUrl() {
        return IConfig.getApiHost() + "?method=user.checkPhoneCode";
    }

    /**
     * 修改密码
     * @Url: [url]/?method=user.editPassword
     */
    public static String getEditPasswordUrl() {


        return IConfig.getApiHost() + "?method=user.editPassword";
    }

    /**
     * 发送绑定手机验证码
     * @Url: [url]/?method=user.sendCodeBindPhone
     */
    public static String getSendCodeBindPhoneUrl() {


        return IConfig.getApiHost() + "?method=user.sendCodeBindPhone";
    }

    /**
     * 修改手机号发 发送验证码
     * @Url: [url]/?method=user.sendCodeChangePhone
     */
    public static String getSendCodeChangePhoneUrl() {
        return IConfig.getApiHost() + "?method=user.sendCodeChangePhone";
    }

    /**
     * 修改手机号
     * @Url: [url]/?method=user.changePhone
     */
    public static String getChangePhoneUrl() {
        return IConfig.getApiHost() + "?method=user.changePhone";
    }

    /**
     * 手机号绑定
     * @Url: [url]/?method=user.bindPhone
     */
    public static String getBindPhoneUrl() {
        return IConfig.getApiHost() + "?method=user.bindPhone";
    }

    /**
     * 手机登录
     * @Url: [url]/?method=user.loginPhone
     */
    public static String getLoginPhoneUrl() {
        return IConfig.getApiHost() + "?method=user.loginPhone";
    }

    /**
     * 获取登录短信验证码
     * @Url: [url]/?method=user.sendLoginPhoneSMS
     */
    public static String getSendLoginPhoneSmsUrl() {
        return IConfig.getApiHost() + "?method=user.sendLoginPhoneSMS";
    }

    /**
     * 验证码登录
     * @Url: [url]/?method=user.loginPhoneSMS
     */
    public static String getLoginPhoneSmsUrl() {
        return IConfig.getApiHost() + "?method=user.loginPhoneSMS";
    }

    /**
     * 游客登录
     * @Url: [url]/?method=user.appGuest
     */
    public static String getAppGuestUrl() {
        return IConfig.getApiHost() + "?method=user.appGuest";
    }

    /**
     * 发送安全手机验证码
     */
    public static String getSendCodeSecurityPhoneUrl() {
        return IConfig.getApiHost() + "?method=user.sendCodeSecurityPhone";
    }

    /**
     * 校验安全手机验证码
     * @Url: [url]/?method=user.checkCodeSecurityPhone
     */
    public static String getCheckSecurityPhoneCodeUrl() {
        return IConfig.getApiHost() + "?method=user.checkCodeSecurityPhone";
    }

    /**
     * 发送安全邮箱验证码
     */
    public static String getSendCodeSecurityMailUrl() {
        return IConfig.getApiHost() + "?method=user.sendCodeSecurityMail";
    }

    /**
     * 发送安全邮箱校验验证码
     * @Url: [url]/?method=user.sendCheckCodeSecurityMail
     */
    public static String getCheckSecurityMailCodeUrl() {
        return IConfig.getApiHost() + "?method=user.sendCheckCodeSecurityMail";
    }

    /**
     * 发送绑定安全邮箱
     * @Url: [url]/?method=user.send_bind_safemail
     */
    public static String getSendBindSafeMailUrl() {
        return IConfig.getApiHost() + "?method=user.send_bind_safemail";
    }

    /**
     * 修改邮箱发送验证码
     * @Url: [url]/?method=user.sendCodeChangeMail
     */
    public static String getSendCodeChangeMailUrl() {
        return IConfig.getApiHost() + "?method=user.sendCodeChangeMail";
    }

    /**
     * 发送邮件验证码
     * @Url: [url]/?method=user.sendMailCode
     */
    public static String getSendMailCodeUrl() {
        return IConfig.getApiHost() + "?method=user.sendMailCode";
    }

    /**
     * 第三方登录
     * @Url: [url]/?method=user.thirdLogin
     */
    public static String getThirdLoginUrl() {
        return IConfig.getApiHost() + "?method=user.thirdLogin";
    }

    /**
     * 解除第三方用户与游客绑定
     * @Url: [url]/?method=user.thirdConnectGuestUnbund
     */
    public static String getThirdConnectGuestUnbindUrl() {
        // The unbind and bind getters differ only in the method suffix. Strings are sent exactly
        // as written, so renaming either one changes which server action is requested.
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestUnbund";
    }

    /**
     * 第三方用户与游客绑定
     * @Url: [url]/?method=user.thirdConnectGuestBund
     */
    public static String getThirdConnectGuestBindUrl() {
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestBund";
    }

    /**
     * 获取第三方用户与游客绑定状态
     * @Url: [url]/?method=user.thirdConnectGuestState
     */
    public static String getThirdConnectGuestStateUrl() {
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestState";
    }

    /**
     * 第三方用户绑定游客信息
     * @Url: [url]/?method=user.thirdBindGuest
     */
    public static String getThirdBindGuestUrl() {
        return IConfig.getApiHost() + "?method=user.thirdBindGuest";
    }

    /**
     * 第三方用户账号登录
     * @Url: [url]/?method=user.thirdConnectGuestLoign
     */
    public static String getThirdConnectGuestLoginUrl() {
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestLoign";
    }

    /**
     * 忘记密码，绑定手机后，输入验证码后进行验证
     * @Url: [url]/?method=user.checkBackPhoneCode
     */
    public static String getCheckBackPhoneCodeUrl() {
        // The three back-phone getters serve the forgotten-password phone flow described in their
        // comments. Each returns a separate method value, and nothing in this class enforces the
        // order in which they are called.
        return IConfig.getApiHost() + "?method=user.checkBackPhoneCode";
    }

    /**
     * 忘记密码，绑定手机后，输入手机号后发送验证码
     * @Url: [url]/?method=user.sendBackPhoneSMS
     */
    public static String getSendBackPhoneSmsUrl() {
        return IConfig.getApiHost() + "?method=user.sendBackPhoneSMS";
    }

    /**
     * 忘记密码，绑定手机后，输入手机号后并验证成功后发送的验证码
     * @Url: [url]/?method=user.sendBackPhonePasswordSMS
     */
    public static String getSendBackPhonePasswordSmsUrl() {
        return IConfig.getApiHost() + "?method=user.sendBackPhonePasswordSMS";
    }

    /**
     * 删除账户
     * @Url: [url]/?method=user.delAccount
     */
    public static String getDeleteAccountUrl() {
        return IConfig.getApiHost() + "?method=user.delAccount";
    }

    /**
     * 支付订单下单
     * @Url: [url]/?method=pay.order
     */
    public static String getPayOrderUrl() {
        return IConfig.getApiHost() + "?method=pay.order";
    }

    /**
     * 获取订单支付信息
     * @Url: [url]/?method=pay.getOrderInfo
     */
    public static String getOrderInfoUrl() {
        return IConfig.getApiHost() + "?method=pay.getOrderInfo";
    }

    /**
     * 获取支付商品信息
     * @Url: [url]/?method=pay.product.getProductInfo
     */
    public static String getProductInfoPayUrl() {
        // Nests a second dot, pay.product.getProductInfo. This differs from getProductInfoUrl,
        // which uses ct=config&ac=getProductInfo, so the two are not interchangeable.
        return IConfig.getApiHost() + "?method=pay.product.getProductInfo";
    }

    /**
     * 支付订阅下单
     */
    public static String getSubOrderUrl() {
        // The subscription order, callback, order-info and product-info getters mirror the one-off
        // pay.* getters above, using sub-prefixed method names.
        return IConfig.getApiHost() + "?method=pay.subOrder";
    }

    /**
     * 支付订阅回调
     */
    public static String getSubCallbackUrl() {
        return IConfig.getApiHost() + "?method=pay.subCallback";
    }

    /**
     * 订阅获取订单信息
     */
    public static String getSubOrderInfoUrl() {
        return IConfig.getApiHost() + "?method=pay.getSubOrderInfo";
    }

    /**
     * 订阅获取商品信息
     */
    public static String getSubProductInfoUrl() {
        return IConfig.getApiHost() + "?method=pay.product.getSubProductInfo";
    }

    /**
     * 发送忘记手机密码验证码
     */
    public static String getSendPhoneEditPasswordUrl() {
        return IConfig.getApiHost() + "?method=user.send_phone_edit_password";
    }

    /**
     * google 订单日志
     * @Url: [url]/?ct=paylog&ac=google_order
     */
    public static String getGoogleOrderLogUrl() {
        return IConfig.getApiHost() + "?ct=paylog&ac=google_order";
    }

    /**
     * google 订阅日志
     */
    public static String getGoogleSubLogUrl() {
        return IConfig.getApiHost() + "?ct=paylog&ac=google_sub";
    }

    /**
     * 点击登录日志
     * @Url: [url]/?ct=user&ac=click_login
     */
    public static String getClickLoginUrl() {
        // From here the behaviour logs read IConfig.getApiLogHost() instead of the API host, so
        // they follow that host even when it differs. Feedback and the error logs below return to
        // the API host.
        return IConfig.getApiLogHost() + "?ct=user&ac=click_login";
    }

    /**
     * 在线日志
     * @Url: [url]/?ct=UserOnline&ac=android_online
     */
    public static String getOnlineUrl() {
        return IConfig.getApiLogHost() + "?ct=UserOnline&ac=android_online";
    }

    /**
     * 钻石消耗
     * @Url: [url]/?ct=role&ac=diamond
     */
    public static String getDiamondUrl() {
        return IConfig.getApiLogHost() + "?ct=role&ac=diamond";
    }

    /**
     * 订单日志
     * @Url: [url]/?ct=pay&ac=order
     */
    public static String getOrderLogUrl() {
        return IConfig.getApiLogHost() + "?ct=pay&ac=order";
    }

    /**
     * 支付取消
     * @Url: [url]/?ct=user&ac=pay_cancel
     */
    public static String getPayCancelUrl() {
        return IConfig.getApiLogHost() + "?ct=user&ac=pay_cancel";
    }

    /**
     * vip任务
     * @Url: [url]/?ct=user&ac=role_vip_task
     */
    public static String getRoleVipTaskUrl() {
        return IConfig.getApiLogHost() + "?ct=user&ac=role_vip_task";
    }

    /**
     * 玩家点击vip任务
     * @Url: [url]/?ct=user&ac=role_click_vip_task
     */
    public static String getRoleClickVipTaskUrl() {
        return IConfig.getApiLogHost() + "?ct=user&ac=role_click_vip_task";
    }

    /**
     * 玩家点击购买任务
     * @Url: [url]/?ct=user&ac=role_pay_card_task
     */
    public static String getRolePayCardTaskUrl() {
        return IConfig.getApiLogHost() + "?ct=user&ac=role_pay_card_task";
    }

    /**
     * 用户反馈
     * @Url：[url]/?ct=problem&ac=feedback
     */
    public static String getFeedbackUrl() {
        // Reads the API host, unlike the log-host calls just above it.
        return IConfig.getApiHost() + "?ct=problem&ac=feedback";
    }

    /**
     * 登录错误日志
     * @Url:[url]/index.php?ct=app&ac=login_error_log
     */
    public static String getLoginErrorLogUrl() {
        // The login and pay error logs keep the index.php prefix and the API host, while the
        // resource load log between them uses the log host.
        return IConfig.getApiHost() + "index.php?ct=app&ac=login_error_log";
    }

    /**
     * 游戏资源加载日志
     * @Url：[url]/?ct=cdn&ac=app_resource_load
     */
    public static String getResourceLoadLogUrl() {
        return IConfig.getApiLogHost() + "?ct=cdn&ac=app_resource_load";
    }

    /**
     * 支付错误日志
     * @Url：[url]/index.php?ct=app&ac=pay_error_log
     */
    public static String getPayErrorLogUrl() {
        return IConfig.getApiHost() + "index.php?ct=app&ac=pay_error_log";
    }

    /**
     * 清理日志数据
     * @Url：[url]/?ct=Sdklog&ac=cleanLogData
     */
    public static String getCleanLogUrl() {

        return IConfig.getApiHost() + "?ct=Sdklog&ac=cleanLogData";
    }

    /**
     * 引用注册
     * @Url：[url]/?method=user.citationRegister
     */
    public static String getCitationRegisterUrl() {
        return IConfig.getApiHost() + "?method=user.citationRegister";
    }

    /**
     * 引用登录
     * @Url：[url]/?method=user.citationLogin
     */
    public static String getCitationLoginUrl() {
        return IConfig.getApiHost() + "?method=user.citationLogin";
    }

    /**
     * 引用绑定登录
     * @Url：[url]/?method=user.bindLogin
     */
    public static String getBindLoginUrl() {
        return IConfig.getApiHost() + "?method=user.bindLogin";
    }

    /**
     * 引用绑定初始化
     * @Url：[url]/?method=bindGift.getBindInit
     */
    public static String getBindInitUrl() {
        // Bind-gift init and bind-code are the only getters here that read IConfig.getGamHost().
        // The bind register and token login that follow return to the API host.
        return IConfig.getGamHost() + "?method=bindGift.getBindInit";
    }

    /**
     * 获取绑定码
     * @Url：[url]/?method=bindGift.getBindCode
     */
    public static String getBindCodeUrl() {
        return IConfig.getGamHost() + "?method=bindGift.getBindCode";
    }

    /**
     * 绑定码注册登录
     * @Url：[url]/?method=user.bindRegister
     */
    public static String getBindRegisterUrl() {
        return IConfig.getApiHost() + "?method=user.bindRegister";
    }

    /**
     * token登录
     * @Url：[url]/?method=user.tokenLogin
     */
    public static String getTokenLoginUrl() {
        return IConfig.getApiHost() + "?method=user.tokenLogin";
    }

    /**
     * 欧盟
     * @Url：[url]/?method=europePrivacy.init
     */
    public static String getEuropePrivacyUrl() {
        // The privacy init uses the bulletin host, alongside the strategy and recharge calls.
        return IConfig.getBulletinHost() + "?method=europePrivacy.init";
    }

    /**
     * 退出资源
     */
    public static String getExitResourcesUrl() {
        // Uses ct=appAdvert, a different controller from the ct=advert getters above.
        return IConfig.getApiHost() + "?ct=appAdvert&ac=getExitResources";
    }

    /**
     * adjust激活回调
     * [url]/?ct=AdjustConfig&ac=event_install
     */
    public static String getAdjustInstallUrl() {
        // The two Adjust callbacks share ct=AdjustConfig and differ only in the ac value.
        return IConfig.getApiHost() + "?ct=AdjustConfig&ac=event_install";
    }

    /**
     * adjust token回调
     * [url]/?ct=AdjustConfig&ac=event_token
     */
    public static String getAdjustTokenUrl() {
        return IConfig.getApiHost() + "?ct=AdjustConfig&ac=event_token";
    }

}
