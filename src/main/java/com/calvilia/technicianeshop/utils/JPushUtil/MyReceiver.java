/*
 * Handles broadcasts from the push service, telling them apart by action string. Most actions are
 * only logged. A custom message becomes a notification, but only while the saved password is
 * non-empty. Its EXTRA payload is JSON whose extraJson field holds voiceMsg, a numeric type and an
 * id field that depends on the type. onReceive extracts these and hands them to simpleNotify.
 * simpleNotify queues the voice text for speech when reminders are enabled, picks a tap target
 * based on whether the app is running and on the type, posts the notification and briefly wakes
 * the screen. Any exception in onReceive is caught and printed, so a malformed message is dropped.
 */
package com.calvilia.technicianeshop.utils.JPushUtil;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.NotificationCompat;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.inventory.KuCunItemContentActivity;
import com.calvilia.technicianeshop.activity.makeAppointment.MakeAppointmentDetalisActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.technicianeshop.utils.BaiDu.BaiDuTTS;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.Utils;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                MLog.i("[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                MLog.i("[MyReceiver] 接收到推送下来的自定义消息: " + extras);

                // Without a saved password the message is only logged above and no notification or
                // speech follows.
                if (!SharedTools.getString(SharedTools.Password).equals("")){
                // This throws if extras is missing or is not a JSON object, and the outer catch
                // then drops the message.
                JSONObject pushJsonObject = new JSONObject(extras);
                // extraJson is read as text and parsed again. It works whether the server nests it
                // as a JSON string or as an object, since getString turns an object into its text.
                String extraJson = pushJsonObject.getString("extraJson");
                JSONObject extraJsonJsonObject = new JSONObject(extraJson);
                String voiceMsg = extraJsonJsonObject.getString("voiceMsg");
                // A missing voiceMsg or type throws before any notification is built.
                int type = extraJsonJsonObject.getInt("type");
                // objcetId stays 0 for any type outside 3 to 7, and the notification is still
                // posted with id 0. Types 4 and 5 both read orderId.
                int objcetId = 0;
                switch (type) {
                    case 3://车间质检
                        objcetId = extraJsonJsonObject.getInt("checkOrderId");
                        break;
                    case 4://销售预约单
                    case 5://服务预约单
                        objcetId = extraJsonJsonObject.getInt("orderId");
                        break;
                    case 6://库存预警 绑定ID
                        objcetId = extraJsonJsonObject.getInt("storeItemId");
                        break;
                    case 7://审核预约单
                        objcetId = extraJsonJsonObject.getInt("apptId");
                        break;

                }

                    simpleNotify(message, voiceMsg, context, objcetId, type);
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                MLog.i("[MyReceiver] 接收到推送下来的通知");

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                MLog.i("[MyReceiver] 用户点击打开了通知" + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                MLog.i("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                MLog.i("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                MLog.i("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 简单的通知
     *
     * @param alert
     * @param voiceMsg
     * @param context
     */
    private void simpleNotify(String alert, final String voiceMsg, Context context, int objectId, int type) {
        // The notification is keyed by type and objectId, and every PendingIntent request code is
        // derived from both. A later push for the same record replaces this notification, and
        // FLAG_UPDATE_CURRENT swaps in its extras.
        NotificationCompat.Builder compat = new NotificationCompat.Builder(context);
        // The title is always the app name, and the pushed message text is the body.
        compat.setContentTitle(context.getString(R.string.app_name));
        compat.setContentText(alert);
        compat.setAutoCancel(true);
        compat.setSmallIcon(Utils.getAppIcon(context));//设置状态栏的小图片
        // The pattern starts at once, vibrates for 500 ms, pauses for 1000 ms, then vibrates for
        // 500 ms.
        long[] vibrates = {0, 500, 1000, 500};
        compat.setVibrate(vibrates);
        // Speech is queued before the notification is posted. startThread starts no second worker
        // while one runs, so a burst of pushes is spoken in arrival order.
        if (SharedTools.getBoolean(SharedTools.VoiceRemind)) {
            //使用百度播放
            BaiDuTTS baiDuTTS = BaiDuTTS.getInstance(context);
            baiDuTTS.addTtsText(voiceMsg);
            baiDuTTS.startThread();
        }
        // The large icon is decoded from the same resource id used for the small icon.
        compat.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), Utils.getAppIcon(context)));







        PendingIntent pendingIntent = null;
        // For example, type 6 with objectId 42 uses the hash of the string "6:42".
        int requestCode = (type + ":" + objectId).hashCode();
        // If the app is running, a tap opens the detail screen for the type directly. Otherwise it
        // goes through LoginActivity with the ids in extras.
        if (Utils.isAppRunning(context, context.getPackageName())) {
            // For types outside 3 to 7 no content intent is set, so a tap only dismisses the
            // notification.
            switch (type){
                case 3://车间质检
                    Intent order=new Intent(context, TaskDetailsActivity.class);
                    // checkOrderId and OrderId are sent as strings, while storeItemId and apptId
                    // are sent as ints. Each receiving screen must read the matching extra type.
                    order.putExtra("checkOrderId", objectId+"");
                    PendingIntent orderMyIntent = PendingIntent.getActivity(context, requestCode,
                            order, PendingIntent.FLAG_UPDATE_CURRENT);
                    compat.setContentIntent(orderMyIntent);
                    break;
                case 4://销售预约单
                case 5://服务预约单
                    Intent carOrder=new Intent(context, CustomerCarReceptionOrderDetailsActivity.class);
                    carOrder.putExtra("OrderId", objectId+"");
                    // The type extra is 1 here and 2 for inventory and appointment review, all as
                    // ints.
                    carOrder.putExtra("type", 1);
                    PendingIntent myOrderIntent= PendingIntent.getActivity(context, requestCode,
                            carOrder, PendingIntent.FLAG_UPDATE_CURRENT);
                    compat.setContentIntent(myOrderIntent);
                    break;
                case 6://库存预警 绑定ID
                    Intent inventoryDetailsSphalerite=new Intent(context, KuCunItemContentActivity.class);
                    inventoryDetailsSphalerite.putExtra("storeItemId", objectId);
                    inventoryDetailsSphalerite.putExtra("type", 2);
                    PendingIntent inventoryDetailsSphaleriteIntent= PendingIntent.getActivity(context, requestCode,
                            inventoryDetailsSphalerite, PendingIntent.FLAG_UPDATE_CURRENT);
                    compat.setContentIntent(inventoryDetailsSphaleriteIntent);
                    break;
                case 7://审核预约单
                    Intent makeAnAppointment=new Intent(context, MakeAppointmentDetalisActivity.class);
                    makeAnAppointment.putExtra("apptId", objectId);
                    makeAnAppointment.putExtra("type", 2);
                    PendingIntent makeAnAppointmentIntent= PendingIntent.getActivity(context, requestCode,
                            makeAnAppointment, PendingIntent.FLAG_UPDATE_CURRENT);
                    compat.setContentIntent(makeAnAppointmentIntent);
                    break;
            }
            MLog.i("应用正在运行");
        } else {
            // This is a launcher-style intent pointed explicitly at LoginActivity. type is fixed
            // at 111 and the push type moves to objectType, with objectId alongside it.
            Intent appIntent = new Intent(Intent.ACTION_MAIN);
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            appIntent.putExtra("objectId", objectId);
            appIntent.putExtra("type", 111);
            appIntent.putExtra("objectType", type);
            //启动指定的activity
            ComponentName componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".LoginActivity");
            appIntent.setComponent(componentName);
            // The same requestCode is reused, so a later push for the same record replaces these
            // extras.
            pendingIntent = PendingIntent.getActivity(context, requestCode, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            compat.setContentIntent(pendingIntent);
            MLog.i("应用未运行");
        }
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = compat.build();
        // Keyed by type as tag and objectId as id, the same pair the request codes above use.
        notifyManager.notify(String.valueOf(type), objectId, notification);

        // A failure to wake the screen, such as a missing wake lock permission, is only printed,
        // because the notification has already been posted by then.
        try {
            turnOnScreen(context);//点亮屏幕
        } catch (Exception e) {
            e.printStackTrace();
        }


        MLog.i("发送了通知栏消息");

    }

    public void turnOnScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The screen-bright wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when
        // acquired.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP
                , "tag");
        wakeLock.acquire();
        // Releasing right after acquiring leaves it to the system's normal timeout to turn the
        // screen off again.
        wakeLock.release();
        MLog.i("亮屏");
    }

}
