/*
 * Data holder for one parts category: its id and name, its Cyclet and CateMileage strings, a list
 * of per-item records and a selection flag that screens can toggle. Each WearingPartsItem carries
 * a category id, a mileage and a maintenance time, all as strings.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

public class WearingParts {
    private String ProdCateID;
    private String ProdCateName;
    private String Cyclet;
    private String CateMileage;
    private List<WearingPartsItem> ProductItemList;
    /**
     * Plain field, not derived from the item list; it starts false and changes only through
     * setSelect.
     */
    private boolean isSelect;

    public String getProdCateID() {
        return ProdCateID;
    }

    public void setProdCateID(String prodCateID) {
        ProdCateID = prodCateID;
    }

    public String getProdCateName() {
        return ProdCateName;
    }

    public void setProdCateName(String prodCateName) {
        ProdCateName = prodCateName;
    }

    public String getCyclet() {
        return Cyclet;
    }

    public void setCyclet(String cyclet) {
        Cyclet = cyclet;
    }

    public String getCateMileage() {
        return CateMileage;
    }

    public void setCateMileage(String cateMileage) {
        CateMileage = cateMileage;
    }

    public List<WearingPartsItem> getProductItemList() {
        return ProductItemList;
    }

    public void setProductItemList(List<WearingPartsItem> productItemList) {
        ProductItemList = productItemList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing WearingParts instance, e.g.
     * parts.new WearingPartsItem(); tools that build it reflectively without that outer reference
     * may fail to instantiate it.
     */
    public class WearingPartsItem {
        private String ProdCateID;
        private String Mileage;
        private String MaintainTime;

        public String getProdCateID() {
            return ProdCateID;
        }

        public void setProdCateID(String prodCateID) {
            ProdCateID = prodCateID;
        }

        public String getMileage() {
            return Mileage;
        }

        public void setMileage(String mileage) {
            Mileage = mileage;
        }

        public String getMaintainTime() {
            return MaintainTime;
        }

        public void setMaintainTime(String maintainTime) {
            MaintainTime = maintainTime;
        }
    }
}
