/*
 * Assigns technicians to one order. onCreate loads every technician into a list where each tap
 * flips that row's select flag. The confirm button builds a JSON body from the flagged rows and
 * the ConsumptionId extra, then posts it while a loading dialog is up. On Success the screen
 * returns the "reslut" extra under Constants.OrderDetails_Dispatching and closes. Server failure
 * messages from both requests go through sendMessage to the handler, which shows them as toasts.
 */
package com.calvilia.technicianeshop.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.TechnicianChooseListViewAdapter;
import com.calvilia.technicianeshop.entity.EmployeeOfTechnician;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派工: picks the technicians who work on the order (extra ConsumptionId) and posts them through
 * Urls.PostEmployeeWork. On success it returns the boolean extra "reslut" = true (request 19).
 */
public class DispatchingActivity extends BaseActivity {

    ListView lv_dispatching;
    List<EmployeeOfTechnician> employeeList;
    TechnicianChooseListViewAdapter adapter;
    /**
     * Taken unchanged from the intent and sent as the order key of the post.
     */
    String consumptionId;
    /**
     * Created only when the post is sent. Both post callbacks and the handler's 1001 case dismiss
     * it.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatching);
        initBaseViews();
        setTitle("派工");
        consumptionId = getIntent().getStringExtra("ConsumptionId");

        employeeList = new ArrayList<>();
        adapter = new TechnicianChooseListViewAdapter(this, employeeList);
        lv_dispatching = (ListView) findViewById(R.id.lv_dispatching);
        lv_dispatching.setAdapter(adapter);
        lv_dispatching.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Selection lives on the EmployeeOfTechnician objects themselves, so a second tap
                // on the same row unselects it. Any number of technicians can be chosen.
                employeeList.get(position).setSelect(!employeeList.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
        // The activity is the click listener, so its onClick override receives the confirm
        // button's clicks after BaseActivity's own handling.
        findViewById(R.id.tv_dispatching_determine).setOnClickListener(this);
        GetEmployeeOfTechnician();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_dispatching_determine) {
            PostEmployeeWork();
        }
    }

    /**
     * Loads the technician list without a loading dialog. A Success reply's Result is the JSON
     * array parsed straight into EmployeeOfTechnician objects.
     */
    private void GetEmployeeOfTechnician() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("技师选择:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        List<EmployeeOfTechnician> newList = new Gson().fromJson(jsonObject.getString("Result"), new TypeToken<List<EmployeeOfTechnician>>() {
                        }.getType());
                        // Replaces the list in place, so the adapter, which holds this same list
                        // object, shows the new rows after notifyDataSetChanged.
                        employeeList.clear();
                        employeeList.addAll(newList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Routes the server's failure text through the handler as a 2001 toast.
                        sendMessage(jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(DispatchingActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestGetString(Urls.GetEmployeeOfTechnician, ncbv, handler);
        }
    }

    /**
     * Body {"ConsumptionId": id, "Employees": [{"EmployeeId", "EmployeeName"}]}; Success only.
     */
    private void PostEmployeeWork() {
        // The body has the shape {"ConsumptionId": ..., "Employees": [{"EmployeeId": ...,
        // "EmployeeName": ...}, ...]} with one entry per selected row. For example, two ticked
        // technicians out of five give an Employees array of length 2.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray employees = new JSONArray();
            for (EmployeeOfTechnician e : employeeList) {
                if (e.isSelect()) {
                    employees.put(new JSONObject().put("EmployeeId", e.getEmployeeId()).put("EmployeeName", e.getEmployeeName()));
                }
            }
            // With nothing selected the method returns before any dialog or request, so the server
            // never receives an empty assignment.
            if (employees.length() == 0) {
                ToastUtil.show(this, "请选择技师!");
                return;
            }
            jsonObject.put("ConsumptionId", consumptionId);
            jsonObject.put("Employees", employees);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks dismiss the dialog first, so it closes whatever the outcome.
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(DispatchingActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // The dialog was shown just before the request, so it is non-null by the time this
                // reply arrives.
                dialog.dismiss();
                MLog.i("派工:" + jsonObject.toString());
                try {
                    if (jsonObject.getBoolean("Success")) {
                        ToastUtil.show(DispatchingActivity.this, "派工成功!");
                        Intent intent = new Intent();
                        intent.putExtra("reslut", true);
                        // The caller reads the true "reslut" flag from the intent, which is
                        // returned together with the Constants.OrderDetails_Dispatching result
                        // code. finish then closes the screen.
                        setResult(Constants.OrderDetails_Dispatching, intent);
                        finish();
                    } else {
                        sendMessage(jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Without a network nothing is sent and no dialog appears. The selection stays as it was
        // so the user can try again.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PostEmployeeWork, jsonObject, lj, handler);
        }
    }

    /**
     * Wraps a server message as what 2001 so both requests share one toast path in the handler.
     */
    private void sendMessage(String strmsg) {
        Message msg = new Message();
        msg.obj = strmsg;
        msg.what = 2001;
        handler.sendMessage(msg);
    }

    /**
     * The 1001 case first dismisses the loading dialog if the post created one, then shows the
     * dialog Utils.showBuilder builds. The 2001 case shows the message or, when it is empty, the
     * network error toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Utils.showBuilder(null, DispatchingActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(DispatchingActivity.this);
                    } else {
                        ToastUtil.show(DispatchingActivity.this, msgStr);
                    }
                    break;
            }
        }
    };
}
