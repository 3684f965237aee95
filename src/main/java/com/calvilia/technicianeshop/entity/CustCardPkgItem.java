/*
 * Holds one card package entry whose text values are read-only. IsSelected is the only field
 * callers can change, so a caller can mark an entry chosen without altering its product, price or
 * discount data.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 会员卡套餐折扣项. Discount is a whole percent.
 */
public class CustCardPkgItem implements Serializable {
    private static final long serialVersionUID = 1292491000L;
    private String ProdItemId;
    private String ProdCateId;
    private String ProductName;
    /**
     * Price and Discount are strings, so any arithmetic needs parsing first, and a null or
     * non-numeric value is the caller's to handle.
     */
    private String Price;
    private String Discount;
    private String EndTime;
    /**
     * A primitive boolean, so every new instance starts unselected.
     */
    private boolean IsSelected;

    public String getProdItemId() {
        return ProdItemId;
    }

    public String getProdCateId() {
        return ProdCateId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getPrice() {
        return Price;
    }

    public String getDiscount() {
        return Discount;
    }

    public String getEndTime() {
        return EndTime;
    }

    public boolean getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.IsSelected = isSelected;
    }
}
