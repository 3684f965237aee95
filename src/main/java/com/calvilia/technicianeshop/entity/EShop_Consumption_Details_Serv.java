/*
 * Collects one service line of a consumption order. Every field has a setter, and RatePrice is the
 * only value with a getter, so it is the single value a caller can read back after filling the
 * line. Counts, prices and hours are strings, Sort is an int that starts at 0, and Extra and
 * CardBenefit are booleans that start false.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 消费单服务明细 (PostConsumptionEntry.ConsumptionSrvMs), sent as JSON.
 */
public class EShop_Consumption_Details_Serv {
    private String DetailsServId;
    private String ServerId;
    private String ServerName;
    private String CompanyCode;
    private String ShopCode;
    private String CouponCode;
    /**
     * Number, Price, StandardHours, WorkHours and Total are independent strings, and Total is not
     * derived here. For example, Number "2" and Price "50" leave Total null until the caller sets
     * "100".
     */
    private String Number;
    private String Price;
    /**
     * Returned unchanged by getRatePrice, which gives null if it was never set.
     */
    private String RatePrice;
    private String StandardHours;
    private String WorkHours;
    private String Total;
    private String Remark;
    /**
     * Starts at 0, so lines that are never given an order all share 0.
     */
    private int Sort;
    private String SalesMan;
    private String SalesManName;
    /**
     * Both flags start false, so a line counts as not extra and not a card benefit unless set.
     */
    private boolean Extra;
    /**
     * UseMemberServ is a string while CardBenefit is a boolean; they are set separately and not
     * checked against each other.
     */
    private String UseMemberServ;
    private boolean CardBenefit;

    public void setDetailsServId(String detailsServId) {
        this.DetailsServId = detailsServId;
    }

    public void setServerId(String serverId) {
        this.ServerId = serverId;
    }

    public void setServerName(String serverName) {
        this.ServerName = serverName;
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

    public void setStandardHours(String standardHours) {
        this.StandardHours = standardHours;
    }

    public void setWorkHours(String workHours) {
        this.WorkHours = workHours;
    }

    public void setTotal(String total) {
        this.Total = total;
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

    public void setSalesManName(String salesManName) {
        this.SalesManName = salesManName;
    }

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
