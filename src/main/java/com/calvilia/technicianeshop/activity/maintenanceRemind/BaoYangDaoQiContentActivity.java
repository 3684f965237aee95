/*
 * Shows the detail screen for one maintenance-due reminder, passed in the launching intent as a
 * serialized Maintain under the key "maintain". onCreate fills the customer, car and date fields
 * from that object, then fetches the car's maintenance items by car code and appends one row per
 * item. Buttons can send an SMS or WeChat reminder, open a preview screen, or stop further
 * reminders; each action first asks for confirmation in a CustomDialog. Each of the three requests
 * opens a loading dialog held in the shared dialog field, and its Volley callbacks dismiss it.
 * When the server answers with Success false, its Message is posted to the handler as what 2001
 * and shown as a toast.
 */
package com.calvilia.technicianeshop.activity.maintenanceRemind;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.Maintain;
import com.calvilia.technicianeshop.entity.SendRemind;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoYangDaoQiContentActivity extends Activity implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_title;
    TextView bydq_customer_name;
    TextView bydq_customer_phone;
    TextView bydq_customer_carcode;
    LinearLayout ll_bydqc_byitem;
    LinearLayout ll_bydqc_dxtx;
    LinearLayout ll_bydqc_wxtx;
    ImageView iv_bydq_bztx;
    TextView tv_bydq_scccsj;
    TextView tv_bydq_scxfsj;
    TextView tv_bydq_sctxsj;
    TextView tv_bydq_txfs;
    TextView tv_bydq_bynr;
    TextView tv_bydq_bysj;
    TextView tv_bydq_wxtxyl;
    TextView tv_bydq_dxtxyl;

    /**
     * Loading dialog of the most recent request. The response and error callbacks dismiss it
     * without a null check, so each request assigns and shows it before the call is sent. Local
     * variables named dialog in onClick and SendReminds shadow this field.
     */
    Dialog dialog;
    Maintain maintain;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(), BaoYangDaoQiContentActivity.this);
        setContentView(R.layout.activity_bao_yang_dao_qi_content);

        // initView and GetMaintain both dereference maintain, so the launching intent must carry
        // this extra. gson is created before GetMaintain because the response callback parses with
        // it.
        maintain = (Maintain) getIntent().getSerializableExtra("maintain");
        gson = new Gson();
        initView();
        GetMaintain();
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("保养到期提醒详情");
        bydq_customer_name = (TextView) findViewById(R.id.bydq_customer_name);
        // The header shows the name followed by "-" and the mobile number when a mobile is
        // present. An 11-digit number is masked so only the first 3 and last 4 digits remain:
        // "13812345678" becomes "138 **** 5678". Numbers of any other length are shown unmasked.
        String name = maintain.getConsumerName();
        if (maintain.getMobile() != null && !maintain.getMobile().equals("")) {
            String mobile = maintain.getMobile();
            if (mobile != null && !mobile.equals("")) {
                if (mobile.length() == 11) {
                    mobile = mobile.substring(0, 3) + " **** " + mobile.substring(7, mobile.length());
                }
            }
            name = name + "-" + mobile;
        }
        bydq_customer_name.setText(name);
        bydq_customer_phone = (TextView) findViewById(R.id.bydq_customer_phone);
        // The phone field repeats the same masking on its own copy of the number. A null mobile is
        // passed straight to setText.
        String mobile = maintain.getMobile();
        if (maintain.getMobile() != null && !maintain.getMobile().equals("")) {

            if (mobile != null && !mobile.equals("")) {
                if (mobile.length() == 11) {
                    mobile = mobile.substring(0, 3) + " **** " + mobile.substring(7, mobile.length());
                }
            }
        }

        bydq_customer_phone.setText(mobile);
        bydq_customer_carcode = (TextView) findViewById(R.id.bydq_customer_carcode);
        bydq_customer_carcode.setText(maintain.getCarCode());
        ll_bydqc_byitem = (LinearLayout) findViewById(R.id.ll_bydqc_byitem);
        ll_bydqc_dxtx = (LinearLayout) findViewById(R.id.ll_bydqc_dxtx);
        ll_bydqc_dxtx.setOnClickListener(this);
        ll_bydqc_wxtx = (LinearLayout) findViewById(R.id.ll_bydqc_wxtx);
        ll_bydqc_wxtx.setOnClickListener(this);
        iv_bydq_bztx = (ImageView) findViewById(R.id.iv_bydq_bztx);
        iv_bydq_bztx.setOnClickListener(this);
        tv_bydq_scccsj = (TextView) findViewById(R.id.tv_bydq_scccsj);
        tv_bydq_scxfsj = (TextView) findViewById(R.id.tv_bydq_scxfsj);
        tv_bydq_sctxsj = (TextView) findViewById(R.id.tv_bydq_sctxsj);
        tv_bydq_txfs = (TextView) findViewById(R.id.tv_bydq_txfs);
        tv_bydq_bynr = (TextView) findViewById(R.id.tv_bydq_bynr);
        tv_bydq_bysj = (TextView) findViewById(R.id.tv_bydq_bysj);
        // Utils.getYYYYMMDD formats each raw time value from maintain for display.
        tv_bydq_scccsj.setText(Utils.getYYYYMMDD(maintain.getLastCheckCarTime()));
        tv_bydq_scxfsj.setText(Utils.getYYYYMMDD(maintain.getLastOrderTime()));
        tv_bydq_sctxsj.setText(Utils.getYYYYMMDD(maintain.getSendtime()));
        // status is read as bit flags. Bit 4 (WeChat) is tested before bit 8 (SMS), so a status of
        // 12 shows the WeChat label. When neither bit is set, the label keeps its layout text.
        if (maintain.getStatus() != null && !maintain.getStatus().equals("")) {
            int status = Integer.parseInt(maintain.getStatus());
            if ((status & 4) > 0) {
                tv_bydq_txfs.setText("微信提醒");
            } else if ((status & 8) > 0) {
                tv_bydq_txfs.setText("短信提醒");
            }
        }
        tv_bydq_bynr.setText(maintain.getMaintainName());
        tv_bydq_bysj.setText(Utils.getYYYYMMDD(maintain.getMaintainTime()));
        tv_bydq_wxtxyl = (TextView) findViewById(R.id.tv_bydq_wxtxyl);
        tv_bydq_dxtxyl = (TextView) findViewById(R.id.tv_bydq_dxtxyl);
        tv_bydq_wxtxyl.setOnClickListener(this);
        tv_bydq_dxtxyl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The three action cases look up confirm_btn and
        // cancel_btn inside the inflated dialog, so both ids must exist in each dialog layout used
        // here.
        switch (view.getId()) {
            case R.id.iv_bydq_bztx:

                // This local dialog is the confirmation prompt only; the loading dialog field is
                // not touched here.
                final CustomDialog dialog = new CustomDialog(this, R.style.mystyle,
                            R.layout.customdialog, "提示",
                            "确定不再提醒?");
                dialog.show();

                Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The prompt is cancelled before CloseRemind runs, because CloseRemind
                        // opens its own loading dialog.
                        dialog.cancel();
                        CloseRemind();
                    }
                });

                Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });


                break;
            case R.id.ll_bydqc_dxtx:
                final CustomDialog dialogdx = new CustomDialog(this, R.style.mystyle,
                        R.layout.customdialog, "提示",
                        "确定发送短信提醒吗?");
                dialogdx.show();

                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                        // The request carries a one-element list holding only this reminder's id.
                        // SendReminds compares the send type with "SMS" to choose its success
                        // message.
                        List<String> stringList=new ArrayList<>();
                        stringList.add(maintain.getMaintainId());
                        SendRemind sendRemind=new SendRemind();
                        sendRemind.setMaintainIds(stringList);
                        sendRemind.setSendType("SMS");
                        SendReminds(sendRemind);
                    }
                });
                Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                    }
                });
                break;
            case R.id.tv_bydq_dxtxyl:
                Intent dx = new Intent(this, BaoYangDaoQiSMSAlertActivity.class);
                startActivity(dx);
                break;
            case R.id.ll_bydqc_wxtx:
                //显示自定义dialog-用于微信提醒
                final CustomDialog dialogwx = new CustomDialog(this, R.style.mystyle,
                        R.layout.customdialog, "提示",
                        "确定发送微信提醒吗?");
                dialogwx.show();

                Button confirm_btnwx = (Button) dialogwx.findViewById(R.id.confirm_btn);
                confirm_btnwx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogwx.cancel();
                        List<String> stringList=new ArrayList<>();
                        stringList.add(maintain.getMaintainId());
                        SendRemind sendRemind=new SendRemind();
                        sendRemind.setMaintainIds(stringList);
                        sendRemind.setSendType("Wechat");
                        SendReminds(sendRemind);
                    }
                });

                Button cancel_btnwx = (Button) dialogwx.findViewById(R.id.cancel_btn);
                cancel_btnwx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogwx.cancel();
                    }
                });


                break;
            case R.id.tv_bydq_wxtxyl:
                Intent wx = new Intent(this, BaoYangDaoQiWeChatAlertActivity.class);
                startActivity(wx);
                break;
        }
    }

    /**
     * Created during construction on the main thread, so its messages run on the UI thread. The
     * same handler is passed into every HttpVolley call. A 1001 message opens Utils.showBuilder. A
     * 2001 message closes any open loading dialog, then toasts the server message, or a generic
     * network error when the message is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, BaoYangDaoQiContentActivity.this);
                    break;
                case 2001:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(BaoYangDaoQiContentActivity.this);
                    } else {
                        ToastUtil.show(BaoYangDaoQiContentActivity.this, msgStr);
                    }
                    break;
            }
        }
    };

    /**
     * Sends a GET to Urls.GetMaintain with the car code as the carCode query parameter. The
     * expected reply has Success, and on success a Result holding a Maintains array. Result is
     * read with getString and parsed again, which works whether the server sends it as a nested
     * object or as a JSON string. Gson turns Maintains into a List of Maintain, and each entry
     * inflates one bao_yang_dao_qi_content_item row labelled with its maintenance name. Rows are
     * appended to ll_bydqc_byitem without clearing it; GetMaintain runs only once, from onCreate.
     */
    private void GetMaintain() {

        NetCallBackVolley ncbv=new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("保养到期:"+response);
                // The loading dialog is dismissed before parsing, so it closes even when a
                // JSONException is thrown and only logged.
                dialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject jsonObject1 = new JSONObject(result);
                        String maintains = jsonObject1.getString("Maintains");
                        List<Maintain> maintainList = gson.fromJson(maintains, new TypeToken<List<Maintain>>() {}.getType());
                        // A null or empty list adds no rows, leaving the section empty.
                        if (maintainList != null && maintainList.size() > 0) {
                            for (int i2 = 0; i2 < maintainList.size(); i2++) {
                                View view = LayoutInflater.from(BaoYangDaoQiContentActivity.this).inflate(R.layout.bao_yang_dao_qi_content_item, null);
                                TextView tv_bydqci_mc = (TextView) view.findViewById(R.id.tv_bydqci_mc);
                                tv_bydqci_mc.setText(maintainList.get(i2).getMaintainName());
                                ll_bydqc_byitem.addView(view);
                            }
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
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
                ToastUtil.showNetworkError(BaoYangDaoQiContentActivity.this);
            }
        };

        // When no network is available, no dialog is shown and no request is sent.
        if (Utils.isNetworkAvailable(BaoYangDaoQiContentActivity.this)) {
            dialog = Utils.createLoadingDialog(BaoYangDaoQiContentActivity.this, "正在获取信息...");
            dialog.show();
            String path = Urls.GetMaintain;
            // Uri.encode escapes characters such as non-ASCII plate letters so the query string
            // stays valid.
            path += "?carCode=" + Uri.encode(maintain.getCarCode());
            MLog.i("保养到期："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Serializes the SendRemind with Gson and re-parses the result into an org.json JSONObject,
     * which HttpVolley.sendNetworkConnectionJson posts to Urls.SendRemind. sendRemind is final
     * because the response listener reads its send type. If the re-parse fails, jsonObject stays
     * null and is passed on as is.
     */
    private void SendReminds(final SendRemind sendRemind) {
        String json =gson.toJson(sendRemind);
        MLog.i("保养到期："+json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(BaoYangDaoQiContentActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Dismissing here closes the loading dialog stored in the field, which the local
                // success dialog declared below does not shadow yet.
                dialog.dismiss();
                MLog.i("保养到期:"+jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String title="";
                        // Example: a send type of "SMS" titles the dialog with the SMS-sent text;
                        // any other value uses the WeChat-sent text.
                        if(sendRemind.getSendType().equals("SMS"))
                            title="短信提醒发送成功";
                        else
                            title="微信提醒发送成功";
                        // The success dialog uses its own layout. Confirm closes it and finishes
                        // the activity, returning to the previous screen; cancel only closes it.
                        final CustomDialog dialog = new CustomDialog(BaoYangDaoQiContentActivity.this, R.style.mystyle,
                                R.layout.bao_yang_dao_qi_dialog, "", title);
                        dialog.show();

                        Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                        confirm_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.cancel();
                                finish();
                            }
                        });

                        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                        cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.cancel();
                            }
                        });

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        if (Utils.isNetworkAvailable(BaoYangDaoQiContentActivity.this)) {
            dialog = Utils.createLoadingDialog(BaoYangDaoQiContentActivity.this,"提醒中...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.SendRemind, jsonObject, lj, handler);
        }
    }

    /**
     * Posts MaintainId as a form parameter to Urls.CloseRemind. On Success the activity finishes;
     * otherwise the server's Message goes to the handler as 2001. Network and HTTP errors toast a
     * generic network error instead.
     */
    private void CloseRemind() {
        HashMap<String, String> map = new HashMap<>();
        map.put("MaintainId", maintain.getMaintainId());

        NetCallBackVolley ncbv=new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("不再提醒:" + response);

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        finish();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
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
                ToastUtil.showNetworkError(BaoYangDaoQiContentActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(BaoYangDaoQiContentActivity.this)) {
            // The loading text comes from the app_dialog_hint string resource rather than a
            // literal.
            dialog = Utils.createLoadingDialog(BaoYangDaoQiContentActivity.this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.CloseRemind, map, ncbv, handler);
        }
    }

}
