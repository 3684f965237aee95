/*
 * Shows a technician's vehicle-check records as a paged, pull-to-refresh list, with one header per
 * creation day. Each fetch serializes the shared CheckConditions object with Gson and posts it
 * through HttpVolley. The response's Data string goes to the handler, which parses it, merges it
 * into checkOrderList and regroups it into groupData and childData for the adapter. PageIndex and
 * httpType are shared by the list callbacks, the network listener and the handler: a refresh
 * resets to page 1, and a load-more moves one page forward and back again on failure. A screening
 * screen, opened from the host activity's right icon, returns new conditions that restart paging
 * and are shown as rows above the list.
 */
package com.calvilia.technicianeshop.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.adapter.CheckCarRecordListViewAdapter;
import com.calvilia.technicianeshop.activity.checkCar.fragment.BaseFragment;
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

/**
 * 查车记录
 */

public class CheckRecordFragment extends BaseFragment {
    View view;
    CheckCarRecordListViewAdapter checkCarRecordListViewAdapter;
    Unbinder unbinder;
    LayoutInflater layoutInflater;
    @BindView(R.id.tv_checkcar_record_checkcar_time)
    TextView tv_checkcar_record_checkcar_time;
    @BindView(R.id.ll_check_car_record_conditions_time)
    LinearLayout ll_check_car_record_conditions_time;
    @BindView(R.id.ll_check_car_record_conditions_items)
    LinearLayout ll_check_car_record_conditions_items;
    @BindView(R.id.ll_check_car_record_conditions)
    LinearLayout ll_check_car_record_conditions;
    @BindView(R.id.elv_checkcar_record)
    MyExpandableListView elv_checkcar_record;

    CheckConditions checkConditions;//查车条件
    /**
     * Page number of the last page requested; starts at 1 and is sent as PageIndex on every fetch.
     */
    int PageIndex = 1;
    /**
     * All orders loaded so far across pages, in arrival order; the grouped data is always rebuilt
     * from this list.
     */
    List<CheckOrder> checkOrderList;
    private List<String> groupData;      //group组数据
    private Map<Integer, List<CheckOrder>> childData;    //存放child数据
    Employee employee;
    Gson gson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens right after inflation because initViews and the first fetch both use the
        // bound list view.
        view = inflater.inflate(R.layout.check_record_fragment, null);
        gson = new Gson();
        unbinder = ButterKnife.bind(this, view);
        // The stored employee must be present, since every fetch reads its position and id.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        checkConditions = new CheckConditions();
        layoutInflater = LayoutInflater.from(getActivity());

        setTitle(getString(R.string.check_car_record_title));
        initViews();
        GetCheckOrderRecords();

        return view;
    }

    /**
     * 设置右图标点击事件
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only when the page becomes visible does it take over the host's right icon; the cast
        // requires the host to be MainActivity.
        if (isVisibleToUser) {
            ((MainActivity) getActivity()).setRightIcon(true, R.mipmap.screening, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current conditions go to the screening screen so it starts from them;
                    // request code 18 is the one onActivityResult handles.
                    Intent intent = new Intent(getActivity(), OpportunitiesTrackingScreeningActivity.class);
                    intent.putExtra("checkConditions", checkConditions);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 18);
                }
            });
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initViews() {
        checkOrderList = new ArrayList<>();

        groupData = new ArrayList<>();
        childData = new HashMap<>();
        checkCarRecordListViewAdapter = new CheckCarRecordListViewAdapter(getActivity(), groupData, childData);
        elv_checkcar_record.setAdapter(checkCarRecordListViewAdapter);
        elv_checkcar_record.setGroupIndicator(null);
        // Returning true consumes group taps, so the user cannot collapse headers and the groups
        // expanded after each load stay open.
        elv_checkcar_record.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }

        });
        elv_checkcar_record.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 and marks the result as a replacement for
                // the loaded list.
                PageIndex = 1;
                httpType = 0;
                GetCheckOrderRecords();
            }
        });
        elv_checkcar_record.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page first; if that request fails, the listener
                // steps PageIndex back so the same page is asked for again, e.g. 2 becomes 3 on
                // load and returns to 2 on failure.
                PageIndex++;
                httpType = 2;
                GetCheckOrderRecords();
            }
        });

        elv_checkcar_record.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Intent intent = new Intent(getActivity(), CheckCarReportActivity.class);
                // Group i and child i1 index straight into childData, whose keys are the group
                // positions set by convertData.
                intent.putExtra("checkOrderId", childData.get(i).get(i1).getCheckOrderId());
                intent.putExtra("type", 4);
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screening closed without returning data leaves the conditions and the list unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 18://查车记录
                checkConditions = (CheckConditions) data.getSerializableExtra("checkConditions");
                // The plate number entered on the screening screen is also sent as the search
                // keywords.
                checkConditions.setKeywords(checkConditions.getCarCode());
                // The new conditions restart paging from page 1 as a replacement load; the request
                // goes out before the condition rows below are rebuilt.
                PageIndex = 1;
                httpType = 0;
                GetCheckOrderRecords();

                // A start time alone shows "start - 至今" and a start plus end time shows "start 至
                // end"; with no start time the time row is hidden even if an end time is set.
                if (checkConditions.getStartTime() != null && !checkConditions.getStartTime().equals("")) {
                    ll_check_car_record_conditions_time.setVisibility(View.VISIBLE);
                    if (checkConditions.getEndTime() != null && !checkConditions.getEndTime().equals("")) {
                        tv_checkcar_record_checkcar_time.setText(checkConditions.getStartTime() + " 至 " + checkConditions.getEndTime());
                    } else {
                        tv_checkcar_record_checkcar_time.setText(checkConditions.getStartTime() + " - 至今");
                    }
                } else {
                    ll_check_car_record_conditions_time.setVisibility(View.GONE);
                }
                // Rows are cleared first so repeated screenings do not stack old conditions; one
                // row is then added per non-empty filter, in the order plate, technician, type,
                // status.
                ll_check_car_record_conditions_items.removeAllViews();
                if (checkConditions.getCarCode() != null && !checkConditions.getCarCode().equals("")) {
                    View view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null);
                    TextView tv_checkcar_record_checkcar_condition_name = (TextView) view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
                    TextView tv_checkcar_record_checkcar_condition_value = (TextView) view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
                    tv_checkcar_record_checkcar_condition_name.setText("客户车牌号：");
                    tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getCarCode());
                    ll_check_car_record_conditions_items.addView(view);
                }
                // Presence is tested on the technician id, but the row shows the technician's
                // name.
                if (checkConditions.getTechnician() != null && !checkConditions.getTechnician().equals("")) {
                    View view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null);
                    TextView tv_checkcar_record_checkcar_condition_name = (TextView) view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
                    TextView tv_checkcar_record_checkcar_condition_value = (TextView) view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
                    tv_checkcar_record_checkcar_condition_name.setText("查车人：");
                    tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getTechnicianName());
                    ll_check_car_record_conditions_items.addView(view);
                }
                if (checkConditions.getModelType() != null && !checkConditions.getModelType().equals("")) {
                    View view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null);
                    TextView tv_checkcar_record_checkcar_condition_name = (TextView) view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
                    TextView tv_checkcar_record_checkcar_condition_value = (TextView) view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
                    tv_checkcar_record_checkcar_condition_name.setText("查车类型：");
                    tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getModelTypeName());
                    ll_check_car_record_conditions_items.addView(view);
                }
                if (checkConditions.getStatus() != null && !checkConditions.getStatus().equals("")) {
                    View view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null);
                    TextView tv_checkcar_record_checkcar_condition_name = (TextView) view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
                    TextView tv_checkcar_record_checkcar_condition_value = (TextView) view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
                    tv_checkcar_record_checkcar_condition_name.setText("查车单状态：");
                    tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getStatusName());
                    ll_check_car_record_conditions_items.addView(view);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 获取查车记录
     */
    private void GetCheckOrderRecords() {
        // Every request asks for pages of 10 rows.
        checkConditions.setPageIndex(PageIndex);
        checkConditions.setPageSize(10);
        // Employees whose position is "技师" are filtered as technician and everyone else as service
        // man; this overwrites whatever id the conditions held in that field.
        if (employee.getPosition().equals("技师")) {
            checkConditions.setTechnician(employee.getId());
        } else {
            checkConditions.setServiceMan(employee.getId());
        }
        MLog.i("查车记录：" + gson.toJson(checkConditions));
        JSONObject jsonObject = null;
        try {
            // The request body is the same Gson serialization of the conditions that is logged
            // above.
            jsonObject = new JSONObject(gson.toJson(checkConditions));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                // A null list view means onDestroyView has unbound the views, so late failures are
                // dropped without touching the UI.
                if (elv_checkcar_record == null) {
                    return;
                }
                ToastUtil.showNetworkError(getActivity());
                // Only a failed load-more moves the page back; a refresh stays on page 1.
                if (httpType == 2) {
                    PageIndex--;
                }
                // Both indicators are stopped because the same error path serves refresh and
                // load-more.
                elv_checkcar_record.onRefreshComplete();
                elv_checkcar_record.onLoadComplete();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("查车记录:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result holds JSON text that is parsed a second time to reach Data, which
                        // is passed on unparsed; the list itself is built on the handler.
                        String str = jsonObject.getString("Result");
                        JSONObject json = new JSONObject(str);
                        String Data = json.getString("Data");

                        Message msg = new Message();
                        msg.obj = Data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // A response with Success false rolls back paging and stops the indicators
                        // just like a network error, then sends the server's Message as 2001 for
                        // display.
                        if (httpType == 2) {
                            PageIndex--;
                        }
                        if (elv_checkcar_record != null) {
                            elv_checkcar_record.onRefreshComplete();
                            elv_checkcar_record.onLoadComplete();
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
        // With no network, no request is sent and the request fails as one without a connection.
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.sendNetworkConnectionJson(Urls.GetCheckOrderRecords, jsonObject, lj, handler);
        } else {
            lj.onErrorResponse(new NoConnectionError());
        }
    }


    /**
     * 数组数据转换
     */
    private void convertData() {

        // Expects groupData and childData to be empty, as the handler clears them first; this pass
        // collects one header per distinct creation day, in the order the days first appear in
        // checkOrderList.
        for (int i = 0; i < checkOrderList.size(); i++) {
            CheckOrder som = checkOrderList.get(i);
            if (!groupData.contains(Utils.getYYYYMMDD(som.getCreateTime()))) {
                groupData.add(Utils.getYYYYMMDD(som.getCreateTime()));
            }
        }

        // Second pass fills each group with its orders in list order, keyed by group index; e.g.
        // orders created on days A, B, A give groupData [A, B] and childData {0: [first, third],
        // 1: [second]}.
        for (int j = 0; j < groupData.size(); j++) {
            List<CheckOrder> list = new ArrayList<>();
            for (int i = 0; i < checkOrderList.size(); i++) {
                CheckOrder som = checkOrderList.get(i);
                if (Utils.getYYYYMMDD(som.getCreateTime()).equals(groupData.get(j))) {
                    list.add(som);
                }

            }
            childData.put(j, list);

        }


    }

    /**
     * Runs the UI side of each fetch: 3001 carries the Data JSON of a successful page, 2001
     * carries the failure message, and 1001 opens Utils.showBuilder with no content.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after onDestroyView find the list view null and are ignored.
            if (elv_checkcar_record == null) {
                return;
            }
            switch (msg.what) {

                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 3001://查车记录
                    // Groups are cleared and rebuilt from the whole checkOrderList every time, so
                    // a new page can add orders to day groups that already exist.
                    groupData.clear();
                    childData.clear();
                    String Data = msg.obj.toString();
                    List<CheckOrder> newList = gson.fromJson(Data, new TypeToken<List<CheckOrder>>() {
                    }.getType());
                    // A refresh replaces the loaded orders with the returned page; setResultSize
                    // gets the size of the page just returned.
                    if (httpType == 0) {
                        checkOrderList.clear();
                        checkOrderList.addAll(newList);
                        elv_checkcar_record.onRefreshComplete();
                        elv_checkcar_record.onLoadComplete();
                        elv_checkcar_record.setResultSize(newList.size());
                        convertData();
                    } else if (httpType == 2) {
                        // Load-more appends the new page to the orders already loaded.
                        elv_checkcar_record.onLoadComplete();
                        checkOrderList.addAll(newList);
                        elv_checkcar_record.setResultSize(newList.size());
                        convertData();
                    } else {
                        elv_checkcar_record.onRefreshComplete();
                        checkOrderList.clear();
                        checkOrderList.addAll(newList);
                        elv_checkcar_record.setResultSize(checkOrderList.size());
                        //选择时间分类
                        convertData();
                    }
                    if (checkCarRecordListViewAdapter != null) {
                        checkCarRecordListViewAdapter.notifyDataSetChanged();
                    }
                    // Every group is expanded after each successful load; since group clicks are
                    // consumed, they stay expanded.
                    for (int i = 0; i < groupData.size(); i++) {
                        elv_checkcar_record.expandGroup(i);
                    }
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(getActivity(), msgStr);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }

                    break;
                default:
                    break;
            }
        }
    };

    int httpType = 0; //0：刷新数据 2：加载更多

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is what the null checks in the listener and
        // handler detect.
        unbinder.unbind();
    }
}
