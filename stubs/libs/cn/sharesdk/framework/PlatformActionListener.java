// Stand-in for ShareSDK (cn.sharesdk): not served on the registry, and its share services cannot be had.
// Told how a platform action (a share) ended.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
