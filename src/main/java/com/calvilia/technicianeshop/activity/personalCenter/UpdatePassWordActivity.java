/*
 * Changes the login password after local checks and updates the stored credentials on success.
 * Each of the three fields has a toggle that switches between masked and plain text. The confirm
 * button validates the input and calls ChangePassword, which shows a loading dialog and sends both
 * passwords. The response callback closes that dialog and then either saves the new password and
 * finishes, or routes the server's message through handler so it is shown on the main thread.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.calvilia.technicianeshop.LoginActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.ImageTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码: original, new and confirm (at least 6 characters, new equal to confirm).
 */
public class UpdatePassWordActivity extends BaseActivity {
    @BindView(R.id.et_update_password_original)
    EditText et_update_password_original;
    @BindView(R.id.tv_update_password_original_according)
    ImageTextView tv_update_password_original_according;
    @BindView(R.id.et_update_password_new)
    EditText et_update_password_new;
    @BindView(R.id.tv_update_password_new_according)
    ImageTextView tv_update_password_new_according;
    @BindView(R.id.et_update_password_new_confirm)
    EditText et_update_password_new_confirm;
    @BindView(R.id.tv_update_password_new_confirm_according)
    ImageTextView tv_update_password_new_confirm_according;
    @BindView(R.id.ll_update_password_determine)
    LinearLayout ll_update_password_determine;
    /**
     * Loading dialog created per request in ChangePassword and dismissed by both callbacks. It
     * stays null until the first request.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("修改密码");
    }

    @OnClick({R.id.tv_update_password_original_according, R.id.tv_update_password_new_according,
            R.id.tv_update_password_new_confirm_according, R.id.ll_update_password_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update_password_original_according:
                according(et_update_password_original, tv_update_password_original_according);
                break;
            case R.id.tv_update_password_new_according:
                according(et_update_password_new, tv_update_password_new_according);
                break;
            case R.id.tv_update_password_new_confirm_according:
                according(et_update_password_new_confirm, tv_update_password_new_confirm_according);
                break;
            case R.id.ll_update_password_determine:
                // The checks run in order and stop at the first failure: empty original, then a
                // new password under 6 characters, then a mismatch. For example, a new password
                // "12345" fails on length even if the confirmation matches.
                String original = et_update_password_original.getText().toString();
                String password = et_update_password_new.getText().toString();
                String confirm = et_update_password_new_confirm.getText().toString();
                if (original.equals("")) {
                    ToastUtil.show(this, "请输入原密码");
                } else if (password.length() < 6) {
                    ToastUtil.show(this, "新密码不能少于6位");
                } else if (!password.equals(confirm)) {
                    ToastUtil.show(this, "两次输入的密码不一致");
                } else {
                    ChangePassword(original, password);
                }
                break;
        }
    }

    /**
     * 显示/隐藏密码
     */
    private void according(EditText editText, ImageTextView textView) {
        // If the field is masked now, the next state is plain text. The label then reads 隐藏,
        // naming what the next tap will do.
        boolean show = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character, so typing continues at the end after the
        // switch.
        editText.setSelection(editText.length());
        textView.setText(show ? "隐藏" : "显示");
    }

    /**
     * password is final because the callback stores it after success. original is only sent.
     */
    private void ChangePassword(String original, final String password) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改密码:" + response);
                // Dismissed before parsing, so the dialog closes even when the body is not valid
                // JSON.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        // The new password always replaces SharedTools.Password. The login
                        // screen's copy is updated only when the keep-password flag is on.
                        SharedTools.saveData(SharedTools.Password, password);
                        if (SharedTools.getBooleanFalse(LoginActivity.KeepPwd)) {
                            SharedTools.saveData(LoginActivity.LoginPwd, password);
                        }
                        ToastUtil.show(UpdatePassWordActivity.this, "修改成功");
                        finish();
                    } else {
                        // Failure text goes to the handler's 2001 branch, where an empty message
                        // becomes the network-error toast.
                        Message msg = new Message();
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed. The dialog is already closed and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(UpdatePassWordActivity.this);
            }
        };
        // Without a network neither the dialog nor the request is created.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("OldPassword", original);
            params.put("NewPassword", password);
            HttpVolley.sendNetworkConnection(Urls.ChangePassword, params, ncbv, handler);
        }
    }

    /**
     * Runs on the main thread. For 2001 it shows the server's text, or the generic network error
     * when that text is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, UpdatePassWordActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(UpdatePassWordActivity.this);
                    } else {
                        ToastUtil.show(UpdatePassWordActivity.this, msgStr);
                    }
                    break;
            }
        }
    };
}
