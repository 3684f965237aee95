/*
 * Holds eight integer counters for check results, each read and written through its own getter and
 * setter with no validation. Because they are primitive ints, counters that are never set read as
 * 0 rather than null, so a missing value and a real zero cannot be told apart.
 */
package com.calvilia.technicianeshop.entity;

public class CheckStatistics {
    /**
     * {"Deep":0,"Normal":2,"Quick":1,"Customer":4}
     */
    private int Deep;
    private int Normal;
    private int Quick;
    private int Customer;
    /**
     * These four counters are set independently of the four above, and nothing here keeps any sum
     * across them consistent.
     */
    private int BadNum;
    private int WatchNum;
    private int NoCheckNum;
    private int GoodNum;

    public int getDeep() {
        return Deep;
    }

    public void setDeep(int deep) {
        Deep = deep;
    }

    public int getNormal() {
        return Normal;
    }

    public void setNormal(int normal) {
        Normal = normal;
    }

    public int getQuick() {
        return Quick;
    }

    public void setQuick(int quick) {
        Quick = quick;
    }

    public int getCustomer() {
        return Customer;
    }

    public void setCustomer(int customer) {
        Customer = customer;
    }

    public int getBadNum() {
        return BadNum;
    }

    public void setBadNum(int badNum) {
        BadNum = badNum;
    }

    public int getWatchNum() {
        return WatchNum;
    }

    public void setWatchNum(int watchNum) {
        WatchNum = watchNum;
    }

    public int getNoCheckNum() {
        return NoCheckNum;
    }

    public void setNoCheckNum(int noCheckNum) {
        NoCheckNum = noCheckNum;
    }

    public int getGoodNum() {
        return GoodNum;
    }

    public void setGoodNum(int goodNum) {
        GoodNum = goodNum;
    }
}
