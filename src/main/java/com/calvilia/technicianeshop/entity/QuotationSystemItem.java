/*
 * One line of a quotation: product id, name, type, model, quantity and three price strings. Each
 * has a getter and a setter, and none is checked. ItemType is a string, so it must be compared as
 * text, not as a number.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 报价单项目. ItemType: 1 = service, 2 = part.
 */
public class QuotationSystemItem implements Serializable {
    private static final long serialVersionUID = 2318114557L;
    private String ProdItemId;
    private String ItemName;
    private String ItemType;
    private String Model;
    private String Num;
    /**
     * Price, OldPrice and DisPrice are separate strings. None of them is computed from the others
     * here.
     */
    private String Price;
    private String OldPrice;
    private String DisPrice;

    public String getProdItemId() {
        return ProdItemId;
    }

    public void setProdItemId(String prodItemId) {
        this.ProdItemId = prodItemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        this.ItemName = itemName;
    }

    public String getItemType() {
        return ItemType;
    }

    public void setItemType(String itemType) {
        this.ItemType = itemType;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        this.Model = model;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        this.Num = num;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.OldPrice = oldPrice;
    }

    public String getDisPrice() {
        return DisPrice;
    }

    public void setDisPrice(String disPrice) {
        this.DisPrice = disPrice;
    }
}
