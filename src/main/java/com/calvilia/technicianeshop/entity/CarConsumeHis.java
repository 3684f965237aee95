/*
 * Carries one line of a car's consumption history, linking an order (OrderID, OrderCode) to the
 * product sold, its price, quantity, promotion, the amounts paid, the time and the recorded
 * mileage. Every field is a String, including Price, SaleNum, TotalAmount, PayAmount and
 * CurrentMileage, so the class does no arithmetic and callers must parse these before summing or
 * comparing. Unlike several sibling entities, it is not Serializable.
 */
package com.calvilia.technicianeshop.entity;

public class CarConsumeHis {

    private String ProdType; // 项目类型
    private String ProductName; // 收费项目名称
    private String Price; // 价钱
    private String SaleNum; // 数量
    private String PromotionType; // 促销类型
    private String Spec; // 规格
    private String ModelNum; // 型号
    private String Brand; // 品牌
    /**
     * TotalAmount and PayAmount are separate fields, and nothing here derives one from the other
     * or from Price times SaleNum. For example, a Price of "100" and a SaleNum of "2" does not set
     * either amount to "200".
     */
    private String TotalAmount; // 实际支付
    private String OrderID; // 消费订单ID
    private String OrderCode; // 消费订单编码
    private String PayAmount; // 支付金额
    /**
     * CreateTime is kept as text, so ordering history lines by it depends on the string format
     * supplied.
     */
    private String CreateTime; // 消费时间
    private String CurrentMileage;//里程数
    
    public String getProdType() {
        return ProdType;
    }

    public void setProdType(String prodType) {
        ProdType = prodType;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getSaleNum() {
        return SaleNum;
    }

    public void setSaleNum(String saleNum) {
        SaleNum = saleNum;
    }

    public String getPromotionType() {
        return PromotionType;
    }

    public void setPromotionType(String promotionType) {
        PromotionType = promotionType;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String spec) {
        Spec = spec;
    }

    public String getModelNum() {
        return ModelNum;
    }

    public void setModelNum(String modelNum) {
        ModelNum = modelNum;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String payAmount) {
        PayAmount = payAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCurrentMileage() {
        return CurrentMileage;
    }

    public void setCurrentMileage(String currentMileage) {
        CurrentMileage = currentMileage;
    }

}
