/*
 * Shows the signed-in employee's check-car orders for a date range starting today, grouped by
 * creation date in a two-level list with pull-to-refresh and load-more paging. onCreate binds
 * views, reads the stored Employee and fires the first request. GetCheckOrderRecords fills the
 * shared CheckConditions filter and posts it, and the Volley callback forwards the reply to the
 * handler as message 3001 or 2001. The handler merges or replaces checkOrderList according to
 * httpType, then convertData rebuilds groupData and childData from the whole list. PageIndex and
 * httpType are set by each trigger before a request and read back when the reply or failure
 * arrives.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.checkCar.adapter.CheckCarToDayListViewAdapter;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.OpportunitiesTrackingScreeningActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.entity.CheckConditions;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCarToDayActivity extends BaseActivity {
    @BindView(R.id.iv_checkcar_record_screening)
    ImageView iv_checkcar_record_screening;
    @BindView(R.id.elv_checkcar_today)
    MyExpandableListView elv_checkcar_today;
    CheckCarToDayListViewAdapter checkCarToDayListViewAdapter;
    /**
     * Every order loaded so far across all pages; the grouped structures are rebuilt from it after
     * each reply.
     */
    List<CheckOrder> checkOrderList;
    private List<String> groupData;
    /**
     * Orders for each group, keyed by the group's index in groupData, which the child-click
     * listener relies on.
     */
    private Map<Integer, List<CheckOrder>> childData;
    Employee employee;
    Gson gson;
    /**
     * Page requested next; starts at 1, raised by load-more and reset to 1 by refresh or a new
     * filter.
     */
    int PageIndex = 1;
    /**
     * Created without a Looper, so it binds to the thread that builds the activity and runs these
     * branches there, where the list views can be updated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3001:
                    // Both grouping structures are emptied before convertData refills them from
                    // the full checkOrderList, so a load-more regroups old and new orders
                    // together.
                    groupData.clear();
                    childData.clear();
                    String Data = msg.obj.toString();
                    List<CheckOrder> newList = gson.fromJson(Data, new TypeToken<List<CheckOrder>>() {
                    }.getType());
                    // httpType 0 (first load, refresh or new filter) replaces the list; httpType 2
                    // (load-more) appends the page.
                    if (httpType == 0) {
                        checkOrderList.clear();
                        checkOrderList.addAll(newList);
                        elv_checkcar_today.onRefreshComplete();
                        elv_checkcar_today.onLoadComplete();
                        // Passes the count of this page's items, not the running total.
                        elv_checkcar_today.setResultSize(newList.size());
                        convertData();
                    } else if (httpType == 2) {
                        elv_checkcar_today.onLoadComplete();
                        checkOrderList.addAll(newList);
                        elv_checkcar_today.setResultSize(newList.size());
                        convertData();
                    } else {
                        elv_checkcar_today.onRefreshComplete();
                        checkOrderList.clear();
                        checkOrderList.addAll(newList);
                        elv_checkcar_today.setResultSize(checkOrderList.size());
                        convertData();
                    }
                    if (checkCarToDayListViewAdapter != null)
                        checkCarToDayListViewAdapter.notifyDataSetChanged();
                    // Group clicks are swallowed, so the user cannot toggle groups; every group is
                    // expanded here after each reload instead.
                    for (int i = 0; i < groupData.size(); i++) {
                        elv_checkcar_today.expandGroup(i);
                    }

                    break;
                case 1001:
                    Utils.showBuilder(null, CheckCarToDayActivity.this);
                    break;
                case 2001://失败
                    String msgStr = msg.obj.toString();
                    if (null != msgStr && !msgStr.equals("")) {
                        ToastUtil.show(CheckCarToDayActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CheckCarToDayActivity.this);
                    }
                    // Also ends the indicators and, for a load-more, steps PageIndex back.
                    finishLoading();
                    break;
            }
        }
    };
    /**
     * Kind of request in flight: 0 replaces the list, 2 appends a page; the handler and
     * finishLoading branch on it.
     */
    int httpType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car_to_day);
        ButterKnife.bind(this);
        // employee and gson must be set before GetCheckOrderRecords, which reads both, and binding
        // must come before initViews, which uses the list view.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        initBaseViews();
        setTitle(getString(R.string.check_car_today_title));
        initViews();
        GetCheckOrderRecords();
    }

    private void initViews() {
        checkOrderList = new ArrayList<>();
        groupData = new ArrayList<>();
        childData = new HashMap<>();
        // The adapter holds the same groupData and childData instances, so refilling them in place
        // and calling notifyDataSetChanged updates the list.
        checkCarToDayListViewAdapter = new CheckCarToDayListViewAdapter(this, groupData, childData);
        elv_checkcar_today.setAdapter(checkCarToDayListViewAdapter);

        //设置一级列表不能点击
        elv_checkcar_today.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //返回true表示不能收起
                return true;
            }
        });

        elv_checkcar_today.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PageIndex = 1;
                httpType = 0;
                GetCheckOrderRecords();
            }
        });
        elv_checkcar_today.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                PageIndex++;
                httpType = 2;
                GetCheckOrderRecords();
            }
        });

        elv_checkcar_today.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(CheckCarToDayActivity.this, CheckCarReportActivity.class);
                // groupPosition can index childData because convertData keys each child list by
                // its group's index.
                intent.putExtra("checkOrderId", childData.get(groupPosition).get(childPosition).getCheckOrderId());
                intent.putExtra("type", 5);
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * The screening's filter (type 1: today, no dates to pick); its result replaces the filter.
     */
    CheckConditions checkConditions = new CheckConditions();

    @OnClick(R.id.iv_checkcar_record_screening)
    public void onViewClicked() {
        Intent intent = new Intent(this, OpportunitiesTrackingScreeningActivity.class);
        intent.putExtra("checkConditions", checkConditions);
        intent.putExtra("type", 1);
        // Request code 18 is matched in onActivityResult.
        startActivityForResult(intent, 18);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data replaces the filter, whatever the result code, and reloads
        // from page 1.
        if (requestCode == 18 && data != null) {
            checkConditions = (CheckConditions) data.getSerializableExtra("checkConditions");
            PageIndex = 1;
            httpType = 0;
            GetCheckOrderRecords();
        }
    }

    /**
     * 查车记录
     */
    private void GetCheckOrderRecords() {
        // Paging, today's start date, the end date from Utils.addDay(1) and page size 10 are
        // rewritten on every call, overriding whatever the screening returned for them.
        checkConditions.setPageIndex(PageIndex);
        checkConditions.setStartTime(Utils.getNowTimeYYYYMMDD());
        checkConditions.setEndTime(Utils.addDay(1));
        checkConditions.setPageSize(10);
        // The employee's id goes into the technician field when the position equals this literal,
        // otherwise into the service-man field; the other field keeps whatever the filter already
        // held.
        if (employee.getPosition().equals("技师")) {
            checkConditions.setTechnician(employee.getId());
        } else {
            checkConditions.setServiceMan(employee.getId());
        }
        MLog.i("查车记录：" + (gson.toJson(checkConditions)));
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(checkConditions));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CheckCarToDayActivity.this);
                finishLoading();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("查车记录:" + jsonObject.toString());
                try {
                    // On success the Result field is itself a JSON string, parsed again to reach
                    // Data, which is forwarded raw and deserialized on the handler's thread.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        JSONObject jsonObject1 = new JSONObject(str);
                        String Data = jsonObject1.getString("Data");
                        Message msg = new Message();
                        msg.obj = Data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // A failed reply forwards its Message text for the handler to show.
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
        // Without a network no request is sent; finishLoading still stops the indicators and
        // undoes a load-more's page step.
        if (Utils.isNetworkAvailable(CheckCarToDayActivity.this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.GetCheckOrderRecords, jsonObject, lj, handler);
        } else {
            finishLoading();
        }
    }

    /**
     * Ends the refresh/load indicators after a request that brought no data, and takes back the
     * page step of a load-more.
     */
    private void finishLoading() {
        if (httpType == 2) {
            // Example: load-more raised PageIndex from 2 to 3; a failure brings it back to 2, so
            // the next load asks for page 3 again.
            PageIndex--;
        }
        elv_checkcar_today.onRefreshComplete();
        elv_checkcar_today.onLoadComplete();
    }

    /**
     * 转换数据
     */
    private void convertData() {
        //先取出组数据
        for (int i = 0; i < checkOrderList.size(); i++) {
            // Groups keep the order in which each date first appears, e.g. orders dated A, B, A
            // give groups [A, B] and children {0: [first, third], 1: [second]}.
            CheckOrder som = checkOrderList.get(i);
            if (!groupData.contains(Utils.getYYYYMMDD(som.getCreateTime()))) {
                groupData.add(Utils.getYYYYMMDD(som.getCreateTime()));
            }
        }
        //循环遍历组数据，按照遍历出来的组数据，按组分配对应的子节点数据
        for (int j = 0; j < groupData.size(); j++) {
            List<CheckOrder> list = new ArrayList<>();
            //checkOrderList中日期与当前组相同的数据则加进去
            for (int i = 0; i < checkOrderList.size(); i++) {
                CheckOrder som = checkOrderList.get(i);
                if (Utils.getYYYYMMDD(som.getCreateTime()).equals(groupData.get(j))) {
                    list.add(som);
                }
            }
            //查询出来的key，就是组索引对应存入子节点数据
            childData.put(j, list);
        }
    }
}
