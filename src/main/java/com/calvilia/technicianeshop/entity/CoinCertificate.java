/*
 * Serializable coupon record holding identifiers, a name, an end time, a remaining count and a
 * mobile number, all as Strings, plus a selection flag and a list of ProdItemModel entries. The
 * accessors store and return values as given, with no parsing or checks, so callers must convert
 * PeriodEndTime and RemainNum themselves.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.List;

public class CoinCertificate implements Serializable {

    /**
     * The setter keeps the list passed in rather than a copy. Serializing this object also needs
     * the list implementation and every element to be serializable.
     */
    private List<ProdItemModel> prodItemModelList;
    private static final long serialVersionUID = -4371806678578268691L;
    private String ID;
//    #活动名称     #过期时间   #剩余数量 #手机号码
    private String CouponName;
    private String PeriodEndTime;
    private String RemainNum;
    private String Mobile;

    private String CouponId;
    /**
     * Defaults to false until setSelect is called; the getter is named isSelect, following the
     * boolean accessor convention.
     */
    private boolean isSelect;
    private String CouponInfoCode;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    public String getPeriodEndTime() {
        return PeriodEndTime;
    }

    public void setPeriodEndTime(String periodEndTime) {
        PeriodEndTime = periodEndTime;
    }

    public String getRemainNum() {
        return RemainNum;
    }

    public void setRemainNum(String remainNum) {
        RemainNum = remainNum;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String couponId) {
        CouponId = couponId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<ProdItemModel> getProdItemModelList() {
        return prodItemModelList;
    }

    public void setProdItemModelList(List<ProdItemModel> prodItemModelList) {
        this.prodItemModelList = prodItemModelList;
    }

    public String getCouponInfoCode() {
        return CouponInfoCode;
    }

    public void setCouponInfoCode(String couponInfoCode) {
        CouponInfoCode = couponInfoCode;
    }
}
