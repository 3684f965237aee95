/*
 * Shows a paged list of check orders for the employee stored in SharedTools, requested with type 1
 * and status "2". GetCheckOrderRecords posts the request; its listener passes the Data array to
 * the handler as message 3001, or the server's text as 2001. The handler then replaces or appends
 * rows in checkOrderList, depending on httpType. PageIndex and httpType are shared state:
 * onResume, pull-to-refresh and load-more set them before each request, and a failed load-more
 * rolls PageIndex back. Row buttons open details, open technician dispatch, or confirm a delete
 * through DelCheckOrder, which drops the row locally on success.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.myTask.adapter.TaskListCurrentListViewAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.TechnicianChooseActivity;
import com.calvilia.technicianeshop.entity.CheckConditions;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.EmployeeOfTechnician;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.AutoListView;
import com.calvilia.technicianeshop.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未查车
 */
public class WeiChaCheActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in onCreate. The handler and the error paths test it for null because
     * unbinding in onDestroy clears the bound fields.
     */
    @BindView(R.id.alv_wcc)
    AutoListView alv_wcc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    Unbinder unbinder;
    /**
     * 1-based page number sent to the server. It is reset to 1 on refresh and resume, raised by
     * load-more, and lowered again when a load-more fails.
     */
    int PageIndex = 1;
    /**
     * The same list instance is handed to the adapter in initViews, so every update mutates it in
     * place and then notifies the adapter; assigning a new list would leave the adapter showing
     * the old one.
     */
    List<CheckOrder> checkOrderList;
    TaskListCurrentListViewAdapter taskListCurrentListViewAdapter;
    Employee employee;
    Gson gson;
    /**
     * Loading dialog created in DelCheckOrder and dismissed by either of its callbacks.
     */
    Dialog dialog;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressLint("LongLogTag")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after onDestroy has unbound the views are dropped here.
            if (alv_wcc == null) {
                return;
            }
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, WeiChaCheActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(WeiChaCheActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(WeiChaCheActivity.this);
                    }
                    break;
                case 3001:
                    String Data = msg.obj.toString();
                    // Data is a JSON array of CheckOrder objects taken from the response's
                    // Result.Data.
                    List<CheckOrder> newList = gson.fromJson(Data,
                            new TypeToken<List<CheckOrder>>() {
                            }.getType());
                    // A refresh (0) replaces the rows and an append (2) adds them. For example, a
                    // refresh that returns 10 rows leaves 10 rows and a result size of 10; a
                    // page-2 load returning 3 more leaves 13 rows with a result size of 3.
                    if (httpType == 0) {
                        checkOrderList.clear();
                        checkOrderList.addAll(newList);
                        alv_wcc.onRefreshComplete();
                        alv_wcc.onLoadComplete();
                        alv_wcc.setResultSize(newList.size());
                    } else if (httpType == 2) {
                        alv_wcc.onLoadComplete();
                        checkOrderList.addAll(newList);
                        alv_wcc.setResultSize(newList.size());
                    } else {
                        alv_wcc.onRefreshComplete();
                        checkOrderList.clear();
                        checkOrderList.addAll(newList);
                        alv_wcc.setResultSize(checkOrderList.size());
                    }
                    if (taskListCurrentListViewAdapter != null) {
                        taskListCurrentListViewAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    /**
     * Set only after the first load in onCreate; from then on each onResume reloads page 1.
     */
    boolean isGetCheckOrderRecords = false;
    //0刷新，2加载更多
    int httpType = 0;

    /**
     * The order matters: views must be bound before initViews uses them, and gson and employee
     * must exist before GetCheckOrderRecords serializes the request and reads the employee id.
     */
    @SuppressLint("LongLogTag")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weichache);
        initBaseViews();
        //设置状态栏颜色
        Utils.setStatusBarColor(getWindow(), WeiChaCheActivity.this);
        // Must follow setContentView so the bound views exist in the layout.
        unbinder = ButterKnife.bind(this);
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initViews();
        GetCheckOrderRecords();
        isGetCheckOrderRecords = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page opened in onResume under the same title string.
        MobclickAgent.onPageEnd(getString(R.string.task_list_title));
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.task_list_title));
        MobclickAgent.onResume(this);
        // Returning from details or dispatch refetches the first page, so the list reflects any
        // changes made there.
        if (isGetCheckOrderRecords) {
            PageIndex = 1;
            httpType = 0;
            GetCheckOrderRecords();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        tv_title.setText("未查车");
        // The list and adapter are created before the listeners below, which all index into
        // checkOrderList.
        checkOrderList = new ArrayList<>();
        taskListCurrentListViewAdapter = new TaskListCurrentListViewAdapter(this, checkOrderList);
        alv_wcc.setAdapter(taskListCurrentListViewAdapter);
        //下拉刷新监听
        alv_wcc.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from page 1 in replace mode.
                PageIndex = 1;
                httpType = 0;
                GetCheckOrderRecords();
            }
        });
        //加载更多监听
        alv_wcc.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more requests the next page in append mode; both error paths undo this
                // increment.
                PageIndex = PageIndex + 1;
                httpType = 2;
                GetCheckOrderRecords();
            }
        });
        alv_wcc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        // Each row callback receives a position that indexes checkOrderList.
        taskListCurrentListViewAdapter.setOnClickListener(new TaskListCurrentListViewAdapter.OnClickListener() {
            @Override
            public void OnStartClickListener(int position) {
            }

            @Override
            public void OnDeleteClickListener(int position) {
                //删除
                CustomDialog dialog = new CustomDialog(WeiChaCheActivity.this, R.style.mystyle, R.layout.system_set_log_out, "提示", "确定删除此任务吗?");
                dialog.show();
                // The confirm and cancel buttons come from the system_set_log_out layout inflated
                // by CustomDialog.
                Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The confirm dialog closes first; DelCheckOrder then shows its own
                        // loading dialog.
                        dialog.cancel();
                        DelCheckOrder(position);
                    }
                });
                Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
            }

            @Override
            public void OnDetailsClickListener(int position) {
                //点击明细
                Intent intent = new Intent(WeiChaCheActivity.this, TaskDetailsActivity.class);
                // TaskDetailsActivity receives the order id under the "checkOrderId" key.
                intent.putExtra("checkOrderId", checkOrderList.get(position).getCheckOrderId());
                startActivity(intent);
            }

            @Override
            public void OnSendClickListener(int position) {
                //点击派工
                //派工
                Intent technicianChoose = new Intent(WeiChaCheActivity.this, TechnicianChooseActivity.class);
                // The dispatch screen is opened with an empty technician list, type 2 and the
                // order id, under request code 13.
                technicianChoose.putExtra("employeeOfTechniciens", new ArrayList<EmployeeOfTechnician>());
                technicianChoose.putExtra("type", 2);
                technicianChoose.putExtra("checkOrderId", checkOrderList.get(position).getCheckOrderId());
                startActivityForResult(technicianChoose, 13);
            }

            @Override
            public void OnItemClickListener(int position) {
                // Opens details only when the list has rows.
                if (checkOrderList.size() > 0) {
                    if (position <= checkOrderList.size()) {
                        Intent intent = new Intent(WeiChaCheActivity.this, TaskDetailsActivity.class);
                        intent.putExtra("checkOrderId", checkOrderList.get(position).getCheckOrderId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 获取查单记录
     */
    private void GetCheckOrderRecords() {
        //获取实体
        CheckConditions check = new CheckConditions();
        //设置 当前第几页
        check.setPageIndex(PageIndex);
        //每页10条数据
        check.setPageSize(10);
        //设置 员工ID
        check.setTechnician(employee.getId());
        //1查车
        check.setType(1);
        //2未查车
        check.setStatus("2");

        //将实体转换成json
        MLog.i("查车单记录：" + gson.toJson(check));
        // The request body is the Gson form of CheckConditions (page PageIndex, 10 per page,
        // technician id, type 1, status "2") re-parsed into a JSONObject for Volley.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(check));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // httpType is read when the response arrives, not when the request was sent.
        ListenerJSONObject listener = new ListenerJSONObject() {
            @SuppressLint("LongLogTag")
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                // A failed load-more gives back its page, so with PageIndex 3 it returns to 2 and
                // the next load-more asks for page 3 again.
                if (httpType == 2) {
                    PageIndex = PageIndex - 1;
                }
                // Stops both the refresh and load indicators, whichever one was running.
                if (alv_wcc != null) {
                    alv_wcc.onRefreshComplete();
                    alv_wcc.onLoadComplete();
                }
                ToastUtil.showNetworkError(WeiChaCheActivity.this);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("查车单记录:" + jsonObject.toString());
                try {
                    // On success, Result holds a JSON string that is parsed a second time to reach
                    // its Data field.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status == true) {
                        String str = jsonObject.getString("Result");
                        String Data = new JSONObject(str).getString("Data");

                        // The rows are handed to the handler so that parsing and list changes run
                        // in its handleMessage.
                        Message msg = new Message();
                        msg.obj = Data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // On failure, the list's indicator ends, a load-more gives back its page, and
                        // the server's Message text is shown through the 2001 path.
                        if (httpType == 2) {
                            PageIndex = PageIndex - 1;
                        }
                        if (alv_wcc != null) {
                            alv_wcc.onRefreshComplete();
                            alv_wcc.onLoadComplete();
                        }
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
        // The request is sent only when Utils reports an available network; else it fails as a
        // request without a connection does.
        if (Utils.isNetworkAvailable(this))
            HttpVolley.sendNetworkConnectionJson(Urls.GetCheckOrderRecords, jsonObject, listener, handler);
        else
            listener.onErrorResponse(new NoConnectionError());
    }

    //删除查车任务
    @SuppressLint("LongLogTag")
    private void DelCheckOrder(final int position) {
        // On success the row is removed from the local list without refetching the page.
        NetCallBackVolley callback = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("删除查车任务:" + response);
                // The loading dialog is dismissed before the body is parsed, on both success and
                // error.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status == true) {
                        ToastUtil.show(WeiChaCheActivity.this, "删除成功!");
                        // position is the one captured when the delete button was tapped.
                        checkOrderList.remove(position);
                        taskListCurrentListViewAdapter.notifyDataSetChanged();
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

            @SuppressLint("LongLogTag")
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(WeiChaCheActivity.this);
            }
        };
        // With no network, the method returns without a dialog or any message.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_delete));
            dialog.show();
            // The order id is sent in the query string of the request URL.
            String path = Urls.DelCheckOrder + "?checkOrderId=" + checkOrderList.get(position).getCheckOrderId();
            MLog.i("删除查车任务：" + path);
            HttpVolley.volleStringRequestGetString(path, callback, handler);
        }
    }

    /**
     * Pending handler messages are removed before unbinding, so no queued 2001 or 3001 reaches the
     * handler after the activity is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
