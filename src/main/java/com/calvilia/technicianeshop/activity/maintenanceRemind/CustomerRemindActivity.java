/*
 * Shows, for each maintenance category, how many customers need a maintenance reminder and how
 * many have already been reminded, and opens MaintenanceItemsActivity for a category when its
 * panel is tapped. Each time the screen resumes, getMaintainInfo issues a Volley GET. Its callback
 * parses the JSON envelope into the shared maintainInfo field and fills the paired count views.
 * onViewClicked reads that same field to build the extras, so a tap always reflects the last
 * successful response. Failures the server reports are routed through the handler to a toast,
 * while transport errors toast directly.
 */
package com.calvilia.technicianeshop.activity.maintenanceRemind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.MaintainInfo;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerRemindActivity extends BaseActivity {
    /**
     * Shared between the response callback, which replaces it on every successful response, and
     * onViewClicked, which reads it. onCreate sets it to an empty MaintainInfo, so taps before the
     * first response still have an object to read.
     */
    MaintainInfo maintainInfo;

    @BindView(R.id.ll_remind_lamplight)
    LinearLayout ll_remind_lamplight;
    @BindView(R.id.ll_remind_bodywork)
    LinearLayout ll_remind_bodywork;
    @BindView(R.id.ll_remind_engine)
    LinearLayout ll_remind_engine;
    @BindView(R.id.ll_remind_braking)
    LinearLayout ll_remind_braking;
    @BindView(R.id.ll_remind_chassis)
    LinearLayout ll_remind_chassis;
    @BindView(R.id.ll_remind_steering)
    LinearLayout ll_remind_steering;
    @BindView(R.id.ll_remind_exhaust)
    LinearLayout ll_remind_exhaust;
    @BindView(R.id.ll_remind_inspection)
    LinearLayout ll_remind_inspection;
    @BindView(R.id.ll_cr_jy)
    LinearLayout ll_cr_jy;

    /**
     * Filled in onMyRespone: each plain tv_remind_* view shows the need count and its *_already
     * partner shows the reminded count for the same category.
     */
    @BindView(R.id.tv_remind_lamplight)
    TextView tv_remind_lamplight;
    @BindView(R.id.tv_remind_bodywork)
    TextView tv_remind_bodywork;
    @BindView(R.id.tv_remind_engine)
    TextView tv_remind_engine;
    @BindView(R.id.tv_remind_braking)
    TextView tv_remind_braking;
    @BindView(R.id.tv_remind_chassis)
    TextView tv_remind_chassis;
    @BindView(R.id.tv_remind_steering)
    TextView tv_remind_steering;
    @BindView(R.id.tv_remind_exhaust)
    TextView tv_remind_exhaust;
    @BindView(R.id.tv_remind_inspection)
    TextView tv_remind_inspection;
    @BindView(R.id.tv_remind_lamplight_already)
    TextView tv_remind_lamplight_already;
    @BindView(R.id.tv_remind_bodywork_already)
    TextView tv_remind_bodywork_already;
    @BindView(R.id.tv_remind_engine_already)
    TextView tv_remind_engine_already;
    @BindView(R.id.tv_remind_braking_already)
    TextView tv_remind_braking_already;
    @BindView(R.id.tv_remind_chassis_already)
    TextView tv_remind_chassis_already;
    @BindView(R.id.tv_remind_steering_already)
    TextView tv_remind_steering_already;
    @BindView(R.id.tv_remind_exhaust_already)
    TextView tv_remind_exhaust_already;
    @BindView(R.id.tv_remind_inspection_already)
    TextView tv_remind_inspection_already;
    /**
     * tv_cr_jy and tv_cr_jy_yjtx are the need/reminded pair for the getOil/getYesOil category;
     * tv_cr_ts holds the day-window heading.
     */
    @BindView(R.id.tv_cr_jy)
    TextView tv_cr_jy;
    @BindView(R.id.tv_cr_jy_yjtx)
    TextView tv_cr_jy_yjtx;
    @BindView(R.id.tv_cr_ts)
    TextView tv_cr_ts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_remind);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("客户保养到期提醒");
        initView();
        maintainInfo = new MaintainInfo();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Fetching here rather than in onCreate reloads the counts on every return to the
        // foreground, not just on first creation.
        getMaintainInfo();
    }

    private void initView() {
        tv_cr_ts = (TextView) findViewById(R.id.tv_cr_ts);
    }


    @OnClick({R.id.ll_remind_lamplight, R.id.ll_remind_bodywork, R.id.ll_remind_engine, R.id.ll_remind_braking, R.id.ll_remind_chassis,
            R.id.ll_remind_steering, R.id.ll_remind_exhaust, R.id.ll_remind_inspection, R.id.ll_cr_jy})
    public void onViewClicked(View view) {
        // Each branch forwards the category's need count, its reminded count, the shared
        // MaintainDay window and an int type code. The eight panels send codes 1 to 8, and the
        // ll_cr_jy panel sends 15, so any change to these codes must match how
        // MaintenanceItemsActivity reads "type".
        switch (view.getId()) {
            case R.id.ll_remind_lamplight:
                Intent intent = new Intent(CustomerRemindActivity.this, MaintenanceItemsActivity.class);
                intent.putExtra("needRemindNumber", maintainInfo.getLightElectronic());
                intent.putExtra("hasRemindedNumber", maintainInfo.getYesLightElectronic());
                intent.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_remind_bodywork:
                Intent intent1 = new Intent(CustomerRemindActivity.this, MaintenanceItemsActivity.class);
                intent1.putExtra("needRemindNumber", maintainInfo.getBody());
                intent1.putExtra("hasRemindedNumber", maintainInfo.getYesBody());
                intent1.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
            case R.id.ll_remind_engine:
                Intent intent2 = new Intent(CustomerRemindActivity.this, MaintenanceItemsActivity.class);
                intent2.putExtra("needRemindNumber", maintainInfo.getEngine());
                intent2.putExtra("hasRemindedNumber", maintainInfo.getYesEngine());
                intent2.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                intent2.putExtra("type", 3);
                startActivity(intent2);
                break;
            case R.id.ll_remind_braking:
                Intent intent3 = new Intent(CustomerRemindActivity.this, MaintenanceItemsActivity.class);
                intent3.putExtra("needRemindNumber", maintainInfo.getBraking());
                intent3.putExtra("hasRemindedNumber", maintainInfo.getYesBraking());
                intent3.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                intent3.putExtra("type", 4);
                startActivity(intent3);
                break;
            // The getters are not named after the panels: chassis reads getTransfer, steering
            // reads getDriving and inspection reads getFinal. Keep this pairing identical to the
            // one in onMyRespone.
            case R.id.ll_remind_chassis:
                Intent intent4 = new Intent(CustomerRemindActivity.this, MaintenanceItemsActivity.class);
                intent4.putExtra("needRemindNumber", maintainInfo.getTransfer());
                intent4.putExtra("hasRemindedNumber", maintainInfo.getYesTransfer());
                intent4.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                intent4.putExtra("type", 5);
                startActivity(intent4);
                break;
            case R.id.ll_remind_steering:
                Intent intent5 = new Intent(CustomerRemindActivity.this, MaintenanceItemsActivity.class);
                intent5.putExtra("needRemindNumber", maintainInfo.getDriving());
                intent5.putExtra("hasRemindedNumber", maintainInfo.getYesDriving());
                intent5.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                intent5.putExtra("type", 6);
                startActivity(intent5);
                break;
            case R.id.ll_remind_exhaust:
                Intent intent6 = new Intent(CustomerRemindActivity.this, MaintenanceItemsActivity.class);
                intent6.putExtra("needRemindNumber", maintainInfo.getExhaust());
                intent6.putExtra("hasRemindedNumber", maintainInfo.getYesExhaust());
                intent6.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                intent6.putExtra("type", 7);
                startActivity(intent6);
                break;
            case R.id.ll_remind_inspection:
                Intent intent7 = new Intent(CustomerRemindActivity.this, MaintenanceItemsActivity.class);
                intent7.putExtra("needRemindNumber", maintainInfo.getFinal());
                intent7.putExtra("hasRemindedNumber", maintainInfo.getYesFinal());
                intent7.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                intent7.putExtra("type", 8);
                startActivity(intent7);
                break;
            case R.id.ll_cr_jy:
                Intent jy = new Intent(CustomerRemindActivity.this, MaintenanceItemsActivity.class);
                jy.putExtra("type", 15);
                jy.putExtra("needRemindNumber", maintainInfo.getOil());
                jy.putExtra("hasRemindedNumber", maintainInfo.getYesOil());
                jy.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                startActivity(jy);
                break;
            default:
                break;
        }
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so handleMessage can touch views. The same instance is also passed to
     * HttpVolley.volleStringRequestGetString.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1001 opens the Utils.showBuilder dialog with a null first argument; nothing
                // in this class sends 1001.
                case 1001:
                    Utils.showBuilder(null, CustomerRemindActivity.this);
                    break;
                case 2001:
                    // server-side failure: show its message, or a generic network error when empty
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CustomerRemindActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CustomerRemindActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Requests the maintenance summary and, on success, updates both maintainInfo and every count
     * view in one pass on the callback.
     */
    private void getMaintainInfo() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取保养数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException if "Success" is missing or not a boolean.
                    // The catch below only prints the trace, so the views and maintainInfo keep
                    // their previous values and no toast appears.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // "Result" is read as a string nested in the envelope and decoded
                        // separately by Gson. Replacing maintainInfo here is what makes later taps
                        // carry the new counts.
                        maintainInfo = new Gson().fromJson(result, MaintainInfo.class);
                        tv_remind_lamplight.setText(maintainInfo.getLightElectronic());
                        tv_remind_lamplight_already.setText(maintainInfo.getYesLightElectronic());

                        tv_remind_bodywork.setText(maintainInfo.getBody());
                        tv_remind_bodywork_already.setText(maintainInfo.getYesBody());

                        tv_remind_engine.setText(maintainInfo.getEngine());
                        tv_remind_engine_already.setText(maintainInfo.getYesEngine());

                        tv_remind_braking.setText(maintainInfo.getBraking());
                        tv_remind_braking_already.setText(maintainInfo.getYesBraking());

                        tv_remind_chassis.setText(maintainInfo.getTransfer());
                        tv_remind_chassis_already.setText(maintainInfo.getYesTransfer());

                        tv_remind_steering.setText(maintainInfo.getDriving());
                        tv_remind_steering_already.setText(maintainInfo.getYesDriving());

                        tv_remind_exhaust.setText(maintainInfo.getExhaust());
                        tv_remind_exhaust_already.setText(maintainInfo.getYesExhaust());

                        tv_remind_inspection.setText(maintainInfo.getFinal());
                        tv_remind_inspection_already.setText(maintainInfo.getYesFinal());

                        tv_cr_jy.setText(maintainInfo.getOil());
                        tv_cr_jy_yjtx.setText(maintainInfo.getYesOil());
                        // The heading embeds the day window; for example, a MaintainDay of 7
                        // yields "最近7天有以下客户需要做保养项目".
                        tv_cr_ts.setText("最近" + maintainInfo.getMaintainDay() + "天有以下客户需要做保养项目");
                    } else {
                        // When Success is false, the server's Message is posted under code 2001
                        // for a toast. If the "Message" key is missing, the catch is taken instead
                        // and nothing is shown.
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
                // Transport-level failures show the generic network-error toast straight from the
                // callback, bypassing the handler.
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerRemindActivity.this);
            }
        };
        // With no network available, no request is made and nothing is shown, so the screen keeps
        // whatever counts it last displayed.
        if (Utils.isNetworkAvailable(this)) {
            // The query always asks for maintainTopCate=1; no other category is requested from
            // this screen.
            String path = Urls.MaintainInfo + "?maintainTopCate=1";
            MLog.i("获取保养数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
