/*
 * Maintenance record holding a time, a push model and a list of CateListItem entries.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

/**
 * 保养记录
 */
public class MaintainRecord {
    private String MaintainTime;
    private String PushModel;
    private List<CateListItem> CateListItem;

    public String getMaintainTime() {
        return MaintainTime;
    }

    public String getPushModel() {
        return PushModel;
    }

    /**
     * Returns the stored list itself, so a caller's edits change the record, and it is null if
     * never filled.
     */
    public List<CateListItem> getCateListItem() {
        return CateListItem;
    }
}
