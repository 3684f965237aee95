/*
 * Holds two final app credential strings and a mutable static uuid that any class can overwrite.
 */
package com.calvilia.technicianeshop.utils;

public class WeChatConstants {
    public final static String APP_ID="YOUR_WECHAT_APP_ID";
    public final static  String AppSecret="YOUR_WECHAT_APP_SECRET";
    //标识
    public static String uuid;
}
