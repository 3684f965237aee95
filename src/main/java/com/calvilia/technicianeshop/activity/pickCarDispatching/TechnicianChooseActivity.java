/*
 * Lets the user pick one or more technicians from a server list, narrowed by a name search. The
 * picks are either returned to the caller or submitted as a dispatch for a check order. The
 * caller's current picks arrive in the "employeeOfTechniciens" extra and are preselected by
 * EmployeeId once GetEmployeeOfTechnician loads the list. employeeOfTechnicianListAll holds every
 * fetched technician, while employeeOfTechnicianList, the adapter's list, holds only the search
 * matches; both contain the same objects, so a select flag set through one shows in the other.
 * Pressing tv_determine either sets a result when type is 1 or calls UpCheckOrderTask, which posts
 * the picks and closes the screen on success.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.TechnicianChooseListViewAdapter;
import com.calvilia.technicianeshop.entity.CheckOrderOfObj;
import com.calvilia.technicianeshop.entity.EmployeeOfTechnician;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 选择技师
 */

public class TechnicianChooseActivity extends BaseActivity {
    @BindView(R.id.iv_technician_choose_sousuo)
    ImageView iv_technician_choose_sousuo;
    @BindView(R.id.et_technician_choose_search_keyword)
    EditText et_technician_choose_search_keyword;
    @BindView(R.id.iv_technician_choose_search_keywordDelete)
    ImageView iv_technician_choose_search_keywordDelete;
    @BindView(R.id.lv_technician_choose)
    ListView lv_technician_choose;
    @BindView(R.id.tv_determine)
    TextView tv_determine;

    Dialog dialog;
    TechnicianChooseListViewAdapter technicianChooseListViewAdapter;
    /**
     * Rows the adapter shows: the entries of employeeOfTechnicianListAll whose names contain the
     * search text. It is changed in place because the adapter keeps this instance.
     */
    List<EmployeeOfTechnician> employeeOfTechnicianList;
    /**
     * Every technician from the last fetch. The confirm step and UpCheckOrderTask read select
     * flags from here, so rows hidden by the search still count.
     */
    List<EmployeeOfTechnician> employeeOfTechnicianListAll;
    /**
     * The caller's picks from the intent. They are used to preselect rows, then cleared and
     * refilled with the confirmed picks when the user confirms.
     */
    List<EmployeeOfTechnician> employeeOfTechniciens;
    Gson gson;
    /**
     * A value of 1 returns the picks as a result. Any other value, including the default 0,
     * submits them through UpCheckOrderTask.
     */
    int type;
    /**
     * Read only when type is 2; for any other type it stays null.
     */
    String checkOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_choose);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.technician_choose_title));
        gson = new Gson();

        employeeOfTechniciens = (List<EmployeeOfTechnician>) getIntent().getSerializableExtra("employeeOfTechniciens");
        type = getIntent().getIntExtra("type", 0);

        if (type == 2) {
            checkOrderId = getIntent().getStringExtra("checkOrderId");
        }

        initViews();
        GetEmployeeOfTechnician();
    }

    private void initViews() {
        et_technician_choose_search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Rebuilds the shown list from the full list on every edit, using a case-sensitive
            // substring match on EmployeeName. Select flags survive because the same objects are
            // reused rather than copied.
            @Override
            public void afterTextChanged(Editable editable) {
                //根据输入是否为空显示或隐藏清除按钮
                if (editable.length() > 0) {
                    iv_technician_choose_search_keywordDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_technician_choose_search_keywordDelete.setVisibility(View.GONE);
                }

                employeeOfTechnicianList.clear();
                for (int i = 0; i < employeeOfTechnicianListAll.size(); i++) {
                    if (employeeOfTechnicianListAll.get(i).getEmployeeName().contains(editable.toString())) {
                        employeeOfTechnicianList.add(employeeOfTechnicianListAll.get(i));
                    }
                }
                technicianChooseListViewAdapter.notifyDataSetChanged();
            }
        });

        // The watcher above is attached before these lists exist, but it only runs on later edits,
        // by which time they have been created.
        employeeOfTechnicianList = new ArrayList<>();
        employeeOfTechnicianListAll = new ArrayList<>();
        technicianChooseListViewAdapter = new TechnicianChooseListViewAdapter(this, employeeOfTechnicianList);
        lv_technician_choose.setAdapter(technicianChooseListViewAdapter);
        lv_technician_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Toggles the flag on the shown object. employeeOfTechnicianListAll holds the same
                // object, so the confirm step sees the change even after the search hides the row.
                if (employeeOfTechnicianList.get(position).isSelect()) {
                    employeeOfTechnicianList.get(position).setSelect(false);
                } else {
                    employeeOfTechnicianList.get(position).setSelect(true);
                }
                technicianChooseListViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_determine, R.id.iv_technician_choose_search_keywordDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_determine:
                // Selected rows are collected from the full list, so a selected technician hidden
                // by the search is kept.
                employeeOfTechniciens.clear();
                for (int i = 0; i < employeeOfTechnicianListAll.size(); i++) {
                    if (employeeOfTechnicianListAll.get(i).isSelect()) {
                        employeeOfTechniciens.add(employeeOfTechnicianListAll.get(i));
                    }
                }
                // With no picks, a toast asks the user to choose a technician and the screen stays
                // open.
                if (employeeOfTechniciens.size() == 0) {
                    ToastUtil.show(this, "请选择技师!");
                    return;
                }
                if (type == 1) {
                    Intent intent = new Intent(this, CustomerActivity.class);
                    // The confirmed list goes back as a Serializable extra under the same key it
                    // arrived with.
                    intent.putExtra("employeeOfTechniciens", (Serializable) employeeOfTechniciens);
                    // The caller sees Constants.Customer_TechnicianChoose as the result code
                    // rather than RESULT_OK.
                    setResult(Constants.Customer_TechnicianChoose, intent);
                    finish();
                } else {
                    UpCheckOrderTask();
                }
                break;
            case R.id.iv_technician_choose_search_keywordDelete:
                // Setting empty text fires afterTextChanged, which hides this button because the
                // length is 0 and then re-runs the filter.
                et_technician_choose_search_keyword.setText("");
                break;
        }
    }

    /**
     * Fetches all technicians with a GET and marks those whose EmployeeId matches an entry in
     * employeeOfTechniciens. Example: incoming picks with ids A and C, and fetched rows A and B,
     * leave A selected and B unselected. The shown list is reset to all rows, even if search text
     * was typed before the response arrived.
     */
    private void GetEmployeeOfTechnician() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("技师选择:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<EmployeeOfTechnician> newEmployeeOfTechnicianList = gson.fromJson(result, new TypeToken<List<EmployeeOfTechnician>>() {
                        }.getType());
                        employeeOfTechnicianList.clear();
                        employeeOfTechnicianList.addAll(newEmployeeOfTechnicianList);
                        for (int i = 0; i < employeeOfTechnicianList.size(); i++) {
                            for (int j = 0; j < employeeOfTechniciens.size(); j++) {
                                if (employeeOfTechnicianList.get(i).getEmployeeId().equals(employeeOfTechniciens.get(j).getEmployeeId())) {
                                    employeeOfTechnicianList.get(i).setSelect(true);
                                }
                            }
                        }
                        // Both lists are filled from newEmployeeOfTechnicianList, so they share
                        // element objects and the flags set in the loop above also apply to the
                        // full list.
                        employeeOfTechnicianListAll.clear();
                        employeeOfTechnicianListAll.addAll(newEmployeeOfTechnicianList);
                        technicianChooseListViewAdapter.notifyDataSetChanged();
                    } else {
                        // When Success is false, the server's Message is posted as what 2001 for
                        // handler to show as a toast.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged: the lists keep their previous contents
                    // and no message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(TechnicianChooseActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeOfTechnician;
            MLog.i("技师选择：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * This class itself posts only what 2001. The same handler is also handed to HttpVolley with
     * each request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, TechnicianChooseActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(TechnicianChooseActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(TechnicianChooseActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Sends one CheckOrderOfObj per selected technician. ObjId takes the EmployeeId, and
     * each entry repeats checkOrderId.
     */
    private void UpCheckOrderTask() {
        List<CheckOrderOfObj> technicians = new ArrayList<>();
        for (int i = 0; i < employeeOfTechnicianListAll.size(); i++) {
            if (employeeOfTechnicianListAll.get(i).isSelect()) {
                CheckOrderOfObj checkOrderOfObj = new CheckOrderOfObj();
                // EmployeeName is sent along with the id, so each entry carries both the name and
                // ObjId.
                checkOrderOfObj.setEmployeeName(employeeOfTechnicianListAll.get(i).getEmployeeName());
                checkOrderOfObj.setObjId(employeeOfTechnicianListAll.get(i).getEmployeeId());
                checkOrderOfObj.setCheckOrderId(checkOrderId);
                technicians.add(checkOrderOfObj);
            }
        }

        UpCheckOrderTask upCheckOrderTask = new UpCheckOrderTask();
        upCheckOrderTask.setCheckOrderId(checkOrderId);
        upCheckOrderTask.setTechnicians(technicians);

        // Gson uses the nested class's field names as keys, CheckOrderId and Technicians. The
        // string is parsed again into a JSONObject because sendNetworkConnectionJson takes one,
        // and a parse error here is only logged.
        String json = gson.toJson(upCheckOrderTask);
        MLog.i("改派他人:" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks dismiss the loading dialog opened below. On success the screen shows
        // 派工成功! and closes without setting a result. When Success is false, the server Message is
        // posted as what 2001.
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(TechnicianChooseActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("改派他人:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(TechnicianChooseActivity.this, "派工成功!");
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
                    dialog.dismiss();
                }
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            // The dialog is created only when the request is actually sent, which is also the only
            // case in which lj runs and dismisses it.
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();

            HttpVolley.sendNetworkConnectionJson(Urls.UpCheckOrderTask, jsonObject, lj, handler);
        }
    }


    /**
     * Request body for the dispatch call. Gson turns it into {"CheckOrderId": ..., "Technicians":
     * [...]} using these field names.
     */
    class UpCheckOrderTask {
        private String CheckOrderId;
        private List<CheckOrderOfObj> Technicians;

        public String getCheckOrderId() {
            return CheckOrderId;
        }

        public void setCheckOrderId(String checkOrderId) {
            CheckOrderId = checkOrderId;
        }

        public List<CheckOrderOfObj> getTechnicians() {
            return Technicians;
        }

        public void setTechnicians(List<CheckOrderOfObj> technicians) {
            Technicians = technicians;
        }
    }
}
