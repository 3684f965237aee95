/*
 * Models one product line, either a service or a part. It holds identity, catalog data, several
 * prices, work hours, discount and salesperson data, flags and the chosen quantities. Gson reads
 * the id from either key spelling, and both getter and setter pairs reach that one field, so every
 * spelling lands in the same place. Prices, discount and total are strings passed through
 * untouched, while the quantities are numbers that callers can step directly.
 */
package com.calvilia.technicianeshop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品 (service or part) of an order, a quotation or an appointment. getProdItemId/getProdItemID and setProdItemId/setProdItemID are one field; ProdType is 服务 or 配件. SelectNumber (services) and SelectNumberPart (parts) are the chosen quantities.
 */
public class ProdItemModel implements Serializable {
    private static final long serialVersionUID = 840324957L;
    /**
     * Gson always writes the key ProdItemId when serializing. When reading, either spelling fills
     * this field, and if both appear the one processed last wins.
     */
    @SerializedName(value = "ProdItemId", alternate = {"ProdItemID"})
    private String ProdItemId;
    private String ProdItemName;
    private String ProductName;
    /**
     * ProdType (text) and Type (int) are separate fields. Setting one never changes the other, and
     * Type defaults to 0.
     */
    private String ProdType;
    private String ProdCateId;
    private int Type;
    private String ShopId;
    private String BrandName;
    private String ModelNum;
    private String Spec;
    private String SearchCode;
    /**
     * Price, OldPrice and ActualUnitPrice are independent strings. A caller that changes one must
     * set the others itself, because nothing here keeps them in step.
     */
    private String Price;
    private String OldPrice;
    private String ActualUnitPrice;
    /**
     * The grade flag and the three tier prices have only getters, so they keep whatever value they
     * were given.
     */
    private boolean CarGradeSetting;
    private String NormalPrice;
    private String MediumPrice;
    private String TopPrice;
    private String WorkHour;
    private String Remark;
    private String DetailsId;
    /**
     * The discount is text and is not applied to any price here.
     */
    private String Discount;
    private String TotalNumber;
    private String SalesMan;
    private String SalesManName;
    /**
     * Its accessors are isExtra and setExtra. By default Gson names JSON keys after fields, so
     * renaming the accessors is harmless but renaming this field changes its key.
     */
    private boolean IsExtra;
    private boolean IsVip;
    private boolean Preferential;
    /**
     * An int for services and a double for parts, so a part quantity such as 1.5 can be stored
     * while the service count stays whole.
     */
    private int SelectNumber;
    private double SelectNumberPart;
    /**
     * By default the JSON key follows the field name isSelect, even though the accessors are
     * isSelect and setSelect.
     */
    private boolean isSelect;

    public String getProdItemId() {
        return ProdItemId;
    }

    public void setProdItemId(String prodItemId) {
        this.ProdItemId = prodItemId;
    }

    public String getProdItemID() {
        return ProdItemId;
    }

    public void setProdItemID(String prodItemId) {
        this.ProdItemId = prodItemId;
    }

    public String getProdItemName() {
        return ProdItemName;
    }

    public void setProdItemName(String prodItemName) {
        this.ProdItemName = prodItemName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public String getProdType() {
        return ProdType;
    }

    public void setProdType(String prodType) {
        this.ProdType = prodType;
    }

    public String getProdCateId() {
        return ProdCateId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public String getShopId() {
        return ShopId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public String getModelNum() {
        return ModelNum;
    }

    public void setModelNum(String modelNum) {
        this.ModelNum = modelNum;
    }

    public String getSpec() {
        return Spec;
    }

    public String getSearchCode() {
        return SearchCode;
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

    public String getActualUnitPrice() {
        return ActualUnitPrice;
    }

    public void setActualUnitPrice(String actualUnitPrice) {
        this.ActualUnitPrice = actualUnitPrice;
    }

    public boolean isCarGradeSetting() {
        return CarGradeSetting;
    }

    public String getNormalPrice() {
        return NormalPrice;
    }

    public String getMediumPrice() {
        return MediumPrice;
    }

    public String getTopPrice() {
        return TopPrice;
    }

    public String getWorkHour() {
        return WorkHour;
    }

    public void setWorkHour(String workHour) {
        this.WorkHour = workHour;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getDetailsId() {
        return DetailsId;
    }

    public void setDetailsId(String detailsId) {
        this.DetailsId = detailsId;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        this.Discount = discount;
    }

    public String getTotalNumber() {
        return TotalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.TotalNumber = totalNumber;
    }

    public String getSalesMan() {
        return SalesMan;
    }

    public void setSalesMan(String salesMan) {
        this.SalesMan = salesMan;
    }

    public String getSalesManName() {
        return SalesManName;
    }

    public void setSalesManName(String salesManName) {
        this.SalesManName = salesManName;
    }

    public boolean isExtra() {
        return IsExtra;
    }

    public void setExtra(boolean isExtra) {
        this.IsExtra = isExtra;
    }

    public boolean getIsVip() {
        return IsVip;
    }

    public void setIsVip(boolean isVip) {
        this.IsVip = isVip;
    }

    public boolean getPreferential() {
        return Preferential;
    }

    public void setPreferential(boolean preferential) {
        this.Preferential = preferential;
    }

    public int getSelectNumber() {
        return SelectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.SelectNumber = selectNumber;
    }

    public double getSelectNumberPart() {
        return SelectNumberPart;
    }

    public void setSelectNumberPart(double selectNumberPart) {
        this.SelectNumberPart = selectNumberPart;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
