/*
 * Records one material the customer brings: name, quantity, working hours, unit and price. All of
 * them are strings with a getter and a setter. The class is Serializable, so an instance can be
 * passed whole wherever Java serialization is used.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 客户自带物料
 */
public class OrderBringItem implements Serializable {
    private static final long serialVersionUID = 1676406711L;
    private String ItemName;
    /**
     * Num, WorkingHours and Price are text. A caller that totals a line must parse them, because
     * no value is checked here.
     */
    private String Num;
    private String WorkingHours;
    private String Unit;
    private String Price;

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        this.ItemName = itemName;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        this.Num = num;
    }

    public String getWorkingHours() {
        return WorkingHours;
    }

    public void setWorkingHours(String workingHours) {
        this.WorkingHours = workingHours;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        this.Unit = unit;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }
}
