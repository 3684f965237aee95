/*
 * Shows the current month's commission totals and links to the detail and wage-slip screens.
 * onCreate fixes year and month from the device clock, labels the month and requests the
 * statistics. The network callback never touches views. It posts a Message that handler handles on
 * the main thread: 3001 fills the five amount fields, 2001 shows an error text, and 1001 calls
 * Utils.showBuilder. The same month and year strings go both to the request and to the detail
 * screen.
 */
package com.calvilia.technicianeshop.activity.performance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.PerformanceStatistics;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.google.gson.Gson;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的绩效: this month's commissions, with the detail and wage-slip screens.
 */
public class MyPerformanceActivity extends BaseActivity {
    // month without a leading zero, as the Performance calls take it
    String month;
    /**
     * Four-digit year from the device clock, sent together with month.
     */
    String year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_performance);
        initBaseViews();
        setTitle("我的绩效");
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from zero, so one is added: January gives "1" and December gives
        // "12".
        month = (calendar.get(Calendar.MONTH) + 1) + "";
        ((TextView) findViewById(R.id.tv_my_performance_month)).setText(month + "月提成(元)");
        findViewById(R.id.ll_my_performance_detail).setOnClickListener(this);
        findViewById(R.id.ll_my_performance_salary).setOnClickListener(this);
        getPerformanceStatistics();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_my_performance_detail:
                Intent intent = new Intent(this, PerformanceDetailActivity.class);
                // Passes the same period as this screen, so the detail list matches the totals
                // shown here.
                intent.putExtra("month", month);
                intent.putExtra("year", year);
                startActivity(intent);
                break;
            case R.id.ll_my_performance_salary:
                startActivity(new Intent(this, SalaryStatementsActivity.class));
                break;
        }
    }

    private void getPerformanceStatistics() {
        NetCallBackVolley callBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("我的绩效:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Message msg = new Message();
                    // On success the Result JSON text is forwarded unparsed and mapped later on
                    // the main thread. On failure the server's Message goes to the 2001 branch.
                    if (jsonObject.getBoolean("Success")) {
                        msg.obj = jsonObject.getString("Result");
                        msg.what = 3001;
                    } else {
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                    }
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MyPerformanceActivity.this);
            }
        };
        // Without a network no request is made and nothing is shown.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.PerformanceStatistics + "?month=" + month + "&year=" + year;
            // The handler is also given to the request helper.
            HttpVolley.volleStringRequestGetString(path, callBack, handler);
        }
    }

    /**
     * Created with the activity on the main thread, so its messages run there and may update
     * views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MyPerformanceActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(MyPerformanceActivity.this);
                    } else {
                        ToastUtil.show(MyPerformanceActivity.this, msgStr);
                    }
                    break;
                case 3001:
                    // Maps the Result text to the statistics object. Each of the five amounts is
                    // then formatted by Utils.doubleTwo.
                    PerformanceStatistics statistics = new Gson().fromJson(msg.obj.toString(), PerformanceStatistics.class);
                    ((TextView) findViewById(R.id.tv_my_performance_total)).setText(Utils.doubleTwo(statistics.getTotalAmount()));
                    ((TextView) findViewById(R.id.tv_my_performance_sale)).setText(Utils.doubleTwo(statistics.getSaleAmount()));
                    ((TextView) findViewById(R.id.tv_my_performance_construction)).setText(Utils.doubleTwo(statistics.getConstructionAmount()));
                    ((TextView) findViewById(R.id.tv_my_performance_card)).setText(Utils.doubleTwo(statistics.getCardAmount()));
                    ((TextView) findViewById(R.id.tv_my_performance_other)).setText(Utils.doubleTwo(statistics.getOtherAmount()));
                    break;
            }
        }
    };
}
