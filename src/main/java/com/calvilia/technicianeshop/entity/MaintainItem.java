package com.calvilia.technicianeshop.entity;

/**
 * 保养项目分类 to pick for a maintenance record. isSelect is kept on the client only.
 */
public class MaintainItem {
    private String ProdCateID;
    private String ProdCateName;
    private boolean isSelect;

    public String getProdCateID() {
        return ProdCateID;
    }

    public String getProdCateName() {
        return ProdCateName;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
