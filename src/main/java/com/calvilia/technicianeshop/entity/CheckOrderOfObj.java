/*
 * Mutable serializable record tying one object id to a check order, with a remark and an employee
 * name. Every field is a plain String read and written through its own getter and setter with no
 * checks, so each one stays null until it is set.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

public class CheckOrderOfObj implements Serializable {
    /**
     * Kept fixed so that serialized copies still deserialize after compatible edits to the class.
     */
    private static final long serialVersionUID = 3999527778235247560L;
    private String CheckOrderOfObjId;
    private String CheckOrderId;
    private String Remark;
    private String ObjId;
    private String EmployeeName;

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getCheckOrderOfObjId() {
        return CheckOrderOfObjId;
    }

    public void setCheckOrderOfObjId(String checkOrderOfObjId) {
        CheckOrderOfObjId = checkOrderOfObjId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getObjId() {
        return ObjId;
    }

    public void setObjId(String objId) {
        ObjId = objId;
    }

    public String getCheckOrderId() {
        return CheckOrderId;
    }

    public void setCheckOrderId(String checkOrderId) {
        CheckOrderId = checkOrderId;
    }
}
