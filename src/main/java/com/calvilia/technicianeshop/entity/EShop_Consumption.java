/*
 * Collects the header of one consumption order. Every field has a setter and none has a getter, so
 * callers fill the object and its values can be read back only through reflection, for example by
 * a field-based serializer. Money, rates, dates and codes are all kept as strings, so parsing and
 * formatting stay with the caller. OrderLabel and InvoiceStatus are the only primitives and hold 0
 * and false until set. Renaming any field, including those with underscore prefixes, would change
 * the key that a field-name-based serializer writes.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 消费单主信息 (PostConsumptionEntry.Main), sent as JSON.
 */
public class EShop_Consumption {
    /**
     * As an int, this reads 0 until it is set, so an unset label cannot be told apart from an
     * explicit 0.
     */
    private int OrderLabel;
    private String ConsumptionId;
    private String ConsumptionCode;
    private String ConsumptionType;
    /**
     * The underscore prefixes are part of the field names, and the matching setters repeat them
     * exactly, so keep the field and its setter in step when renaming.
     */
    private String _prddc_ShopName;
    private String _prddc_CustomerName;
    private String MembershipCardCode;
    private String CarId;
    private String _srddc_CarCode;
    private String CustomerCode;
    /**
     * Both rates are free text; no range or format check is done, so a value such as 0.9 or 90 is
     * stored exactly as given.
     */
    private String _srddc_ProRate;
    private String _srddc_SerRate;
    /**
     * Price is stored as given; no rounding or validation happens in the setter.
     */
    private String Price;
    private String CompanyCode;
    private String ShopCode;
    /**
     * A plain string, so the date format is whatever the caller builds.
     */
    private String CreateDate;
    private String CreateUser;
    private String CreateName;
    private String IsDelete;
    private String State;
    private String Remark;
    /**
     * InvoiceStatus is set independently of InvoiceTitle and InvoiceAmount; setting it to false
     * leaves those two as they were rather than clearing them.
     */
    private boolean InvoiceStatus;
    private String InvoiceTitle;
    private String InvoiceAmount;
    /**
     * FAmount and OAmount are stored apart from Price, and nothing here keeps the three
     * consistent.
     */
    private String FAmount;
    private String OAmount;
    private String CurrentOilMass;
    private String CurrentMileage;
    /**
     * The ID and display name of the salesperson are set separately, so the caller must keep them
     * matched.
     */
    private String SalesMan;
    private String SalesManName;

    public void setOrderLabel(int orderLabel) {
        this.OrderLabel = orderLabel;
    }

    public void setConsumptionId(String consumptionId) {
        this.ConsumptionId = consumptionId;
    }

    public void setConsumptionCode(String consumptionCode) {
        this.ConsumptionCode = consumptionCode;
    }

    public void setConsumptionType(String consumptionType) {
        this.ConsumptionType = consumptionType;
    }

    public void set_prddc_ShopName(String prddc_ShopName) {
        this._prddc_ShopName = prddc_ShopName;
    }

    public void set_prddc_CustomerName(String prddc_CustomerName) {
        this._prddc_CustomerName = prddc_CustomerName;
    }

    public void setMembershipCardCode(String membershipCardCode) {
        this.MembershipCardCode = membershipCardCode;
    }

    public void setCarId(String carId) {
        this.CarId = carId;
    }

    public void set_srddc_CarCode(String srddc_CarCode) {
        this._srddc_CarCode = srddc_CarCode;
    }

    public void setCustomerCode(String customerCode) {
        this.CustomerCode = customerCode;
    }

    public void set_srddc_ProRate(String srddc_ProRate) {
        this._srddc_ProRate = srddc_ProRate;
    }

    public void set_srddc_SerRate(String srddc_SerRate) {
        this._srddc_SerRate = srddc_SerRate;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public void setCompanyCode(String companyCode) {
        this.CompanyCode = companyCode;
    }

    public void setShopCode(String shopCode) {
        this.ShopCode = shopCode;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }

    public void setCreateUser(String createUser) {
        this.CreateUser = createUser;
    }

    public void setCreateName(String createName) {
        this.CreateName = createName;
    }

    public void setIsDelete(String isDelete) {
        this.IsDelete = isDelete;
    }

    public void setState(String state) {
        this.State = state;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public void setInvoiceStatus(boolean invoiceStatus) {
        this.InvoiceStatus = invoiceStatus;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.InvoiceTitle = invoiceTitle;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.InvoiceAmount = invoiceAmount;
    }

    public void setFAmount(String fAmount) {
        this.FAmount = fAmount;
    }

    public void setOAmount(String oAmount) {
        this.OAmount = oAmount;
    }

    public void setCurrentOilMass(String currentOilMass) {
        this.CurrentOilMass = currentOilMass;
    }

    public void setCurrentMileage(String currentMileage) {
        this.CurrentMileage = currentMileage;
    }

    public void setSalesMan(String salesMan) {
        this.SalesMan = salesMan;
    }

    public void setSalesManName(String salesManName) {
        this.SalesManName = salesManName;
    }
}
