/*
 * Shows the technician's in-progress work orders (status 4, type "2") in an expandable list
 * grouped by creation month, with pull-to-refresh, load-more paging and a keyword search box. Each
 * list request goes through HttpVolley, and its callback checks the "Success" flag, then hands
 * either the "Data" text or the server message to the shared handler. The handler decodes the
 * orders, rebuilds the month groups through convertData and expands every group. The fields page
 * and type carry paging state between the list listeners, getMyOrderList, the handler and
 * finishFailedLoad, so type must be set before a request because it is read only when the reply
 * arrives. Tapping an order opens its detail screen for a result, and an adapter button marks it
 * complete on the server; both paths drop the order locally through removeOrder.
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
 * Describe:施工中
 */

public class ShiGongZActivity extends BaseActivity {
    MyExpandableListView alv_mwof;
    EditText et_mwof_ssgjc;
    ImageView iv_mwof_gjcClose;

    /**
     * Flat list of every order loaded so far across pages; groupData and childData are always
     * derived from it by convertData.
     */
    List<SimpleOrderModel> simpleOrderModelList;
    /**
     * Month keys in "yyyy-MM" form, in the order each month first appears in the flat list.
     */
    private List<String> groupData;
    /**
     * Maps a group position to that month's orders, so keys run 0 to groupData.size() - 1.
     */
    private Map<Integer, List<SimpleOrderModel>> childData;

    /**
     * The adapter holds groupData and childData themselves, so clearing and refilling them and
     * then calling notifyDataSetChanged redraws the list.
     */
    MyWorkOrderAdapter adapter;

    /**
     * Query values sent with every list request; page starts at 1 with 10 orders per page, while
     * status and typeData stay fixed here.
     */
    int page = 1;
    int size = 10;
    int status = 4;
    String payStatus = "";
    String typeData = "2";
    String Keywords = "";

    /**
     * Created in UpdateConsumptionState just before the request and dismissed in both of its
     * callbacks.
     */
    Dialog dialog;

    /**
     * Its shop and company ids are put into the completion request's query string.
     */
    Employee employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shigongz);
        this.initBaseViews();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);

        initViews();

        // The first load runs with type still at its initial 1, so the reply replaces the list.
        getMyOrderList();
    }

    private void initViews() {
        this.setTitle("施工中");
        simpleOrderModelList = new ArrayList<>();
        groupData = new ArrayList<>();
        childData = new HashMap<>();
        alv_mwof = (MyExpandableListView) this.findViewById(R.id.alv_mwof);
        adapter = new MyWorkOrderAdapter(this, groupData, childData);
        alv_mwof.setAdapter(adapter);
        alv_mwof.setGroupIndicator(null);
        // Returning true consumes the group tap, so groups cannot be collapsed by touch and stay
        // expanded after the handler expands them.
        alv_mwof.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        alv_mwof.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 with type 1, so the reply replaces the whole list.
                page = 1;
                type = 1;
                getMyOrderList();
            }
        });
        alv_mwof.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request; if it fails, finishFailedLoad steps it
                // back, so a failed load of page 3 leaves page at 2 and the next load asks for
                // page 3 again.
                page = page + 1;
                type = 2;
                getMyOrderList();
            }
        });
        alv_mwof.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // The group and child indexes go along so onActivityResult can find the same order
                // again when the detail screen returns.
                Intent intent = new Intent(ShiGongZActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                intent.putExtra("OrderId", childData.get(i).get(i1).getOrderId());
                intent.putExtra("type", 1);//点击列表进入
                intent.putExtra("status", status);
                intent.putExtra("groupId", i);
                intent.putExtra("childId", i1);
                startActivityForResult(intent, 100);
                return true;
            }
        });


        adapter.setOnClickListener(new MyWorkOrderAdapter.OnClickListener() {
            @Override
            public void onClick(int groupId, int childId) {
                // The order is looked up by the adapter's indexes, but removal after success
                // matches by order id.
                UpdateConsumptionState(childData.get(groupId).get(childId), groupId, childId);
            }
        });

        et_mwof_ssgjc = (EditText) this.findViewById(R.id.et_mwof_ssgjc);
        iv_mwof_gjcClose = (ImageView) this.findViewById(R.id.iv_mwof_gjcClose);
        iv_mwof_gjcClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty string, which reloads
                // from page 1 without a keyword.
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
                String str = editable.toString();
                // Every text change starts a fresh request from page 1; the two branches differ
                // only in the close icon's visibility and the Keywords value.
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
     * 获取工单数据
     */
    private void getMyOrderList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("size", "" + size);
        map.put("status", "" + status);
        map.put("payStatus", "" + payStatus);
        map.put("type", "" + typeData);
        map.put("Keywords", "" + Keywords);

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("zzzzzz");
                MLog.i("获取工单数据:" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // This local status shadows the status field and holds the reply's Success
                    // flag.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is itself a JSON string, so it is parsed a second time to reach
                        // Data, which is passed on as raw text for Gson in the handler.
                        String str = jsonObject.getString("Result");
                        String Data = new JSONObject(str).getString("Data");
                        // The list and adapter are changed only inside handleMessage, never in
                        // this callback.
                        Message msg = new Message();
                        msg.obj = Data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    finishFailedLoad();
                    ToastUtil.showNetworkError(ShiGongZActivity.this);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i("" + error.toString());
                finishFailedLoad();
                ToastUtil.showNetworkError(ShiGongZActivity.this);
            }
        };

        // With no network, no request is sent, but finishFailedLoad still stops the indicator and
        // undoes a page increment.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.MyOrderList, map, ncbv, handler);
        } else {
            finishFailedLoad();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // None of this class's own callbacks send 1001; it calls Utils.showBuilder with a
                // null first argument.
                case 1001:
                    Utils.showBuilder(null, ShiGongZActivity.this);
                    break;
                case 2001:    //请求服务器失败
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network error toast.
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(ShiGongZActivity.this);
                    } else {
                        ToastUtil.show(ShiGongZActivity.this, msgStr);
                    }
                    break;
                case 3001:     //获取工单数据成功
                    String data = msg.obj.toString();

                    // Gson turns the Data text into a list of SimpleOrderModel.
                    List<SimpleOrderModel> newSimpleOrderModelList = new Gson().fromJson(data, new TypeToken<List<SimpleOrderModel>>() {
                    }.getType());
                    // Type 1 replaces the flat list, type 2 appends to it; for example a second
                    // page of 4 orders after 10 leaves 14 in the list and passes 4 to
                    // setResultSize.
                    if (type == 1) {
                        alv_mwof.onRefreshComplete();
                        simpleOrderModelList.clear();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        if (simpleOrderModelList.size() == 0) {
                            alv_mwof.onRefreshComplete();
                            alv_mwof.setResultSize(0);
                        } else {
                            // The list was just cleared, so its size here equals the size of the
                            // page just received.
                            alv_mwof.setResultSize(simpleOrderModelList.size());
                        }
                    } else if (type == 2) {
                        alv_mwof.onLoadComplete();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        alv_mwof.setResultSize(newSimpleOrderModelList.size());
                    } else {
                        alv_mwof.onRefreshComplete();
                        simpleOrderModelList.clear();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        alv_mwof.setResultSize(newSimpleOrderModelList.size());
                    }

                    // Groups are rebuilt from the whole flat list on each reply, so group and
                    // child indexes from before the reply may now point at other orders.
                    groupData.clear();
                    childData.clear();
                    if (adapter != null) {
                        convertData();
                        adapter.notifyDataSetChanged();
                    }
                    // Every group is expanded because childData keys match group positions 0 to n
                    // - 1.
                    for (int i = 0; i < childData.size(); i++) {
                        alv_mwof.expandGroup(i);
                    }
                    break;
            }
        }
    };

    /**
     * Set by the refresh, load and search listeners before each request and read by the handler
     * and finishFailedLoad when the outcome arrives.
     */
    int type = 1;//请求模式。1.初始化或刷新，2加载更多

    //组装月份
    private void convertData() {
        // Groups keep first-appearance order: orders from months A, B, A give groups [A, B]
        // holding 2 and 1 orders.
        groupData.clear();
        SimpleOrderModel som;

        //按月份分组组装
        for (int i = 0; i < simpleOrderModelList.size(); i++) {
            som = simpleOrderModelList.get(i);
            if (!groupData.contains(Utils.getDate(som.getCreateTime(), "yyyy-MM"))) {
                groupData.add(Utils.getDate(som.getCreateTime(), "yyyy-MM"));
            }
        }
        // The flat list is scanned once per group, which keeps each group's orders in their loaded
        // order.
        for (int j = 0; j < groupData.size(); j++) {
            List<SimpleOrderModel> list = new ArrayList<>();
            for (int i = 0; i < simpleOrderModelList.size(); i++) {
                som = simpleOrderModelList.get(i);

                if (Utils.getDate(som.getCreateTime(), "yyyy-MM").equals(groupData.get(j))) {
                    list.add(som);
                }
            }
            childData.put(j, list);
        }
    }

    private void finishFailedLoad() {
        // Only a load-more advanced the page, so only that path steps it back.
        if (type == 2) {
            page = page - 1;
            alv_mwof.onLoadComplete();
        } else {
            alv_mwof.onRefreshComplete();
        }
    }

    private void removeOrder(SimpleOrderModel order) {
        String orderId = String.valueOf(order.getOrderId());
        // Walking backwards keeps a removal from skipping the next element, and every entry with a
        // matching id is removed.
        for (int i = simpleOrderModelList.size() - 1; i >= 0; i--) {
            if (String.valueOf(simpleOrderModelList.get(i).getOrderId()).equals(orderId)) {
                simpleOrderModelList.remove(i);
            }
        }
        // The group lists are separate list objects from the flat list, so the order is removed
        // from each of them too.
        for (List<SimpleOrderModel> list : childData.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (String.valueOf(list.get(i).getOrderId()).equals(orderId)) {
                    list.remove(i);
                }
            }
        }
    }

    private void UpdateConsumptionState(SimpleOrderModel simpleOrderModel, final int groupId, final int childId) {
        // Copied into a final local so the anonymous callback can reach it.
        final SimpleOrderModel completedOrder = simpleOrderModel;
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("完工返回:" + response);
                dialog.dismiss();
                // Only a body of exactly "1" counts as success; any other text shows the failure
                // toast.
                if (response.equals("1")) {
                    ToastUtil.show(ShiGongZActivity.this, "完工成功!");
                    // Removes the completed order, matched by its id, from the flat list and the
                    // groups. A group that ends up empty stays in the list.
                    removeOrder(completedOrder);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(ShiGongZActivity.this, "完工失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ShiGongZActivity.this);
            }
        };

        // With no network nothing happens: no dialog is shown and no toast appears.
        if (Utils.isNetworkAvailable(this)) {
            dialog = com.calvilia.technicianeshop.utils.Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
            String path = Urls.UpdateConsumptionState;
            // The state, shop code, order id as consumptionId and company code are appended as a
            // query string and sent as a GET request.
            path = path + "?state=" + "已完工";
            path = path + "&shopCode=" + employee.getShopId();
            path = path + "&consumptionId=" + simpleOrderModel.getOrderId();
            path = path + "&companyCode=" + employee.getCompanyId();
            MLog.i("完工：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data removes the order at the returned indexes, from the groups and
        // the flat list. A missing index defaults to 0, and requestCode and resultCode are not
        // checked.
        if (data != null) {
            int groupId = data.getIntExtra("groupId", 0);
            int childId = data.getIntExtra("childId", 0);
            removeOrder(childData.get(groupId).get(childId));
            adapter.notifyDataSetChanged();
        }
    }
}
