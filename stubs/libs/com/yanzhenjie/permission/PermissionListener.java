// Stand-in for AndPermission 1.0.x (com.yanzhenjie.permission): not served in the form called.
// Receives the outcome of a permission request handed on by AndPermission.onRequestPermissionsResult.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {

    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
