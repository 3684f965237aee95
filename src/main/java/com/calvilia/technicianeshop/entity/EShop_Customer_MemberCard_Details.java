/*
 * Collects one usage line against a stored-value card, linking the card's MemberId to a detail
 * entry and the amount used. Every field has a setter and none has a getter, so its values can be
 * read back only through reflection.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 储值卡消费明细 (PostConsumptionEntry.CardDetails), sent as JSON.
 */
public class EShop_Customer_MemberCard_Details {
    private String MemberId;
    private String DetailsID;
    private String _srddc_DetailsName;
    /**
     * DetailsNumber and ConsumeNumber are separate strings; nothing here compares them, so any
     * pair is accepted, including a usage larger than the detail count.
     */
    private String DetailsNumber;
    private String ConsumeNumber;
    private String ShopCode;
    private String SalesMan;
    private String SalesManName;
    /**
     * A primitive boolean, so it is false unless setExtra is called.
     */
    private boolean Extra;

    public void setMemberId(String memberId) {
        this.MemberId = memberId;
    }

    public void setDetailsID(String detailsID) {
        this.DetailsID = detailsID;
    }

    public void set_srddc_DetailsName(String srddc_DetailsName) {
        this._srddc_DetailsName = srddc_DetailsName;
    }

    public void setDetailsNumber(String detailsNumber) {
        this.DetailsNumber = detailsNumber;
    }

    public void setConsumeNumber(String consumeNumber) {
        this.ConsumeNumber = consumeNumber;
    }

    public void setShopCode(String shopCode) {
        this.ShopCode = shopCode;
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
}
