/*
 * Read-only wage summary whose values, all text, can only be filled by reflection because the
 * class has no setters.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 员工工资单
 */
public class EmployeeWages {
    /**
     * Total is not computed here from BaseWages, AddAmount, SubAmount or the other amounts; it is
     * returned as given, so it can disagree with them.
     */
    private String Total;
    private String BaseWages;
    private String AddAmount;
    private String SubAmount;
    private String SaleC;
    private String ConstructionC;
    private String CardC;
    private String OtherC;
    private String TotalExtract;

    public String getTotal() {
        return Total;
    }

    public String getBaseWages() {
        return BaseWages;
    }

    public String getAddAmount() {
        return AddAmount;
    }

    public String getSubAmount() {
        return SubAmount;
    }

    public String getSaleC() {
        return SaleC;
    }

    public String getConstructionC() {
        return ConstructionC;
    }

    public String getCardC() {
        return CardC;
    }

    public String getOtherC() {
        return OtherC;
    }

    public String getTotalExtract() {
        return TotalExtract;
    }
}
