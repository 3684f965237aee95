/*
 * One line of an order detail: ids, product and category names, quantity, prices and total, work
 * hours, remark, coupon and promotion data, salesperson, an extra flag and the employees on the
 * job. All members are getters, so the class is read-only to other code. Quantity, prices and
 * total are strings, so nothing here checks TotalAmount against SaleNum and Price.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单项目 (GetOrderDetail). PromotionType: 1 = card item, 2 = discount.
 */
public class SimpleOrderItem implements Serializable {
    private static final long serialVersionUID = 3217573742L;
    private String OrderProductId;
    private String ProdItemId;
    private String ProductName;
    private String ProdCateName;
    private String SaleNum;
    private String Price;
    private String OldPrice;
    private String TotalAmount;
    /**
     * Spelled Workinghours here, WorkingHours in OrderBringItem and WorkHour in ProdItemModel.
     * Code that moves values between these classes has to map the names by hand.
     */
    private String Workinghours;
    private String Remark;
    private String CouponCode;
    /**
     * A string, so it must be compared as text, such as "1", not as an int.
     */
    private String PromotionType;
    private String SalesMan;
    private String SalesManName;
    private boolean IsExtra;
    /**
     * Serializing this item also serializes each SimpleOrderEmployee in the list, which works
     * because that class implements Serializable.
     */
    private List<SimpleOrderEmployee> Employees;

    public String getOrderProductId() {
        return OrderProductId;
    }

    public String getProdItemId() {
        return ProdItemId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProdCateName() {
        return ProdCateName;
    }

    public String getSaleNum() {
        return SaleNum;
    }

    public String getPrice() {
        return Price;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getWorkinghours() {
        return Workinghours;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public String getPromotionType() {
        return PromotionType;
    }

    public String getSalesMan() {
        return SalesMan;
    }

    public String getSalesManName() {
        return SalesManName;
    }

    public boolean isExtra() {
        return IsExtra;
    }

    public List<SimpleOrderEmployee> getEmployees() {
        return Employees;
    }
}
