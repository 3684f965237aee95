/*
 * Holds four counters for a home summary as plain ints with matching getters and setters.
 */
package com.calvilia.technicianeshop.entity;

/**
 * Unlike the other entity classes here, this class is not Serializable, and each counter defaults
 * to 0 until it is set.
 */
public class CarCheckHomeData {

    /**
    *  今日验车数
    * */
    private int TodayCheck;
    /**
     *  流转工单数
     * */
    private int TurnBusiness;
    /**
     * 今日待跟进数
     * */
    private int TodayFollow;
    /**
     * 我的任务数
     * */
    private int MyTask;

    public int getTodayCheck() {
        return TodayCheck;
    }

    public void setTodayCheck(int todayCheck) {
        TodayCheck = todayCheck;
    }

    public int getTurnBusiness() {
        return TurnBusiness;
    }

    public void setTurnBusiness(int turnBusiness) {
        TurnBusiness = turnBusiness;
    }

    public int getTodayFollow() {
        return TodayFollow;
    }

    public void setTodayFollow(int todayFollow) {
        TodayFollow = todayFollow;
    }

    public int getMyTask() {
        return MyTask;
    }

    public void setMyTask(int myTask) {
        MyTask = myTask;
    }
}
