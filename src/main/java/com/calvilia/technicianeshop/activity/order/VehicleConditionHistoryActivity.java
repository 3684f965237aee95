/*
 * Shows a car's service history from an external vehicle data service. onCreate reads the VIN and
 * token extras, shows the VIN, and binds an empty list to ServiceHistoryListViewAdapter.
 * QueryVinData then sends one authorised GET. A reply whose code is 0 refills the list. Any other
 * code shows a "no records" toast, and a transport failure shows the network error toast.
 */
package com.calvilia.technicianeshop.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.adapter.ServiceHistoryListViewAdapter;
import com.calvilia.technicianeshop.entity.HistoryData;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车况历史: the car's repair history by VIN (extra) from the vehicle data service that the reception
 * screen queries at start (QueryVinData), authorised with its token (extra). Reply {"code": 0,
 * "result": [HistoryData]}.
 */
public class VehicleConditionHistoryActivity extends BaseActivity {

    ListView lv_vehicle_condition_history;
    List<HistoryData> list;
    ServiceHistoryListViewAdapter adapter;
    String VIN;
    /**
     * Sent in the Authorization header. This screen never refreshes it.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_condition_history);
        initBaseViews();
        setTitle("车况历史");
        VIN = getIntent().getStringExtra("VIN");
        token = getIntent().getStringExtra("token");
        ((TextView) findViewById(R.id.tv_vehicle_condition_history_vin)).setText("VIN：" + VIN);
        list = new ArrayList<>();
        adapter = new ServiceHistoryListViewAdapter(list, this);
        lv_vehicle_condition_history = (ListView) findViewById(R.id.lv_vehicle_condition_history);
        lv_vehicle_condition_history.setAdapter(adapter);
        QueryVinData();
    }

    private void QueryVinData() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("车况历史:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // This service uses a numeric code where the shop's own API uses Success, and
                    // 0 means the result array is present.
                    if (jsonObject.getInt("code") == 0) {
                        List<HistoryData> newList = new Gson().fromJson(jsonObject.getString("result"), new TypeToken<List<HistoryData>>() {
                        }.getType());
                        list.clear();
                        list.addAll(newList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any non-zero code is treated as "no history", so this toast appears even
                        // when the service failed for another reason.
                        ToastUtil.show(VehicleConditionHistoryActivity.this, "没有车况记录");
                    }
                } catch (JSONException e) {
                    // A reply that is not the expected JSON is only printed, so the list stays
                    // empty and the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(VehicleConditionHistoryActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The header value is the scheme ApiAuth, a space, then the token. A missing token
            // extra is concatenated as the text "null".
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "ApiAuth " + token);
            String url = "https://vehicle.service.example/api/JinChe/QueryVinData";
            // The VIN is appended to the query exactly as it came in the extra.
            url += "?vin=" + VIN;
            url += "&companyId=YOUR_COMPANY_ID";
            MLog.i("车况历史：" + url);
            // Uses the request helper's overload that also takes the headers map.
            HttpVolley.volleStringRequestGetString(url, ncbv, handler, headers);
        }
    }

    /**
     * This screen never sends 2001 itself, so that case handles only messages from the request
     * helper. The 1001 case shows the dialog Utils.showBuilder builds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, VehicleConditionHistoryActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(VehicleConditionHistoryActivity.this);
                    } else {
                        ToastUtil.show(VehicleConditionHistoryActivity.this, msgStr);
                    }
                    break;
            }
        }
    };
}
