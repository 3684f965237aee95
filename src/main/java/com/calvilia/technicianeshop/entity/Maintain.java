/*
 * Reminder entry for one customer's car, with read-only reminder, contact, car and timing values,
 * plus a selection flag that callers can set.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 保养提醒 of one customer's car. Status is a bit set: 4 = WeChat sent, 8 = SMS sent. isCheck is kept on the client only.
 */
public class Maintain implements Serializable {
    private static final long serialVersionUID = 1090507480L;
    private String MaintainId;
    private String MaintainName;
    private String MaintainTime;
    private String ConsumerName;
    private String Mobile;
    private String CarCode;
    private String Brand;
    private String Model;
    private String LastCheckCarTime;
    private String LastOrderTime;
    private String Sendtime;
    /**
     * Status is text, so it has to be parsed to an int before testing bits. For example, "12"
     * gives 12 & 4 = 4 and 12 & 8 = 8, so both are sent, while "4" means only the first.
     */
    private String Status;
    /**
     * Starts false for each new instance. It is not transient, so a serialized copy keeps the
     * check state.
     */
    private boolean isCheck;

    public String getMaintainId() {
        return MaintainId;
    }

    public String getMaintainName() {
        return MaintainName;
    }

    public String getMaintainTime() {
        return MaintainTime;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getCarCode() {
        return CarCode;
    }

    public String getBrand() {
        return Brand;
    }

    public String getModel() {
        return Model;
    }

    public String getLastCheckCarTime() {
        return LastCheckCarTime;
    }

    public String getLastOrderTime() {
        return LastOrderTime;
    }

    public String getSendtime() {
        return Sendtime;
    }

    public String getStatus() {
        return Status;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
