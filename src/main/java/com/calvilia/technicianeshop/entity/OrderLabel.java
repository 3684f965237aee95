/*
 * Holds one order label as plain fields with getters and setters: its id and name, the owning shop
 * and group, who created it and when, a remark, a sort position and a status. No method validates
 * or converts anything, so each getter returns exactly what was last set, or null or 0 if it was
 * never set.
 */
package com.calvilia.technicianeshop.entity;

public class OrderLabel  {

    /**
     * Creation time is kept as text rather than a date type, so no parsing or time-zone handling
     * happens here.
     */
    private String CreateTime;//创建时间
    private int CreateId;//创建人Id
    private int OrderLabelId;//标签ID
    private String OrderLabelName;//标签名称
    private int ShopId;//店铺ID
    private String Remark;//备注
    private int CompanyId;//创建人集团Id
    /**
     * Sort is only stored; nothing in this class orders labels by it.
     */
    private int Sort;//排序
    private int Status;//状态

    public int getOrderLabelId() {
        return OrderLabelId;
    }

    public void setOrderLabelId(int orderLabelId) {
        OrderLabelId = orderLabelId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int shopId) {
        ShopId = shopId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getCreateId() {
        return CreateId;
    }

    public void setCreateId(int createId) {
        CreateId = createId;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int companyId) {
        CompanyId = companyId;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public String getOrderLabelName() {
        return OrderLabelName;
    }

    public void setOrderLabelName(String orderLabelName) {
        OrderLabelName = orderLabelName;
    }


}
