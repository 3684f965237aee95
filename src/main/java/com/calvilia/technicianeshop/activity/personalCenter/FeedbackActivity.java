/*
 * Collects feedback text and a contact number and mails them together with the stored employee's
 * shop name. A click checks the text, stores the text and number in fields, then starts
 * sendMessageTask, which shows a loading dialog, checks the network and calls MailSendUtil off the
 * main thread. Results reach the user through the handler's message codes 1, 2 and 3, and only
 * code 3 closes the screen.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.mail.MailSendUtil;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.ll_feedback_submit)
    LinearLayout ll_feedback_submit;
    @BindView(R.id.et_feed_back_mobile)
    EditText et_feed_back_mobile;
    @BindView(R.id.et_feedback)
    EditText et_feedback;
    /**
     * Filled in onViewClicked before the task starts and read by doInBackground, which is how the
     * input reaches the background thread.
     */
    String content = "";
    String mobile = "";
    Employee employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initBaseViews();//加载通用头布局
        setTitle(getString(R.string.feed_back_title));//标题
        // If this is null, getShopName throws in doInBackground, and the catch there reports it as
        // a failed submit.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
    }

    @OnClick(R.id.ll_feedback_submit)
    public void onViewClicked() {
        content = et_feedback.getText().toString();
        // Only an exactly empty string is rejected; whitespace-only text is still sent.
        if (content.equals("")) {
            ToastUtil.show(this, "请输入内容");
        } else {
            mobile = et_feed_back_mobile.getText().toString();
            // A new task is created on each click, because an AsyncTask instance can execute only
            // once.
            new sendMessageTask().execute();
        }
    }

    private class sendMessageTask extends AsyncTask<Object, Void, Object> {
        private Dialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Utils.createLoadingDialog(FeedbackActivity.this, "提交中,请稍后...");
            dialog.show();
        }

        @Override
        protected Object doInBackground(Object... params) {
            //先判断网络
            if (!Utils.isNetworkAvailable(FeedbackActivity.this)) {
                // Code 1 goes with a null result, so no mail is sent and onPostExecute posts
                // nothing more.
                handler.sendEmptyMessage(1);
            } else {
                try {
                    //开始发送邮件
                    MailSendUtil.sendMail(employee.getShopName(), content, mobile);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while sending, including one from a null employee, is
                    // reported as code 2.
                    handler.sendEmptyMessage(2);
                    return null;
                }
                return true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The dialog is dismissed in every case; only a non-null result, which comes from a
            // completed send, counts as success.
            dialog.dismiss();
            if (null != result) {
                handler.sendEmptyMessage(3);
            }
        }
    }

    //提示弹框
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is built on the main thread with the no-argument constructor, so these
            // toasts run there even when doInBackground sends the message.
            switch (msg.what) {
                case 1:
                    ToastUtil.show(FeedbackActivity.this, "请检查您的网络");
                    break;
                case 2:
                    ToastUtil.show(FeedbackActivity.this, "提交失败");
                    break;
                case 3:
                    ToastUtil.show(FeedbackActivity.this, "提交成功");
                    // Only success closes the screen; after codes 1 and 2 the typed text stays so
                    // the user can retry.
                    finish();
                    break;
            }
        }
    };
}
