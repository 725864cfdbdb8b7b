/*
 * Holds one configured game event's name, token and value, filled by EventJsonUtil from a JSON
 * entry and returned by its lookup; each field stays null until set.
 */
package com.dorratia.cdk;

//游戏事件模型
public class GameEvent {
    private String eventName;
    private String eventToken;
    private String eventValue;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventToken() {
        return eventToken;
    }

    public void setEventToken(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }
}
