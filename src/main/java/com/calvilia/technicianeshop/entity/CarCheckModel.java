/*
 * Holds one inspection model record as String fields plus a list of ModelItems, with a getter and
 * setter for each field and no logic between them. Counts such as CheckCount and UseCount, as well
 * as Status and CreateTime, are all kept as strings, so callers must parse them before any
 * arithmetic or comparison. The shop and the creator each appear twice, once as an id and once as
 * a display name, and nothing here keeps the two in step.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

/**
 * 检测模型
 */
public class CarCheckModel {
    private String CarCheckModelId;
    private String Remark;
    private String CompanyId;
    private String ModelName;
    private String CheckCount;
    private String Status;
    private String ShopId;
    private String CreateId;
    private String ModelType;
    private String UseCount;
    private String Identify;
    private String CreateTime;
    /**
     * The only field starting in lower case; getModelItems returns this same list object, so
     * changes a caller makes to it change the model itself, and it stays null until setModelItems
     * is called.
     */
    private List<ModelItems> modelItems;
    private String ShopName;
    private String CreateName;

    public String getShopName() {
	return ShopName;
    }

    public void setShopName(String shopName) {
	ShopName = shopName;
    }

    public String getCreateName() {
	return CreateName;
    }

    public void setCreateName(String createName) {
	CreateName = createName;
    }

    public String getCarCheckModelId() {
	return CarCheckModelId;
    }

    public void setCarCheckModelId(String carCheckModelId) {
	CarCheckModelId = carCheckModelId;
    }

    public String getRemark() {
	return Remark;
    }

    public void setRemark(String remark) {
	Remark = remark;
    }

    public String getCompanyId() {
	return CompanyId;
    }

    public void setCompanyId(String companyId) {
	CompanyId = companyId;
    }

    public String getModelName() {
	return ModelName;
    }

    public void setModelName(String modelName) {
	ModelName = modelName;
    }

    public String getCheckCount() {
	return CheckCount;
    }

    public void setCheckCount(String checkCount) {
	CheckCount = checkCount;
    }

    public String getStatus() {
	return Status;
    }

    public void setStatus(String status) {
	Status = status;
    }

    public String getShopId() {
	return ShopId;
    }

    public void setShopId(String shopId) {
	ShopId = shopId;
    }

    public String getCreateId() {
	return CreateId;
    }

    public void setCreateId(String createId) {
	CreateId = createId;
    }

    public String getModelType() {
	return ModelType;
    }

    public void setModelType(String modelType) {
	ModelType = modelType;
    }

    public String getUseCount() {
	return UseCount;
    }

    public void setUseCount(String useCount) {
	UseCount = useCount;
    }

    public String getIdentify() {
	return Identify;
    }

    public void setIdentify(String identify) {
	Identify = identify;
    }

    public String getCreateTime() {
	return CreateTime;
    }

    public void setCreateTime(String createTime) {
	CreateTime = createTime;
    }

    public List<ModelItems> getModelItems() {
	return modelItems;
    }

    /**
     * Stores the reference it is given, not a copy, and passing null clears the items.
     */
    public void setModelItems(List<ModelItems> modelItems) {
	this.modelItems = modelItems;
    }
}
