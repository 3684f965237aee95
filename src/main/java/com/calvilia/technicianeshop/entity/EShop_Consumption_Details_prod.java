/*
 * Collects one product line of a consumption order. Every field has a setter, and RatePrice is the
 * only value with a getter, so it is the single value that can be read back. Quantities, prices,
 * hours and the subtotal are strings the caller computes and formats. Sort starts at 0, and Extra
 * and CardBenefit start false.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 消费单商品明细 (PostConsumptionEntry.ConsumptionPrdctMs), sent as JSON. setSalesman and setSalesMan set the same field.
 */
public class EShop_Consumption_Details_prod {
    private String DetailsProdId;
    private String ProductId;
    private String ProductName;
    private String CompanyCode;
    private String ShopCode;
    private String CouponCode;
    /**
     * Number, Price, RatePrice and SubtotalShouldPay are not linked here. With Number "3" and
     * RatePrice "20", SubtotalShouldPay stays null until the caller sets "60".
     */
    private String Number;
    private String Price;
    private String RatePrice;
    private String WorkHours;
    private String SubtotalShouldPay;
    /**
     * Stored as free text with no range check, so both 0.85 and 85 are accepted as given.
     */
    private String _srddc_MemberCardDiscount;
    /**
     * State is a string with no allowed set of values enforced here.
     */
    private String State;
    private String Remark;
    /**
     * Starts at 0, so unordered lines all share that value.
     */
    private int Sort;
    private String SalesMan;
    private String SalesManName;
    private boolean Extra;
    private String UseMemberServ;
    private boolean CardBenefit;

    public void setDetailsProdId(String detailsProdId) {
        this.DetailsProdId = detailsProdId;
    }

    public void setProductId(String productId) {
        this.ProductId = productId;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public void setCompanyCode(String companyCode) {
        this.CompanyCode = companyCode;
    }

    public void setShopCode(String shopCode) {
        this.ShopCode = shopCode;
    }

    public void setCouponCode(String couponCode) {
        this.CouponCode = couponCode;
    }

    public void setNumber(String number) {
        this.Number = number;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getRatePrice() {
        return RatePrice;
    }

    public void setRatePrice(String ratePrice) {
        this.RatePrice = ratePrice;
    }

    public void setWorkHours(String workHours) {
        this.WorkHours = workHours;
    }

    public void setSubtotalShouldPay(String subtotalShouldPay) {
        this.SubtotalShouldPay = subtotalShouldPay;
    }

    public void set_srddc_MemberCardDiscount(String srddc_MemberCardDiscount) {
        this._srddc_MemberCardDiscount = srddc_MemberCardDiscount;
    }

    public void setState(String state) {
        this.State = state;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public void setSort(int sort) {
        this.Sort = sort;
    }

    public void setSalesMan(String salesMan) {
        this.SalesMan = salesMan;
    }

    /**
     * Either of the two salesman setters overwrites the value written by the other, so the last
     * call wins.
     */
    public void setSalesman(String salesMan) {
        this.SalesMan = salesMan;
    }

    public void setSalesManName(String salesManName) {
        this.SalesManName = salesManName;
    }

    /**
     * Extra and CardBenefit start false for each new line.
     */
    public void setExtra(boolean extra) {
        this.Extra = extra;
    }

    public void setUseMemberServ(String useMemberServ) {
        this.UseMemberServ = useMemberServ;
    }

    public void setCardBenefit(boolean cardBenefit) {
        this.CardBenefit = cardBenefit;
    }
}
