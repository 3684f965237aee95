/*
 * Shows one vehicle check task fetched from the server by the checkOrderId passed in the launching
 * intent, and offers actions on it. onResume calls GetCheckOrder, whose success callback parses
 * the Result into checkOrder and then runs initViews, so all views and button states are rebuilt
 * from fresh data each time the screen returns to the front. The visible actions depend on the
 * order status and on the position of the logged-in employee read in onCreate. Click handlers open
 * other screens with the order id, or call DelCheckOrder and SendRemindToCustomer, which share the
 * dialog field as a loading indicator and report server failures through handler.
 */
package com.calvilia.technicianeshop.activity.myTask;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.order.ReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.TechnicianChooseActivity;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.EmployeeOfTechnician;
import com.calvilia.technicianeshop.entity.LogItem;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Permission;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.CustomDialog;
import com.calvilia.technicianeshop.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的作用：任务详情
 */
public class TaskDetailsActivity extends BaseActivity {
    /**
     * Shown only when the launching intent carries type 1; its click closes this screen and the
     * reception screens below it.
     */
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_customertask_details_more_last_checkCar)
    LinearLayout ll_customertask_details_more_last_checkCar;
    @BindView(R.id.ll_task_details_job_log_according_close)
    LinearLayout ll_task_details_job_log_according_close;
    /**
     * Icon swapped by the log header click to match whether the log body is open or closed.
     */
    @BindView(R.id.iv_task_details_job_log_according_close)
    ImageView iv_task_details_job_log_according_close;
    /**
     * Collapsible body of the work log; its visibility is flipped by the according_close row.
     */
    @BindView(R.id.ll_task_details_job_log_conent)
    LinearLayout ll_task_details_job_log_conent;
    /**
     * Container that initViews rebuilds with one inflated block per log date.
     */
    @BindView(R.id.ll_task_details_job_log)
    LinearLayout ll_task_details_job_log;
    /**
     * Used by initViews to inflate the per-date log blocks and their entry rows.
     */
    LayoutInflater layoutInflater;
    /**
     * Parses the Result JSON string of the GetCheckOrder reply into a CheckOrder.
     */
    Gson gson;
    @BindView(R.id.tv_task_details_checkcar_requirements)
    TextView tv_task_details_checkcar_requirements;
    @BindView(R.id.ll_task_details_delete)
    LinearLayout ll_task_details_delete;
    @BindView(R.id.ll_task_details_start)
    LinearLayout ll_task_details_start;
    @BindView(R.id.ll_task_details_send)
    LinearLayout ll_task_details_send;
    @BindView(R.id.ll_task_details_notify_owner)
    LinearLayout ll_task_details_notify_owner;
    @BindView(R.id.tv_task_details_carCode)
    TextView tv_task_details_carCode;
    @BindView(R.id.tv_task_details_name)
    TextView tv_task_details_name;
    @BindView(R.id.tv_task_details_phone_number)
    TextView tv_task_details_phone_number;
    @BindView(R.id.tv_task_details_last_checkCar_abnormal)
    TextView tv_task_details_last_checkCar_abnormal;
    @BindView(R.id.tv_task_details_last_checkCar_dealwith)
    TextView tv_task_details_last_checkCar_dealwith;
    @BindView(R.id.tv_task_details_last_checkCar_observe)
    TextView tv_task_details_last_checkCar_observe;
    @BindView(R.id.tv_task_details_last_checkCar_time)
    TextView tv_task_details_last_checkCar_time;
    @BindView(R.id.tv_task_details_car_brand_model)
    TextView tv_task_details_car_brand_model;
    @BindView(R.id.et_task_details_car_physician_visits)
    TextView et_task_details_car_physician_visits;
    @BindView(R.id.tv_task_details_checkcar_technician)
    TextView tv_task_details_checkcar_technician;
    @BindView(R.id.ll_customer_checkcar_technician)
    LinearLayout ll_customer_checkcar_technician;
    @BindView(R.id.tv_task_details_checkcar_parking_space)
    TextView tv_task_details_checkcar_parking_space;
    @BindView(R.id.ll_customer_checkcar_parking_space)
    LinearLayout ll_customer_checkcar_parking_space;
    /**
     * Launch mode read from the intent in initViews; the default 0 leaves the close icon at its
     * layout visibility.
     */
    private int type;
    @BindView(R.id.ll_task_details_details)
    LinearLayout ll_task_details_details;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so other
     * screens can reach or finish it, as this class does with CustomerActivity.myActivity.
     */
    public static  TaskDetailsActivity myActivity;
    /**
     * Order id from the intent; when it is absent, onResume never loads data and the screen stays
     * unpopulated.
     */
    String checkOrderId;
    /**
     * Last successfully loaded order; it is null until the first GetCheckOrder success, yet the
     * click handlers for start, send and details read from it.
     */
    CheckOrder checkOrder;
    /**
     * Logged-in employee read from SharedTools storage; initViews reads its position to choose the
     * action buttons.
     */
    Employee employee;
    /**
     * Assigned technicians, each marked selected, passed to TechnicianChooseActivity as the
     * current selection.
     */
    List<EmployeeOfTechnician> employeeOfTechnicianList;
    /**
     * Loading dialog shared by the delete and notify requests; each call replaces it, and the
     * callbacks dismiss whichever instance was created last.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        ButterKnife.bind(this);
        myActivity = this;
        initBaseViews();
        setTitle(getString(R.string.task_details_title));
        gson = new Gson();
        layoutInflater = LayoutInflater.from(this);
        employee  = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        checkOrderId = getIntent().getStringExtra("checkOrderId");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from the check, dispatch or notify
        // screens, so changes made there reach the views.
        if(checkOrderId!=null){
            GetCheckOrder();
        }
    }

    /**
     * Fills every view from checkOrder, so it must run only after checkOrder is set; the
     * GetCheckOrder success callback calls it on each reload.
     */
    private void initViews() {
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                iv_close.setVisibility(View.VISIBLE);
                break;
        }
        // All four action buttons are hidden first because this runs on every reload and the
        // status may have changed since the last pass.
        ll_task_details_notify_owner.setVisibility(View.GONE);
        ll_task_details_start.setVisibility(View.GONE);
        ll_task_details_delete.setVisibility(View.GONE);
        ll_task_details_send.setVisibility(View.GONE);
        // Status "1" shows only the details button; any other status shows notify and start when
        // the position equals 技师, and otherwise delete, send and start.
        if(!checkOrder.getStatus().equals("1")){
            if(employee.getPosition().equals("技师")){
                ll_task_details_notify_owner.setVisibility(View.VISIBLE);
                ll_task_details_start.setVisibility(View.VISIBLE);
            }else {
                ll_task_details_delete.setVisibility(View.VISIBLE);
                ll_task_details_send.setVisibility(View.VISIBLE);
                ll_task_details_start.setVisibility(View.VISIBLE);
            }
        }else {
            ll_task_details_details.setVisibility(View.VISIBLE);
        }
        tv_task_details_name.setText(checkOrder.getCar().getConsumerName());
        tv_task_details_phone_number.setText(checkOrder.getCar().getMobile());
        tv_task_details_carCode.setText(checkOrder.getCarCode());
        // Builds the brand-model label: brand X with model Y gives X-Y, and brand alone gives X;
        // the model is appended only when a brand is present, so a model without a brand gives an
        // empty label.
        String cx ="";
        if(checkOrder.getCar().getBrand()!=null&&!checkOrder.getCar().getBrand().equals("")){
            cx =  checkOrder.getCar().getBrand();
        }
        if(checkOrder.getCar().getModel()!=null&&!checkOrder.getCar().getModel().equals("")){
            if(!cx.equals("")) {
                cx +="-"+checkOrder.getCar().getModel();
            }
        }
        tv_task_details_last_checkCar_abnormal.setText(checkOrder.getCar().getBadNum());
        tv_task_details_last_checkCar_dealwith.setText(checkOrder.getCar().getNoCheckNum());
        tv_task_details_last_checkCar_observe.setText(checkOrder.getCar().getWatchNum());
        tv_task_details_last_checkCar_time.setText(Utils.getYYYYMMDD(checkOrder.getCar().getLastCheckDate()));
        tv_task_details_car_brand_model.setText(cx);
        et_task_details_car_physician_visits.setText(checkOrder.getRemark());

        // Joins the assigned technician names with 、, so A and B give A、B, and builds the
        // selection list in the same pass.
        String technician ="";
        employeeOfTechnicianList = new ArrayList<>();
        if(checkOrder.getTechnicians()!=null&&checkOrder.getTechnicians().size()>0) {
            for (int i = 0; i <checkOrder.getTechnicians().size(); i++) {
                EmployeeOfTechnician employeeOfTechnician = new EmployeeOfTechnician();
                employeeOfTechnician.setSelect(true);
                employeeOfTechnician.setEmployeeId(checkOrder.getTechnicians().get(i).getObjId());
                employeeOfTechnician.setEmployeeName(checkOrder.getTechnicians().get(i).getEmployeeName());
                employeeOfTechnicianList.add(employeeOfTechnician);
                if(technician.equals("")){
                    technician =  checkOrder.getTechnicians().get(i).getEmployeeName();
                }else {
                    technician +="、"+checkOrder.getTechnicians().get(i).getEmployeeName();
                }
            }
        }
        tv_task_details_checkcar_technician.setText(technician);
        tv_task_details_checkcar_parking_space.setText(checkOrder.getStation());


        // Groups log entries by their YYYYMMDD date string, keeping server order within a day; for
        // example, three logs with two on the same day give two keys, one holding two entries.
        Map<String,List<LogItem>> logItemMap = new HashMap<>();
        for (int i=0;i<checkOrder.getLogs().size();i++){
            LogItem logItem = checkOrder.getLogs().get(i);
            if(logItemMap.containsKey(Utils.getYYYYMMDD(logItem.getCreateTime()))){
                logItemMap.get(Utils.getYYYYMMDD(logItem.getCreateTime())).add(logItem);
            }else {
                List<LogItem> logItemList = new ArrayList<>();
                logItemList.add(logItem);
                logItemMap.put(Utils.getYYYYMMDD(logItem.getCreateTime()),logItemList);
            }
        }
        //工作日志
        ll_task_details_job_log.removeAllViews();
        Set<String> keys = logItemMap.keySet();
        // One header block per date, each holding a row per entry that shows its time in
        // Utils.HHMM form and its content.
        for (String key : keys) {
            List<LogItem> logItemList = logItemMap.get(key);
            View view = layoutInflater.inflate(R.layout.task_details_job_log_item,null);
            TextView tv_task_details_job_log_item_item = (TextView) view.findViewById(R.id.tv_task_details_job_log_item_item);
            LinearLayout ll_task_details_job_log_item_item = (LinearLayout) view.findViewById(R.id.ll_task_details_job_log_item_item);
            tv_task_details_job_log_item_item.setText(key);
            for (int i=0;i<logItemList.size();i++){
                View itemView = layoutInflater.inflate(R.layout.ll_task_details_job_log_item_item,null);
                TextView tv_task_details_job_log_time = (TextView) itemView.findViewById(R.id.tv_task_details_job_log_time);
                TextView tv_task_details_job_log_operation = (TextView) itemView.findViewById(R.id.tv_task_details_job_log_operation);
                tv_task_details_job_log_time.setText(Utils.getDate( logItemList.get(i).getCreateTime(),Utils.HHMM));
                tv_task_details_job_log_operation.setText(logItemList.get(i).getContent());
                ll_task_details_job_log_item_item.addView(itemView);
            }
            ll_task_details_job_log.addView(view);
        }

    }

    /**
     * Dispatches every bound click by view id.
     */
    @OnClick({R.id.iv_close, R.id.ll_customertask_details_more_last_checkCar, R.id.ll_task_details_job_log_according_close,
            R.id.ll_task_details_delete, R.id.ll_task_details_send,R.id.ll_task_details_notify_owner,R.id.ll_task_details_start
    ,R.id.ll_task_details_details})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_close:
                // Finishes each reception-flow screen still alive through its static handle and
                // clears the handle, then finishes this one, leaving the whole chain at once.
                if(CustomerActivity.myActivity!=null){
                    CustomerActivity.myActivity.finish();
                    CustomerActivity.myActivity = null;
                }
                if(CustomerCarReceptionActivity.myActivity!=null){
                    CustomerCarReceptionActivity.myActivity.finish();
                    CustomerCarReceptionActivity.myActivity = null;
                }
                if(ReceptionOrderActivity.myActivity!=null){
                    ReceptionOrderActivity.myActivity.finish();
                    ReceptionOrderActivity.myActivity = null;
                }
                finish();
                break;
            case R.id.ll_customertask_details_more_last_checkCar:
                // Opens the previous check's report in mode 3 only when the car carries a check
                // order id that is non-null, non-empty and not "0"; otherwise the click does
                // nothing.
                if(checkOrder!=null&&checkOrder.getCar()!=null&&checkOrder.getCar().getCheckOrderId()!=null&&!checkOrder.getCar().getCheckOrderId().equals("")
                        &&!checkOrder.getCar().getCheckOrderId().equals("0")) {
                    intent = new Intent(this, CheckCarReportActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("checkOrderId", checkOrder.getCar().getCheckOrderId());
                    startActivity(intent);
                }
                break;
            case R.id.ll_task_details_job_log_according_close:
                // Toggles the log body and swaps the icon to match the new state.
                if(ll_task_details_job_log_conent.getVisibility()==View.VISIBLE){
                    ll_task_details_job_log_conent.setVisibility(View.GONE);
                    iv_task_details_job_log_according_close.setImageResource(R.mipmap.job_log_according);
                }else {
                    ll_task_details_job_log_conent.setVisibility(View.VISIBLE);
                    iv_task_details_job_log_according_close.setImageResource(R.mipmap.job_log_close);
                }
                break;
            case R.id.ll_task_details_delete:
                // This local CustomDialog shadows the dialog field; confirming closes it and then
                // starts the delete request, which puts its own loading dialog in the field.
                final CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.system_set_log_out,"提示","确定删除此任务吗?");
                dialog.show();
                Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                        DelCheckOrder();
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
            case R.id.ll_task_details_send:
                //派工
                if (Utils.getPermission(Permission.Tech_CheckCar, this))
                {
                    // Reached only when Utils.getPermission grants Tech_CheckCar; otherwise the
                    // click does nothing.
                    intent = new Intent(this, TechnicianChooseActivity.class);
                    // The ArrayList built in initViews is serializable, so the cast lets it travel
                    // as an intent extra; the request code is
                    // Constants.TaskDetails_TechnicianChoose.
                    intent.putExtra("employeeOfTechniciens", (Serializable) employeeOfTechnicianList);
                    intent.putExtra("type",2);
                    intent.putExtra("checkOrderId",checkOrder.getCheckOrderId());
                    startActivityForResult(intent, Constants.TaskDetails_TechnicianChoose);
                }

                break;
            case R.id.ll_task_details_notify_owner:
                //通知车主
                SendRemindToCustomer();
                break;
            case R.id.ll_task_details_start:
                //开始
                intent = new Intent(this, CheckCarActivity.class);
                // Opens the check screen in mode 1 for this order; the status it leaves behind is
                // picked up by the reload in onResume.
                intent.putExtra("type",1);
                intent.putExtra("checkOrderId",checkOrder.getCheckOrderId());
                intent.putExtra("carCode",checkOrder.getCarCode());
                startActivity(intent);
                break;
            case R.id.ll_task_details_details:
                //查看详情
                intent = new Intent(this, CheckCarReportActivity.class);
                // Opens mode 7 of the report screen for this order; the button is shown only when
                // the status is 1.
                intent.putExtra("checkOrderId",checkOrder.getCheckOrderId());
                intent.putExtra("type",7);
                startActivity(intent);
                break;
        }
    }

    /**
     * Only forwards to super; the dispatch result is not read here, and data changed by that
     * screen appears through the reload in onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bound to the main thread's looper when the activity is constructed; code 2001 carries a
     * server Message posted by the callbacks below, 1001 calls Utils.showBuilder, and other codes
     * are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String msgStr;
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, TaskDetailsActivity.this);
                    break;
                case 2001:
                    msgStr = msg.obj.toString();
                    // An empty message falls back to the generic network-error toast.
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(TaskDetailsActivity.this);
                    } else {
                        ToastUtil.show(TaskDetailsActivity.this, msgStr);
                    }
                    break;
                default:
                    break;
            }
        };
    };


    /**
     * 通知车主: the answer's Success and Message go to NotifyOwnerActivity, as from the report.
     */
    private void SendRemindToCustomer() {
        // For a parseable reply it opens the result screen with the Success flag even when that
        // flag is false; an unparsable reply is only logged, after the dialog is already
        // dismissed.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("通知车主:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Intent intent = new Intent(TaskDetailsActivity.this, NotifyOwnerActivity.class);
                    intent.putExtra("status", jsonObject.getBoolean("Success"));
                    intent.putExtra("checkOrderId", checkOrderId);
                    intent.putExtra("carCode", checkOrder.getCarCode());
                    intent.putExtra("message", jsonObject.getString("Message"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(TaskDetailsActivity.this);
            }
        };
        // Without a network connection the request is skipped and no dialog appears.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            // The dialog is shown before the request starts, so both callbacks have an instance to
            // dismiss.
            dialog.show();
            HttpVolley.volleStringRequestGetString(Urls.SendRemindToCustomer + "?checkOrderId=" + checkOrderId, ncbv, handler);
        }
    }

    /**
     * 删除任务
     */
    private void DelCheckOrder() {
        // On success it toasts and finishes this screen; a false Success posts the server Message
        // to handler as code 2001.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("删除查车任务:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(TaskDetailsActivity.this,"删除成功!");
                        finish();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        android.os.Message msg = new android.os.Message();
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
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(TaskDetailsActivity.this);
            }
        };
        // Offline, nothing is sent and the task stays on screen.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_delete));
            dialog.show();
            String path = Urls.DelCheckOrder + "?checkOrderId=" + checkOrderId;
            MLog.i("删除查车任务：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    /**
     * Loads the order without a loading dialog; success replaces checkOrder and redraws through
     * initViews, while a false Success or a network error leaves the previous data on screen and
     * only shows a toast.
     */
    private void GetCheckOrder() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车报告:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Gson maps the Result string onto CheckOrder; the status, car,
                        // technicians and logs read in initViews all come from this object.
                        checkOrder = gson.fromJson(result, CheckOrder.class);
                        initViews();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        android.os.Message msg = new android.os.Message();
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
                MLog.i(error.toString());
                ToastUtil.showNetworkError(TaskDetailsActivity.this);
            }
        };
        // Skipped silently when offline, so the screen keeps whatever it last showed.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCheckOrder + "?checkOrderId=" + checkOrderId;
            MLog.i("查车报告：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so other screens stop reaching a destroyed instance.
        myActivity = null;
    }
}
