/*
 * Filter screen for an opportunity-tracking list. It receives a CheckConditions object and an int
 * type through the intent, shows the current filter values, and lets the user change check dates,
 * car code, checking technician, check model and check-sheet status. On open it requests the
 * check-model list and, only after that succeeds, the technician list; those results fill the
 * lists that the type popup and the technician dialog read later. Choices are held in status,
 * modelType and marketEmployee and written back into the same CheckConditions only when the
 * confirm row is pressed, which validates the date range and returns the conditions with result
 * code 18.
 */
package com.calvilia.technicianeshop.activity.opportunitiesTracking;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.DialogEmployeeNameAdapter;
import com.calvilia.technicianeshop.entity.CarCheckModel;
import com.calvilia.technicianeshop.entity.CheckConditions;
import com.calvilia.technicianeshop.entity.EShop_Employee;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.EmployeeOfTechnician;
import com.calvilia.technicianeshop.utils.DateUtils;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机会跟踪筛选
 */
public class OpportunitiesTrackingScreeningActivity extends BaseActivity {

    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_opportunities_tracking_screening_checkcar_startTime)
    LinearLayout ll_opportunities_tracking_screening_checkcar_startTime;              //开始时间
    @BindView(R.id.tv_opportunities_tracking_screening_checkcar_startTime)
    TextView tv_opportunities_tracking_screening_checkcar_startTime;
    @BindView(R.id.ll_opportunities_tracking_screening_checkcar_endTime)
    LinearLayout ll_opportunities_tracking_screening_checkcar_endTime;                //结束时间
    @BindView(R.id.tv_opportunities_tracking_screening_checkcar_endTime)
    TextView tv_opportunities_tracking_screening_checkcar_endTime;
    @BindView(R.id.ll_opportunities_tracking_screening_checkcar_people_item)
    LinearLayout ll_opportunities_tracking_screening_checkcar_people_item;               //查车人
    @BindView(R.id.ll_opportunities_tracking_screening_checkcar_people)
    LinearLayout ll_opportunities_tracking_screening_checkcar_people;
    @BindView(R.id.tv_opportunities_tracking_screening_checkcar_people)
    TextView tv_opportunities_tracking_screening_checkcar_people;
    @BindView(R.id.ll_opportunities_tracking_screening_checkcar_type)
    LinearLayout ll_opportunities_tracking_screening_checkcar_type;                  //查车类型
    @BindView(R.id.tv_opportunities_tracking_screening_checkcar_type)
    TextView tv_opportunities_tracking_screening_checkcar_type;
    @BindView(R.id.ll_opportunities_tracking_screening_checkcar_project)
    LinearLayout ll_opportunities_tracking_screening_checkcar_project;                //项目
    @BindView(R.id.tv_opportunities_tracking_screening_checkcar_project)
    TextView tv_opportunities_tracking_screening_checkcar_project;
    @BindView(R.id.ll_opportunities_tracking_screening_checkcar_state)
    LinearLayout ll_opportunities_tracking_screening_checkcar_state;                  //查车单状态
    @BindView(R.id.tv_opportunities_tracking_screening_checkcar_state)
    TextView tv_opportunities_tracking_screening_checkcar_state;
    @BindView(R.id.cb_opportunities_tracking_screening_according)
    CheckBox cb_opportunities_tracking_screening_according;
    @BindView(R.id.ll_opportunities_tracking_screening_maintenance_startTime)
    LinearLayout ll_opportunities_tracking_screening_maintenance_startTime;
    @BindView(R.id.tv_opportunities_tracking_screening_maintenance_startTime)
    TextView tv_opportunities_tracking_screening_maintenance_startTime;
    @BindView(R.id.ll_opportunities_tracking_screening_maintenance_endTime)
    LinearLayout ll_opportunities_tracking_screening_maintenance_endTime;
    @BindView(R.id.tv_opportunities_tracking_screening_maintenance_endTime)
    TextView tv_opportunities_tracking_screening_maintenance_endTime;
    @BindView(R.id.ed_opportunities_tracking_screening_maintenance_startMileage)
    EditText ed_opportunities_tracking_screening_maintenance_startMileage;
    @BindView(R.id.ll_opportunities_tracking_screening_maintenance_startMileage)
    LinearLayout ll_opportunities_tracking_screening_maintenance_startMileage;
    @BindView(R.id.ed_opportunities_tracking_screening_maintenance_endMileage)
    EditText ed_opportunities_tracking_screening_maintenance_endMileage;
    @BindView(R.id.ll_opportunities_tracking_screening_maintenance_endMileage)
    LinearLayout ll_opportunities_tracking_screening_maintenance_endMileage;
    @BindView(R.id.tv_opportunities_tracking_screening_customer_carCode)
    EditText tv_opportunities_tracking_screening_customer_carCode;
    @BindView(R.id.ll_opportunities_tracking_determine)
    LinearLayout ll_opportunities_tracking_determine;                                //确定
    /**
     * Logged-in employee read from SharedTools in onCreate. initViews calls getPosition on it, so
     * it has to be loaded before initViews runs.
     */
    Employee employee;
    Gson gson;
    /**
     * Rows for the technician dialog. GetEmployeeOfTechnician fills it with a placeholder row (id
     * "-1") followed by the server list; it stays empty if either request fails, if there is no
     * network, or until the responses arrive.
     */
    List<EShop_Employee> employees;
    /**
     * Currently chosen technician. It is seeded from the incoming conditions, and it becomes null
     * when the placeholder row is picked, which confirm turns into an empty technician id.
     */
    EShop_Employee marketEmployee;
    /**
     * Loading dialog created in GetCheckModel and closed by whichever callback ends the
     * two-request chain.
     */
    Dialog dialog;
    /**
     * Stays null until the check-model request succeeds; while it is null the type popup shows
     * only its placeholder row.
     */
    List<CarCheckModel> carCheckModelList;
    /**
     * Supplied by the caller. initViews reads it to prefill the fields, and confirm writes into
     * this same object before sending it back.
     */
    CheckConditions checkConditions;
    /**
     * Intent extra defaulting to 0; initViews hides the time block when it is 1.
     */
    int type;
    /**
     * Receives messages from the request callbacks and is also handed to HttpVolley. For what 2001
     * the server message in obj is shown as a toast, and an empty text falls back to the generic
     * network-error toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, OpportunitiesTrackingScreeningActivity.this);
                    break;
                case 2001:   //接口返回错误
                    String mString = msg.obj.toString();
                    if (mString != null && !mString.equals("")) {
                        ToastUtil.show(OpportunitiesTrackingScreeningActivity.this, mString);
                    } else {
                        ToastUtil.showNetworkError(OpportunitiesTrackingScreeningActivity.this);
                    }
                    break;
            }
        }
    };
    /**
     * Selected status code and check-model id for the filter, where an empty string means no
     * filter. Both start from checkConditions in initViews and change only through the popups.
     */
    String status = "";
    String modelType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opportunities_tracking_screening);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.opportunities_tracking_screening_title));
        // The incoming conditions and the stored employee are read before initViews, because
        // initViews dereferences both.
        checkConditions = (CheckConditions) getIntent().getSerializableExtra("checkConditions");
        type = getIntent().getIntExtra("type", 0);
        gson = new Gson();
        employees = new ArrayList<>();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        // Starts the chained network loads. initViews runs right after without waiting, so the
        // prefilled fields do not depend on the responses.
        GetCheckModel();
        initViews();
    }


    private void initViews() {
        // Type 1 hides the whole time block. A user whose position equals "技师" cannot choose a
        // checking technician, so that row is hidden for them.
        if (type == 1) {
            ll_time.setVisibility(View.GONE);
        }
        if (employee.getPosition().equals("技师")) {
            ll_opportunities_tracking_screening_checkcar_people_item.setVisibility(View.GONE);
        }
        // Seeding marketEmployee from the conditions means confirming without opening the
        // technician dialog keeps the previous technician id and name.
        marketEmployee = new EShop_Employee();
        marketEmployee.setEmployeeId(checkConditions.getTechnician());
        marketEmployee.setEmployeeName(checkConditions.getTechnicianName());
        status = checkConditions.getStatus();
        modelType = checkConditions.getModelType();

        // The labels show the stored names while status and modelType hold the matching codes.
        // Confirm saves both, so the next time this screen is opened it can show the names again.
        tv_opportunities_tracking_screening_checkcar_startTime.setText(checkConditions.getStartTime());
        tv_opportunities_tracking_screening_checkcar_endTime.setText(checkConditions.getEndTime());
        tv_opportunities_tracking_screening_customer_carCode.setText(checkConditions.getCarCode());
        tv_opportunities_tracking_screening_checkcar_people.setText(checkConditions.getTechnicianName());
        tv_opportunities_tracking_screening_checkcar_type.setText(checkConditions.getModelTypeName());
        tv_opportunities_tracking_screening_checkcar_state.setText(checkConditions.getStatusName());
    }


    @OnClick({R.id.ll_opportunities_tracking_screening_checkcar_startTime,
            R.id.ll_opportunities_tracking_screening_checkcar_endTime,
            R.id.ll_opportunities_tracking_screening_maintenance_startTime,
            R.id.ll_opportunities_tracking_screening_maintenance_endTime,
            R.id.ll_opportunities_tracking_screening_checkcar_people,
            R.id.ll_opportunities_tracking_screening_checkcar_type,
            R.id.ll_opportunities_tracking_screening_checkcar_project,
            R.id.ll_opportunities_tracking_screening_checkcar_state,
            R.id.ll_opportunities_tracking_determine
    })
    public void onViewClicked(View view) {
        // Each date row hands its own text view to DateUtils.showDateDialogYearMonthDay. The
        // confirm case later reads the check start and end dates back from those text views and
        // parses them as yyyy-MM-dd.
        switch (view.getId()) {
            case R.id.ll_opportunities_tracking_screening_checkcar_startTime:
                DateUtils.showDateDialogYearMonthDay(tv_opportunities_tracking_screening_checkcar_startTime, this);
                break;
            case R.id.ll_opportunities_tracking_screening_checkcar_endTime:
                DateUtils.showDateDialogYearMonthDay(tv_opportunities_tracking_screening_checkcar_endTime, this);
                break;
            case R.id.ll_opportunities_tracking_screening_maintenance_startTime:
                DateUtils.showDateDialogYearMonthDay(tv_opportunities_tracking_screening_maintenance_startTime, this);
                break;
            case R.id.ll_opportunities_tracking_screening_maintenance_endTime:
                DateUtils.showDateDialogYearMonthDay(tv_opportunities_tracking_screening_maintenance_endTime, this);
                break;
            case R.id.ll_opportunities_tracking_screening_checkcar_people:
                dialogEmployee();
                break;
            case R.id.ll_opportunities_tracking_screening_checkcar_type: {
                // Index 0 is a placeholder row, and the following indexes follow carCheckModelList
                // in order. For models named A (id x) and B (id y) the list is [placeholder, A,
                // B], so clicking position 2 shows B and sets modelType to y.
                final List<String> opportunities_tracking_screening_checkcar_type = new ArrayList<>();
                opportunities_tracking_screening_checkcar_type.add("请选择查车类型");
                if (carCheckModelList != null) {
                    for (int i = 0; i < carCheckModelList.size(); i++) {
                        opportunities_tracking_screening_checkcar_type.add(carCheckModelList.get(i).getModelName());
                    }
                }
                MyPopupWindow myPopupWindow = new MyPopupWindow(this,
                        ll_opportunities_tracking_screening_checkcar_type.getWidth(), opportunities_tracking_screening_checkcar_type);
                myPopupWindow.showAsDropDown(ll_opportunities_tracking_screening_checkcar_type, 0, 0);
                myPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        // Picking the placeholder clears both the label and the model id, removing
                        // the model filter.
                        if (opportunities_tracking_screening_checkcar_type.get(position).equals("请选择查车类型")) {
                            tv_opportunities_tracking_screening_checkcar_type.setText("");
                            modelType = "";
                        } else {
                            tv_opportunities_tracking_screening_checkcar_type.setText(opportunities_tracking_screening_checkcar_type.get(position));
                            // The id is found by matching display names, so if two models share a
                            // name the id of the later one is kept.
                            for (int i = 0; i < carCheckModelList.size(); i++) {
                                if (carCheckModelList.get(i).getModelName().equals(opportunities_tracking_screening_checkcar_type.get(position))) {
                                    modelType = carCheckModelList.get(i).getCarCheckModelId();
                                }
                            }
                        }
                    }
                });
            }
            break;
            case R.id.ll_opportunities_tracking_screening_checkcar_state: {
                final List<String> stateList = new ArrayList<>();
                stateList.add("请选择查车单状态");
                stateList.add("草稿");
                stateList.add("完成");
                // The popup is given the row's width so the dropdown lines up under it.
                MyPopupWindow statePopupWindow = new MyPopupWindow(this, ll_opportunities_tracking_screening_checkcar_state.getWidth(), stateList);
                statePopupWindow.showAsDropDown(ll_opportunities_tracking_screening_checkcar_state, 0, 0);
                statePopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        // Status is stored as "2" for draft and "1" for completed. Anything else,
                        // meaning the placeholder row, clears the filter to an empty string.
                        if (stateList.get(position).equals("草稿")) {
                            status = "2";
                            tv_opportunities_tracking_screening_checkcar_state.setText(stateList.get(position));
                        } else if (stateList.get(position).equals("完成")) {
                            status = "1";
                            tv_opportunities_tracking_screening_checkcar_state.setText(stateList.get(position));
                        } else {
                            status = "";
                            tv_opportunities_tracking_screening_checkcar_state.setText("");
                        }
                    }
                });
            }
            break;
            case R.id.ll_opportunities_tracking_determine:
                // Only the check start and end dates are validated and saved here.
                String startTime = tv_opportunities_tracking_screening_checkcar_startTime.getText().toString();
                String endTime = tv_opportunities_tracking_screening_checkcar_endTime.getText().toString();
                // Rules: an end date without a start date is rejected, while a start without an
                // end, or neither, is accepted. When both are set the end must be on or after the
                // start; equal dates pass because isOnOrAfter compares with >=. Each rejection
                // breaks out of the switch, so nothing is saved and the screen stays open.
                if (startTime.equals("")) {
                    if (!endTime.equals("")) {
                        ToastUtil.show(this, "请选择开始时间!");
                        break;
                    }
                } else {
                    if (!endTime.equals("")) {
                        if (!isOnOrAfter(endTime, startTime)) {
                            ToastUtil.show(this, "结束时间必须大于开始时间!");
                            break;
                        }
                    }
                }
                checkConditions.setStartTime(startTime);
                checkConditions.setEndTime(endTime);
                checkConditions.setCarCode(tv_opportunities_tracking_screening_customer_carCode.getText().toString());
                // The technician name comes from the label and the id from marketEmployee. After
                // the placeholder is picked the label is empty and the id is set to "" below, so
                // both fields are cleared together.
                checkConditions.setTechnicianName(tv_opportunities_tracking_screening_checkcar_people.getText().toString());
                if (marketEmployee != null) {
                    checkConditions.setTechnician(marketEmployee.getEmployeeId());
                } else {
                    checkConditions.setTechnician("");
                }
                checkConditions.setModelType(modelType);
                checkConditions.setModelTypeName(tv_opportunities_tracking_screening_checkcar_type.getText().toString());
                checkConditions.setStatus(status);
                checkConditions.setStatusName(tv_opportunities_tracking_screening_checkcar_state.getText().toString());
                // This intent only carries the result extras. The updated conditions and type 2 go
                // back to the calling screen with result code 18.
                Intent intent = new Intent(this, OpportunitiesTrackingScreeningActivity.class);
                intent.putExtra("checkConditions", checkConditions);
                intent.putExtra("type", 2);
                setResult(18, intent);
                finish();
                break;
        }
    }

    /**
     * 获取技师选择
     */
    private void GetEmployeeOfTechnician() {
        // Fills the technician list. It is called only from the check-model success path, so it
        // runs while the loading dialog from GetCheckModel is still showing.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("技师选择:" + response);
                // This response ends the loading chain, so the dialog is closed before parsing; a
                // JSONException afterwards needs no further dismissal.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<EmployeeOfTechnician> employeeOfTechnicianList = gson.fromJson(result,
                                new TypeToken<List<EmployeeOfTechnician>>() {
                                }.getType());
                        // The placeholder goes first so that it sits at position 0 of the dialog
                        // list. Rows are appended to the existing list rather than replacing it.
                        EShop_Employee ee = new EShop_Employee();
                        ee.setEmployeeId("-1");
                        ee.setEmployeeName("请选择查车人");
                        employees.add(ee);
                        for (int i = 0; i < employeeOfTechnicianList.size(); i++) {
                            EShop_Employee eShop_employee = new EShop_Employee();
                            eShop_employee.setEmployeeId(employeeOfTechnicianList.get(i).getEmployeeId());
                            eShop_employee.setEmployeeName(employeeOfTechnicianList.get(i).getEmployeeName());
                            employees.add(eShop_employee);
                        }
                    } else {
                        // On a server-reported failure its Message text is posted to the handler
                        // as what 2001 and shown as a toast, and employees stays empty.
                        String message = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = message;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(OpportunitiesTrackingScreeningActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeOfTechnician;
            MLog.i("技师选择：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * 查车模板
     */
    private void GetCheckModel() {
        // Loads the check models used by the type popup, then chains into the technician request;
        // the loading dialog stays open across both calls.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车模板:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        carCheckModelList = gson.fromJson(result, new TypeToken<List<CarCheckModel>>() {
                        }.getType());
                        // The technician list is requested only after the model list succeeds. The
                        // loading dialog created below therefore stays open across both requests
                        // and is dismissed in GetEmployeeOfTechnician.
                        GetEmployeeOfTechnician();
                    } else {
                        // On failure the server message is shown and the dialog is closed. The
                        // technician request is never made, so the technician dialog stays empty.
                        String message = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = message;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        dialog.dismiss();
                    }

                } catch (JSONException e) {
                    // A malformed response also ends the chain here, so the dialog is closed and
                    // the technician list is not requested.
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(OpportunitiesTrackingScreeningActivity.this);
            }
        };
        // With no network nothing is requested and no dialog is created, which leaves
        // carCheckModelList null and employees empty. GetEmployeeOfTechnician depends on dialog
        // having been created in this branch.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetCheckModel;
            MLog.i("查车模板：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 查车人选择dialog
     */
    private void dialogEmployee() {
        // Shows whatever is in employees at the moment it opens, so an empty list appears if the
        // requests have not finished or have failed. The dialog is shown first, then its window
        // content is replaced with the custom layout, and the views are looked up from that
        // layout.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择查车人");
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(OpportunitiesTrackingScreeningActivity.this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder is recognised by its name rather than by its "-1" id. Picking it
                // clears the label and sets marketEmployee to null.
                if (employees.get(position).getEmployeeName().equals("请选择查车人")) {
                    tv_opportunities_tracking_screening_checkcar_people.setText("");
                    marketEmployee = null;
                } else {
                    tv_opportunities_tracking_screening_checkcar_people.setText(employees.get(position).getEmployeeName());
                    marketEmployee = employees.get(position);
                }
                // Any row click closes the dialog, and the close icon closes it without changing
                // the selection.
                builder.dismiss();
            }
        });
    }


    /**
     * Parses both strings as yyyy-MM-dd and returns true when date1 falls on the same day as date2
     * or later; equal strings give equal times and return true. A ParseException leaves result
     * false, so unparsable text in either field makes confirm show the end-before-start toast.
     */
    public boolean isOnOrAfter(String date1, String date2) {
        boolean result = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            if (d1.getTime() >= d2.getTime()) {
                result = true;
            } else {
                result = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
