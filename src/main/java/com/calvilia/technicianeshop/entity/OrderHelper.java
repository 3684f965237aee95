/*
 * Gathers the reception data of a car: check id, reception time, mileage and meter readings,
 * remark, who delivered it, next-maintenance data, expected pick-up time and one employee object.
 * Each has a getter and a setter. Several fields share names with OrderExtend (SendMan,
 * SendMobile, MaintainMileage, MaintainTime, PrePickCarTime), but the two are unrelated types.
 * Data moves between them only by copying field by field, and nothing here does that copy.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 接车信息 of a reception, handed on to the order.
 */
public class OrderHelper implements Serializable {
    private static final long serialVersionUID = 262236465L;
    private String CheckCarID;
    private String ReceptionTime;
    /**
     * ReceptionShopMileage and ReceptionShopMeter are separate strings, and neither is derived
     * from the other.
     */
    private String ReceptionShopMileage;
    private String ReceptionShopMeter;
    private String ReceptionRemark;
    private String SendMan;
    private String SendMobile;
    private String MaintainMileage;
    private String MaintainTime;
    private String PrePickCarTime;
    /**
     * The only reference to another entity, stored as given, so one EShop_Employee instance may be
     * shared with other objects. Serializing an OrderHelper also serializes this object. That
     * fails with NotSerializableException unless EShop_Employee is serializable.
     */
    private EShop_Employee MarketEmployee;

    public String getCheckCarID() {
        return CheckCarID;
    }

    public void setCheckCarID(String checkCarID) {
        this.CheckCarID = checkCarID;
    }

    public String getReceptionTime() {
        return ReceptionTime;
    }

    public void setReceptionTime(String receptionTime) {
        this.ReceptionTime = receptionTime;
    }

    public String getReceptionShopMileage() {
        return ReceptionShopMileage;
    }

    public void setReceptionShopMileage(String receptionShopMileage) {
        this.ReceptionShopMileage = receptionShopMileage;
    }

    public String getReceptionShopMeter() {
        return ReceptionShopMeter;
    }

    public void setReceptionShopMeter(String receptionShopMeter) {
        this.ReceptionShopMeter = receptionShopMeter;
    }

    public String getReceptionRemark() {
        return ReceptionRemark;
    }

    public void setReceptionRemark(String receptionRemark) {
        this.ReceptionRemark = receptionRemark;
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

    public EShop_Employee getMarketEmployee() {
        return MarketEmployee;
    }

    public void setMarketEmployee(EShop_Employee marketEmployee) {
        this.MarketEmployee = marketEmployee;
    }
}
