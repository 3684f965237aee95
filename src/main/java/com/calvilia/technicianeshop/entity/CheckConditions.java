/*
 * Mutable filter for check-order searches: paging, a keyword, car, type, technician, service man,
 * a time range, model type, status and a bad-result flag. Paging, keyword, car id, type, service
 * man and the flag have setters only, while the fields a screen shows back, such as names, times
 * and status, have getters as well. Nothing here validates a value or keeps an id in step with its
 * name field.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 查车单查询条件: sent as the JSON body of GetCheckOrderRecords, so the field names are the request keys.
 */
public class CheckConditions implements Serializable {
    private static final long serialVersionUID = 3565496123L;
    /**
     * Unset ints stay 0, unset strings null and IsBadResult false, so PageIndex and PageSize are 0
     * until their setters run.
     */
    private int PageIndex;
    private int PageSize;
    private String Keywords;
    private String CarCode;
    private String CarId;
    private int Type;
    private String Technician;
    private String TechnicianName;
    private String ServiceMan;
    /**
     * Times are free strings with no format check, and nothing here ensures StartTime is not after
     * EndTime.
     */
    private String StartTime;
    private String EndTime;
    private String ModelType;
    private String ModelTypeName;
    private String Status;
    private String StatusName;
    private boolean IsBadResult;

    public void setPageIndex(int pageIndex) {
        this.PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }

    public void setKeywords(String keywords) {
        this.Keywords = keywords;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        this.CarCode = carCode;
    }

    public void setCarId(String carId) {
        this.CarId = carId;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public String getTechnician() {
        return Technician;
    }

    public void setTechnician(String technician) {
        this.Technician = technician;
    }

    public String getTechnicianName() {
        return TechnicianName;
    }

    public void setTechnicianName(String technicianName) {
        this.TechnicianName = technicianName;
    }

    public void setServiceMan(String serviceMan) {
        this.ServiceMan = serviceMan;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public String getModelType() {
        return ModelType;
    }

    public void setModelType(String modelType) {
        this.ModelType = modelType;
    }

    public String getModelTypeName() {
        return ModelTypeName;
    }

    public void setModelTypeName(String modelTypeName) {
        this.ModelTypeName = modelTypeName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        this.StatusName = statusName;
    }

    public void setIsBadResult(boolean isBadResult) {
        this.IsBadResult = isBadResult;
    }
}
