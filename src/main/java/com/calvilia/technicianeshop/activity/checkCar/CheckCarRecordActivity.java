/*
 * Shows the logged-in employee's car-check records, ten per page, grouped by the day each record
 * was created, in an expandable list with pull-to-refresh, load-more and a filter screen.
 * GetCheckOrderRecords writes the page and the employee's id into the shared CheckConditions
 * object and posts it as JSON. Its listener forwards the returned Data string to the handler as
 * message 3001, or the server's message as 2001. The handler parses that string into CheckOrder
 * objects and replaces or appends to checkOrderList according to httpType. convertData then
 * rebuilds the group and child collections that initViews gave the adapter. Coming back from the
 * filter screen replaces the conditions, restarts at page 1 and redraws the condition summary
 * rows.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.checkCar.adapter.CheckCarRecordListViewAdapter;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.OpportunitiesTrackingScreeningActivity;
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
import com.calvilia.technicianeshop.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 此类用来做查车记录。
 * */

public class CheckCarRecordActivity extends BaseActivity {
    @BindView(R.id.iv_checkcar_record_screening)
    ImageView iv_checkcar_record_screening;
    @BindView(R.id.tv_checkcar_record_checkcar_time)
    TextView tv_checkcar_record_checkcar_time;
    @BindView(R.id.elv_checkcar_record)
    MyExpandableListView elv_checkcar_record;
    @BindView(R.id.ll_check_car_record_conditions)
    LinearLayout ll_check_car_record_conditions;
    @BindView(R.id.ll_check_car_record_conditions_time)
    LinearLayout ll_check_car_record_conditions_time;
    @BindView(R.id.ll_check_car_record_conditions_items)
    LinearLayout ll_check_car_record_conditions_items;
    /**
     * Used both by the request code, which turns checkConditions into JSON, and by the handler,
     * which parses the returned Data string into a list of CheckOrder.
     */
    Gson gson;
    /**
     * 当前页面索引
     */
    int PageIndex = 1;
    /**
     * Filter and paging parameters sent with every request. The object is replaced by the one
     * returned from the screening screen, and GetCheckOrderRecords writes page, page size and the
     * employee's id into it before each send.
     */
    CheckConditions checkConditions;
    //员工信息
    Employee employee;
    /**
     * 查车单列表
     */
    List<CheckOrder> checkOrderList;
    /**
     * 分组日期集合
     **/
    private List<String> groupData;
    /**
     * Maps a group's position in groupData to the orders created on that day. Keys run from 0 to
     * groupData.size() - 1 because convertData fills the map by group index.
     */
    private Map<Integer, List<CheckOrder>> childData;
    CheckCarRecordListViewAdapter checkCarRecordListViewAdapter;
    LayoutInflater layoutInflater;
    /**
     * Created with the activity on the main thread and handles three codes: 1001 shows the dialog
     * from Utils.showBuilder, 2001 shows the server's message or the network-error toast when the
     * message is empty, and 3001 applies a page of records.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, CheckCarRecordActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CheckCarRecordActivity.this);
                    } else {
                        ToastUtil.show(CheckCarRecordActivity.this, msgStr);
                    }
                    break;
                case 3001:
                    // The group and child collections are cleared in place, not replaced, because
                    // initViews handed these same objects to the adapter. convertData then refills
                    // them from the whole checkOrderList.
                    groupData.clear();
                    childData.clear();
                    String Data = msg.obj.toString();
                    List<CheckOrder> newList = gson.fromJson(Data, new TypeToken<List<CheckOrder>>() {
                    }.getType());
                    // httpType 0 (first load, refresh or new filter) replaces the list with the
                    // new page. httpType 2 (load-more) appends it, so after pages 1 and 2 with 10
                    // records each the list holds 20 orders in server order.
                    if (httpType == 0) {
                        checkOrderList.clear();
                        checkOrderList.addAll(newList);
                        elv_checkcar_record.onRefreshComplete();
                        //当第一次或者刷新或者加载后，需触发此方法调用下拉数据
                        elv_checkcar_record.onLoadComplete();
                        //新创建的对象传入表示是否还可以加载
                        elv_checkcar_record.setResultSize(newList.size());
                        convertData();
                    } else if (httpType == 2) {
                        //当第一次或者刷新或者加载后，需触发此方法调用下拉数据
                        elv_checkcar_record.onLoadComplete();
                        checkOrderList.addAll(newList);
                        //新创建的对象传入表示是否还可以加载
                        elv_checkcar_record.setResultSize(newList.size());
                        convertData();
                    } else {
                        //下拉刷新结束
                        elv_checkcar_record.onRefreshComplete();
                        checkOrderList.clear();
                        checkOrderList.addAll(newList);
                        elv_checkcar_record.setResultSize(checkOrderList.size());
                        convertData();
                    }
                    if (checkCarRecordListViewAdapter != null) {
                        checkCarRecordListViewAdapter.notifyDataSetChanged();
                    }
                    // Every day group is expanded after each update; because group clicks are
                    // consumed in initViews, the user cannot collapse them.
                    for (int i = 0; i < groupData.size(); i++) {
                        elv_checkcar_record.expandGroup(i);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initViews and the first request, because both
        // use the bound list view.
        setContentView(R.layout.activity_check_car_record);
        ButterKnife.bind(this);
        gson = new Gson();
        initBaseViews();
        // The employee is read before GetCheckOrderRecords, which needs its position and id.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        checkConditions = new CheckConditions();
        layoutInflater = LayoutInflater.from(this);
        setTitle(getString(R.string.check_car_record_title));
        initViews();
        // The first load runs with PageIndex 1 and httpType 0, so its records replace the empty
        // list.
        GetCheckOrderRecords();
    }

    //初始化控件
    private void initViews() {
        checkOrderList = new ArrayList<>();
        groupData = new ArrayList<>();
        childData = new HashMap<Integer, List<CheckOrder>>();
        // The adapter receives these exact list and map objects, which is why later code only
        // clears and refills them and never assigns new ones.
        checkCarRecordListViewAdapter = new CheckCarRecordListViewAdapter(this, groupData, childData);
        elv_checkcar_record.setAdapter(checkCarRecordListViewAdapter);
        elv_checkcar_record.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so tapping a day header does not
                // collapse or expand its group.
                return true;
            }
        });
        //刷新监听器
        elv_checkcar_record.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 with httpType 0, so the response replaces the
                // whole list.
                PageIndex = 1;
                httpType = 0;
                GetCheckOrderRecords();
            }
        });
        //加载更多监听器
        elv_checkcar_record.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page with httpType 2, so its records are appended;
                // the failure paths in GetCheckOrderRecords undo this increment.
                PageIndex = PageIndex + 1;
                httpType = 2;
                GetCheckOrderRecords();
            }
        });
        //子项点击事件
        elv_checkcar_record.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(CheckCarRecordActivity.this, TaskDetailsActivity.class);
                // convertData keys childData by group index in groupData order, so groupPosition
                // is a valid key here. Only the order id is passed on to the details screen.
                intent.putExtra("checkOrderId", childData.get(groupPosition).get(childPosition).getCheckOrderId());
                startActivity(intent);
                return true;
            }
        });
    }

    // 按钮事件
    @OnClick({R.id.iv_checkcar_record_screening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_checkcar_record_screening:
                //跳转到筛选查车记录
                Intent intent = new Intent(this, OpportunitiesTrackingScreeningActivity.class);
                // The current conditions go to the screening screen so it can start from them, and
                // they come back under the same key in onActivityResult.
                intent.putExtra("checkConditions", checkConditions);
                intent.putExtra("type", 2);
                // The request code must match the case in onActivityResult.
                startActivityForResult(intent, Constants.CheckCarRecord_OpportunitiesTrackingScreening);
                break;
            default:
                break;
        }
    }

    //筛选完条件后的参数显示
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves the current filters and list unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            //查车记录筛选
            case Constants.CheckCarRecord_OpportunitiesTrackingScreening:
                checkConditions = (CheckConditions) data.getSerializableExtra("checkConditions");
                // The car code chosen on the screening screen is also sent as the request's
                // keywords.
                checkConditions.setKeywords(checkConditions.getCarCode());
                //查车请求
                PageIndex = 1;
                httpType = 0;
                GetCheckOrderRecords();
                // A missing or empty start time hides the time row. With a start but no end time
                // the row reads "start - 至今"; otherwise it reads "start 至 end".
                if (checkConditions.getStartTime() == null || checkConditions.getStartTime().equals("")) {
                    ll_check_car_record_conditions_time.setVisibility(View.GONE);
                } else {
                    ll_check_car_record_conditions_time.setVisibility(View.VISIBLE);
                    if (checkConditions.getEndTime() == null || checkConditions.getEndTime().equals("")) {
                        tv_checkcar_record_checkcar_time.setText(checkConditions.getStartTime() + " - 至今");
                    } else {
                        tv_checkcar_record_checkcar_time.setText(checkConditions.getStartTime() + " 至 " + checkConditions.getEndTime());
                    }
                }
                // Old condition rows are removed first so that applying filters again does not
                // stack duplicate rows. Each non-empty condition below then adds one name/value
                // row.
                ll_check_car_record_conditions_items.removeAllViews();
                if (checkConditions.getCarCode() != null && !checkConditions.getCarCode().equals("")) {
                    View view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null);
                    TextView tv_checkcar_record_checkcar_condition_name = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
                    TextView tv_checkcar_record_checkcar_condition_value = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
                    tv_checkcar_record_checkcar_condition_name.setText("客户车牌号：");
                    tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getCarCode());
                    ll_check_car_record_conditions_items.addView(view);
                }
                // This row appears when a technician id is set but shows the technician's name,
                // not the id. The model type and status rows below follow the same pattern.
                if (checkConditions.getTechnician() != null && !checkConditions.getTechnician().equals("")) {
                    View view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null);
                    TextView tv_checkcar_record_checkcar_condition_name = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
                    TextView tv_checkcar_record_checkcar_condition_value = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
                    tv_checkcar_record_checkcar_condition_name.setText("查车人：");
                    tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getTechnicianName());
                    ll_check_car_record_conditions_items.addView(view);
                }
                if (checkConditions.getModelType() != null && !checkConditions.getModelType().equals("")) {
                    View view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null);
                    TextView tv_checkcar_record_checkcar_condition_name = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
                    TextView tv_checkcar_record_checkcar_condition_value = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
                    tv_checkcar_record_checkcar_condition_name.setText("查车类型：");
                    tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getModelTypeName());
                    ll_check_car_record_conditions_items.addView(view);
                }
                if (checkConditions.getStatus() != null && !checkConditions.getStatus().equals("")) {
                    View view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null);
                    TextView tv_checkcar_record_checkcar_condition_name = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
                    TextView tv_checkcar_record_checkcar_condition_value = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
                    tv_checkcar_record_checkcar_condition_name.setText("查车单状态：");
                    tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getStatusName());
                    ll_check_car_record_conditions_items.addView(view);
                }
                break;
        }
    }

    /**
     * Tells the handler how to merge the next response: 0 replaces the list and 2 appends to it.
     * The load-more listener sets 2, while refresh, a new filter and the first load use 0.
     */
    int httpType = 0;

    /**
     * 获取查车记录
     */
    private void GetCheckOrderRecords() {
        // 设置分页和人员参数
        checkConditions.setPageIndex(PageIndex);
        // The page size is fixed at 10. Together with PageIndex it selects which block of records
        // the request asks for.
        checkConditions.setPageSize(10);
        // A technician's id is sent as the technician filter; any other position sends it as the
        // service man. Both are written onto the shared checkConditions, so they stay set for
        // later requests and for the screening screen.
        if (employee.getPosition().equals("技师")) {
            checkConditions.setTechnician(employee.getId());
        } else {
            checkConditions.setServiceMan(employee.getId());
        }
        MLog.i("查车记录：" + gson.toJson(checkConditions));
        JSONObject jsonObject = null;
        try {
            // The request body is the Gson form of checkConditions, converted to an org.json
            // JSONObject for the Volley helper.
            jsonObject = new JSONObject(gson.toJson(checkConditions));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CheckCarRecordActivity.this);
                // A failed request ends the list's indicators; a failed load-more gives back its page.
                if (httpType == 2) {
                    PageIndex--;
                }
                elv_checkcar_record.onRefreshComplete();
                elv_checkcar_record.onLoadComplete();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("查车记录:" + jsonObject.toString());
                try {
                    // On success, Result is read as text and parsed again, and only its Data field
                    // is forwarded. Parsing into CheckOrder objects happens in the handler under
                    // code 3001.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String resultJson = jsonObject.getString("Result");
                        JSONObject resultObject = new JSONObject(resultJson);
                        String Data = resultObject.getString("Data");
                        Message msg = new Message();
                        msg.obj = Data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // Success false: the server's Message goes to the handler to be shown as a
                        // toast, and the request ends as a failed one.
                        if (httpType == 2) {
                            PageIndex--;
                        }
                        elv_checkcar_record.onRefreshComplete();
                        elv_checkcar_record.onLoadComplete();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A reply without the expected Success, Result, Data or Message fields ends
                    // here with only a printed stack trace.
                    e.printStackTrace();
                }
            }
        };
        // Without a network no request is made, and the request fails as one without a connection.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.GetCheckOrderRecords, jsonObject, lj, handler);
        } else {
            lj.onErrorResponse(new NoConnectionError());
        }
    }

    //数据分组
    private void convertData() {
        // Builds the day groups from the whole checkOrderList in two steps. First it collects each
        // distinct Utils.getYYYYMMDD(createTime) key in first-seen order, then for each group
        // index it gathers the matching orders. For example, orders with days A, B, A give
        // groupData [A, B] and childData {0: [order 1, order 3], 1: [order 2]}. It expects both
        // collections to be empty, as the handler clears them just before calling it.
        int i, j;
        for (i = 0; i < checkOrderList.size(); i++) {
            CheckOrder som = checkOrderList.get(i);
            if (!groupData.contains(Utils.getYYYYMMDD(som.getCreateTime()))) {
                groupData.add(Utils.getYYYYMMDD(som.getCreateTime()));
            }
        }
        // Scanning all orders for each group keeps their list order inside the group; the work
        // grows as groups times orders.
        for (j = 0; j < groupData.size(); j++) {
            List<CheckOrder> list = new ArrayList<CheckOrder>();
            for (i = 0; i < checkOrderList.size(); i++) {
                CheckOrder som = checkOrderList.get(i);
                if (Utils.getYYYYMMDD(som.getCreateTime()).equals(groupData.get(j)))
                    list.add(som);
            }
            childData.put(j, list);
        }
    }
}
