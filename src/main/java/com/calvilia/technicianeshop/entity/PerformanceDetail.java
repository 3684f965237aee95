/*
 * Holds one row of employee performance and commission data: who earned it, the project and
 * related record, the performance and commission types with their display names, several amounts,
 * the creation time in two forms, and a year and month. Every field is a String with a plain
 * getter and setter, so no amount is parsed, summed or validated here. Fields are declared next to
 * their own accessors rather than grouped at the top.
 */
package com.calvilia.technicianeshop.entity;

public class PerformanceDetail {

    private String PerformanceTypeName;

    public String getPerformanceTypeName() {
        return PerformanceTypeName;
    }

    public void setPerformanceTypeName(String performanceTypeName) {
        PerformanceTypeName = performanceTypeName;
    }

    private String CommissionTypeName;

    public String getCommissionTypeName() {
        return CommissionTypeName;
    }

    public void setCommissionTypeName(String commissionTypeName) {
        CommissionTypeName = commissionTypeName;
    }

    // 人工费
    private String Amount1;
    // 提成基数
    private String Amount2;

    public String getAmount1() {
        return Amount1;
    }

    public void setAmount1(String amount1) {
        Amount1 = amount1;
    }

    public String getAmount2() {
        return Amount2;
    }

    public void setAmount2(String amount2) {
        Amount2 = amount2;
    }

    /**
     * CreateTimeF sits beside CreateTime; nothing here derives one from the other, so each must be
     * set on its own.
     */
    private String CreateTimeF;

    public String getCreateTimeF() {
        return CreateTimeF;
    }

    public void setCreateTimeF(String createTimeF) {
        CreateTimeF = createTimeF;
    }

    private String EmployeeName;

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    private String PerformanceDetailId;

    public String getPerformanceDetailId() {
        return PerformanceDetailId;
    }

    public void setPerformanceDetailId(String performanceDetailId) {
        PerformanceDetailId = performanceDetailId;
    }

    private String CommissionType;

    public String getCommissionType() {
        return CommissionType;
    }

    public void setCommissionType(String commissionType) {
        CommissionType = commissionType;
    }

    /**
     * Commission and CommissionType are independent strings, and setting one never updates the
     * other or CommissionTypeName.
     */
    private String Commission;

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    private String ProjectAmount;

    public String getProjectAmount() {
        return ProjectAmount;
    }

    public void setProjectAmount(String projectAmount) {
        ProjectAmount = projectAmount;
    }

    /**
     * By java.beans.Introspector rules, getOAmount maps to the property OAmount, not oAmount,
     * because the name starts with two capitals; getAmount, by contrast, maps to amount. A tool
     * that binds by bean property must use OAmount.
     */
    private String OAmount;

    public String getOAmount() {
        return OAmount;
    }

    public void setOAmount(String OAmount) {
        // The this prefix is needed because the parameter has the field's exact name; without it
        // the assignment would set the parameter to itself and leave the field null.
        this.OAmount = OAmount;
    }

    private String Amount;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    /**
     * MAmount and MRemark follow the same Introspector rule and keep their capitalised property
     * names, MAmount and MRemark.
     */
    private String MAmount;

    public String getMAmount() {
        return MAmount;
    }

    public void setMAmount(String MAmount) {
        this.MAmount = MAmount;
    }

    private String MRemark;

    public String getMRemark() {
        return MRemark;
    }

    public void setMRemark(String MRemark) {
        this.MRemark = MRemark;
    }

    private String CreateTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }


    private String PerformanceType;

    public String getPerformanceType() {
        return PerformanceType;
    }

    public void setPerformanceType(String performanceType) {
        PerformanceType = performanceType;
    }


    private String RelatedId;

    public String getRelatedId() {
        return RelatedId;
    }

    public void setRelatedId(String relatedId) {
        RelatedId = relatedId;
    }

    private String RelatedCode;

    public String getRelatedCode() {
        return RelatedCode;
    }

    public void setRelatedCode(String relatedCode) {
        RelatedCode = relatedCode;
    }

    private String EmployeeId;

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    /**
     * EmployeeNames is separate from EmployeeName and EmployeeId, and nothing here links the
     * three.
     */
    private String EmployeeNames;

    public String getEmployeeNames() {
        return EmployeeNames;
    }

    public void setEmployeeNames(String employeeNames) {
        EmployeeNames = employeeNames;
    }

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String ProjectName;

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    private String ProjectId;

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    private String ShopId;

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    private String ProjectNum;

    public String getProjectNum() {
        return ProjectNum;
    }

    public void setProjectNum(String projectNum) {
        ProjectNum = projectNum;
    }

    /**
     * SaleAmount, ConstructionAmount, CardAmount and OtherAmount share names with fields of
     * PerformanceStatistics, but neither class copies or sums values between them.
     */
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

    /**
     * Falg is stored and returned as given; this class defines no values for it.
     */
    private String Falg;

    public String getFalg() {
        return Falg;
    }

    public void setFalg(String falg) {
        Falg = falg;
    }

    /**
     * Month and Year are separate strings with no range check, so empty or out-of-range text is
     * kept as is.
     */
    private String Month;

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    private String Year;

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    /**
     * carCode is the only field that starts in lower case, so its field name and its bean property
     * name are the same.
     */
    private String carCode;
    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }
}
