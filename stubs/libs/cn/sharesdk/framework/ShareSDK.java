// Stand-in for ShareSDK (cn.sharesdk): not served on the registry, and its share services cannot be had.
// Keeps the application context for the platforms; getPlatform gives the platform of a name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
