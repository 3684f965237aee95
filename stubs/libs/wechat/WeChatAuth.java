// Stand-in for the WeChat sign-in step (the WeChat app's authorisation, which hands the app a code
// for the backend's Wechat/Login). The sign-in service can't be had here: a small dialog asks for
// the WeChat account and yields it as the code.
package wechat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

public class WeChatAuth {

    public interface Callback {
        void onCode(String code);
    }

    /**
     * Shows the authorisation dialog; the callback runs only when the user agrees with a
     * non-empty account.
     */
    public static void authorize(Activity activity, final Callback callback) {
        final EditText et_account = new EditText(activity);
        et_account.setHint("微信号");
        new AlertDialog.Builder(activity)
                .setTitle("微信授权登录")
                .setView(et_account)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String code = et_account.getText().toString().trim();
                        if (!code.equals("")) {
                            callback.onCode(code);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
