/*
 * Collects one settlement record. EntityID and TableName identify the settled entry, the money
 * fields hold the amounts, and the remaining fields name the car, customer, cashier and shop.
 * Every field has a setter, and CashierType is the only one with a getter, so it is the single
 * value a caller can read back. All values are strings, so amounts and times are formatted by the
 * caller.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 结算记录, sent as JSON.
 */
public class EShop_Finance_SettleAccountsRecords {
    /**
     * EntityID and TableName together point at one record, so setting one without the other leaves
     * the reference incomplete.
     */
    private String EntityID;
    private String TableName;
    /**
     * Receivable, DiscountMoney, CashReceive and HangingPayMoney are independent strings; the
     * class keeps no sum or balance between them, so any total has to be computed before setting.
     */
    private String Receivable;
    /**
     * IsInvoiced is a string, not a boolean, and it is not checked against InvoicedMoney.
     */
    private String IsInvoiced;
    private String InvoicedMoney;
    private String DiscountMoney;
    private String CashReceive;
    private String HangingPayMoney;
    private String ReceiveSource;
    private String CarId;
    private String CarCode;
    private String CustomerCode;
    private String CustomerName;
    private String MemberCode;
    /**
     * The settling person's ID and name are set separately and can disagree.
     */
    private String SettleAccountsManID;
    private String SettleAccountsManName;
    private String _prddc_BusinessSheetNum;
    private String Cashier;
    /**
     * CashierType returns null if it was never set.
     */
    private String CashierType;
    /**
     * A plain string, so its time format is whatever the caller supplies.
     */
    private String CashTime;
    private String _prddc_ShopCode;
    private String _prddc_CompanyCode;

    public void setEntityID(String entityID) {
        this.EntityID = entityID;
    }

    public void setTableName(String tableName) {
        this.TableName = tableName;
    }

    public void setReceivable(String receivable) {
        this.Receivable = receivable;
    }

    public void setIsInvoiced(String isInvoiced) {
        this.IsInvoiced = isInvoiced;
    }

    public void setInvoicedMoney(String invoicedMoney) {
        this.InvoicedMoney = invoicedMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.DiscountMoney = discountMoney;
    }

    public void setCashReceive(String cashReceive) {
        this.CashReceive = cashReceive;
    }

    public void setHangingPayMoney(String hangingPayMoney) {
        this.HangingPayMoney = hangingPayMoney;
    }

    public void setReceiveSource(String receiveSource) {
        this.ReceiveSource = receiveSource;
    }

    public void setCarId(String carId) {
        this.CarId = carId;
    }

    public void setCarCode(String carCode) {
        this.CarCode = carCode;
    }

    public void setCustomerCode(String customerCode) {
        this.CustomerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.CustomerName = customerName;
    }

    public void setMemberCode(String memberCode) {
        this.MemberCode = memberCode;
    }

    public void setSettleAccountsManID(String settleAccountsManID) {
        this.SettleAccountsManID = settleAccountsManID;
    }

    public void setSettleAccountsManName(String settleAccountsManName) {
        this.SettleAccountsManName = settleAccountsManName;
    }

    public void set_prddc_BusinessSheetNum(String prddc_BusinessSheetNum) {
        this._prddc_BusinessSheetNum = prddc_BusinessSheetNum;
    }

    public void setCashier(String cashier) {
        this.Cashier = cashier;
    }

    public String getCashierType() {
        return CashierType;
    }

    public void setCashierType(String cashierType) {
        this.CashierType = cashierType;
    }

    public void setCashTime(String cashTime) {
        this.CashTime = cashTime;
    }

    public void set_prddc_ShopCode(String prddc_ShopCode) {
        this._prddc_ShopCode = prddc_ShopCode;
    }

    public void set_prddc_CompanyCode(String prddc_CompanyCode) {
        this._prddc_CompanyCode = prddc_CompanyCode;
    }
}
