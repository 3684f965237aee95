/*
 * Holds one category of maintenance items with its list of items and a selection flag. The
 * category fields can only be read, while the item list and the flag can be replaced by callers.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 保养项目分类 with its items. isSelect is kept on the client only.
 */
public class MaintenanceProject implements Serializable {
    private static final long serialVersionUID = 1854308553L;
    private String ProdCateID;
    private String ProdCateName;
    private String MessageNews;
    private List<MaintenanceProjectItem> ProductItemList;
    /**
     * A primitive, so it is false on every new instance until setIsSelect is called.
     */
    private boolean isSelect;

    public String getProdCateID() {
        return ProdCateID;
    }

    public String getProdCateName() {
        return ProdCateName;
    }

    public String getMessageNews() {
        return MessageNews;
    }

    public List<MaintenanceProjectItem> getProductItemList() {
        return ProductItemList;
    }

    /**
     * Stores the given reference as it is, so later changes made to that list show through
     * getProductItemList.
     */
    public void setProductItemList(List<MaintenanceProjectItem> productItemList) {
        this.ProductItemList = productItemList;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
