/*
 * Holds a single employee name with only a getter. It is Serializable, so it can travel inside a
 * serialized SimpleOrderItem.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 订单项目的施工人员
 */
public class SimpleOrderEmployee implements Serializable {
    private static final long serialVersionUID = 327504042L;
    private String EmployeeName;

    public String getEmployeeName() {
        return EmployeeName;
    }
}
