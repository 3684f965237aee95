/*
 * Shows the check records of a customer's car as an expandable list grouped by creation day, with
 * pull-to-refresh and load-more paging. onCreate reads the customer from the intent, builds the
 * list and starts the first request. GetConsumerCheckCars sends a paged GET for the car and posts
 * the reply to handler, which either replaces the records (type 1) or appends a page (type 2). The
 * shared fields type and PageIndex are set by the refresh and load listeners before each request.
 * They decide how a reply is applied and which page a failure rolls back.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.order.fragment.adapter.CheckCarRecordAdapter;
import com.calvilia.technicianeshop.entity.CheckCars;
import com.calvilia.technicianeshop.entity.Customer;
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

/**
 * 客户查车记录
 */
public class CustomerCheckCarRecordActivity extends BaseActivity {

    /**
     * 客户信息
     */
    Customer customer;
    /**
     * Both values are sent as query parameters. PageIndex starts at 1, goes back to 1 on refresh
     * and goes up by one on each load-more.
     */
    int PageSize = 10;
    int PageIndex = 1;
    String keywords = "";

    @BindView(R.id.elv_check_car_record)
    MyExpandableListView elv_check_car_record;
    CheckCarRecordAdapter adapter;
    /**
     * 分组
     */
    private List<String> groupData;
    /**
     * 分组标题在child中的Index,这个标题下的数据
     */
    private Map<Integer, List<CheckCars>> childData;
    List<CheckCars> checkCarsList;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_check_car_record);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("查车记录");
        // The customer must be in the intent before GetConsumerCheckCars runs, since its car id
        // goes into every request URL.
        customer = (Customer) getIntent().getSerializableExtra("customer");
        gson = new Gson();
        // initViews must come before the first request, because the handler fills the lists it
        // creates.
        initViews();
        GetConsumerCheckCars();
    }

    private void initViews() {
        groupData = new ArrayList<>();
        childData = new HashMap<>();
        checkCarsList = new ArrayList<>();
        // childData and groupData are handed to the adapter here. Afterwards they are only cleared
        // and refilled, never reassigned, before notifyDataSetChanged is called.
        adapter = new CheckCarRecordAdapter(this, childData, groupData);
        elv_check_car_record.setAdapter(adapter);
        elv_check_car_record.setGroupIndicator(null);//去除扩张图标
        // Returning true consumes group taps, so a header tap never collapses a group. Instead,
        // every group is expanded after each reply.
        elv_check_car_record.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        elv_check_car_record.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PageIndex = 1;
                type = 1;
                GetConsumerCheckCars();
            }
        });
        elv_check_car_record.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page and marks the reply to be appended. If the
                // request fails, finishFailedRequest steps PageIndex back.
                PageIndex++;
                type = 2;
                GetConsumerCheckCars();
            }
        });

        elv_check_car_record.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                Intent intent =new Intent(CustomerCheckCarRecordActivity.this,CheckCarActivity.class);
                intent.putExtra("type",5);
                // groupPosition is the same key that convertData used in childData, so this reads
                // the childPosition-th record of the tapped day group.
                intent.putExtra("carCode",childData.get(groupPosition).get(childPosition).getCarCode());
                intent.putExtra("checkOrderId",childData.get(groupPosition).get(childPosition).getCheckOrderId());
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Collects the distinct creation days in first-seen order, then collects each day's records in
     * list order. For records from days A, B, A, groupData becomes [A, B] and childData becomes
     * {0: [first, third], 1: [second]}. No group is removed here, and each list is rebuilt from
     * the whole checkCarsList. So after an appended page, earlier days keep their index and gain
     * any new records.
     */
    private void convertData() {
        for (int i = 0; i < checkCarsList.size(); i++) {
            CheckCars checkCars = checkCarsList.get(i);
            if (!groupData.contains(Utils.getYYYYMMDD(checkCars.getCreateTime()))) {
                groupData.add(Utils.getYYYYMMDD(checkCars.getCreateTime()));
            }
        }

        for (int i = 0; i < groupData.size(); i++) {
            List<CheckCars> list = new ArrayList<>();
            for (int j = 0; j < checkCarsList.size(); j++) {
                CheckCars checkCars = checkCarsList.get(j);
                if (Utils.getYYYYMMDD(checkCars.getCreateTime()).equals(groupData.get(i))) {
                    list.add(checkCars);
                }
            }
            childData.put(i, list);
        }

    }

    /**
     * Mode of the pending request, set by the list listeners and read when the reply or failure
     * arrives. It starts at 1, so the first request from onCreate is applied as a refresh.
     */
    int type = 1;
    /**
     * Created during activity construction with no looper given, so it runs messages on that
     * thread. All updates to the list from a reply go through the codes below.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    //显示等待窗口
                    Utils.showBuilder(null, CustomerCheckCarRecordActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CustomerCheckCarRecordActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CustomerCheckCarRecordActivity.this);
                    }
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    if (type == 1) {
                        groupData.clear();
                        childData.clear();
                        checkCarsList.clear();
                        checkCarsList = gson.fromJson(data, new TypeToken<List<CheckCars>>() {
                        }.getType());
                        convertData();
                        elv_check_car_record.onRefreshComplete();
                        elv_check_car_record.setResultSize(checkCarsList.size());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        elv_check_car_record.setSelection(elv_check_car_record.getFirstVisibleItem()); //保持当前滚动位置
                    } else if (type == 2) {
                        elv_check_car_record.onLoadComplete();
                        List<CheckCars> newList = gson.fromJson(data, new TypeToken<List<CheckCars>>() {
                        }.getType());
                        checkCarsList.addAll(newList);
                        convertData();
                        // In both branches the count passed is the size of the reply just parsed,
                        // since after a refresh checkCarsList holds only that reply.
                        elv_check_car_record.setResultSize(newList.size());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // childData has one entry per group, so this expands every day group.
                    for (int i = 0; i < childData.size(); i++) {
                        elv_check_car_record.expandGroup(i);
                    }
                    break;
            }
        }
    };


    /**
     * Shows a network error, ends the pending refresh or load, and undoes the page step of a load.
     */
    private void finishFailedRequest() {
        ToastUtil.showNetworkError(this);
        if (type == 2) {
            // Undoes the increment made in onLoad so the next load-more asks for the same page.
            // For example, a failed load of page 3 leaves PageIndex at 2.
            PageIndex--;
            elv_check_car_record.onLoadComplete();
        } else {
            elv_check_car_record.onRefreshComplete();
        }
    }

    /**
     * 根据车辆查询查车记录
     */
    private void GetConsumerCheckCars() {
        // A reply with Success set passes Result.Data to the handler as 3001, and any other reply
        // passes Message as 2001. A JSONException is printed and handled as a failed request.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("根据车辆查询查车记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing Success, Result, Data or Message key throws JSONException, which
                    // is handled like a network failure.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Result is read as text and parsed again. Data is passed on as raw JSON
                        // text, which handler turns into CheckCars objects with Gson.
                        JSONObject jsonObjectResult = new JSONObject(result);
                        String data = jsonObjectResult.getString("Data");

                        Message msg = new Message();
                        msg.obj = data;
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
                    finishFailedRequest();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                finishFailedRequest();
            }
        };

        // When offline, no request is sent and the request is handled as failed.
        if (Utils.isNetworkAvailable(this)) {
            // For PageIndex 2, the query begins ?PageSize=10&PageIndex=2, followed by the keywords
            // and carId parameters. Values are appended as they are.
            String path = Urls.PageCheckOrder;
            path += "?PageSize=" + PageSize;
            path += "&PageIndex=" + PageIndex;
            path += "&keywords=" + keywords;
            path += "&carId=" + customer.getCarId();
            MLog.i("根据车辆查询查车记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            finishFailedRequest();
        }

    }
}
