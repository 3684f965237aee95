/*
 * A read-only pair of shop id and name. There is no constructor and there are no setters.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 门店
 */
public class Shop {
    private String ShopId;
    private String ShopName;

    public String getShopId() {
        return ShopId;
    }

    public String getShopName() {
        return ShopName;
    }
}
