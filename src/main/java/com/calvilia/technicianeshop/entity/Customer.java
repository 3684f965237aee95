/*
 * Serializable customer profile carrying identity, contact, address, reminder-event and label
 * data. Two pairs of fields, Id/ConsumerId and Name/ConsumerName, are stored separately but read
 * with a mutual fallback, so an instance filled under either name still answers both getters.
 * Labels holds a list of the nested ConsumerLabelEntity, and IsUpdateLabels and isCheck are plain
 * boolean flags; all other fields are Strings stored and returned as given.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.List;

public class Customer implements Serializable {
    /**
     * Kept fixed so that serialized customers stay readable after compatible changes; the nested
     * label class carries its own value.
     */
    private static final long serialVersionUID = 6019552553285699388L;

    private String Id;
    private String Name;
    private String Birthday;
    private String CreateTime;
    private String ShopName;
    private String CarCode;
    private String CardCode;
    private String CustCardId;
    private String CarId;
    private String IsVip;//会员标识：Y-是会员；N-不是
    private String ConsumerId;
    private String ConsumerName;
    private String Mobile;
    private String ConsumerType;//客户类型 0 普通，1VIP
    private String LastOrderTime;//最近消费时间
    private String Sex;//性别(0:男1女)
    private String EventTime;//事件提醒时间
    private String SendType;//事件提醒发送方式(0:短信;1:通知;2:事件;3:任务)
    private String Sendtime;//发送时间（未发送）
    private String Status;//状态
    private String RemindEventId;//事件Id

    /**
     * The address parts are separate Strings with no combined getter, so callers must join
     * Province, City, Area and Address themselves.
     */
    private String Province;//省
    private String City;//市/县
    private String Area;//区
    private String Address;//详细地址
    private String Enterprise;//工作企业
    private String Wechat;//微信号
    private String Email;//Email
    private String Remark;//备注

    private String LastUpdateUserName;//最后修改人

    /**
     * The creator and last-editor fields are set by callers only; no setter here updates
     * LastUpdateTime or LastUpdateUserName automatically.
     */
    private String CreateName;//创建人名称
    private String CreateId;//创建人Id
    private String AdviserId;
    private String LastUpdateTime;//最后修改时间

    /**
     * The setter keeps the list passed in rather than a copy. Serializing a Customer needs the
     * list implementation itself to be serializable, since the declared type List does not
     * guarantee that.
     */
    private List<ConsumerLabelEntity> Labels;
    /**
     * Plain flag with no link to Labels: setting Labels does not change it, and it defaults to
     * false.
     */
    private boolean IsUpdateLabels;

    private boolean isCheck;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Returns ConsumerId unless it is null or empty, and otherwise falls back to Id. For example,
     * after only setId("42"), this returns "42". The fallback is a single step, so if Id is also
     * null the result is null.
     */
    public String getConsumerId() {
        return ConsumerId != null && !ConsumerId.equals("") ? ConsumerId : Id;
    }

    public void setConsumerId(String consumerId) {
        ConsumerId = consumerId;
    }

    /**
     * Mirrors getConsumerId with the priority reversed, and the two getters can disagree. With Id
     * set to "" and ConsumerId null, getId returns null while getConsumerId returns "". With both
     * set to different values, each getter returns its own field.
     */
    public String getId() {
        return Id != null && !Id.equals("") ? Id : ConsumerId;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Uses the same one-step fallback as getConsumerId: it returns ConsumerName when non-empty,
     * and otherwise Name.
     */
    public String getConsumerName() {
        return ConsumerName != null && !ConsumerName.equals("") ? ConsumerName : Name;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    /**
     * Reverse of getConsumerName: calling only setName("A") makes both name getters return "A",
     * but no setter ever copies one field into the other.
     */
    public String getName() {
        return Name != null && !Name.equals("") ? Name : ConsumerName;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getCustCardId() {
        return CustCardId;
    }

    public void setCustCardId(String custCardId) {
        CustCardId = custCardId;
    }

    public String getCarId() {
        return CarId;
    }

    public void setCarId(String carId) {
        CarId = carId;
    }

    public String getIsVip() {
        return IsVip;
    }

    public void setIsVip(String isVip) {
        IsVip = isVip;
    }

    public String getLastOrderTime() {
        return LastOrderTime;
    }

    public void setLastOrderTime(String lastOrderTime) {
        LastOrderTime = lastOrderTime;
    }

    public String getConsumerType() {
        return ConsumerType;
    }

    public void setConsumerType(String consumerType) {
        ConsumerType = consumerType;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSendtime() {
        return Sendtime;
    }

    public void setSendtime(String sendtime) {
        Sendtime = sendtime;
    }

    public String getSendType() {
        return SendType;
    }

    public void setSendType(String sendType) {
        SendType = sendType;
    }

    public String getEventTime() {
        return EventTime;
    }

    public void setEventTime(String eventTime) {
        EventTime = eventTime;
    }

    public String getRemindEventId() {
        return RemindEventId;
    }

    public void setRemindEventId(String remindEventId) {
        RemindEventId = remindEventId;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    /**
     * Because the getter is named getIsCheck, bean introspection derives the property name isCheck
     * from it; the field defaults to false.
     */
    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEnterprise() {
        return Enterprise;
    }

    public void setEnterprise(String enterprise) {
        Enterprise = enterprise;
    }

    /**
     * Like getIsCheck, this exposes the boolean under a get-prefixed name, and the flag defaults
     * to false until it is set.
     */
    public boolean getIsUpdateLabels() {
        return IsUpdateLabels;
    }

    public void setIsUpdateLabels(boolean isUpdateLabels) {
        IsUpdateLabels = isUpdateLabels;
    }

    public List<ConsumerLabelEntity> getLabels() {
        return Labels;
    }

    public void setLabels(List<ConsumerLabelEntity> labels) {
        Labels = labels;
    }

    public String getWechat() {
        return Wechat;
    }

    public void setWechat(String wechat) {
        Wechat = wechat;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public String getLastUpdateUserName() {
        return LastUpdateUserName;
    }

    public void setLastUpdateUserName(String lastUpdateUserName) {
        LastUpdateUserName = lastUpdateUserName;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        LastUpdateTime = lastUpdateTime;
    }

    public String getAdviserId() {
        return AdviserId;
    }

    public void setAdviserId(String adviserId) {
        AdviserId = adviserId;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    /**
     * Declared static, so a label holds no reference to an enclosing Customer and can be built or
     * serialized on its own. Each label carries an id, a name and a selection flag that starts
     * false.
     */
    public static class ConsumerLabelEntity implements Serializable {
        private static final long serialVersionUID = 65230274344100633L;
        private String Id;
        private String Name;
        private boolean isSelected;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        /**
         * Read with getIsSelected and written with setIsSelected, a matched pair under one
         * property name.
         */
        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
