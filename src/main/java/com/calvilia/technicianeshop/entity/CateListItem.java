/*
 * Bundles category fields, paging values, a store id, a push model, a car code, mileage, a
 * maintain time and two list fields, all as Strings, with no logic besides getters and setters.
 * Because Page and Size are Strings, callers must parse them before using them as numbers. An
 * unset Page or Size is null, not 0.
 */
package com.calvilia.technicianeshop.entity;

public class CateListItem {
    private String ProdCateID;

    private String CreateTime;

    private String Page;

    private String Size;

    private String StoreID;

    private String ProdCateName;
    
    /**
     * ProdCateIDList and productItemList are single Strings rather than collections, so the code
     * that builds or reads them decides whatever separator joins several entries.
     */
    private String ProdCateIDList;

    private String PushModel;

    private String CarCode;

    /**
     * Mileage is text like the rest, so comparing two mileages needs parsing first; as strings,
     * "900" sorts after "1000".
     */
    private String Mileage;

    private String productItemList;

    private String MaintainTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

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

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getPage() {
        return Page;
    }

    public void setPage(String page) {
        Page = page;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getProdCateName() {
        return ProdCateName;
    }

    public void setProdCateName(String prodCateName) {
        ProdCateName = prodCateName;
    }

    public String getPushModel() {
        return PushModel;
    }

    public void setPushModel(String pushModel) {
        PushModel = pushModel;
    }

    public String getProductItemList() {
        return productItemList;
    }

    public void setProductItemList(String productItemList) {
        this.productItemList = productItemList;
    }

    public String getProdCateIDList() {
        return ProdCateIDList;
    }

    public void setProdCateIDList(String prodCateIDList) {
        ProdCateIDList = prodCateIDList;
    }
}
