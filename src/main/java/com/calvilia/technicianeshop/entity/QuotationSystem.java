/*
 * Holds a quotation: its identity, order code, company, shop and creator ids, customer and car
 * data, mileage, total amount, creation time and item list. OrderCode, CompanyId, ShopId,
 * CreateId, CarId and Mileage can be set but not read back through this class. QuotationSystemId
 * and CreateTime can only be read.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 报价单. setCarId and setCarID set the same field.
 */
public class QuotationSystem implements Serializable {
    private static final long serialVersionUID = 3018538914L;
    private String QuotationSystemId;
    private String OrderCode;
    private String CompanyId;
    private String ShopId;
    private String CreateId;
    private String EmployeeName;
    private String ConsumerId;
    private String ConsumerName;
    private String Mobile;
    private String CarId;
    private String CarCode;
    private String CarModel;
    private String Mileage;
    /**
     * Stored apart from Items, so replacing the items never updates Amount. Callers must recompute
     * and set it.
     */
    private String Amount;
    private String CreateTime;
    private List<QuotationSystemItem> Items;

    public String getQuotationSystemId() {
        return QuotationSystemId;
    }

    public void setOrderCode(String orderCode) {
        this.OrderCode = orderCode;
    }

    public void setCompanyId(String companyId) {
        this.CompanyId = companyId;
    }

    public void setShopId(String shopId) {
        this.ShopId = shopId;
    }

    public void setCreateId(String createId) {
        this.CreateId = createId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.EmployeeName = employeeName;
    }

    public String getConsumerId() {
        return ConsumerId;
    }

    public void setConsumerId(String consumerId) {
        this.ConsumerId = consumerId;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String consumerName) {
        this.ConsumerName = consumerName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public void setCarId(String carId) {
        this.CarId = carId;
    }

    public void setCarID(String carId) {
        this.CarId = carId;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        this.CarCode = carCode;
    }

    public String getCarModel() {
        return CarModel;
    }

    public void setCarModel(String carModel) {
        this.CarModel = carModel;
    }

    public void setMileage(String mileage) {
        this.Mileage = mileage;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public List<QuotationSystemItem> getItems() {
        return Items;
    }

    /**
     * Stores the given reference, so the caller's list and this quotation share later changes.
     */
    public void setItems(List<QuotationSystemItem> items) {
        this.Items = items;
    }
}
