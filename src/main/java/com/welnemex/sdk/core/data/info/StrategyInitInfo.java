package com.welnemex.sdk.core.data.info;

/**
 * The strategy station's settings from its init answer: how it opens (type) and from which role
 * level. Empty until an init answer arrives.
 */
public class StrategyInitInfo {
    private static final StrategyInitInfo instance = new StrategyInitInfo();
    private String type = "";
    private int roleLevel;

    public static StrategyInitInfo getInstance() {
        return instance;
    }

    public void setStrategyInitData(String type, int roleLevel) {
        this.type = type;
        this.roleLevel = roleLevel;
    }

    public void clearStrategyInitData() {
        setStrategyInitData("", 0);
    }

    public String getType() {
        return type;
    }

    public int getRoleLevel() {
        return roleLevel;
    }
}
