/*
 * Serializable holder for one order's header data: identifiers, customer and car details, shop and
 * staff names, amounts, invoice flags and times, plus lists of line items, pay records and
 * bring-along items and a nested OrderExtend. Most accessors are plain getter/setter pairs, with
 * two exceptions: getCreateTime(int) can reformat the stored time through Utils, and
 * getOrderExtend creates an empty OrderExtend on first read so callers never get null from it.
 * Amounts and counts are kept as strings, so any arithmetic must parse them first. Lists are
 * stored by reference and stay null until set.
 */
package com.calvilia.technicianeshop.entity;

import com.calvilia.technicianeshop.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class SimpleOrderModel implements Serializable {
    /**
     * Fixed stream version id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4157743635556750229L;
    private String OrderId;
    private String OrderCode;
    private String PayStatus;
    /**
     * Receivable and received amounts are strings, like FAmount, OAmount and InvoiceAmount below,
     * so a blank or non-numeric value passes through unchecked and comparisons are textual unless
     * the caller parses them.
     */
    private String ReceivableAmount;
    private String ReceivedAmount;
    private String Mobile;
    private String Status;
    private String ConsumerName;
    private String ConsumerId;
    private String CarCode;
    private String CarId;
    private String SalesMan;
    private String CarModel;
    private String CarBrand;
    private String CreateTime;
    private String ShopId;
    private String ShopName;
    private String CustCardID;
    private String URemark;
    private String ChainId;
    private String SalesManName;
    private String CurrentMileage;
    private String CurrentOilMass;
    private String CardCode;
    private String FAmount;
    private String OAmount;
    private String CreateId;
    private String CreateUser;
    private String CashTime;
    private String CashierName;
    private String InvoiceTitle;
    /**
     * Primitive flags, so an instance that never had them set reports false rather than null.
     */
    private boolean InvoiceStatus;
    private boolean IsOtherAmount;
    private String OrderType;
    private String InvoiceAmount;
    private String CreateName;
    private String isNew;
    /**
     * Filled lazily by getOrderExtend; read it through that getter, since the field may be null
     * until then.
     */
    private OrderExtend OrderExtend;
    /**
     * Not copied on set or get: the caller and this model share the same list object, and it is
     * null until setPayRecords runs.
     */
    private List<PayRecordModel> PayRecords;


    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public String getReceivableAmount() {
        return ReceivableAmount;
    }

    public void setReceivableAmount(String receivableAmount) {
        ReceivableAmount = receivableAmount;
    }

    public String getReceivedAmount() {
        return ReceivedAmount;
    }

    public void setReceivedAmount(String receivedAmount) {
        ReceivedAmount = receivedAmount;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public String getConsumerId() {
        return ConsumerId;
    }

    public void setConsumerId(String consumerId) {
        ConsumerId = consumerId;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getCarId() {
        return CarId;
    }

    public void setCarId(String carId) {
        CarId = carId;
    }

    public String getSalesMan() {
        return SalesMan;
    }

    public void setSalesMan(String salesMan) {
        SalesMan = salesMan;
    }

    /**
     * Returns CreateTime unchanged when type is 1. Any other value, such as 0 or 2, hands the raw
     * string to Utils.getYYYYMMDD and returns that result, so behaviour on a null or oddly
     * formatted time is whatever that helper does.
     */
    public String getCreateTime(int type) {
        if (type == 1) return CreateTime;
        return Utils.getYYYYMMDD(CreateTime);
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    /**
     * Returns the list stored by setItems as is, or null if none was set; the backing field is
     * declared below.
     */
    public List<SimpleOrderItem> getItems() {
        return Items;
    }

    public void setItems(List<SimpleOrderItem> items) {
        Items = items;
    }

    /**
     * Declared after its accessors; its position in the class has no effect on serialization or
     * access.
     */
    private List<SimpleOrderItem> Items;

    public List<PayRecordModel> getPayRecords() {
        return PayRecords;
    }

    public void setPayRecords(List<PayRecordModel> payRecords) {
        PayRecords = payRecords;
    }


    /**
     * No-argument overload that always returns the stored string, the same as getCreateTime(1).
     */
    public String getCreateTime() {
        return CreateTime;
    }

    public String getCustCardID() {
        return CustCardID;
    }

    public void setCustCardID(String custCardID) {
        CustCardID = custCardID;
    }

    public String getURemark() {
        return URemark;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the assignment would
     * only rewrite the parameter.
     */
    public void setURemark(String URemark) {
        this.URemark = URemark;
    }

    public String getSalesManName() {
        return SalesManName;
    }

    public void setSalesManName(String salesManName) {
        SalesManName = salesManName;
    }

    public String getCurrentMileage() {
        return CurrentMileage;
    }

    public void setCurrentMileage(String currentMileage) {
        CurrentMileage = currentMileage;
    }

    /**
     * Creates and stores an empty OrderExtend when the field is null. The first call on a fresh
     * model returns a new object, and later calls return that same one, so changes made to it stay
     * with this order.
     */
    public com.calvilia.technicianeshop.entity.OrderExtend getOrderExtend() {
        if (OrderExtend == null)
            OrderExtend = new com.calvilia.technicianeshop.entity.OrderExtend();
        return OrderExtend;
    }

    /**
     * Accepts null, which makes the next getOrderExtend call create a fresh empty object.
     */
    public void setOrderExtend(com.calvilia.technicianeshop.entity.OrderExtend orderExtend) {
        OrderExtend = orderExtend;
    }

    public List<OrderBringItem> getOrderBringItem() {
        return OrderBringItem;
    }

    public void setOrderBringItem(List<OrderBringItem> orderBringItem) {
        OrderBringItem = orderBringItem;
    }

    /**
     * Like the other lists, held by reference and null until setOrderBringItem is called.
     */
    private List<OrderBringItem> OrderBringItem;

    public String getChainId() {
        return ChainId;
    }

    public void setChainId(String chainId) {
        ChainId = chainId;
    }

    /**
     * Named getX rather than isX, matching the other boolean accessor getIsOtherAmount.
     */
    public boolean getInvoiceStatus() {
        return InvoiceStatus;
    }

    public void setInvoiceStatus(boolean invoiceStatus) {
        InvoiceStatus = invoiceStatus;
    }

    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        InvoiceTitle = invoiceTitle;
    }

    public String getInvoiceAmount() {
        return InvoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        InvoiceAmount = invoiceAmount;
    }

    public String getFAmount() {
        return FAmount;
    }

    public void setFAmount(String FAmount) {
        this.FAmount = FAmount;
    }

    public String getOAmount() {
        return OAmount;
    }

    public void setOAmount(String OAmount) {
        this.OAmount = OAmount;
    }

    public String getCurrentOilMass() {
        return CurrentOilMass;
    }

    public void setCurrentOilMass(String currentOilMass) {
        CurrentOilMass = currentOilMass;
    }

    public String getCreateUser() {
        return CreateUser;
    }

    public void setCreateUser(String createUser) {
        CreateUser = createUser;
    }

    public String getCashierName() {
        return CashierName;
    }

    public void setCashierName(String cashierName) {
        CashierName = cashierName;
    }

    public String getCashTime() {
        return CashTime;
    }

    public void setCashTime(String cashTime) {
        CashTime = cashTime;
    }

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public boolean getIsOtherAmount() {
        return IsOtherAmount;
    }

    public void setIsOtherAmount(boolean otherAmount) {
        IsOtherAmount = otherAmount;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getCarBrand() {
        return CarBrand;
    }

    public void setCarBrand(String carBrand) {
        CarBrand = carBrand;
    }

    public String getCarModel() {
        return CarModel;
    }

    public void setCarModel(String carModel) {
        CarModel = carModel;
    }
}
