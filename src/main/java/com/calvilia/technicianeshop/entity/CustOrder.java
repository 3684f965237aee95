/*
 * Per-customer row for consumption analysis: identity and contact fields, accumulated visit count,
 * amount, order count, average, last visit time and days, plus appointment and payment flags.
 * Every value, including counts and amounts, is a String that is set and returned unchanged. No
 * arithmetic or formatting happens here, so the totals are only as consistent as whatever filled
 * them in.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 客户分析 累积消费和消费偏好的实体类
 */

public class CustOrder {

    private String ConsumerId;//客户Id
    private String ShopId;//门店Id
    private String Birthday;//出生日期
    private String ConsumerName;//客户名称
    private String Mobile;//手机号码
    private String CarCode;//车牌号码
    private String IsCard;//成为会员
    /**
     * Num, Total, TotalNumber and Average hold numbers as text. Parse them before comparing or
     * summing, because string order sorts "10" before "9", and expect null for any value that was
     * never set.
     */
    private String Num;//累积消费次数
    private String Total;//累积消费金额
    private String TotalNumber;//累积消费单数
    private String Average;//消费均次
    private String LastTime;//消费时间
    /**
     * Days is kept as text alongside LastTime, and this class does not derive one from the other,
     * so changing LastTime does not update Days.
     */
    private String Days;//天数
    private String ApptDate;
    /**
     * IsAppt, IsNoPay and IsCard are text flags rather than booleans. This class does not define
     * which strings mean yes, so compare against whatever values the filling code writes.
     */
    private String IsAppt;
    private String ConsumerType;
    private String IsNoPay;

    public String getConsumerId() {
        return ConsumerId;
    }

    public void setConsumerId(String consumerId) {
        ConsumerId = consumerId;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getIsCard() {
        return IsCard;
    }

    public void setIsCard(String isCard) {
        IsCard = isCard;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getTotalNumber() {
        return TotalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        TotalNumber = totalNumber;
    }

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getApptDate() {
        return ApptDate;
    }

    public void setApptDate(String apptDate) {
        ApptDate = apptDate;
    }

    public String getIsAppt() {
        return IsAppt;
    }

    public void setIsAppt(String isAppt) {
        IsAppt = isAppt;
    }

    public String getConsumerType() {
        return ConsumerType;
    }

    public void setConsumerType(String consumerType) {
        ConsumerType = consumerType;
    }

    public String getIsNoPay() {
        return IsNoPay;
    }

    public void setIsNoPay(String isNoPay) {
        IsNoPay = isNoPay;
    }
}
