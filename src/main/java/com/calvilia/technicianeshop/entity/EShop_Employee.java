/*
 * Employee entry whose ID and name can be read and set, while Status has only a getter, so it
 * holds just what deserialization or reflection put there.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 门店员工 (GetEmployeeAll). Status 1/2 = selectable.
 */
public class EShop_Employee implements Serializable {
    private static final long serialVersionUID = 3623485518L;
    private String EmployeeId;
    private String EmployeeName;
    /**
     * Status is text, so a check for 1 or 2 has to compare strings such as "1", not ints.
     */
    private String Status;

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.EmployeeId = employeeId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.EmployeeName = employeeName;
    }

    public String getStatus() {
        return Status;
    }
}
