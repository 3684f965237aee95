// Stand-in for the JPush client SDK 3.x (cn.jpush.android): not served on the registry.
// Base of the app's receiver for operation results (declared in the manifest for the action
// cn.jpush.android.intent.RECEIVE_MESSAGE). The stand-in JPushInterface calls the result methods
// itself, so no broadcast carries them.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
