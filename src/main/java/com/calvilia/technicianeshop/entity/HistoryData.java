/*
 * Read-only history entry. Its lowercase and underscored field names are returned as given by
 * getters, so a name-based mapper must match them exactly.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 车辆维修历史记录
 */
public class HistoryData {
    private String date;
    private String type;
    private String shop_id;
    private String kilm;
    private String detail;
    private String cailiao;

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getKilm() {
        return kilm;
    }

    public String getDetail() {
        return detail;
    }

    public String getCailiao() {
        return cailiao;
    }
}
