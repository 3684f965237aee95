/*
 * Represents one customer's count card line, with product code, name, price, per-use price,
 * expiry, quantity, amount left, category and shop, all as Strings. Three further fields,
 * remainingNumber, selectNumber and selected, are primitive and start at 0, 0 and false, so they
 * can be used as numbers and a flag without parsing. The class is Serializable with a fixed
 * serialVersionUID, and changing that constant breaks the reading of previously serialized
 * instances.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 次卡实体类
 */
public class CardItem implements Serializable {

    private static final long serialVersionUID = 4950020624584909291L;
    
    private String Id;      //客户次卡ID
    private String Number;      //产品编码
    private String ProductName;      //产品名称
    private String Price; // 价钱
    /**
     * Price and CalcPrice are stored independently; nothing here derives the per-use price from
     * Price and Num.
     */
    private String CalcPrice;// 次卡单价
    private String DueDate; // 有效期
    private String Num; // 数量
    private String Donate;
    private String TypeName; // 项目分类
    private String ProductType; // 项目类型
    private String ProdCateId; // 项目分类ID
    private String Amount;      //余额
    private String ShopId;      //门店id
    private String Name;      //名称
    private String ProdItemId; // 项目id

    /**
     * Setters store these three values as given and keep no relation among them. If selectNumber
     * must stay at or below remainingNumber, or selected must follow selectNumber, the caller has
     * to enforce it.
     */
    private int remainingNumber; // 剩余数量
    private int selectNumber; // 选中的数量
    private boolean selected; // 是否已经选中

    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }
    public String getDueDate() {
        return DueDate;
    }
    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }
    public String getNumber() {
        return Number;
    }
    public void setNumber(String number) {
        Number = number;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getTypeName() {
        return TypeName;
    }
    public void setTypeName(String typeName) {
        TypeName = typeName;
    }
    public String getShopId() {
        return ShopId;
    }
    public void setShopId(String shopId) {
        ShopId = shopId;
    }
    public String getDonate() {
        return Donate;
    }
    public void setDonate(String donate) {
        Donate = donate;
    }
    /**
     * This getter and isSelected further down both return the same selected field. JavaBeans
     * introspection reads getIsSelected as a property named isSelected and isSelected as one named
     * selected, while setSelected is the only setter.
     */
    public boolean getIsSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public int getSelectNumber() {
        return selectNumber;
    }
    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }
    public int getRemainingNumber() {
        return remainingNumber;
    }
    public void setRemainingNumber(int remainingNumber) {
        this.remainingNumber = remainingNumber;
    }
    public String getProdItemId() {
        return ProdItemId;
    }
    public void setProdItemId(String prodItemId) {
        ProdItemId = prodItemId;
    }
    public String getNum() {
        return Num;
    }
    public void setNum(String num) {
        Num = num;
    }
    public String getProductName() {
        return ProductName;
    }
    public void setProductName(String productName) {
        ProductName = productName;
    }
    public String getAmount() {
        return Amount;
    }
    public void setAmount(String amount) {
        Amount = amount;
    }
    public String getProductType() {
        return ProductType;
    }
    public void setProductType(String productType) {
        ProductType = productType;
    }
    public boolean isSelected() {
        return selected;
    }
    public String getPrice() {
        return Price;
    }
    public void setPrice(String price) {
        Price = price;
    }
    public String getProdCateId() {
        return ProdCateId;
    }
    public void setProdCateId(String prodCateId) {
        ProdCateId = prodCateId;
    }
    public String getCalcPrice() {
        return CalcPrice;
    }
    public void setCalcPrice(String calcPrice) {
        CalcPrice = calcPrice;
    }
    
    
}
