/*
 * Groups an order id with the list of CheckStockItem entries under it; both start null, and the
 * setter keeps the list passed in rather than a copy.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

public class CheckSotck {

    private String OrderId;
    private List<CheckStockItem> Items;

    public List<CheckStockItem> getItems() {
        return Items;
    }

    public void setItems(List<CheckStockItem> items) {
        Items = items;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }
}
