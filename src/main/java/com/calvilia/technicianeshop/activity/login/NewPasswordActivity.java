/*
 * Lets a user set a new password as the last step of a phone-based reset. It reads the phone, code
 * and verification id passed in the Intent, checks the two typed passwords locally and posts them
 * to the reset endpoint. Text watchers keep the confirm button enabled only while both fields hold
 * text, and the clear icons empty their field. A successful response closes this screen and, if it
 * is still open, the forgot-password screen. A failure message from the server is routed through
 * the Handler and shown as a toast.
 */
package com.calvilia.technicianeshop.activity.login;

import android.app.Dialog;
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

public class NewPasswordActivity extends BaseActivity {

    @BindView(R.id.et_new_password_new_password)
    EditText et_new_password_new_password;
    @BindView(R.id.tv_new_password_new_password_detele)
    ImageTextView tv_new_password_new_password_detele;
    @BindView(R.id.et_new_password_new_password_one)
    EditText et_new_password_new_password_one;
    @BindView(R.id.tv_new_password_new_password_one_detele)
    ImageTextView tv_new_password_new_password_one_detele;
    @BindView(R.id.ll_new_password_determine)
    LinearLayout ll_new_password_determine;
    @BindView(R.id.tv_new_password_determine)
    TextView tv_new_password_determine;

    /**
     * Loading dialog, created just before each request and dismissed by both response callbacks.
     */
    Dialog dialog;

    /**
     * Reset data from the previous step, read in onCreate and sent unchanged with the request.
     */
    String phone;
    String code;
    int VerificationId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.new_password_title));
        initViews();

        phone=getIntent().getStringExtra("phone");
        code=getIntent().getStringExtra("code");

        // Defaults to 0 when the extra is absent; getStringExtra above yields null in that case.
        VerificationId=getIntent().getIntExtra("VerificationId",0);
    }

    /**
     * The button starts disabled because both fields start empty; each watcher re-evaluates it on
     * every edit.
     */
    private void initViews(){
        //判断按钮可否点击
        ll_new_password_determine.setEnabled(false);
        //密码
        et_new_password_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only when both fields are non-empty. Typing here enables
                // it only if the confirm field already has text, while emptying this field always
                // disables it; for example, clearing this field after both held "abc123" greys the
                // button out.
                if(editable.length() > 0){
                    tv_new_password_new_password_detele.setVisibility(View.VISIBLE);
                    if(et_new_password_new_password_one.getText().length() > 0){
                        ll_new_password_determine.setEnabled(true);
                        tv_new_password_determine.setTextColor(getResources().getColor(R.color.white));
                    }
                }else{
                    tv_new_password_new_password_detele.setVisibility(View.INVISIBLE);
                    ll_new_password_determine.setEnabled(false);
                    tv_new_password_determine.setTextColor(getResources().getColor(R.color.button_text_disable));
                }
            }
        });
        //确认密码
        et_new_password_new_password_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // Mirror of the first watcher, with the roles of the two fields swapped.
                if(editable.length() > 0){
                    tv_new_password_new_password_one_detele.setVisibility(View.VISIBLE);
                    if(et_new_password_new_password.getText().length() > 0){
                        ll_new_password_determine.setEnabled(true);
                        tv_new_password_determine.setTextColor(getResources().getColor(R.color.white));
                    }
                }else{
                    tv_new_password_new_password_one_detele.setVisibility(View.INVISIBLE);
                    ll_new_password_determine.setEnabled(false);
                    tv_new_password_determine.setTextColor(getResources().getColor(R.color.button_text_disable));
                }
            }
        });
    }

    @OnClick({R.id.tv_new_password_new_password_detele, R.id.tv_new_password_new_password_one_detele, R.id.ll_new_password_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_new_password_new_password_detele:
                et_new_password_new_password.setText("");
                break;
            case R.id.tv_new_password_new_password_one_detele:
                et_new_password_new_password_one.setText("");
                break;
            case R.id.ll_new_password_determine:
                String newPwd = et_new_password_new_password.getText().toString();
                String newPwdOne = et_new_password_new_password_one.getText().toString();
                // Only the both-empty case gets this message; a single empty field falls through
                // to the length check and gets the length message.
                if(newPwd.equals("") && newPwdOne.equals("")){
                    ToastUtil.show(this,"密码不能为空");
                    return;
                }
                // Both entries need six or more characters before equality is checked; for
                // example, "abc123" and "abc124" pass the length test but get the mismatch toast.
                if(newPwd.length() >= 6 && newPwdOne.length() >= 6){
                    if(newPwd.equals(newPwdOne)) {
                        ResetPasswordWithPhone(newPwd);
                    } else {
                        ToastUtil.show(this,"密码不一致");
                    }
                } else {
                    ToastUtil.show(this,"密码长度必须大于等于6位");
                }
                break;
        }
    }

    /**
     * Builds the form fields for the reset request; Step is sent as the literal "2" and the id as
     * its decimal string.
     */
    private void ResetPasswordWithPhone(String pwd){
        HashMap<String,String> map = new HashMap<>();
        map.put("UserName",phone);
        map.put("Step","2");
        map.put("Password",pwd);
        map.put("Code",code);
        map.put("VerificationId",""+VerificationId);
        NetCallBackVolley ncbv = new  NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改密码:"+response);
                // Any reply, parseable or not, first dismisses the loading dialog.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException if Success is missing, so that reply ends
                    // with only a stack trace and no toast.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(NewPasswordActivity.this,"修改成功");
                        // Closes the forgot-password screen through its static reference when that
                        // reference is set, so both screens of the flow finish together.
                        if (ForgotPasswordActivity.myActivity!=null)
                            ForgotPasswordActivity.myActivity.finish();
                        NewPasswordActivity.this.finish();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // The server's failure text goes to the Handler with what 2001 rather than
                        // being shown here directly.
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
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
                ToastUtil.showNetworkError(NewPasswordActivity.this);
            }
        };
        // The dialog is created only when a request is actually sent, so the callbacks that
        // dismiss it run only after it exists.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this,getString(R.string.dialog_update_pwd));
            dialog.show();
            HttpVolley.volleStringRequestPostOne(Urls.ResetPasswordWithPhone, map, ncbv);
        }
    }

    /**
     * Handler bound to the looper of the thread that creates the activity; it displays queued
     * results. Code 2001 shows the server's message, falling back to a generic network error when
     * that message is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null,NewPasswordActivity.this);
                    break;
                case 2001:
                    //错误
                    String msgStr = msg.obj.toString();
                    if (null != msgStr && !msgStr.equals("")) {
                        ToastUtil.show(NewPasswordActivity.this,msgStr);
                    } else {
                        ToastUtil.showNetworkError(NewPasswordActivity.this);
                    }
                    break;
            }
        }

    };
}
