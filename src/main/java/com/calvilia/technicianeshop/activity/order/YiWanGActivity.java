/*
 * Shows the current employee's completed work orders in an expandable list grouped by creation
 * month, with pull-to-refresh, load-more paging, keyword search and a per-order "finished" action.
 * Each list request reads the shared fields page, type and Keywords, and tags itself with a rising
 * requestNo. Replies are posted to the handler, which drops any reply that is no longer the
 * newest, then merges or replaces simpleOrderModelList. After that, convertData rebuilds groupData
 * and childData for the adapter. Failures go through onListRequestFailed, which stops the list's
 * loading indicator and, for a paging request, rolls the page number back.
 */
package com.calvilia.technicianeshop.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.adapter.MyWorkOrderAdapter;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.SimpleOrderModel;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的工单-已完成-页面
 */
public class YiWanGActivity extends BaseActivity {

    /**
     * List view that reports refresh and load-more gestures back to this activity through
     * listeners.
     */
    MyExpandableListView alv_mwof;
    /**
     * Flat list of every order loaded so far, across all fetched pages; groupData and childData
     * are derived from it.
     */
    List<SimpleOrderModel> simpleOrderModelList;
    /**
     * Orders per month group, keyed by the group's index in groupData; the adapter holds these
     * same list and map objects, so they are cleared and refilled in place rather than replaced.
     */
    private Map<Integer, List<SimpleOrderModel>> childData;
    private List<String> groupData;
    MyWorkOrderAdapter adapter;
    Employee employee;
    Dialog dialog;
    EditText et_mwof_ssgjc;
    ImageView iv_mwof_gjcClose;

    /**
     * Page number sent with each list request; reset to 1 by refresh and search, raised by
     * load-more.
     */
    int page = 1;
    int size = 10;
    /**
     * These four filters are sent unchanged with every list request from this screen.
     */
    String status = "5";
    String payStatus = "";
    String typeData = "2";
    String Keywords = "";
    /**
     * Kind of the next list request: 1 for refresh or search, 2 for load-more.
     */
    int type = 1;
    /**
     * Count of list requests sent so far; a reply whose number differs from the current value is
     * treated as outdated.
     */
    int requestNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiwang);
        initBaseViews();
        // The employee's shop and company IDs are later placed in the update-status URL.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initViews();
        getMyOrderList();
    }

    private void initViews() {
        setTitle("已完工");

        simpleOrderModelList = new ArrayList<>();
        groupData = new ArrayList<>();
        childData = new HashMap<>();

        alv_mwof = (MyExpandableListView) findViewById(R.id.alv_mwof);
        adapter = new MyWorkOrderAdapter(YiWanGActivity.this, groupData, childData);
        alv_mwof.setAdapter(adapter);
        alv_mwof.setGroupIndicator(null);//默认没有倒三角

        //禁止折叠
        alv_mwof.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so groups expanded after each load stay
                // open.
                return true;
            }
        });
        //下拉刷新
        alv_mwof.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = 1;
                getMyOrderList();
            }
        });
        //加载更多
        alv_mwof.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                type = 2;
                getMyOrderList();
            }
        });

        //点击
        alv_mwof.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Intent intent = new Intent(YiWanGActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                // The two positions index childData directly: i is the month group and i1 the
                // order within it.
                intent.putExtra("OrderId", childData.get(i).get(i1).getOrderId());
                intent.putExtra("type", 1);
                startActivity(intent);
                return true;
            }
        });

        adapter.setOnClickListener(new MyWorkOrderAdapter.OnClickListener() {
            @Override
            public void onClick(int groupId, int childId) {
                // The adapter reports the group and child position of the tapped control, and the
                // matching order is passed to the status update.
                UpdateConsumptionState(childData.get(groupId).get(childId));
            }
        });

        et_mwof_ssgjc = (EditText) findViewById(R.id.et_mwof_ssgjc);
        iv_mwof_gjcClose = (ImageView) findViewById(R.id.iv_mwof_gjcClose);
        iv_mwof_gjcClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_mwof_ssgjc.setText("");
            }
        });
        et_mwof_ssgjc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing through the close icon, restarts from page 1 with
                // a fresh request; earlier in-flight replies are then discarded as outdated.
                String str = editable.toString();
                if (str.length() > 0) {
                    iv_mwof_gjcClose.setVisibility(View.VISIBLE);
                    Keywords = str;
                    page = 1;
                    type = 1;
                    getMyOrderList();
                } else {
                    iv_mwof_gjcClose.setVisibility(View.GONE);
                    Keywords = "";
                    page = 1;
                    type = 1;
                    getMyOrderList();
                }
            }
        });
    }

    /**
     * 获取我的工单
     */
    private void getMyOrderList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("size", "" + size);
        map.put("status", "" + status);
        map.put("payStatus", "" + payStatus);
        map.put("type", "" + typeData);
        map.put("Keywords", "" + Keywords);
        // The kind and number are copied into finals because page, type and requestNo may change
        // before the reply arrives.
        final int reqType = type;
        final int reqNo = ++requestNo;
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("zzzzzz");
                MLog.i("获取工单数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // This local shadows the status filter field.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        String Data = new JSONObject(str).getString("Data");
                        Message msg = new Message();
                        msg.obj = Data;
                        msg.what = 3001;
                        // The request's kind and number ride in arg1 and arg2 so the handler can
                        // tell refresh from paging and spot outdated replies.
                        msg.arg1 = reqType;
                        msg.arg2 = reqNo;
                        handler.sendMessage(msg);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        // A server-side failure only shows its message; it carries no request
                        // number and does not call onListRequestFailed.
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onListRequestFailed(reqType, reqNo);
                    ToastUtil.showNetworkError(YiWanGActivity.this);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                onListRequestFailed(reqType, reqNo);
                ToastUtil.showNetworkError(YiWanGActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(YiWanGActivity.this)) {
            HttpVolley.sendNetworkConnection(Urls.MyOrderList, map, ncbv, handler);
        } else {
            // Without a network nothing is sent and no toast is shown; only the indicator and page
            // number are restored.
            onListRequestFailed(reqType, reqNo);
        }
    }

    /**
     * For load-more, page is decremented only if this was the newest request. Example: page 1
     * becomes 2 on load-more with request 4; if request 4 fails, page returns to 1, so the next
     * load asks for page 2 again. If a search had meanwhile sent request 5 and set page to 1,
     * request 4's failure leaves page alone, but the load-more footer is still closed.
     */
    private void onListRequestFailed(int reqType, int reqNo) {
        if (reqType == 2) {
            if (reqNo == requestNo) {
                page--;
            }
            alv_mwof.onLoadComplete();
        } else if (reqNo == requestNo) {
            alv_mwof.onRefreshComplete();
        }
    }

    /**
     * Created when the activity is constructed, so messages are handled on the main thread, where
     * list and view changes are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, YiWanGActivity.this);
                    break;
                case 2001://服务器返回异常信息
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(YiWanGActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(YiWanGActivity.this);
                    }
                    break;
                case 3001: // 成功返回数据（刷新或者加载更多）
                    String data = msg.obj.toString();
                    // The page is parsed before the staleness check, so an outdated reply is still
                    // decoded but then ignored.
                    List<SimpleOrderModel> newSimpleOrderModelList = new Gson().fromJson(data
                            , new TypeToken<List<SimpleOrderModel>>() {
                            }.getType());
                    // Example: a load-more sent as request 2 is overtaken by a search sent as
                    // request 3; when request 2's reply arrives, 2 differs from 3, so only its
                    // footer is closed and the list is left unchanged.
                    if (msg.arg2 != requestNo) {
                        if (msg.arg1 == 2) {
                            alv_mwof.onLoadComplete();
                        }
                        break;
                    }
                    // The request's type travels in arg1: 1 replaces the list with the response,
                    // 2 appends it to what is already shown.
                    if (msg.arg1 == 1) { //下拉刷新
                        alv_mwof.onRefreshComplete();
                        simpleOrderModelList.clear();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        if (simpleOrderModelList.size() == 0) {
                            alv_mwof.onRefreshComplete();//重置
                            alv_mwof.setResultSize(0);//显示无数据
                        } else {
                            alv_mwof.setResultSize(simpleOrderModelList.size());
                        }
                    } else if (msg.arg1 == 2) { //加载更多
                        alv_mwof.onLoadComplete();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        // On refresh the total count is passed, but on load-more only the size of
                        // the newly received page is passed.
                        alv_mwof.setResultSize(newSimpleOrderModelList.size());
                    } else {
                        alv_mwof.onRefreshComplete();
                        simpleOrderModelList.clear();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        alv_mwof.setResultSize(newSimpleOrderModelList.size());
                    }
                    // Groups are always rebuilt from the whole accumulated list, so a page whose
                    // first order falls in a month already shown joins that existing group.
                    groupData.clear();
                    childData.clear();
                    if (adapter != null) {
                        convertData();
                        adapter.notifyDataSetChanged();
                    }
                    // Runs over every rebuilt group index, so all months appear expanded after
                    // each load.
                    for (int i = 0; i < childData.size(); i++) {
                        alv_mwof.expandGroup(i);//更新后展开所有Group中的Items
                    }
                    break;
            }
        }
    };

    /**
     * 网络加载成功，按照月份分组封装数据
     */
    private void convertData() {
        // Groups keep the order in which months first appear in the list. Example: orders created
        // in months A, A, B give groupData [A, B] and childData {0: first two orders, 1: third
        // order}.
        groupData.clear();
        for (int i = 0; i < simpleOrderModelList.size(); i++) {
            SimpleOrderModel som = simpleOrderModelList.get(i);
            if (!groupData.contains(Utils.getDate(som.getCreateTime(), "yyyy-MM"))) {
                groupData.add(Utils.getDate(som.getCreateTime(), "yyyy-MM"));
            }
        }
        // Scans the whole list once per group, so the cost grows with groups times orders.
        for (int i = 0; i < groupData.size(); i++) {
            List<SimpleOrderModel> list = new ArrayList<>();
            for (int k = 0; k < simpleOrderModelList.size(); k++) {
                SimpleOrderModel som = simpleOrderModelList.get(k);
                if (Utils.getDate(som.getCreateTime(), "yyyy-MM").equals(groupData.get(i))) {
                    list.add(som);
                }
            }
            childData.put(i, list);
        }
    }

    /**
     * 更改消费单状态
     */
    private void UpdateConsumptionState(SimpleOrderModel simpleOrderModel) {
        // Marks one order as finished on the server. On success, only the local model's status is
        // changed and the adapter is redrawn; the list is not fetched again.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("完工返回:" + response);
                // Both callbacks dismiss the shared dialog field, which is assigned just before
                // the request is sent.
                dialog.dismiss();
                // Success is recognised only when the response body is exactly the string "1".
                if (response.equals("1")) {
                    ToastUtil.show(YiWanGActivity.this, "完工成功!");
                    simpleOrderModel.setStatus("完工");
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(YiWanGActivity.this, "完工失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(YiWanGActivity.this);
            }
        };
        // With no network, no dialog is shown and nothing is sent.
        if (Utils.isNetworkAvailable(YiWanGActivity.this)) {
            dialog = Utils.createLoadingDialog(YiWanGActivity.this, getString(R.string.app_dialog_save));
            dialog.show();
            String path = Urls.UpdateConsumptionState;
            // Query parameters are appended to the base URL by plain string concatenation.
            path += "?state=已完工";
            path += "&shopCode=" + employee.getShopId();
            path += "&consumptionId=" + simpleOrderModel.getOrderId();
            path += "&companyCode=" + employee.getCompanyId();
            MLog.i("完工：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
