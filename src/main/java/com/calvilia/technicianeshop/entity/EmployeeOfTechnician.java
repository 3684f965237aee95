/*
 * Technician entry with ID, name and position. EmployeeId and EmployeeName can be set, while
 * Position has only a getter.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 技师 (GetEmployeeOfTechnician). isSelect is kept on the client only.
 */
public class EmployeeOfTechnician implements Serializable {
    private static final long serialVersionUID = 448205812L;
    private String EmployeeId;
    private String EmployeeName;
    private String Position;
    /**
     * Starts false for each new instance. It is neither static nor transient, so a serialized copy
     * keeps the current selection.
     */
    private boolean isSelect;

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

    public String getPosition() {
        return Position;
    }

    /**
     * Follows the boolean accessor pattern: isSelect() reads the flag and setSelect writes it.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
