/*
 * Collects the data of one stored-value card: its codes, type, balance, product and service
 * discounts, and the shop that issued it. Every field has a setter and none has a getter, so the
 * values can be read back only through reflection. All values are strings, so the caller formats
 * amounts and dates before setting them.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 储值卡信息 (PostConsumptionEntry.Card), sent as JSON.
 */
public class EShop_Customer_MemberCard {
    private String MemberId;
    private String MemberCode;
    private String MemberTypeName;
    private String CardTypeId;
    /**
     * Balance and both discounts are stored as given; there is no parsing, range check or check
     * that the balance is non-negative.
     */
    private String Balance;
    private String ProDiscount;
    private String SerDiscount;
    private String CustomerCode;
    /**
     * CreateCardDate is a plain string, so its format is whatever the caller builds.
     */
    private String CreateCardDate;
    private String CreateUser;
    /**
     * ShopCode and ShopName are set separately, so the caller keeps them matched.
     */
    private String ShopCode;
    private String ShopName;

    public void setMemberId(String memberId) {
        this.MemberId = memberId;
    }

    public void setMemberCode(String memberCode) {
        this.MemberCode = memberCode;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.MemberTypeName = memberTypeName;
    }

    public void setCardTypeId(String cardTypeId) {
        this.CardTypeId = cardTypeId;
    }

    public void setBalance(String balance) {
        this.Balance = balance;
    }

    public void setProDiscount(String proDiscount) {
        this.ProDiscount = proDiscount;
    }

    public void setSerDiscount(String serDiscount) {
        this.SerDiscount = serDiscount;
    }

    public void setCustomerCode(String customerCode) {
        this.CustomerCode = customerCode;
    }

    public void setCreateCardDate(String createCardDate) {
        this.CreateCardDate = createCardDate;
    }

    public void setCreateUser(String createUser) {
        this.CreateUser = createUser;
    }

    public void setShopCode(String shopCode) {
        this.ShopCode = shopCode;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }
}
