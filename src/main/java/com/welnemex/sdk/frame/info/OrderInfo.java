/*
 * Holds an order the game supplies for a store purchase it did not start: amount and currency,
 * server and role, goods and product, and the game's trade number with extra data. The constructor
 * stores its fifteen arguments as given and every field is final, so an instance never changes
 * after it is built. Seven of the fields are readable through getters.
 */
package com.welnemex.sdk.frame.info;

import java.util.Currency;

/**
 * A game-side order for a store purchase that the game did not start (a promo code): what the
 * game's SubmitCpTradeSnListener answers.
 */
public class OrderInfo {
    /**
     * A plain double, kept exactly as given with no rounding to the currency's digits.
     */
    private final double amount;
    /**
     * A java.util.Currency, so its ISO 4217 code is read with getCurrencyCode().
     */
    private final Currency currency;
    private final String gameName;
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    /**
     * An int, unlike the ids around it, which are strings.
     */
    private final int roleLevel;
    private final String goodsId;
    private final String goodsName;
    private final String goodsDesc;
    private final String productId;
    private final String productName;
    private final String cpTradeSn;
    private final String extData;

    /**
     * No argument is checked: nulls, empty strings and a negative amount or level are all stored
     * as they come.
     */
    public OrderInfo(double amount, Currency currency, String gameName, String serverId, String serverName,
                     String roleId, String roleName, int roleLevel, String goodsId, String goodsName,
                     String goodsDesc, String productId, String productName, String cpTradeSn, String extData) {
        this.amount = amount;
        this.currency = currency;
        this.gameName = gameName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.productId = productId;
        this.productName = productName;
        this.cpTradeSn = cpTradeSn;
        this.extData = extData;
    }

    public double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getProductId() {
        return productId;
    }

    public String getCpTradeSn() {
        return cpTradeSn;
    }

    public String getExtData() {
        return extData;
    }
}
