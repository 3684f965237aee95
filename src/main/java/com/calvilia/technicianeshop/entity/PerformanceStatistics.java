/*
 * Holds the figures of one performance summary as strings: the total, the sale, construction, card
 * and other amounts, and a total extract.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 业绩统计
 */
public class PerformanceStatistics {
    /**
     * No total here is computed from the others; TotalAmount is whatever the caller set, even if
     * it differs from the sum of the parts.
     */
    private String TotalAmount;

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    private String SaleAmount;

    public String getSaleAmount() {
        return SaleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        SaleAmount = saleAmount;
    }

    private String ConstructionAmount;

    public String getConstructionAmount() {
        return ConstructionAmount;
    }

    public void setConstructionAmount(String constructionAmount) {
        ConstructionAmount = constructionAmount;
    }

    private String CardAmount;

    public String getCardAmount() {
        return CardAmount;
    }

    public void setCardAmount(String cardAmount) {
        CardAmount = cardAmount;
    }

    private String OtherAmount;

    public String getOtherAmount() {
        return OtherAmount;
    }

    public void setOtherAmount(String otherAmount) {
        OtherAmount = otherAmount;
    }

    private String TotalExtract;

    public String getTotalExtract() {
        return TotalExtract;
    }

    /**
     * The argument, whatever its name, is stored in TotalExtract and is what getTotalExtract
     * returns.
     */
    public void setTotalExtract(String userTotalAmount) {
        TotalExtract = userTotalAmount;
    }
}
