/*
 * Represents a member card as read in: identity, type, package, amount, two discount values,
 * validity dates, owner, shop and two item lists. Every field except select has only a getter.
 * Other code can therefore read the card but can change only its selection flag.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡. Discounts are whole percents. select is kept on the client only.
 */
public class MemberCard implements Serializable {
    private static final long serialVersionUID = 2243169693L;
    private String Id;
    private String CardCode;
    /**
     * Held as an int, unlike the string codes beside it, so it defaults to 0 when nothing fills
     * it.
     */
    private int CardType;
    private String MediaType;
    private String PackageId;
    private String PackageName;
    private String PkgCompanyId;
    /**
     * Amount and both discounts are strings. Any arithmetic needs parsing, and the caller must
     * handle a null or empty value.
     */
    private String Amount;
    private String ServiceDiscount;
    private String PartsDiscount;
    private String ApplyDate;
    private String EndTime;
    private String SalesMan;
    private String CreateName;
    private String Remark;
    private String ConsumerId;
    private String ShopId;
    private String ShopName;
    /**
     * Read through getNeedPassword rather than an is-prefixed getter, and false unless filled.
     */
    private boolean NeedPassword;
    /**
     * Items and DisItems hold different element types, CardItem and CustCardPkgItem. Each stays
     * null unless filled.
     */
    private List<CardItem> Items;
    private List<CustCardPkgItem> DisItems;
    private boolean select;

    public String getId() {
        return Id;
    }

    public String getCardCode() {
        return CardCode;
    }

    public int getCardType() {
        return CardType;
    }

    public String getMediaType() {
        return MediaType;
    }

    public String getPackageId() {
        return PackageId;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getPkgCompanyId() {
        return PkgCompanyId;
    }

    public String getAmount() {
        return Amount;
    }

    public String getServiceDiscount() {
        return ServiceDiscount;
    }

    public String getPartsDiscount() {
        return PartsDiscount;
    }

    public String getApplyDate() {
        return ApplyDate;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getSalesMan() {
        return SalesMan;
    }

    public String getCreateName() {
        return CreateName;
    }

    public String getRemark() {
        return Remark;
    }

    public String getConsumerId() {
        return ConsumerId;
    }

    public String getShopId() {
        return ShopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public boolean getNeedPassword() {
        return NeedPassword;
    }

    public List<CardItem> getItems() {
        return Items;
    }

    public List<CustCardPkgItem> getDisItems() {
        return DisItems;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
