/*
 * Describes one maintenance item with its category, a set of prices kept as strings and a nested
 * list of items of the same type. Setters cover identity, name, category, message and Price. The
 * tier prices, the grade flag, the validity time and the nested list can only be read. The
 * selection flag, the count and the editor mode are plain primitives that callers set.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 保养项目. isSelect, SelectNum and editor are kept on the client only.
 */
public class MaintenanceProjectItem implements Serializable {
    private static final long serialVersionUID = 708191452L;
    private String ProdItemID;
    private String ProductName;
    private String ProdCateID;
    private String ProdCateName;
    private String MessageNews;
    /**
     * Price and the three tier prices are strings, so callers must parse them before any
     * arithmetic. A null or non-numeric value is passed on unchanged.
     */
    private String Price;
    private String NormalPrice;
    private String MediumPrice;
    private String TopPrice;
    /**
     * Read through isCarGradeSetting. The tier fields sit beside Price, but nothing in this class
     * chooses between them.
     */
    private boolean CarGradeSetting;
    private String ValidityEndTime;
    /**
     * Has the same type as the enclosing item, so an item can carry nested items. There is no
     * setter, and the list stays null unless it is filled.
     */
    private List<MaintenanceProjectItem> ActiveList;
    private boolean isSelect;
    /**
     * Starts at 0. Nothing here ties it to isSelect, so callers must keep the two consistent.
     */
    private int SelectNum;
    private boolean editor;

    public String getProdItemID() {
        return ProdItemID;
    }

    public void setProdItemID(String prodItemID) {
        this.ProdItemID = prodItemID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public String getProdCateID() {
        return ProdCateID;
    }

    public void setProdCateID(String prodCateID) {
        this.ProdCateID = prodCateID;
    }

    public String getProdCateName() {
        return ProdCateName;
    }

    public void setProdCateName(String prodCateName) {
        this.ProdCateName = prodCateName;
    }

    public String getMessageNews() {
        return MessageNews;
    }

    public void setMessageNews(String messageNews) {
        this.MessageNews = messageNews;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getNormalPrice() {
        return NormalPrice;
    }

    public String getMediumPrice() {
        return MediumPrice;
    }

    public String getTopPrice() {
        return TopPrice;
    }

    public boolean isCarGradeSetting() {
        return CarGradeSetting;
    }

    public String getValidityEndTime() {
        return ValidityEndTime;
    }

    public List<MaintenanceProjectItem> getActiveList() {
        return ActiveList;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public int getSelectNum() {
        return SelectNum;
    }

    public void setSelectNum(int selectNum) {
        this.SelectNum = selectNum;
    }

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
    }
}
