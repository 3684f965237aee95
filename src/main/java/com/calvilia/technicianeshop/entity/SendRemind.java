/*
 * The body for sending reminders: a list of maintenance ids and a send type. The id list has a
 * setter but no getter and is stored as the given reference.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

/**
 * 发送保养提醒, sent as JSON. SendType: SMS or Wechat.
 */
public class SendRemind {
    private List<String> MaintainIds;
    private String SendType;

    public void setMaintainIds(List<String> maintainIds) {
        this.MaintainIds = maintainIds;
    }

    public String getSendType() {
        return SendType;
    }

    public void setSendType(String sendType) {
        this.SendType = sendType;
    }
}
