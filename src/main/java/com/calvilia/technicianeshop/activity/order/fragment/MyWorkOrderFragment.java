/*
 * Lists the logged-in employee's work orders from a paged server endpoint, grouped by creation
 * month in an expandable list, with pull-to-refresh, load-more, keyword search and a per-order
 * completion action. Refresh, load and search listeners set page and type, then call
 * getMyOrderList, which captures both plus a new sequence number in its callback. The callback
 * posts a Message to handler: 3001 carries the Data JSON, 2001 a failure text. On 3001 the handler
 * merges into simpleOrderModelList, convertData rebuilds the month groups, and the adapter
 * redraws. type must be assigned before getMyOrderList is called, because it is read when the
 * request is built.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.fragment.BaseFragment;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderDetailsActivity;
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

public class MyWorkOrderFragment extends BaseFragment {

    View view;
    Employee employee;
    MyExpandableListView alv_mwof;
    MyWorkOrderAdapter adapter;
    /**
     * Request parameters: page is 1-based, reset to 1 on refresh or search and increased by one on
     * load-more; typeData is sent as the "type" query value and is separate from the type field
     * below.
     */
    int page = 1;
    int size = 10;
    String status = "";
    String payStatus = "";
    String typeData = "2";
    String Keywords = "";
    EditText et_mwof_ssgjc;//搜索关键字
    ImageView iv_mwof_gjcClose;
    Dialog dialog;
    /**
     * simpleOrderModelList holds every order loaded so far across pages; groupData and childData
     * are the same objects the adapter got, so they are cleared and refilled in place, never
     * reassigned.
     */
    List<SimpleOrderModel> simpleOrderModelList;
    private List<String> groupData;
    private Map<Integer, List<SimpleOrderModel>> childData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_work_order_fragment, null);
        // The stored employee supplies the shop and company codes for the completion request.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initViews();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fetches only while nothing is loaded, so returning to a tab that already shows orders
        // does not reload it.
        if (isVisibleToUser && (simpleOrderModelList == null || simpleOrderModelList.size() == 0)) {
            getMyOrderList();
        }

    }

    private void initViews() {
        simpleOrderModelList = new ArrayList<>();
        groupData = new ArrayList<>();
        childData = new HashMap<>();
        alv_mwof = (MyExpandableListView) view.findViewById(R.id.alv_mwof);
        adapter = new MyWorkOrderAdapter(getActivity(), groupData, childData);
        alv_mwof.setAdapter(adapter);
        alv_mwof.setGroupIndicator(null);
        // Consuming every group click keeps groups from collapsing; the handler expands all of
        // them after each load.
        alv_mwof.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        //刷新数据的事件监听
        alv_mwof.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
                                          @Override
                                          public void onRefresh() {
                                              // Refresh restarts at page 1 with type 1, so the
                                              // result replaces the list.
                                              page = 1;
                                              type = 1;
                                              getMyOrderList();
                                          }
                                      }
        );

        //加载更多数据的事件监听
        alv_mwof.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
                                       @Override
                                       public void onLoad() {
                                           // Load-more asks for the next page with type 2, so the
                                           // result is appended.
                                           page += 1;
                                           type = 2;
                                           getMyOrderList();
                                       }
                                   }
        );

        alv_mwof.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), CustomerCarReceptionOrderDetailsActivity.class);
                // childData is keyed by group position, and childPosition indexes that month's
                // list.
                intent.putExtra("OrderId", childData.get(groupPosition).get(childPosition).getOrderId());
                intent.putExtra("type", 1);
                MyWorkOrderFragment.this.startActivity(intent);
                return true;
            }
        });
        adapter.setOnClickListener(new MyWorkOrderAdapter.OnClickListener() {
            @Override
            public void onClick(int groupId, int childId) {
                // The adapter reports group and child positions, resolved through childData to the
                // order that is marked complete.
                UpdateConsumptionState(childData.get(groupId).get(childId));
            }
        });

        et_mwof_ssgjc = (EditText) view.findViewById(R.id.et_mwof_ssgjc);
        iv_mwof_gjcClose = (ImageView) view.findViewById(R.id.iv_mwof_gjcClose);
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
                // Every edit, clearing included, restarts at page 1 in replace mode and sends its
                // own request. Typing "ab" sends two requests; if the "a" response arrives last,
                // its sequence no longer matches and it is dropped.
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


    private void getMyOrderList() {
        // All values are sent as strings; empty status, payStatus and Keywords are sent as empty
        // strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("size", "" + size);
        map.put("status", "" + status);
        map.put("payStatus", "" + payStatus);
        map.put("type", "" + typeData);
        map.put("Keywords", "" + Keywords);
        // Mode and sequence are captured at send time so the callback can tag its message with the
        // request it belongs to; the pre-increment makes the first request number 1.
        final int requestType = type;
        final int requestSeq = ++orderRequestSeq;
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取工单数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is read as text and parsed again to reach Data, which is passed
                        // on as raw JSON for the handler to decode.
                        String str = jsonObject.getString("Result");
                        String Data = new JSONObject(str).getString("Data");
                        Message msg = new Message();
                        msg.obj = Data;
                        // 3001 is success: arg1 holds the mode (2 means load-more), arg2 the
                        // request sequence.
                        msg.what = 3001;
                        msg.arg1 = requestType;
                        msg.arg2 = requestSeq;
                        handler.sendMessage(msg);
                    } else {
                        // 2001 carries the server's Message text; no sequence is attached, so the
                        // handler acts on it whichever request it came from.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        msg.arg1 = requestType;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is logged and reported to the handler as a failure.
                    e.printStackTrace();
                    Message msg = new Message();
                    // An empty text makes the handler show the generic network-error toast instead
                    // of a server message.
                    msg.obj = "";
                    msg.what = 2001;
                    msg.arg1 = requestType;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                Message msg = new Message();
                msg.obj = "";
                msg.what = 2001;
                msg.arg1 = requestType;
                handler.sendMessage(msg);
            }
        };
        // Without a network nothing is sent, but the sequence number has already advanced.
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.sendNetworkConnection(Urls.MyOrderList, map, ncbv, handler);
        }
    }

    /**
     * type is read when a response arrives. Responses of superseded requests are not merged, so it
     * matches the request being handled.
     */
    int type = 1;
    /**
     * Counts calls to getMyOrderList; a 3001 message is merged only when its arg2 equals the
     * current value.
     */
    int orderRequestSeq = 0;
    /**
     * The Handler binds to the Looper of the thread that constructs the fragment, so list and
     * adapter updates run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001:
                    // A failed request also ends its refresh or load indicator.
                    if (msg.arg1 == 2) {
                        alv_mwof.onLoadComplete();
                    } else {
                        alv_mwof.onRefreshComplete();
                    }
                    // A non-empty text is the server's own message and is shown as is.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(getActivity(), msgStr);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }
                    break;
                case 3001:
                    if (msg.arg2 != orderRequestSeq) {
                        // A superseded response leaves the list alone and only ends an
                        // indicator that the newer request will not end.
                        if (msg.arg1 == 2 && type != 2) {
                            alv_mwof.onLoadComplete();
                        } else if (msg.arg1 != 2 && type == 2) {
                            alv_mwof.onRefreshComplete();
                        }
                        break;
                    }
                    String data = msg.obj.toString();
                    // Gson decodes the Data JSON array into order models.
                    List<SimpleOrderModel> newSimpleOrderModelList = new Gson().fromJson(data, new TypeToken<List<SimpleOrderModel>>() {
                    }.getType());
                    if (type == 1) {
                        alv_mwof.onRefreshComplete();
                        simpleOrderModelList.clear();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        if (simpleOrderModelList.size() == 0) {
                            alv_mwof.onRefreshComplete();
                            // An empty first page passes zero to the list view.
                            alv_mwof.setResultSize(0);
                        } else {
                            alv_mwof.setResultSize(simpleOrderModelList.size());
                        }
                    } else if (type == 2) {
                        alv_mwof.onLoadComplete();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        // Load-more passes only this page's count: a page of 4 orders with size 10
                        // gives setResultSize(4), not the total.
                        alv_mwof.setResultSize(newSimpleOrderModelList.size());
                    } else {
                        // Any other type value also replaces the list.
                        alv_mwof.onRefreshComplete();
                        simpleOrderModelList.clear();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        alv_mwof.setResultSize(newSimpleOrderModelList.size());
                    }
                    // Groups are rebuilt from the full list after every merge, so appended orders
                    // join the month they belong to.
                    groupData.clear();
                    childData.clear();
                    if (adapter != null) {
                        convertData();
                        adapter.notifyDataSetChanged();
                    }
                    // childData has one entry per group, so this expands every month group.
                    for (int i = 0; i < childData.size(); i++) {
                        alv_mwof.expandGroup(i);
                    }
                    break;
            }
        }
    };

    /**
     * @Description 将数据按月份（yyyy-MM）分组为 List<每月的数据>
     */
    private void convertData() {
        // Months are collected in order of first appearance, and each month's orders keep their
        // list order. Orders in months A, B, A give groupData [A, B] and childData {0: [first,
        // third], 1: [second]}. Each month string is formatted again for every comparison, so the
        // work grows with groups times orders.
        groupData.clear();
        for (int i = 0; i < simpleOrderModelList.size(); i++) {
            SimpleOrderModel som = simpleOrderModelList.get(i);
            if (!groupData.contains(Utils.getDate(som.getCreateTime(), "yyyy-MM"))) {
                groupData.add(Utils.getDate(som.getCreateTime(), "yyyy-MM"));
            }
        }

        for (int j = 0; j < groupData.size(); j++) {
            List<SimpleOrderModel> list = new ArrayList<>();
            for (int i = 0; i < simpleOrderModelList.size(); i++) {
                SimpleOrderModel som = simpleOrderModelList.get(i);
                if (Utils.getDate(som.getCreateTime(), "yyyy-MM").equals(groupData.get(j))) {
                    list.add(som);
                }
            }
            childData.put(j, list);
        }
    }


    /**
     * Sends a GET that marks one order complete; only a body of exactly "1" counts as success, and
     * then the order's status is changed locally and the rows redrawn without reloading the list.
     */
    private void UpdateConsumptionState(SimpleOrderModel simpleOrderModel) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("完工返回:" + response);
                // The loading dialog is created only when a request is actually sent, so both
                // callbacks can dismiss it.
                dialog.dismiss();
                if (response.equals("1")) {
                    ToastUtil.show(getActivity(), "完工成功!");
                    simpleOrderModel.setStatus("完工");
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(getActivity(), "完工失败!");
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(getActivity());
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            // The dialog is stored in a field so the callbacks, which run later, can reach it.
            dialog = Utils.createLoadingDialog(getActivity(), getString(R.string.app_dialog_save));
            dialog.show();
            String path = Urls.UpdateConsumptionState;
            // Query order: completion state, the employee's shop id, the order id as
            // consumptionId, then the company id; values are appended to the URL without encoding.
            path = path + "?state=" + "已完工";
            path = path + "&shopCode=" + employee.getShopId();
            path = path + "&consumptionId=" + simpleOrderModel.getOrderId();
            path = path + "&companyCode=" + employee.getCompanyId();
            MLog.i("完工：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

}
