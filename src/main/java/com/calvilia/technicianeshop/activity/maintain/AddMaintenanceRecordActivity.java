/*
 * Records a maintenance visit for the car passed as the "car" extra. The visit has a date (today
 * by default, changed with a date picker), a mileage (prefilled from the car when it has one) and
 * the shop's maintenance categories that were done. onCreate loads the categories with
 * GetMaintainList, and the response reaches the handler as a Message that turns it into
 * MaintainItem objects for the grid adapter. The save row runs SaveRecord, which checks the input,
 * posts a CateListItem as JSON and finishes the screen on success. Server refusals from both
 * requests become toasts through the shared handler.
 */
package com.calvilia.technicianeshop.activity.maintain;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.maintain.adapter.AddMaintenanceRecordGridViewAdapter;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.CateListItem;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MaintainItem;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加保养记录 of the car (extra "car"): date, mileage and the maintenance categories done.
 */
public class AddMaintenanceRecordActivity extends BaseActivity {
    /**
     * maintainItemList is the same list object the adapter shows; it is assigned once and
     * afterwards only changed in place.
     */
    TextView tv_add_maintenance_record_time;
    EditText et_add_maintenance_record_mileage;
    AddMaintenanceRecordGridViewAdapter adapter;
    List<MaintainItem> maintainItemList;
    Car car;
    Employee employee;
    Gson gson;
    /**
     * dialog is the loading dialog that only SaveRecord creates; both save callbacks dismiss it,
     * and handler code 1001 passes it to Utils.showBuilder.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_maintenance_record);
        initBaseViews();
        gson = new Gson();
        // The signed-in employee supplies the shop id for both the category query and the saved
        // record.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        // The extra must be present, because its car code is used for the title on the next line.
        car = (Car) getIntent().getSerializableExtra("car");
        setTitle(car.getCarCode() + "添加保养记录");
        tv_add_maintenance_record_time = (TextView) findViewById(R.id.tv_add_maintenance_record_time);
        et_add_maintenance_record_mileage = (EditText) findViewById(R.id.et_add_maintenance_record_mileage);
        // SaveRecord sends whatever text this view holds, so the default or the picked date is
        // saved as shown.
        tv_add_maintenance_record_time.setText(Utils.getNowTimeYYYYMMDD());
        if (car.getMileage() != null) {
            et_add_maintenance_record_mileage.setText(car.getMileage());
        }
        maintainItemList = new ArrayList<>();
        adapter = new AddMaintenanceRecordGridViewAdapter(this, maintainItemList);
        ((GridView) findViewById(R.id.gv_add_maintenance_record)).setAdapter(adapter);
        findViewById(R.id.ll_add_maintenance_record_time).setOnClickListener(this);
        findViewById(R.id.ll_add_maintenance_record_save).setOnClickListener(this);
        // Categories load once, here; the grid stays empty until the 3001 message arrives.
        GetMaintainList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_add_maintenance_record_time:
                // The picker always opens on today's date, not on the date currently shown.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, hence month + 1; for example month 0
                        // and day 5 give "-01-05" after the year.
                        tv_add_maintenance_record_time.setText(String.format("%d-%02d-%02d", year, month + 1, day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ll_add_maintenance_record_save:
                SaveRecord();
                break;
        }
    }

    /**
     * GET GetMaintainList?storeId= → Result: the shop's maintenance categories.
     */
    private void GetMaintainList() {
        // The callback only parses the envelope; Result is passed on as a raw string, so the Gson
        // parsing and the adapter update happen in the handler's 3001 branch.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("保养项目:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Message msg = new Message();
                    // When Success is true, Result is sent as 3001; otherwise the server's Message
                    // text is sent as 2001 and shown as a toast. A body that is not valid JSON is
                    // only logged, so the user sees nothing.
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
                ToastUtil.showNetworkError(AddMaintenanceRecordActivity.this);
            }
        };
        // Without a network connection nothing is sent and the grid stays empty.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestGetString(Urls.GetMaintainList + "?storeId=" + employee.getShopId(), ncbv, handler);
        }
    }

    /**
     * POST JSON SaveRecord: StoreID, CarCode, Mileage, MaintainTime and the chosen ProdCateIDList
     * (comma-joined).
     */
    private void SaveRecord() {
        // Joins the ids of the selected categories with commas, in list order; for example,
        // selected ids 12 and 15 give "12,15", and no selection gives "".
        String ids = "";
        for (int i = 0; i < maintainItemList.size(); i++) {
            if (maintainItemList.get(i).getIsSelect()) {
                ids = ids.equals("") ? maintainItemList.get(i).getProdCateID() : ids + "," + maintainItemList.get(i).getProdCateID();
            }
        }
        String mileage = et_add_maintenance_record_mileage.getText().toString().trim();
        // Mileage is checked before the categories, so when both are missing only the mileage
        // toast appears.
        if (mileage.equals("")) {
            ToastUtil.show(this, "请输入保养里程");
            return;
        }
        if (ids.equals("")) {
            ToastUtil.show(this, "请选择保养项目");
            return;
        }
        CateListItem record = new CateListItem();
        record.setStoreID(employee.getShopId());
        record.setCarCode(car.getCarCode());
        record.setMileage(mileage);
        record.setMaintainTime(tv_add_maintenance_record_time.getText().toString());
        record.setProdCateIDList(ids);
        JSONObject jsonObject = null;
        try {
            // Gson serialises the record and org.json parses the result again, because
            // sendNetworkConnectionJson takes a JSONObject.
            jsonObject = new JSONObject(gson.toJson(record));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Both callbacks dismiss the loading dialog first, whatever the outcome.
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(AddMaintenanceRecordActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("保存保养记录:" + jsonObject.toString());
                try {
                    if (jsonObject.getBoolean("Success")) {
                        ToastUtil.show(AddMaintenanceRecordActivity.this, "保存成功");
                        finish();
                    } else {
                        // A refusal is routed through the handler as 2001, like the list request,
                        // so the toast logic lives in one place.
                        Message msg = new Message();
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The loading dialog is created and shown only when a request is actually sent, and that
        // request's callbacks are what dismiss it.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.SaveRecord, jsonObject, lj, handler);
        }
    }

    /**
     * Created during field initialisation, so it runs on the activity's main-thread looper. 1001
     * is never sent from this class, but the handler is also passed to HttpVolley.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, AddMaintenanceRecordActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(AddMaintenanceRecordActivity.this);
                    } else {
                        ToastUtil.show(AddMaintenanceRecordActivity.this, msgStr);
                    }
                    break;
                case 3001:
                    // The list's contents are replaced rather than the list itself, because the
                    // adapter holds this list instance.
                    List<MaintainItem> list = gson.fromJson(msg.obj.toString(), new TypeToken<List<MaintainItem>>() {
                    }.getType());
                    maintainItemList.clear();
                    maintainItemList.addAll(list);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
