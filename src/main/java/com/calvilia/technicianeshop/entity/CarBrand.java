/*
 * Serializable data holder for one car category entry, made only of strings with plain getters and
 * setters and no logic or checks.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 车型分类: a car-info category node (brand, series, model, displacement, year or sales model).
 */
public class CarBrand implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable while field changes stay
     * compatible.
     */
    private static final long serialVersionUID = 2997539006L;
    private String CarInfoCateId;
    private String ParentId;
    private String CateName;
    private String CateCode;
    /**
     * A free string; nothing in this class limits it to particular levels.
     */
    private String CateType;
    private String CarSeries;
    private String ImgPath;
    /**
     * Stored as text, so sorting on it compares strings: "10" comes before "9" unless the value is
     * parsed to a number first.
     */
    private String SortNum;
    private String Status;
    private String Remark;
    private String CreateId;
    private String CreateName;
    /**
     * Kept as an unparsed string; no date format is checked here.
     */
    private String CreateTime;
    /**
     * Set only through its setter; nothing here derives it from CateName.
     */
    private String SortLetters;

    public String getCarInfoCateId() {
        return CarInfoCateId;
    }

    public void setCarInfoCateId(String carInfoCateId) {
        this.CarInfoCateId = carInfoCateId;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        this.ParentId = parentId;
    }

    public String getCateName() {
        return CateName;
    }

    public void setCateName(String cateName) {
        this.CateName = cateName;
    }

    public String getCateCode() {
        return CateCode;
    }

    public void setCateCode(String cateCode) {
        this.CateCode = cateCode;
    }

    public String getCateType() {
        return CateType;
    }

    public void setCateType(String cateType) {
        this.CateType = cateType;
    }

    /**
     * CarSeries has no setter, so outside this class only reflection can fill it.
     */
    public String getCarSeries() {
        return CarSeries;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        this.ImgPath = imgPath;
    }

    public String getSortNum() {
        return SortNum;
    }

    public void setSortNum(String sortNum) {
        this.SortNum = sortNum;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        this.CreateId = createId;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        this.CreateName = createName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getSortLetters() {
        return SortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.SortLetters = sortLetters;
    }
}
