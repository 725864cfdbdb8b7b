/*
 * Holds the order the game passes in for payment: account ids, server area, family, role stats,
 * product, the game's order number, amount, extension, timestamp and sign. The Integer fields stay
 * null until they are set, so a reader must check them before unboxing. openId, snOpenId,
 * familyId, familyName and rolePower have no setters here, so on a plain new PayOrder() they read
 * null.
 */
package com.dorratia.cdk;

/**
 * 支付订单：游戏传入的订单信息
 */
public class PayOrder {
    private String openId;
    private String snOpenId;
    private String areaId;
    private String areaName;
    private String familyId;
    private String familyName;
    private String roleId;
    private String roleName;
    /**
     * roleLevel, vipGrade and rolePower are Integer: unboxing a null, as in int level =
     * getRoleLevel(), throws NullPointerException.
     */
    private Integer roleLevel;
    private Integer vipGrade;
    private Integer rolePower;
    private String productId;
    private String productName;
    private String productDescribe;
    private String gameOrderNo;
    /**
     * Nullable Integer; this class fixes no unit or range for it.
     */
    private Integer amount;
    private String extension;
    /**
     * An Integer that may be null here, whereas LoginParams keeps its timestamp as an int that
     * defaults to 0.
     */
    private Integer timestamp;
    /**
     * Stored as given; this class neither computes nor checks it.
     */
    private String sign;

    public String getOpenId() {
        return openId;
    }

    public String getSnOpenId() {
        return snOpenId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public Integer getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(Integer vipGrade) {
        this.vipGrade = vipGrade;
    }

    public Integer getRolePower() {
        return rolePower;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescribe() {
        return productDescribe;
    }

    public void setProductDescribe(String productDescribe) {
        this.productDescribe = productDescribe;
    }

    public String getGameOrderNo() {
        return gameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
