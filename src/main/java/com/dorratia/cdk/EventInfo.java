package com.dorratia.cdk;

/**
 * 自定义事件信息
 */
public class EventInfo {
}
