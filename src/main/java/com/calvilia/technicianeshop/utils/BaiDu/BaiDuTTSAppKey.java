/*
 * Holds speech-service credentials as public static, non-final strings, one triple of app id, app
 * key and secret key per name prefix. BaiDuTTS reads the unprefixed appId, appKey and secretKey
 * each time initialTts builds its InitConfig. Those three therefore decide which account synthesis
 * uses. Because the fields are not final, code can reassign them at runtime, and the next item
 * spoken picks up the new values.
 */
package com.calvilia.technicianeshop.utils.BaiDu;

/**
 * 百度TTS语音AppKey
 */

public class BaiDuTTSAppKey {
    public static String appId = "YOUR_APP_ID";
    public static String appKey = "YOUR_APP_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";


    /**
     * Each further group follows the same prefix_appId, prefix_appKey, prefix_secretKey naming.
     * Keep the three values of a group together when adding or changing one.
     */
    public static String BoShiDe_appId = "YOUR_APP_ID";
    public static String BoShiDe_appKey = "YOUR_APP_KEY";
    public static String BoShiDe_secretKey = "YOUR_SECRET_KEY";

    public static String HuMei_appId = "YOUR_APP_ID";
    public static String HuMei_appKey = "YOUR_APP_KEY";
    public static String HuMei_secretKey = "YOUR_SECRET_KEY";

    public static String GuBoTe_appId = "YOUR_APP_ID";
    public static String GuBoTe_appKey = "YOUR_APP_KEY";
    public static String GuBoTe_secretKey = "YOUR_SECRET_KEY";

    public static String CheZhuangJia_appId = "YOUR_APP_ID";
    public static String CheZhuangJia_appKey = "YOUR_APP_KEY";
    public static String CheZhuangJia_secretKey = "YOUR_SECRET_KEY";

    public static String BiHu_appId = "YOUR_APP_ID";
    public static String BiHu_appKey = "YOUR_APP_KEY";
    public static String BiHu_secretKey = "YOUR_SECRET_KEY";

    public static String Maxxis_appId = "YOUR_APP_ID";
    public static String Maxxis_appKey = "YOUR_APP_KEY";
    public static String Maxxis_secretKey = "YOUR_SECRET_KEY";

    public static String ChangYi_appId = "YOUR_APP_ID";
    public static String ChangYi_appKey = "YOUR_APP_KEY";
    public static String ChangYi_secretKey = "YOUR_SECRET_KEY";

    public static String ShengFuLong_appId = "YOUR_APP_ID";
    public static String ShengFuLong_appKey = "YOUR_APP_KEY";
    public static String ShengFuLong_secretKey = "YOUR_SECRET_KEY";

    public static String JiaCe_appId = "YOUR_APP_ID";
    public static String JiaCe_appKey = "YOUR_APP_KEY";
    public static String JiaCe_secretKey = "YOUR_SECRET_KEY";


    public static String TianZhu_appId = "YOUR_APP_ID";
    public static String TianZhu_appKey = "YOUR_APP_KEY";
    public static String TianZhu_secretKey = "YOUR_SECRET_KEY";

    public static String OuMei_appId = "YOUR_APP_ID";
    public static String OuMei_appKey = "YOUR_APP_KEY";
    public static String OuMei_secretKey = "YOUR_SECRET_KEY";

}
