/*
 * Lists the current check orders (status "2") ten at a time in an AutoListView, with
 * pull-to-refresh and load-more paging. GetCheckOrderRecords posts the page request, and its
 * callback forwards the Data array inside Result to the handler. Depending on httpType, the
 * handler either replaces the list (refresh) or appends to it (load more). Row buttons delete an
 * order after confirmation, open technician dispatch, open the details screen or start the car
 * check. PageIndex, httpType and checkOrderList are shared by the listeners, the network callbacks
 * and the handler, and every resume after the first view reloads from page 1.
 */
package com.calvilia.technicianeshop.activity.myTask.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.myTask.adapter.TaskListCurrentListViewAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.TechnicianChooseActivity;
import com.calvilia.technicianeshop.entity.CheckConditions;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.EmployeeOfTechnician;
import com.calvilia.technicianeshop.utils.Constants;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Permission;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.AutoListView;
import com.calvilia.technicianeshop.view.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前任务: the check orders not yet done (Status "2"), with delete, dispatch, details and start.
 */
public class TaskListCurrentFragment extends Fragment {
    AutoListView alv_task_list_current;
    TaskListCurrentListViewAdapter adapter;
    List<CheckOrder> checkOrderList;//查车单集合
    Gson gson;
    Dialog dialog;
    View view;
    /**
     * A 1-based page number for the server; load more raises it before the request, and a failed
     * load more lowers it again.
     */
    int PageIndex = 1;
    /**
     * The handler and the error callback read this when the response arrives, so it must be set
     * before each GetCheckOrderRecords call; any value other than 2 is treated as a refresh.
     */
    int httpType = 0;//0 刷新，2 加载
    /**
     * Stays false until onCreateView has built the list view and adapter that the reload in
     * onResume writes into.
     */
    boolean loaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.task_list_current_fragment, null);
        alv_task_list_current = (AutoListView) view.findViewById(R.id.alv_task_list_current);
        gson = new Gson();
        // initViews must run before the first request, because the response handler writes into
        // the checkOrderList and adapter that it creates.
        initViews();
        GetCheckOrderRecords();
        loaded = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from details, dispatch or a check: the list may have changed.
        if (loaded) {
            PageIndex = 1;
            httpType = 0;
            GetCheckOrderRecords();
        }
    }

    private void initViews() {
        checkOrderList = new ArrayList<>();
        adapter = new TaskListCurrentListViewAdapter(getActivity(), checkOrderList);
        alv_task_list_current.setAdapter(adapter);
        alv_task_list_current.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, and httpType 0 makes the handler replace the list.
                PageIndex = 1;
                httpType = 0;
                GetCheckOrderRecords();
            }
        });
        alv_task_list_current.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load more asks for the next page, which the handler appends; for example, after
                // pages 1 and 2 this requests page 3.
                PageIndex = PageIndex + 1;
                httpType = 2;
                GetCheckOrderRecords();
            }
        });
        adapter.setOnClickListener(new TaskListCurrentListViewAdapter.OnClickListener() {
            @Override
            public void OnDeleteClickListener(final int position) {
                // The confirmation dialog uses the log-out layout's confirm_btn and cancel_btn,
                // and only confirm goes on to delete.
                final CustomDialog customDialog = new CustomDialog(getActivity(), R.style.mystyle, R.layout.system_set_log_out, "提示", "确定删除此任务吗?");
                customDialog.show();
                ((Button) customDialog.findViewById(R.id.confirm_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        customDialog.cancel();
                        // position is the row tapped when the dialog opened; DelCheckOrder uses it
                        // both for the order id and for the local removal.
                        DelCheckOrder(position);
                    }
                });
                ((Button) customDialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        customDialog.cancel();
                    }
                });
            }

            @Override
            public void OnSendClickListener(int position) {
                //派工
                if (Utils.getPermission(Permission.Tech_CheckCar, getActivity())) {
                    // Reached only when Utils.getPermission grants Tech_CheckCar; otherwise this
                    // callback does nothing more.
                    CheckOrder checkOrder = checkOrderList.get(position);
                    List<EmployeeOfTechnician> technicians = new ArrayList<>();
                    // The order's current technicians arrive in the chooser already selected; an
                    // order with no technician list sends an empty list.
                    if (checkOrder.getTechnicians() != null) {
                        for (int i = 0; i < checkOrder.getTechnicians().size(); i++) {
                            EmployeeOfTechnician technician = new EmployeeOfTechnician();
                            technician.setSelect(true);
                            technician.setEmployeeId(checkOrder.getTechnicians().get(i).getObjId());
                            technician.setEmployeeName(checkOrder.getTechnicians().get(i).getEmployeeName());
                            technicians.add(technician);
                        }
                    }
                    Intent intent = new Intent(getActivity(), TechnicianChooseActivity.class);
                    intent.putExtra("employeeOfTechniciens", (Serializable) technicians);
                    intent.putExtra("type", 2);
                    intent.putExtra("checkOrderId", checkOrder.getCheckOrderId());
                    // Started under the TaskListCurrent_TechnicianChoose request code; on return,
                    // onResume reloads the list.
                    startActivityForResult(intent, Constants.TaskListCurrent_TechnicianChoose);
                }
            }

            @Override
            public void OnDetailsClickListener(int position) {
                openDetails(position);
            }

            @Override
            public void OnStartClickListener(int position) {
                //开始查车
                CheckOrder checkOrder = checkOrderList.get(position);
                // The check screen receives type 1, the order id, the car code and the order's
                // recorded mileage.
                Intent intent = new Intent(getActivity(), CheckCarActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("checkOrderId", checkOrder.getCheckOrderId());
                intent.putExtra("carCode", checkOrder.getCarCode());
                intent.putExtra("currentMileage", checkOrder.getMileage());
                startActivity(intent);
            }

            @Override
            public void OnItemClickListener(int position) {
                openDetails(position);
            }
        });
    }

    /**
     * The details button and a tap on the row both open the same details screen, keyed by order
     * id.
     */
    private void openDetails(int position) {
        Intent intent = new Intent(getActivity(), TaskDetailsActivity.class);
        intent.putExtra("checkOrderId", checkOrderList.get(position).getCheckOrderId());
        startActivity(intent);
    }

    //查车单记录
    private void GetCheckOrderRecords() {
        // The request body asks for page PageIndex, 10 rows per page, status "2"; for example, the
        // third load more after a refresh asks for page 4.
        CheckConditions check = new CheckConditions();
        check.setPageIndex(PageIndex);
        check.setPageSize(10);
        check.setStatus("2");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(check));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                // A failed load more undoes the page increment, so the next attempt asks for the
                // same page; either branch ends the list's matching loading indicator.
                if (httpType == 2) {
                    PageIndex = PageIndex - 1;
                    alv_task_list_current.onLoadComplete();
                } else {
                    alv_task_list_current.onRefreshComplete();
                }
                ToastUtil.showNetworkError(getActivity());
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("当前任务:" + jsonObject.toString());
                try {
                    Message msg = new Message();
                    if (jsonObject.getBoolean("Success")) {
                        // Result is read as a string and parsed again to reach its Data array,
                        // which goes to the handler still as text.
                        msg.obj = new JSONObject(jsonObject.getString("Result")).getString("Data");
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
        };
        // Without a network connection nothing is sent.
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.sendNetworkConnectionJson(Urls.GetCheckOrderRecords, jsonObject, lj, handler);
        }
    }

    //删除查车任务
    private void DelCheckOrder(final int position) {
        // Deletion is a GET with the order id in the query; both callbacks dismiss the loading
        // dialog shown below.
        NetCallBackVolley callback = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("删除查车任务:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        ToastUtil.show(getActivity(), "删除成功!");
                        // The row is removed locally instead of reloading, so position must still
                        // match the row that was shown when confirm was pressed.
                        checkOrderList.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        Message msg = new Message();
                        msg.obj = jsonObject.getString("Message");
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
                ToastUtil.showNetworkError(getActivity());
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            dialog = Utils.createLoadingDialog(getActivity(), getString(R.string.app_dialog_delete));
            dialog.show();
            String path = Urls.DelCheckOrder + "?checkOrderId=" + checkOrderList.get(position).getCheckOrderId();
            HttpVolley.volleStringRequestGetString(path, callback, handler);
        }
    }

    /**
     * A handler shared by the list request and the delete request. 1001 is never sent from this
     * class, but the handler is also passed to HttpVolley, and on 1001 the current dialog goes to
     * Utils.showBuilder.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, getActivity());
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(getActivity());
                    } else {
                        ToastUtil.show(getActivity(), msgStr);
                    }
                    break;
                case 3001:
                    List<CheckOrder> newList = gson.fromJson(msg.obj.toString(), new TypeToken<List<CheckOrder>>() {
                    }.getType());
                    // Load more keeps the existing rows, and any other httpType clears them first.
                    // The page is then appended and its row count passed to setResultSize: for
                    // example 10 for a full page, fewer for the last one.
                    if (httpType == 2) {
                        alv_task_list_current.onLoadComplete();
                    } else {
                        checkOrderList.clear();
                        alv_task_list_current.onRefreshComplete();
                    }
                    checkOrderList.addAll(newList);
                    alv_task_list_current.setResultSize(newList.size());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
