/*
 * Holds nine per-consumer counts, such as quotations, orders, cards, appointments and unfinished
 * orders, each behind its own getter and setter. The fields are primitive ints, so any count that
 * is never assigned reads as 0, which matches the all-zero sample in the class body. Nothing here
 * ties the counts to each other; for example, UnfinishedOrdersCount is not checked against
 * OrderCount.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 历史记录
 */

public class ConsumerHistoryInfo {
    /**
     * {"QuotationCount":0,"OrderCount":0,"CardCount":0,"CheckCarCount":0,"ApptCount":0,"MaintainCount":0,"CreditCount":0,"UnfinishedOrdersCount":0,"CarInspectionCount":0}
     */

    private int QuotationCount;
    private int OrderCount;
    private int CardCount;
    private int CheckCarCount;
    private int ApptCount;
    private int MaintainCount;
    private int CreditCount;
    private int UnfinishedOrdersCount;
    private int CarInspectionCount;

    public int getQuotationCount() {
        return QuotationCount;
    }

    public void setQuotationCount(int QuotationCount) {
        // The parameter has the same name as the field, so "this." is required here; without it
        // the parameter would be assigned to itself and the field would stay 0. The same applies
        // to every setter in this class.
        this.QuotationCount = QuotationCount;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int OrderCount) {
        this.OrderCount = OrderCount;
    }

    public int getCardCount() {
        return CardCount;
    }

    public void setCardCount(int CardCount) {
        this.CardCount = CardCount;
    }

    public int getMaintainCount() {
        return MaintainCount;
    }

    public void setMaintainCount(int MaintainCount) {
        this.MaintainCount = MaintainCount;
    }

    public int getCreditCount() {
        return CreditCount;
    }

    public void setCreditCount(int CreditCount) {
        this.CreditCount = CreditCount;
    }

    public int getCheckCarCount() {
        return CheckCarCount;
    }

    public void setCheckCarCount(int CheckCarCount) {
        this.CheckCarCount = CheckCarCount;
    }

    public int getApptCount() {
        return ApptCount;
    }

    public void setApptCount(int ApptCount) {
        this.ApptCount = ApptCount;
    }

    public int getUnfinishedOrdersCount() {
        return UnfinishedOrdersCount;
    }

    public void setUnfinishedOrdersCount(int UnfinishedOrdersCount) {
        this.UnfinishedOrdersCount = UnfinishedOrdersCount;
    }

    public int getCarInspectionCount() {
        return CarInspectionCount;
    }

    public void setCarInspectionCount(int CarInspectionCount) {
        this.CarInspectionCount = CarInspectionCount;
    }
}
