/*
 * String constants holding package names: the base package and eleven variants formed by adding a
 * suffix to it.
 */
package com.calvilia.technicianeshop.utils;

public class VersionChannel {
    public static final String CheZhuangJia = "com.calvilia.technicianeshop.chezhuangjia";
    public static final String BiHuQiChe = "com.calvilia.technicianeshop.bihuqiche";
    public static final String ZhangShangJiShi = "com.calvilia.technicianeshop";
    public static final String shengfulong = "com.calvilia.technicianeshop.shengfulong";
    public static final String oumei = "com.calvilia.technicianeshop.oumei";
    public static final String jiacejike = "com.calvilia.technicianeshop.jiacejike";
    /**
     * The suffix here is .wxsf rather than a lowercase form of the constant's name, so match on
     * the value, not the name.
     */
    public static final String BoShiDe = "com.calvilia.technicianeshop.wxsf";
    public static final String tianzhu = "com.calvilia.technicianeshop.tianzhu";
    public static final String HuMei = "com.calvilia.technicianeshop.humei";
    public static final String Maxxis = "com.calvilia.technicianeshop.maxxis";
    public static final String Gubote = "com.calvilia.technicianeshop.gubote";
    public static final String changyi = "com.calvilia.technicianeshop.changyi";
}
