package com.calvilia.technicianeshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvilia.technicianeshop.application.MyApplication;

/**
 * 本地保存的数据 (SharedPreferences). Objects are kept as Base64 of their serialized form.
 */
public class SharedTools {

    public static final String EMPLOYEE = "Employee";
    public static final String AUTHORIZATION = "Authorization";
    // When the stored authorization expires ("yyyy-MM-dd HH:mm:ss"), as the login answers it.
    public static final String AuthorizationExpires = "AuthorizationExpires";
    public static final String Password = "Password";
    public static final String Permission = "Permission";
    public static final String MaintenanceRemindTime = "MaintenanceRemindTime";
    public static final String HeadPortraitNetworkUrl = "HeadPortraitNetworkUrl";
    // PersonalCenterFragment also reads the local avatar path under the literal "ImageUri".
    public static final String HeadPortrait = "ImageUri";
    public static final String VoiceRemind = "VoiceRemind";
    public static final String VersionName = "VersionName";
    public static final String isDeleteCarRecordTime = "isDeleteCarRecordTime";
    public static final String Province = "Province";
    public static final String City = "City";
    public static final String District = "District";
    public static final String NegativeStock = "NegativeStock";
    // SMTP server of the feedback mail; empty means the values of res/values/infra.xml.
    public static final String MailSmtpHost = "MailSmtpHost";
    public static final String MailSmtpPort = "MailSmtpPort";

    private static SharedPreferences getSp() {
        return MyApplication.getContext().getSharedPreferences("technicianeshop", Context.MODE_PRIVATE);
    }

    public static void saveData(String key, String value) {
        getSp().edit().putString(key, value).commit();
    }

    public static void saveData(String key, boolean value) {
        getSp().edit().putBoolean(key, value).commit();
    }

    /**
     * Returns "" when nothing is stored.
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    /**
     * Returns true when nothing is stored.
     */
    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, true);
    }

    public static boolean getBooleanFalse(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void deleteDate(String key) {
        getSp().edit().remove(key).commit();
    }

    public static void saveObject(String key, Object object) {
        saveData(key, Utils.ConversionBase64(object));
    }

    /**
     * Returns null when nothing is stored.
     */
    public static Object readObject(String key) {
        String data = getString(key);
        if (data.equals("")) {
            return null;
        }
        return Utils.getBase64Object(data);
    }
}
