/*
 * A read-only view of an unpaid order: shop, unpaid amount, creation time and a list of item names
 * with quantities. Neither class has setters, so values come only from code that writes the fields
 * directly.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

/**
 * 欠款单
 */
public class OrderNoPay {
    private String ShopName;
    private String NoPayAmount;
    private String CreateTime;
    /**
     * Stays null unless filled, so callers must check before iterating.
     */
    private List<OrderNoPayItem> Items;

    public String getShopName() {
        return ShopName;
    }

    public String getNoPayAmount() {
        return NoPayAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public List<OrderNoPayItem> getItems() {
        return Items;
    }

    public static class OrderNoPayItem {
        private String ItemName;
        private String Num;

        public String getItemName() {
            return ItemName;
        }

        public String getNum() {
            return Num;
        }
    }
}
