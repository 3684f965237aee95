/*
 * Reacts to results of setting the push alias. On success it stores the alias in shared
 * preferences under JPushUtil.JPushAlias. On error code 6002 or 6014 it posts a message carrying
 * the alias to its handler with a one-minute delay. The handler then calls setAlias again, and
 * that result returns through onAliasOperatorResult, repeating the cycle until the static counter
 * stops it.
 */
package com.calvilia.technicianeshop.utils.JPushUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;

/**
 * 极光推送
 */

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    Context myContext;

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }


    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * Counts retries across all alias results (a new receiver instance takes each broadcast). Only
     * the first 5 retries are sent, because the count is compared against 6 after incrementing.
     */
    static int setAliasIndex = 0;

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        // The application context is kept for the delayed retry, which runs after this callback
        // has returned.
        myContext = context.getApplicationContext();
        switch (jPushMessage.getErrorCode()) {
            case 0:
                MLog.i("极光推送别名设置成功:" + jPushMessage.getAlias());
                SharedTools.saveData(JPushUtil.JPushAlias,jPushMessage.getAlias());
                break;
            case 6002:
            case 6014:
                // The handler does not check what; obj carries the alias so that the retry sets
                // the same one.
                Message message=new Message();
                message.what=1;
                message.obj=jPushMessage.getAlias();
                //设置失败，延时后重试
                handler.sendMessageDelayed(message,60 * 1000);
                MLog.i("设置别名失败,重试");
                break;
            // Any other error code is ignored and no retry is scheduled.
            default:
                break;
        }


    }

    /**
     * This Handler is created with each receiver instance and binds to the constructing thread's
     * Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setAliasIndex++;
            if (setAliasIndex < 6) {
                // Sequence number 1 is passed on every retry.
                JPushInterface.setAlias(myContext, 1, msg.obj.toString());
            }
        }
    };

}
