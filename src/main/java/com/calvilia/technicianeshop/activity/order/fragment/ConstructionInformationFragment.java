/*
 * Lists orders fetched page by page from Urls.MyOrderList in an expandable list grouped by
 * creation month, with pull-to-refresh, load-more and a keyword search box. Each of these triggers
 * sets page and type and then calls getMyOrderList, which posts the parameters through HttpVolley.
 * On success the response's Data text reaches handler as message 3001; on failure the server
 * message arrives as 2001. For 3001 the handler parses the orders, replaces or appends them in
 * simpleOrderModelList according to type, rebuilds groupData and childData through convertData,
 * and expands every group. Tapping an order opens CustomerCarReceptionOrderDetailsActivity with
 * its OrderId.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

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
import com.calvilia.technicianeshop.activity.order.adapter.ConstructionInformationAdapter;
import com.calvilia.technicianeshop.entity.SimpleOrderModel;
import com.calvilia.technicianeshop.utils.MLog;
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

public class ConstructionInformationFragment extends BaseFragment {

    View view;
    MyExpandableListView alv_cif;
    EditText et_cif_ssgjc;
    ImageView iv_cif_gjcClose;

    /**
     * Page number sent with each request: it starts at 1, is reset to 1 by refresh and search,
     * goes up by one for each load-more, and is stepped back by finishLoading when that load
     * fails.
     */
    int page = 1;
    int size = 10;
    /**
     * status, payStatus, typeData and Keywords go into every request as strings; only Keywords is
     * ever changed, by the search box, and the other three keep these starting values.
     */
    String status = "";
    String payStatus = "";
    String typeData = "1";
    String Keywords = "";
    // 1 = refresh, 2 = load more
    int type = 1;

    /**
     * Holds all orders loaded so far across pages and is the only source convertData groups from,
     * so a load-more response adds to it and a refresh replaces it.
     */
    List<SimpleOrderModel> simpleOrderModelList;
    ConstructionInformationAdapter adapter;
    /**
     * groupData holds month keys in the order they first appear in simpleOrderModelList, and
     * childData maps each index into groupData to that month's orders.
     */
    private List<String> groupData;
    private Map<Integer, List<SimpleOrderModel>> childData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.construction_information_fragment, null);
        initViews();
        // The first load runs as a page-1 refresh because page and type both start at 1.
        getMyOrderList();
        return view;
    }

    private void initViews() {
        simpleOrderModelList = new ArrayList<>();
        groupData = new ArrayList<>();
        childData = new HashMap<>();
        alv_cif = (MyExpandableListView) view.findViewById(R.id.alv_cif);
        adapter = new ConstructionInformationAdapter(getActivity(), groupData, childData);
        alv_cif.setAdapter(adapter);
        alv_cif.setGroupIndicator(null);
        alv_cif.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group taps, so the user cannot collapse a month; groups
                // are opened only by the expandGroup loop after each load.
                return true;
            }
        });
        alv_cif.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Intent intent = new Intent(getActivity(), CustomerCarReceptionOrderDetailsActivity.class);
                // i is the group position and i1 the child position, so childData.get(i).get(i1)
                // is the tapped order; type 1 is passed to the details screen as an extra.
                intent.putExtra("OrderId", childData.get(i).get(i1).getOrderId());
                intent.putExtra("type", 1);
                startActivity(intent);
                return true;
            }
        });
        alv_cif.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, and type 1 tells the handler to replace
                // the list instead of appending to it.
                page = 1;
                type = 1;
                getMyOrderList();
            }
        });
        alv_cif.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page; if that request fails, finishLoading undoes
                // this increment.
                page = page + 1;
                type = 2;
                getMyOrderList();
            }
        });
        et_cif_ssgjc = (EditText) view.findViewById(R.id.et_cif_ssgjc);
        iv_cif_gjcClose = (ImageView) view.findViewById(R.id.iv_cif_gjcClose);
        et_cif_ssgjc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Every edit restarts from page 1 as a refresh, so results are replaced and not
                // appended. This includes the empty text left by the close icon. One request is
                // sent for each change to the text.
                if (str.length() > 0) {
                    iv_cif_gjcClose.setVisibility(View.VISIBLE);
                    Keywords = str;
                    page = 1;
                    type = 1;
                    getMyOrderList();
                } else {
                    iv_cif_gjcClose.setVisibility(View.GONE);
                    Keywords = "";
                    page = 1;
                    type = 1;
                    getMyOrderList();
                }
            }
        });
        iv_cif_gjcClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty string, which hides this
                // icon and reloads the list without a keyword.
                et_cif_ssgjc.setText("");
            }
        });
    }

    private void getMyOrderList() {
        // Every parameter is sent as a string, so page and size are turned into text with + "".
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("status", status + "");
        map.put("payStatus", payStatus + "");
        map.put("type", typeData + "");
        map.put("Keywords", Keywords + "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取工单数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Result is itself a JSON string that is parsed a second time; its Data field
                    // is forwarded as raw text, and the handler turns it into orders.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        JSONObject dataJo = new JSONObject(str);
                        String Data = dataJo.getString("Data");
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
                    // Malformed JSON only ends the running refresh or load-more, and no message
                    // reaches the handler.
                    finishLoading();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                // A network error likewise just ends the running refresh or load-more and, for
                // load-more, restores the page number.
                finishLoading();
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.sendNetworkConnection(Urls.MyOrderList, map, ncbv, handler);
        }
    }

    // Ends the running refresh or load-more and steps back the page that did not load
    private void finishLoading() {
        // Example: if loading page 3 fails, page drops back to 2, so the next onLoad asks for page
        // 3 again.
        if (type == 2) {
            alv_cif.onLoadComplete();
            page = page - 1;
        } else {
            alv_cif.onRefreshComplete();
        }
    }

    /**
     * Built with the no-argument constructor, this Handler runs on the looper of the thread that
     * constructs the fragment. Code 2001 shows the server message as a toast, and 3001 carries the
     * Data JSON array of orders.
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
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(getActivity());
                    } else {
                        ToastUtil.show(getActivity(), msgStr);
                    }
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    Gson gson = new Gson();
                    List<SimpleOrderModel> newSimpleOrderModelList = gson.fromJson(data, new TypeToken<List<SimpleOrderModel>>() {
                    }.getType());
                    // For a refresh the whole list is replaced and its total size is reported; for
                    // load-more the new page is appended and only that page's count is reported to
                    // the list view.
                    if (type == 1) {
                        alv_cif.onRefreshComplete();
                        simpleOrderModelList.clear();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        if (simpleOrderModelList.size() == 0) {
                            alv_cif.onRefreshComplete();
                            alv_cif.setResultSize(0);
                        } else {
                            alv_cif.setResultSize(simpleOrderModelList.size());
                        }
                    } else if (type == 2) {
                        alv_cif.onLoadComplete();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        alv_cif.setResultSize(newSimpleOrderModelList.size());
                    } else {
                        alv_cif.onRefreshComplete();
                        simpleOrderModelList.clear();
                        simpleOrderModelList.addAll(newSimpleOrderModelList);
                        alv_cif.setResultSize(newSimpleOrderModelList.size());
                    }
                    // The same list and map objects that were given to the adapter are cleared and
                    // refilled, never replaced, and they are rebuilt from the full
                    // simpleOrderModelList each time.
                    groupData.clear();
                    childData.clear();
                    if (adapter != null) {
                        convertData();
                        adapter.notifyDataSetChanged();
                    }
                    // childData keys run from 0 to groupData.size() - 1, so this loop expands
                    // every month group.
                    for (int i = 0; i < childData.size(); i++) {
                        alv_cif.expandGroup(i);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // Groups the orders by the month (yyyy-MM) of their creation time
    private void convertData() {
        // The first pass collects each distinct month key in first-seen order; for example, orders
        // whose months are M1, M2, M1 give groupData [M1, M2].
        for (int i = 0; i < simpleOrderModelList.size(); i++) {
            SimpleOrderModel som = simpleOrderModelList.get(i);
            if (!groupData.contains(Utils.getDate(som.getCreateTime(), "yyyy-MM"))) {
                groupData.add(Utils.getDate(som.getCreateTime(), "yyyy-MM"));
            }
        }
        // The second pass scans all orders once per month, so the example gives childData {0: both
        // M1 orders, 1: the M2 order}, keeping list order within each month.
        for (int i = 0; i < groupData.size(); i++) {
            List<SimpleOrderModel> list = new ArrayList<>();
            for (int j = 0; j < simpleOrderModelList.size(); j++) {
                SimpleOrderModel som = simpleOrderModelList.get(j);
                if (Utils.getDate(som.getCreateTime(), "yyyy-MM").equals(groupData.get(i))) {
                    list.add(som);
                }
            }
            childData.put(i, list);
        }
    }
}
