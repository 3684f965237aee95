/*
 * Created once per process: onCreate stores the application context, builds one Volley queue and
 * one OkHttp client, and starts the analytics, push and share SDKs. Everything is then reached
 * through static getters, which return null if called before onCreate runs. One OrderHelper slot
 * is shared the same way, and setting it replaces the previous value.
 */
package com.calvilia.technicianeshop.application;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calvilia.technicianeshop.entity.OrderHelper;
import com.umeng.analytics.MobclickAgent;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Holds the application context, not an activity, so keeping it static does not pin any
     * screen.
     */
    private static Context context;
    private static RequestQueue requestQueue;
    private static OkHttpClient okHttpClient;
    // 接车单: the reception form handed on to the order screen.
    private static OrderHelper orderHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        requestQueue = Volley.newRequestQueue(context);
        okHttpClient = new OkHttpClient();
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        JPushInterface.init(context);
        ShareSDK.initSDK(context);
    }

    public static Context getContext() {
        return context;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static OrderHelper getOrderHelper() {
        return orderHelper;
    }

    public static void setOrderHelper(OrderHelper orderHelper) {
        MyApplication.orderHelper = orderHelper;
    }
}
