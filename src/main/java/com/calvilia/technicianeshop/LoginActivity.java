/*
 * Signs a user in by account and password or by a WeChat authorization code. Both go through
 * login(), which shows a loading dialog and passes the Result of a Success answer to loginSuccess.
 * loginSuccess stores the token, expiry, employee and a password marker, requests the shop
 * settings without waiting, remembers the account for account logins, sets the push alias, opens
 * MainActivity and finishes. Server failure messages reach the user through handler message 2001.
 * A WeChat code with no bound account opens showBindDialog, which logs in again with an account
 * plus the saved code. onCreate prefills the remembered name and, when KeepPwd is set, the
 * password.
 */
package com.calvilia.technicianeshop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.login.ForgotPasswordActivity;
import com.calvilia.technicianeshop.activity.personalCenter.EnvironmentSetActivity;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.WeChatConstants;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.ImageTextView;
import com.google.gson.Gson;

import java.util.HashMap;

import cn.jpush.android.api.JPushInterface;
import org.json.JSONException;
import org.json.JSONObject;
import wechat.WeChatAuth;

/**
 * 登录 (launcher): account or WeChat login, then MainActivity with the launching objectId and
 * objectType.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_login_version_name)
    TextView tv_login_version_name;
    @BindView(R.id.et_login_name)
    EditText et_login_name;
    /**
     * Clears the name field. It is visible only while the name is non-empty, which the watcher in
     * onCreate and the explicit check after prefilling keep true.
     */
    @BindView(R.id.tv_login_name_detele)
    ImageTextView tv_login_name_detele;
    @BindView(R.id.et_login_pwd)
    EditText et_login_pwd;
    /**
     * Toggles the password between masked and plain text; its label names the action the next tap
     * performs.
     */
    @BindView(R.id.tv_login_pwd_according)
    ImageTextView tv_login_pwd_according;
    @BindView(R.id.cb_login_keep_pwd)
    CheckBox cb_login_keep_pwd;//记住密码
    @BindView(R.id.tv_login_forget_pwd)
    TextView tv_login_forget_pwd;
    @BindView(R.id.tv_login_login)
    TextView tv_login_login;
    @BindView(R.id.ll_login_login)
    LinearLayout ll_login_login;
    @BindView(R.id.ll_login_weChat_login)
    LinearLayout ll_login_weChat_login;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_login_set)
    TextView tv_login_set;

    // Remembered login (kept apart from SharedTools.Password, which logout deletes).
    public static final String LoginName = "LoginName";
    /**
     * Written only at a successful account login with the keep box checked, and deleted at one
     * with it unchecked.
     */
    public static final String LoginPwd = "LoginPwd";
    /**
     * Holds the keep box's state from the last account login; onCreate restores the box and
     * prefills the password only when it is true.
     */
    public static final String KeepPwd = "KeepPwd";

    /**
     * Loading dialog, replaced by each login() call and dismissed by both of its callbacks before
     * anything else happens.
     */
    Dialog dialog;
    Gson gson;
    /**
     * Starts false, so the first tap on tv_login_pwd_according switches the field to plain text.
     */
    boolean showPwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        gson = new Gson();
        tv_login_version_name.setText("V" + Utils.getVersionName(this, getPackageName()));
        et_login_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_login_name_detele.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // Prefilling runs after the watcher is attached; the explicit visibility check on the next
        // line sets the starting state directly.
        et_login_name.setText(SharedTools.getString(LoginName));
        tv_login_name_detele.setVisibility(et_login_name.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        boolean keep = SharedTools.getBooleanFalse(KeepPwd);
        cb_login_keep_pwd.setChecked(keep);
        if (keep) {
            et_login_pwd.setText(SharedTools.getString(LoginPwd));
        }
    }

    @OnClick({R.id.tv_login_name_detele, R.id.tv_login_pwd_according, R.id.tv_login_forget_pwd,
            R.id.ll_login_login, R.id.ll_login_weChat_login, R.id.tv_login_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_name_detele:
                et_login_name.setText("");
                break;
            case R.id.tv_login_pwd_according:
                //显示/隐藏密码
                showPwd = !showPwd;
                et_login_pwd.setTransformationMethod(showPwd ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                et_login_pwd.setSelection(et_login_pwd.length());
                tv_login_pwd_according.setText(showPwd ? "隐藏" : "显示");
                break;
            case R.id.tv_login_forget_pwd:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.ll_login_login:
                // The name is trimmed and the password is not, so a name of only spaces is
                // rejected as empty while spaces in a password are sent as typed.
                String name = et_login_name.getText().toString().trim();
                String pwd = et_login_pwd.getText().toString();
                if (name.equals("")) {
                    ToastUtil.show(this, "请输入账号");
                } else if (pwd.equals("")) {
                    ToastUtil.show(this, "请输入密码");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("UserName", name);
                    params.put("Password", pwd);
                    // Passing name and pwd marks this as an account login, so loginSuccess
                    // remembers the account.
                    login(Urls.Authentication, params, name, pwd);
                }
                break;
            case R.id.ll_login_weChat_login:
                WeChatAuth.authorize(this, new WeChatAuth.Callback() {
                    @Override
                    public void onCode(String code) {
                        // The code is kept because showBindDialog and loginSuccess read it after
                        // this callback returns.
                        WeChatConstants.uuid = code;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("code", code);
                        // A null name and pwd mark a WeChat-code login; the response check on name
                        // == null lets only this path open the bind dialog.
                        login(Urls.WeChatLogin, params, null, null);
                    }
                });
                break;
            case R.id.tv_login_set:
                startActivity(new Intent(this, EnvironmentSetActivity.class));
                break;
        }
    }

    /**
     * Posts the login form without authorization. name/pwd are null for a WeChat login, whose
     * "NotBind" answer asks for the account to bind.
     */
    private void login(String url, HashMap<String, String> params, final String name, final String pwd) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("登录:" + response);
                // Dismissed first, so every outcome closes the dialog, including a JSONException
                // that only prints a stack trace.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        // Result arrives as a JSON string inside the envelope and is parsed a
                        // second time.
                        loginSuccess(new JSONObject(jsonObject.getString("Result")), name, pwd);
                    } else if (name == null && "NotBind".equals(jsonObject.optString("Code"))) {
                        showBindDialog();
                    } else {
                        Message msg = new Message();
                        // A missing Message field throws and ends in the catch, so nothing is
                        // shown.
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(LoginActivity.this);
            }
        };
        // Without a network no dialog is created and no request is sent.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "正在登录…");
            dialog.show();
            HttpVolley.volleStringRequestPostOne(url, params, ncbv);
        } else {
            ToastUtil.showNetworkError(this);
        }
    }

    /**
     * 微信未绑定账号: binds it with the account's user name and password.
     */
    private void showBindDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText et_name = new EditText(this);
        et_name.setHint("请输入账号");
        final EditText et_pwd = new EditText(this);
        et_pwd.setHint("请输入密码");
        // Masks the typed password like the main field.
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(et_name);
        layout.addView(et_pwd);
        new AlertDialog.Builder(this)
                .setTitle("绑定账号")
                .setView(layout)
                .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String name = et_name.getText().toString().trim();
                        String pwd = et_pwd.getText().toString();
                        // Returning early shows the toast, but AlertDialog still closes after the
                        // button is pressed, so the user must start the WeChat login again.
                        if (name.equals("") || pwd.equals("")) {
                            ToastUtil.show(LoginActivity.this, "账号和密码不能为空");
                            return;
                        }
                        HashMap<String, String> params = new HashMap<>();
                        params.put("UserName", name);
                        params.put("Password", pwd);
                        // Reuses the WeChat code saved in onCode to pair the account with that
                        // authorization.
                        params.put("code", WeChatConstants.uuid);
                        // A non-null name here makes loginSuccess remember this account and, if
                        // the keep box is checked, its password.
                        login(Urls.WeChatLoginWithBind, params, name, pwd);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Result {Token, Expires, Employee}: stores what every screen reads, then opens MainActivity.
     */
    private void loginSuccess(JSONObject result, String name, String pwd) throws JSONException {
        Employee employee = gson.fromJson(result.getString("Employee"), Employee.class);
        // When Token is missing, getString throws before anything is stored, and the caller's
        // catch ends the login.
        SharedTools.saveData(SharedTools.AUTHORIZATION, result.getString("Token"));
        // optString stores an empty string when Expires is absent, unlike Token, which is
        // required.
        SharedTools.saveData(SharedTools.AuthorizationExpires, result.optString("Expires"));
        SharedTools.saveObject(SharedTools.EMPLOYEE, employee);
        // A WeChat login has no password; its code marks the session as logged in for pushes.
        SharedTools.saveData(SharedTools.Password, pwd != null ? pwd : WeChatConstants.uuid);
        SharedTools.saveData(SharedTools.VersionName, Utils.getVersionName(this, getPackageName()));
        // The shop's business settings: NegativeStock, whether parts stock is checked before an order.
        HttpVolley.volleStringRequestGetString(Urls.BussinessSetting, new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        // optBoolean yields false when NegativeStock is missing from the Result.
                        SharedTools.saveData(SharedTools.NegativeStock, new JSONObject(jsonObject.getString("Result")).optBoolean("NegativeStock"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        }, handler);
        // Only account logins, including a bind, update the remembered name and keep state; a
        // WeChat-code login leaves them unchanged.
        if (name != null) {
            SharedTools.saveData(LoginName, name);
            SharedTools.saveData(KeepPwd, cb_login_keep_pwd.isChecked());
            if (cb_login_keep_pwd.isChecked()) {
                SharedTools.saveData(LoginPwd, pwd);
            } else {
                SharedTools.deleteDate(LoginPwd);
            }
        }
        // Registers the employee id as this device's push alias, using 1 as the request sequence
        // number.
        JPushInterface.setAlias(this, 1, employee.getId());

        Intent intent = new Intent(this, MainActivity.class);
        // Forwards the ids the login screen was launched with, or 0 when they are absent, so
        // MainActivity can open the target object.
        intent.putExtra("objectId", getIntent().getIntExtra("objectId", 0));
        intent.putExtra("objectType", getIntent().getIntExtra("objectType", 0));
        startActivity(intent);
        // Finishing removes the login screen from the back stack.
        finish();
    }

    /**
     * Created on the main thread during field initialisation, so toasts and dialog calls run
     * there. Message 1001 hands the loading dialog to Utils.showBuilder. Message 2001 shows the
     * server's message, or a network error toast when the message is empty. The handler is also
     * passed to the business settings request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, LoginActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(LoginActivity.this);
                    } else {
                        ToastUtil.show(LoginActivity.this, msgStr);
                    }
                    break;
            }
        }
    };
}
