// Stand-in for the JPush client SDK 3.x (cn.jpush.android): not served on the registry, and the
// push service cannot be had. It keeps the alias in its own SharedPreferences and reports each alias
// operation (error code 0, the alias, the sequence) on the main thread to every receiver of the app
// declared for cn.jpush.android.intent.RECEIVE_MESSAGE that extends JPushMessageReceiver, by
// calling its onAliasOperatorResult. Pushed messages reach the app's own receivers as broadcasts
// sent by whoever plays the push server (the tests).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ALIAS = "alias";
    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private JPushInterface() {
    }

    /**
     * Nothing to start: there is no push connection.
     */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
        report(context, new JPushMessage(alias, sequence, 0));
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ALIAS).apply();
        report(context, new JPushMessage(null, sequence, 0));
    }

    private static void report(Context context, final JPushMessage message) {
        final Context app = context.getApplicationContext();
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName());
        for (final ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Object receiver = Class.forName(info.activityInfo.name).newInstance();
                        if (receiver instanceof JPushMessageReceiver) {
                            ((JPushMessageReceiver) receiver).onAliasOperatorResult(app, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
