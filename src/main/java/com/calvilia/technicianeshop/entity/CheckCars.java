/*
 * Read-only record of one check: order id, plate and creation time as strings; with no setters,
 * only reflection can fill it from outside.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 客户查车记录
 */
public class CheckCars {
    private String CheckOrderId;
    private String CarCode;
    private String CreateTime;

    public String getCheckOrderId() {
        return CheckOrderId;
    }

    public String getCarCode() {
        return CarCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
