/*
 * Gathers maintenance data for one car: the model, purchase time, expected service cycle in
 * months, last shop visit, a per-month kilometre figure, and three pairs of maximum mileage and
 * cycle values labelled last, current and next. Plain getters and setters are the only methods, so
 * none of the next values are computed here from the last or current ones; whoever fills the
 * object sets each one.
 */
package com.calvilia.technicianeshop.entity;

public class CarMaintainInfo {
    private String CarModel; // 车型
    private String CarBuyTime; // 购车时间
    /**
     * Numeric fields are primitive ints, so any that are never set read as 0 rather than null, and
     * a cycle of 0 cannot be told apart from a missing one.
     */
    private int MaintainCyclet; // 车辆预计保养周期（月）
    /**
     * The only field starting in lower case; like CarBuyTime, it holds a time as a String, not as
     * a date type.
     */
    private String lastShopTime;// 上次到店时间
    private int Kilometre; // 以月计算的公里数

    private int LastMaxMileage; // 上次4s店保养设置的最大公里数
    private int LastMaxCyclet;// 上次4s店点保养设置的最大周期

    private int CurrentMaxMileage;// 现在4s店保养设置的最大公里数
    private int CurrentMaxCyclet;// 现在4s店保养设置的最大周期

    private int NextMaxMileage;// 下次4s店 最大公里数
    private int NetxtMaxCyclet;// 下次4s店周期
    
    public String getCarModel() {
        return CarModel;
    }

    public void setCarModel(String carModel) {
        CarModel = carModel;
    }

    public String getCarBuyTime() {
        return CarBuyTime;
    }

    public void setCarBuyTime(String carBuyTime) {
        CarBuyTime = carBuyTime;
    }

    public int getMaintainCyclet() {
        return MaintainCyclet;
    }

    public void setMaintainCyclet(int maintainCyclet) {
        MaintainCyclet = maintainCyclet;
    }

    public String getLastShopTime() {
        return lastShopTime;
    }

    public void setLastShopTime(String lastShopTime) {
        this.lastShopTime = lastShopTime;
    }

    public int getKilometre() {
        return Kilometre;
    }

    public void setKilometre(int kilometre) {
        Kilometre = kilometre;
    }

    public int getLastMaxMileage() {
        return LastMaxMileage;
    }

    public void setLastMaxMileage(int lastMaxMileage) {
        LastMaxMileage = lastMaxMileage;
    }

    public int getLastMaxCyclet() {
        return LastMaxCyclet;
    }

    public void setLastMaxCyclet(int lastMaxCyclet) {
        LastMaxCyclet = lastMaxCyclet;
    }

    public int getCurrentMaxMileage() {
        return CurrentMaxMileage;
    }

    public void setCurrentMaxMileage(int currentMaxMileage) {
        CurrentMaxMileage = currentMaxMileage;
    }

    public int getCurrentMaxCyclet() {
        return CurrentMaxCyclet;
    }

    public void setCurrentMaxCyclet(int currentMaxCyclet) {
        CurrentMaxCyclet = currentMaxCyclet;
    }

    public int getNextMaxMileage() {
        return NextMaxMileage;
    }

    public void setNextMaxMileage(int nextMaxMileage) {
        NextMaxMileage = nextMaxMileage;
    }

    public int getNetxtMaxCyclet() {
        return NetxtMaxCyclet;
    }

    public void setNetxtMaxCyclet(int netxtMaxCyclet) {
        NetxtMaxCyclet = netxtMaxCyclet;
    }

}
