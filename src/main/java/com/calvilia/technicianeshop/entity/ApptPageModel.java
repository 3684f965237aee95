/*
 * Carries an appointment together with its order, car and shop details and its list of ApptItem
 * lines, as a serializable bean. Its fields overlap with Appt but differ in two ways that matter
 * when converting: Status is an int, and the item list holds ApptItem rather than ProdItemModel
 * objects. The accessors only store and return values; unlike Appt, the list getter does no lazy
 * creation and returns null until a list is set.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.List;

public class ApptPageModel implements Serializable{
    /**
     * A fixed stream version; altering it stops previously serialized copies from being read back.
     */
    private static final long serialVersionUID = 5515532261409889064L;
    private String APPTID;
    private String CustomerID;
    /**
     * The Order fields are set independently; nothing here ties them to APPTID or checks that they
     * belong together.
     */
    private String OrderId;
    private String CarCode;
    /**
     * UpdateId and UpdateName sit beside CreateID and CreateName; the class holds both pairs
     * without deciding which one applies.
     */
    private String UpdateId;
    private String UpdateName;
    private String CreateID;
    private String CreateName;
    private String CreateTime;
    private String Remark;
    private String CompanyID;
    private String StoreID;
    private String APPTType;
    private String Name;
    private String Content;
    private String StartTime;
    private String EndTime;
    /**
     * This is a primitive int, so a model that was never given a status reports 0, which callers
     * cannot tell apart from an explicit 0.
     */
    private int Status;
    private String Mobile;
    private String Deposit;
    private String HandleRemark;
    private String Num;
    private String ShopName;
    private String Address;
    private String ShopMobile;
    private String ShopPhotoUrl;
    private String OrderCode;
    /**
     * CarID, Brand and Model are plain strings held here with no reference to a Car object, so
     * they change only through these setters.
     */
    private String CarID;
    private String Brand;
    private String Model;
    private String OrderTime;
    private String OrderCreater;
    /**
     * TimeRange is kept apart from StartTime and EndTime and is not recomputed when those fields
     * change.
     */
    private String TimeRange;
    /**
     * Stays null until setApptItemList is called, so loops over getApptItemList must check for
     * null first.
     */
    private List<ApptItem> ApptItemList;
    /**
     * ApptCode is a separate field from APPTID, and neither is derived from the other.
     */
    private String ApptCode;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    /**
     * Num is kept as a string, so any count must be parsed by the caller.
     */
    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getShopMobile() {
        return ShopMobile;
    }

    public void setShopMobile(String shopMobile) {
        ShopMobile = shopMobile;
    }

    public String getShopPhotoUrl() {
        return ShopPhotoUrl;
    }

    public void setShopPhotoUrl(String shopPhotoUrl) {
        ShopPhotoUrl = shopPhotoUrl;
    }

    /**
     * Returns the stored list itself, so changes made through the result are seen by this model.
     */
    public List<ApptItem> getApptItemList() {
        return ApptItemList;
    }

    public void setApptItemList(List<ApptItem> apptItemList) {
        ApptItemList = apptItemList;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getOrderCreater() {
        return OrderCreater;
    }

    public void setOrderCreater(String orderCreater) {
        OrderCreater = orderCreater;
    }

    public String getAPPTID() {
        return APPTID;
    }

    public void setAPPTID(String aPPTID) {
        APPTID = aPPTID;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * Returns the raw int; mapping values to meanings happens outside this class.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getAPPTType() {
        return APPTType;
    }

    public void setAPPTType(String aPPTType) {
        APPTType = aPPTType;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getDeposit() {
        return Deposit;
    }

    public void setDeposit(String deposit) {
        Deposit = deposit;
    }

    public String getHandleRemark() {
        return HandleRemark;
    }

    public void setHandleRemark(String handleRemark) {
        HandleRemark = handleRemark;
    }

    public String getTimeRange() {
        return TimeRange;
    }

    public void setTimeRange(String timeRange) {
        TimeRange = timeRange;
    }

    public String getUpdateId() {
        return UpdateId;
    }

    public void setUpdateId(String updateId) {
        UpdateId = updateId;
    }

    public String getApptCode() {
        return ApptCode;
    }

    public void setApptCode(String apptCode) {
        ApptCode = apptCode;
    }

    public String getUpdateName() {
        return UpdateName;
    }

    public void setUpdateName(String updateName) {
        UpdateName = updateName;
    }
}
