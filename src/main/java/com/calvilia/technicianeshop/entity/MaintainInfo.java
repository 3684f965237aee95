/*
 * Read-only reminder counts, all strings and filled only by deserialization or reflection. Each
 * kind has a plain count field and a matching Yes-prefixed field for the already-reminded count.
 * MaintainDay is the one value without a Yes pair.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 保养提醒统计 (Consumer/MaintainInfo): counts per kind of reminder, and the same already reminded (Yes...).
 */
public class MaintainInfo {
    private String MaintainDay;
    /**
     * Counts are strings, so they have to be parsed before any math. For example, Engine "10" and
     * YesEngine "4" leave 6 not yet reminded, and a null or non-numeric value must be handled
     * first.
     */
    private String LightElectronic;
    private String YesLightElectronic;
    private String Body;
    private String YesBody;
    private String Engine;
    private String YesEngine;
    private String Braking;
    private String YesBraking;
    private String Transfer;
    private String YesTransfer;
    private String Driving;
    private String YesDriving;
    private String Exhaust;
    private String YesExhaust;
    private String Final;
    private String YesFinal;
    private String Oil;
    private String YesOil;
    /**
     * The MaintenanceNum fields follow the same pair pattern: each plain count has a Yes twin read
     * through its own getter.
     */
    private String OilMaintenanceNum;
    private String YesOilMaintenanceNum;
    private String BrakeliningMaintenanceNum;
    private String YesBrakeliningMaintenanceNum;
    private String TireMaintenanceNum;
    private String YesTireMaintenanceNum;
    private String CustomMTNum;
    private String YesCustomMTNum;

    public String getMaintainDay() {
        return MaintainDay;
    }

    public String getLightElectronic() {
        return LightElectronic;
    }

    public String getYesLightElectronic() {
        return YesLightElectronic;
    }

    public String getBody() {
        return Body;
    }

    public String getYesBody() {
        return YesBody;
    }

    public String getEngine() {
        return Engine;
    }

    public String getYesEngine() {
        return YesEngine;
    }

    public String getBraking() {
        return Braking;
    }

    public String getYesBraking() {
        return YesBraking;
    }

    public String getTransfer() {
        return Transfer;
    }

    public String getYesTransfer() {
        return YesTransfer;
    }

    public String getDriving() {
        return Driving;
    }

    public String getYesDriving() {
        return YesDriving;
    }

    public String getExhaust() {
        return Exhaust;
    }

    public String getYesExhaust() {
        return YesExhaust;
    }

    public String getFinal() {
        return Final;
    }

    public String getYesFinal() {
        return YesFinal;
    }

    public String getOil() {
        return Oil;
    }

    public String getYesOil() {
        return YesOil;
    }

    public String getOilMaintenanceNum() {
        return OilMaintenanceNum;
    }

    public String getYesOilMaintenanceNum() {
        return YesOilMaintenanceNum;
    }

    public String getBrakeliningMaintenanceNum() {
        return BrakeliningMaintenanceNum;
    }

    public String getYesBrakeliningMaintenanceNum() {
        return YesBrakeliningMaintenanceNum;
    }

    public String getTireMaintenanceNum() {
        return TireMaintenanceNum;
    }

    /**
     * The getters for the custom and tire counts are listed in a different order than the fields;
     * this has no effect on what each one returns.
     */
    public String getCustomMTNum() {
        return CustomMTNum;
    }

    public String getYesTireMaintenanceNum() {
        return YesTireMaintenanceNum;
    }

    public String getYesCustomMTNum() {
        return YesCustomMTNum;
    }
}
