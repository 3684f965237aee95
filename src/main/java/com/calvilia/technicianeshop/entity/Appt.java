/*
 * Holds one appointment as a serializable bean of plain string fields, plus two lists of
 * ProdItemModel entries and the shop's contact details. Each field is read and written through a
 * matching getter and setter with no validation or conversion, so times, amounts and status travel
 * as text and any parsing is left to callers. The two list getters create an empty ArrayList on
 * first read, so code that walks or appends to those lists does not get null back from them.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Appt implements Serializable{
    /**
     * Fixes the serialization stream version; changing it makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = -2649706882323319293L;
    private String APPTID;
    private String TimeRange;
    private String CustomerID;
    private String CarCode;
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
     * Status is a String here while ApptPageModel keeps its status as an int, so copying between
     * the two needs an explicit conversion.
     */
    private String Status;
    private String Mobile;
    /**
     * Deposit is kept as text; nothing here checks that it is numeric.
     */
    private String Deposit;
    private String HandleRemark;
    /**
     * Both lists start null and are filled only by their getters or setters.
     */
    private List<ProdItemModel> ServList;
    private List<ProdItemModel> ProductItemList;
    private String ShopName;
    private String Address;
    private String ShopMobile;
    private String ShopPhotoUrl;
    private String Num;

    /**
     * Creates and stores an empty list on the first call, so the caller receives the field itself:
     * items added to the returned list stay on this appointment, and repeated calls return the
     * same instance.
     */
    public List<ProdItemModel> getServList() {
        if(ServList==null) ServList=new ArrayList<ProdItemModel>();
        return ServList;
    }

    /**
     * Null is accepted here; the next getServList call then replaces it with a new empty list.
     */
    public void setServList(List<ProdItemModel> servList) {
        ServList = servList;
    }

    /**
     * Uses the same lazy creation as getServList, so it does not return null and it hands back the
     * stored list rather than a copy.
     */
    public List<ProdItemModel> getProductItemList() {
        if(ProductItemList==null) ProductItemList=new ArrayList<ProdItemModel>();
        return ProductItemList;
    }

    public void setProductItemList(List<ProdItemModel> productItemList) {
        ProductItemList = productItemList;
    }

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
     * 预约编号
     */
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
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

    /**
     * TimeRange is stored separately from StartTime and EndTime, and none of the setters keeps
     * these values consistent with each other.
     */
    public String getTimeRange() {
        return TimeRange;
    }

    public void setTimeRange(String timeRange) {
        TimeRange = timeRange;
    }
}
