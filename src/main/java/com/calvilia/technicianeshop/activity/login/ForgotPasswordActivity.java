/*
 * Runs the first stage of resetting a password by phone: the user types an 11-character number,
 * asks for an SMS code, then submits the number and code. Asking for a code first sends a GET to
 * ExistUserName. Only when the response says the account exists does sendVerificationCode post to
 * SMS, store the returned VerificationId and start a 60-second countdown thread that drives the
 * request button through handler. The next step posts number, code and VerificationId to
 * ResetPasswordWithPhone and, on success, opens NewPasswordActivity with the same three values.
 * The three requests share one dialog field, and server failure messages reach the user through
 * handlerNet.
 */
package com.calvilia.technicianeshop.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.ImageTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_forgot_password_next_step)
    TextView tv_forgot_password_next_step;
    @BindView(R.id.tv_forgot_password_mobil_detele)
    ImageTextView tv_forgot_password_mobil_detele;
    @BindView(R.id.ll_forgot_password_next_step)
    LinearLayout ll_forgot_password_next_step;
    @BindView(R.id.tv_forgot_password_get_verification_code)//开始获取验证码
    TextView tv_forgot_password_get_verification_code;

    @BindView(R.id.et_forgot_password_mobil)
    EditText et_forgot_password_mobil;
    @BindView(R.id.et_forgot_password_verification_code)//验证码
            EditText et_forgot_password_verification_code;

    @BindView(R.id.ll_forgot_password_get_verification_code)//开始获取验证码
            LinearLayout ll_forgot_password_get_verification_code;
    /**
     * Shared by all three requests. setExistUserName and ResetPasswordWithPhone create and show
     * it, and their callbacks dismiss it. sendVerificationCode creates none, so its callbacks
     * close the one opened in setExistUserName, which stays up across both requests.
     */
    Dialog dialog;
    /**
     * Set from the Result of a successful SMS request and sent with the code in
     * ResetPasswordWithPhone. It is 0 before any code is requested, and each newer request
     * overwrites it.
     */
    int VerificationId;
    /**
     * Points at the live instance from onCreate until onDestroy clears it; nothing in this class
     * reads it.
     */
    public static ForgotPasswordActivity myActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.forgot_password_title));
        initViews();
        myActivity = this;
    }

    private void initViews() {
        // Disabled at start; the two watchers below enable it only while both fields hold text.
        ll_forgot_password_next_step.setEnabled(false);
        et_forgot_password_mobil.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing a number shows the clear button, and enables the next step only if the
                // code field already has text. A filled number with an empty code leaves the
                // button as the code watcher or the initial setup left it, which is disabled.
                if (editable.length() > 0) {
                    tv_forgot_password_mobil_detele.setVisibility(View.VISIBLE);
                    if (et_forgot_password_verification_code.getText().toString().length() > 0) {
                        ll_forgot_password_next_step.setClickable(true);
                        ll_forgot_password_next_step.setEnabled(true);
                        tv_forgot_password_next_step.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    tv_forgot_password_mobil_detele.setVisibility(View.INVISIBLE);
                    ll_forgot_password_next_step.setClickable(false);
                    ll_forgot_password_next_step.setEnabled(false);
                    tv_forgot_password_next_step.setTextColor(getResources().getColor(R.color.button_text_disable));
                }
            }
        });
        et_forgot_password_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the phone watcher: with both fields filled the next step is enabled and
                // its text turns white, and emptying either field disables it and greys the text.
                if (editable.length() > 0) {
                    if (et_forgot_password_mobil.getText().toString().length() > 0) {
                        ll_forgot_password_next_step.setClickable(true);
                        ll_forgot_password_next_step.setEnabled(true);
                        tv_forgot_password_next_step.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        ll_forgot_password_next_step.setClickable(false);
                        ll_forgot_password_next_step.setEnabled(false);
                        tv_forgot_password_next_step.setTextColor(getResources().getColor(R.color.button_text_disable));
                    }
                } else {
                    ll_forgot_password_next_step.setClickable(false);
                    ll_forgot_password_next_step.setEnabled(false);
                    tv_forgot_password_next_step.setTextColor(getResources().getColor(R.color.button_text_disable));
                }
            }
        });
    }

    @OnClick({R.id.tv_forgot_password_mobil_detele, R.id.ll_forgot_password_next_step,
            R.id.ll_forgot_password_get_verification_code})
    public void onViewClicked(View view) {
        // Read once before the switch, so both request branches use the number as it was at the
        // click.
        String phone = et_forgot_password_mobil.getText().toString();
        switch (view.getId()) {
            case R.id.tv_forgot_password_mobil_detele:
                //删除手机号按钮
                et_forgot_password_mobil.setText("");
                break;
            // Only the length is checked, so any 11 characters pass; an empty field and a wrong
            // length get different toasts.
            case R.id.ll_forgot_password_get_verification_code:

                //获取验证码按钮
                if (phone.length() == 11) {
                    setExistUserName(phone);
                } else {
                    if (phone.equals("")) {
                        ToastUtil.show(this, "手机号不能为空");
                    } else {
                        ToastUtil.show(this, "手机号格式不正确");
                    }
                }
                break;
            case R.id.ll_forgot_password_next_step:
                //下一步

                String VerificationCode = et_forgot_password_verification_code.getText().toString();
                // The phone is checked before the code, so a bad number hides any code error. Both
                // checks test length only, so any 11 and 6 characters pass, and an empty code gets
                // its own toast.
                if (phone.length() == 11) {
                    if (!VerificationCode.equals("")) {
                        if (VerificationCode.length() == 6) {
                            ResetPasswordWithPhone(phone, VerificationCode);
                        } else {
                            ToastUtil.show(this, "验证码为6位数字");
                        }
                    } else {
                        ToastUtil.show(this, "验证码不能为空");
                    }

                } else {
                    if (phone.equals("")) {
                        ToastUtil.show(this, "手机号不能为空");
                    } else {
                        ToastUtil.show(this, "手机号格式不正确");
                    }
                }

                break;
        }
    }

    /**
     * Shows results posted from the request callbacks on the main thread. This class itself posts
     * only 2001, carrying the server's Message. handlerNet is also handed to HttpVolley in
     * setExistUserName, and a 1001 message opens Utils.showBuilder.
     */
    Handler handlerNet = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1001://加载中
                    Utils.showBuilder(null, ForgotPasswordActivity.this);
                    break;
                case 2001://加载错误
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(ForgotPasswordActivity.this);
                    } else {
                        ToastUtil.show(ForgotPasswordActivity.this, msgStr);
                    }
                    break;
            }
        }
    };

    /**
     * 检测用户名是否存在
     */
    private void setExistUserName(String phone) {
        // The response must carry Success and, when that is true, a boolean Result. A missing or
        // mistyped key throws JSONException, which only closes the dialog and prints the trace,
        // with no toast.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("检测用户名是否存在:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        Boolean Result = jsonObject.getBoolean("Result");
                        // The dialog is left open here; the callbacks in sendVerificationCode
                        // close it.
                        if (Result) {
                            //账号存在，发送验证码
                            sendVerificationCode(phone);
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(ForgotPasswordActivity.this, "账号不存在!");
                        }
                    } else {
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handlerNet.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ForgotPasswordActivity.this);

            }
        };

        // Without a network nothing is sent, and no dialog or toast appears.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.send_verification_code));
            dialog.show();
            // The number is appended to the URL as the userName query value.
            String path = Urls.ExistUserName + "?userName=" + phone;
            MLog.i("检测用户名是否存在:" + path);
            HttpVolley.volleStringRequestGetStringOne(path, ncbv, handlerNet);
        }
    }


    /**
     * 发送短信验证码
     *
     * @param phone
     */
    private void sendVerificationCode(String phone) {
        // Sent as form fields along with the number; on success the response's Result becomes
        // VerificationId.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "101");
        map.put("mobile", phone);
        map.put("code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("发送验证码:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Here Result is read as an int, unlike the boolean Result from
                        // ExistUserName. This id must reach ResetPasswordWithPhone together with
                        // the code.
                        VerificationId = jsonObject.getInt("Result");
                        ToastUtil.show(ForgotPasswordActivity.this, "发送成功");

                        // 倒计时，每秒通知一次界面
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // Each pass sleeps one second, then either decrements secondsLeft
                                // and posts 1, or, once it has reached 0, stops and posts 2.
                                // Starting at 60, that is 60 ticks showing 59 down to 0, then one
                                // more second before the button returns: about 61 seconds in all.
                                while (isCountingDown) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // Checked again after the sleep, so that onDestroy setting
                                    // isCountingDown to false stops the thread before it posts to
                                    // a finished screen.
                                    if (!isCountingDown) break;
                                    if (secondsLeft >= 1) {
                                        secondsLeft--;
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        isCountingDown = false;
                                        handler.sendEmptyMessage(2);
                                        break;
                                    }
                                }
                            }
                        };
                        // The thread starts before the button is disabled, but its first post
                        // comes a second later. The main thread therefore disables the button
                        // first, and no second countdown can be started meanwhile.
                        thread.start();
                        ll_forgot_password_get_verification_code.setClickable(false);
                        ll_forgot_password_get_verification_code.setEnabled(false);
                        // secondsLeft is 60 here on each start, because case 2 of handler resets
                        // it after every finished countdown.
                        tv_forgot_password_get_verification_code.setText(secondsLeft + "s再次获取");
                        tv_forgot_password_get_verification_code.setTextColor(getResources().getColor(R.color.text_gray_6));

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handlerNet.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ForgotPasswordActivity.this);

            }
        };

        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPostOne(Urls.SMS, map, ncbv);
        }
    }

    /**
     * Volatile because the countdown thread reads it while the main thread clears it in onDestroy
     * and sets it again in handler. secondsLeft is written by the thread and read by handler.
     */
    volatile boolean isCountingDown = true;
    int secondsLeft = 60;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 shows the remaining seconds and keeps the button disabled. Any other value,
            // which the thread sends as 2, restores the label, the blue text and a clickable
            // button.
            if (msg.what == 1) {
                tv_forgot_password_get_verification_code.setText(secondsLeft + "s再次获取");
                ll_forgot_password_get_verification_code.setClickable(false);
                ll_forgot_password_get_verification_code.setEnabled(false);
            } else {
                tv_forgot_password_get_verification_code.setText(getString(R.string.forgot_password_get_verification_code));
                ll_forgot_password_get_verification_code.setClickable(true);
                ll_forgot_password_get_verification_code.setEnabled(true);

                tv_forgot_password_get_verification_code.setTextColor(getResources()
                        .getColor(R.color.blue));
                // Both values are reset so that the next successful SMS request starts a thread
                // whose loop runs. With isCountingDown left false, that loop would exit at once
                // and the button would stay disabled.
                secondsLeft = 60;
                isCountingDown = true;
            }
        }
    };


    //通过手机重置密码，验证验证码
    private void ResetPasswordWithPhone(final String phone, final String code) {
        // Step is sent as "1" along with the number, the code and the latest VerificationId; the
        // same three values go on to NewPasswordActivity.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserName", phone);
        map.put("Code", code);
        map.put("VerificationId", VerificationId + "");
        map.put("Step", "1");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("验证验证码:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {

                        // This activity stays on the back stack. The new screen gets phone and
                        // code as String extras and VerificationId as an int extra.
                        Intent intent = new Intent(ForgotPasswordActivity.this, NewPasswordActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("code", code);
                        intent.putExtra("VerificationId", VerificationId);
                        startActivity(intent);

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handlerNet.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ForgotPasswordActivity.this);

            }
        };

        // As in setExistUserName, an offline device sends nothing, and the dialog is created only
        // when the request goes out.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.reset_password_with_phone));
            dialog.show();
            HttpVolley.volleStringRequestPostOne(Urls.ResetPasswordWithPhone, map, ncbv);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myActivity = null;
        // Stops the countdown thread after its current sleep and drops queued countdown messages,
        // so neither touches views after the activity is gone.
        isCountingDown = false;
        handler.removeCallbacksAndMessages(null);
    }


}
