/*
 * Receives the results of init, login and payment, and notices of an account switch, logout, exit
 * and whether payment is on.
 */
package com.dorratia.cdk;

/**
 * 平台回调：初始化、登录、切换账号、登出、退出、支付与支付开关的结果
 */
public interface DorratiaCallback {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, LoginParams loginParams);

    void onSwitchAccount(LoginParams loginParams);

    void onLogout();

    void onExit();

    void onPayResult(int code, String msg);

    void onGamePay(Boolean isPay);
}
