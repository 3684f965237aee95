/*
 * Describes one line item of an appointment as a serializable bean: it links the item to an
 * appointment and a product item by id strings and carries quantity, name, work hours and prices
 * as text. The accessors only store and return values.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

public class ApptItem implements Serializable{
    /**
     * Changing this value breaks deserialization of instances written with the old one.
     */
    private static final long serialVersionUID = 6760524494533916567L;
    private String ApptItemId;
    private String ProdItemId;
    private String ApptId;
    /**
     * Num is text, so a quantity must be parsed by the caller before any arithmetic.
     */
    private String Num;
    private String Type;
    /**
     * Three price tiers are stored side by side as strings alongside a single Price; nothing here
     * picks one of them, so the code that reads this item makes that choice.
     */
    private String NormalPrice;
    private String MediumPrice;
    private String TopPrice;
    /**
     * This is a primitive boolean, so an item that was never set reads as false rather than null.
     */
    private boolean CarGradeSetting;
    private String ProductName;
    private String Workhours;
    private String Price;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getWorkhours() {
        return Workhours;
    }

    public void setWorkhours(String workhours) {
        Workhours = workhours;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getApptItemId() {
        return ApptItemId;
    }

    public void setApptItemId(String apptItemId) {
        ApptItemId = apptItemId;
    }

    public String getProdItemId() {
        return ProdItemId;
    }

    public void setProdItemId(String prodItemId) {
        ProdItemId = prodItemId;
    }

    public String getApptId() {
        return ApptId;
    }

    public void setApptId(String apptId) {
        ApptId = apptId;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getNormalPrice() {
        return NormalPrice;
    }

    public void setNormalPrice(String normalPrice) {
        NormalPrice = normalPrice;
    }

    public String getMediumPrice() {
        return MediumPrice;
    }

    public void setMediumPrice(String mediumPrice) {
        MediumPrice = mediumPrice;
    }

    public String getTopPrice() {
        return TopPrice;
    }

    public void setTopPrice(String topPrice) {
        TopPrice = topPrice;
    }

    public boolean isCarGradeSetting() {
        return CarGradeSetting;
    }

    public void setCarGradeSetting(boolean carGradeSetting) {
        CarGradeSetting = carGradeSetting;
    }
}
