package com.welnemex.sdk.core.data.info;

/**
 * The role the game last reported; empty until then.
 */
public class GameRoleInfo {
    private static final GameRoleInfo instance = new GameRoleInfo();
    private String roleId = "";
    private String roleLevel = "";

    public static GameRoleInfo getInstance() {
        return instance;
    }

    /**
     * A null level is kept as an empty one.
     */
    public void setRole(String roleId, Integer roleLevel) {
        this.roleId = roleId;
        this.roleLevel = roleLevel == null ? "" : String.valueOf(roleLevel);
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
