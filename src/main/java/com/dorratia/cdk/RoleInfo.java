/*
 * Carries a game role's identifiers, name, level, server area, VIP grade, guild, power, money,
 * item, recharge and times as a mutable bean. Four getters fill in missing values and store them
 * back: getRoleName and getAreaId turn null or empty into "", and getRoleLevel and getVipGrade
 * turn null into 0. setRoleId maps null or empty to "" when it is called. The other accessors pass
 * values through unchanged, so their getters can return null.
 */
package com.dorratia.cdk;

import android.text.TextUtils;

import java.util.Date;

/**
 * 角色信息
 */
public class RoleInfo {
    /**
     * 角色唯一id
     */
    String roleId;
    String openId;
    String snOpenId;
    /**
     * 角色名称
     */
    String roleName;
    /**
     * 角色等级
     */
    Integer roleLevel;
    /**
     * 区服id
     */
    String areaId;
    /**
     * 区服名称
     */
    String areaName;

    /**
     * VIP等级
     */
    Integer vipGrade;  // 加载的时候会def=0

    /**
     * 公会id
     */
    String familyID;
    /**
     * 公会名称
     */
    String familyName;
    /**
     * 角色等阶
     */
    Integer roleTurnup;

    /**
     * 角色创建时间
     */
    Date createTime;

    /**
     * 战力
     */
    Integer rolePower;

    /**
     * 金额
     */
    Integer moneyNum;

    /**
     * 物品
     */
    String propId;

    /**
     * 物品
     */
    String propName;

    /**
     * 角色总充值数
     */
    String roleRecharge;
    /**
     * 角色登录时间
     */
    Date roleLoginTime;

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getSnOpenId() {
        return snOpenId;
    }

    public void setSnOpenId(String snOpenId) {
        this.snOpenId = snOpenId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        // Null and empty both become "", so getRoleId never returns null once this setter has run;
        // before any call the field is still null.
        this.roleId = TextUtils.isEmpty(roleId) ? "" : roleId;
    }

    public String getRoleName() {
        if (TextUtils.isEmpty(roleName)) {
            // Writes the default back into the field, so calling this getter changes what toString
            // prints afterwards.
            roleName = "";
        }
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getRoleLevel() {
        if (null == this.roleLevel) {
            // A null level becomes 0 and is stored, so a level never set and a level set to 0 look
            // the same to callers.
            this.roleLevel = 0;
        }
        return roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        // Accepts null; the 0 default applies only on the next getRoleLevel call.
        this.roleLevel = roleLevel;
    }

    public String getAreaId() {
        if (TextUtils.isEmpty(areaId)) {
            areaId = "";
        }
        return areaId;
    }

    public void setAreaId(String areaId) {
        // Stores null or empty as given; only getAreaId maps them to "".
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getVipGrade() {
        if (null == vipGrade) {
            // Same stored default as getRoleLevel: null becomes 0 on the first read.
            vipGrade = 0;
        }
        return vipGrade;
    }

    public void setVipGrade(Integer vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getFamilyID() {
        return familyID;
    }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public Integer getRoleTurnup() {
        // Unlike level and VIP grade, returns null when unset.
        return roleTurnup;
    }

    public void setRoleTurnup(Integer roleTurnup) {
        this.roleTurnup = roleTurnup;
    }

    public Date getCreateTime() {
        // Returns the stored Date object itself, so changing it through the result changes this
        // RoleInfo too.
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getRolePower() {
        return rolePower;
    }

    public void setRolePower(Integer rolePower) {
        this.rolePower = rolePower;
    }

    public Integer getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(Integer moneyNum) {
        this.moneyNum = moneyNum;
    }

    public Date getRoleLoginTime() {
        return roleLoginTime;
    }

    public void setRoleLoginTime(Date roleLoginTime) {
        this.roleLoginTime = roleLoginTime;
    }

    public String getRoleRecharge() {
        return roleRecharge;
    }

    public void setRoleRecharge(String roleRecharge) {
        this.roleRecharge = roleRecharge;
    }

    @Override
    public String toString() {
        // Reads fields directly, so an unset value prints as null, and a getter's default appears
        // only if that getter ran first. Example: a fresh RoleInfo prints roleName='null' and
        // roleLevel=null, but after getRoleName() and getRoleLevel() it prints roleName='' and
        // roleLevel=0.
        return "RoleInfo{" +
                "snOpenId='" + snOpenId + '\'' +
                ", openId='" + openId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", areaId='" + areaId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", vipGrade=" + vipGrade +
                ", familyID='" + familyID + '\'' +
                ", familyName='" + familyName + '\'' +
                ", roleTurnup=" + roleTurnup +
                ", createTime=" + createTime +
                ", rolePower=" + rolePower +
                ", moneyNum=" + moneyNum +
                ", propId='" + propId + '\'' +
                ", propName='" + propName + '\'' +
                ", roleRecharge='" + roleRecharge + '\'' +
                ", roleLoginTime=" + roleLoginTime +
                '}';
    }
}
