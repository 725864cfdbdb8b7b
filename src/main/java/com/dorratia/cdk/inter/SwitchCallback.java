package com.dorratia.cdk.inter;

/**
 * 开关状态回调
 */
public interface SwitchCallback {
}
