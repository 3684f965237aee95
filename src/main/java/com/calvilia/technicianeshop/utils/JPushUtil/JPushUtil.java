/*
 * Holds the preference key under which a confirmed push alias is saved.
 */
package com.calvilia.technicianeshop.utils.JPushUtil;

public class JPushUtil {
    public static final String JPushAlias = "JPushAlias";//名字
}
