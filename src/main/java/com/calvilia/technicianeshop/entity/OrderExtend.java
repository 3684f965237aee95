/*
 * Carries the extended part of an order: the check link and entry time, the reception remark, who
 * delivered the car, next-maintenance data, the expected pick-up time, tax data and a set of
 * amounts. Every field is a String with a plain getter and setter, so the object can be read in,
 * edited field by field and sent back. No field is checked here or derived from another. Any
 * relation between the amounts is left to callers.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 订单扩展信息 (GetOrderDetail Result.OrderExtend; sent with PostConsumption).
 */
public class OrderExtend implements Serializable {
    private static final long serialVersionUID = 3006225325L;
    /**
     * Spelled CheckCarId here but CheckCarID in OrderHelper, so code that moves data between the
     * two classes cannot rely on matching accessor names.
     */
    private String CheckCarId;
    /**
     * All time fields are strings and no format is enforced here. Writers and readers must agree
     * on one format.
     */
    private String EnterShopTime;
    private String MeetCarRemark;
    /**
     * SendMan and SendMobile are stored exactly as given. The mobile number is not checked for
     * format.
     */
    private String SendMan;
    private String SendMobile;
    /**
     * MaintainMileage and MaintainTime are independent text values. Neither is computed from the
     * other or from the entry time.
     */
    private String MaintainMileage;
    private String MaintainTime;
    private String PrePickCarTime;
    private String OrderRemark;
    /**
     * The tax number and tax point are plain strings. Any tax calculation happens outside this
     * class.
     */
    private String TaxNo;
    private String TaxPoint;
    /**
     * Each amount is an independent string, and setting one never updates another. After any
     * change, callers must recompute totals such as InvoiceAmount themselves.
     */
    private String DiagnosisAmount;
    private String CheckAmount;
    private String WorkingAmount;
    private String PartsWAmount;
    private String InvoiceAmount;
    private String InvoiceTitle;
    private String FAmount;
    private String OAmount;

    public String getCheckCarId() {
        return CheckCarId;
    }

    public void setCheckCarId(String checkCarId) {
        this.CheckCarId = checkCarId;
    }

    public String getEnterShopTime() {
        return EnterShopTime;
    }

    public void setEnterShopTime(String enterShopTime) {
        this.EnterShopTime = enterShopTime;
    }

    public String getMeetCarRemark() {
        return MeetCarRemark;
    }

    public void setMeetCarRemark(String meetCarRemark) {
        this.MeetCarRemark = meetCarRemark;
    }

    public String getSendMan() {
        return SendMan;
    }

    public void setSendMan(String sendMan) {
        this.SendMan = sendMan;
    }

    public String getSendMobile() {
        return SendMobile;
    }

    public void setSendMobile(String sendMobile) {
        this.SendMobile = sendMobile;
    }

    public String getMaintainMileage() {
        return MaintainMileage;
    }

    public void setMaintainMileage(String maintainMileage) {
        this.MaintainMileage = maintainMileage;
    }

    public String getMaintainTime() {
        return MaintainTime;
    }

    public void setMaintainTime(String maintainTime) {
        this.MaintainTime = maintainTime;
    }

    public String getPrePickCarTime() {
        return PrePickCarTime;
    }

    public void setPrePickCarTime(String prePickCarTime) {
        this.PrePickCarTime = prePickCarTime;
    }

    public String getOrderRemark() {
        return OrderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.OrderRemark = orderRemark;
    }

    public String getTaxNo() {
        return TaxNo;
    }

    public void setTaxNo(String taxNo) {
        this.TaxNo = taxNo;
    }

    public String getTaxPoint() {
        return TaxPoint;
    }

    public void setTaxPoint(String taxPoint) {
        this.TaxPoint = taxPoint;
    }

    public String getDiagnosisAmount() {
        return DiagnosisAmount;
    }

    public void setDiagnosisAmount(String diagnosisAmount) {
        this.DiagnosisAmount = diagnosisAmount;
    }

    public String getCheckAmount() {
        return CheckAmount;
    }

    public void setCheckAmount(String checkAmount) {
        this.CheckAmount = checkAmount;
    }

    public String getWorkingAmount() {
        return WorkingAmount;
    }

    public void setWorkingAmount(String workingAmount) {
        this.WorkingAmount = workingAmount;
    }

    public String getPartsWAmount() {
        return PartsWAmount;
    }

    public void setPartsWAmount(String partsWAmount) {
        this.PartsWAmount = partsWAmount;
    }

    public String getInvoiceAmount() {
        return InvoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.InvoiceAmount = invoiceAmount;
    }

    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.InvoiceTitle = invoiceTitle;
    }

    public String getFAmount() {
        return FAmount;
    }

    public void setFAmount(String fAmount) {
        this.FAmount = fAmount;
    }

    public String getOAmount() {
        return OAmount;
    }

    public void setOAmount(String oAmount) {
        this.OAmount = oAmount;
    }
}
