/*
 * A summary of an unfinished order: order code, car code, status, pay status, shop and a list of
 * product lines, each with a name, quantity and price. The order fields have getters only.
 * shrinkageAn is the one writable field, and callers flip it.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

/**
 * 未完成订单. shrinkageAn (folded) is kept on the client only.
 */
public class UnfinishedOrder {
    private String OrderCode;
    private String CarCode;
    /**
     * Status and PayStatus are separate strings that must be compared as text. Neither is derived
     * from the other.
     */
    private String Status;
    private String PayStatus;
    private String ShopName;
    private List<ProductName> ProductNameList;
    private boolean shrinkageAn;

    public String getOrderCode() {
        return OrderCode;
    }

    public String getCarCode() {
        return CarCode;
    }

    public String getStatus() {
        return Status;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public String getShopName() {
        return ShopName;
    }

    public List<ProductName> getProductNameList() {
        return ProductNameList;
    }

    public boolean isShrinkageAn() {
        return shrinkageAn;
    }

    public void setShrinkageAn(boolean shrinkageAn) {
        this.shrinkageAn = shrinkageAn;
    }

    /**
     * Holds only read-only strings. A caller must parse SaleNum and Price before computing
     * anything from them.
     */
    public static class ProductName {
        private String ProdName;
        private String SaleNum;
        private String Price;

        public String getProdName() {
            return ProdName;
        }

        public String getSaleNum() {
            return SaleNum;
        }

        public String getPrice() {
            return Price;
        }
    }
}
