/*
 * Shows completed check orders (status "1") in an expandable list with pull-to-refresh and
 * load-more, grouped by creation date. Each fetch builds a request from PageIndex; the response
 * listener posts the Data text to the handler. The handler merges that text into checkOrderList
 * according to httpType (0 replaces, 2 appends), regroups it with convertData and expands every
 * group. PageIndex and httpType are shared state that the refresh and load listeners set before
 * each fetch, and stopLoading rolls back a failed load-more page. Tapping an order opens its
 * details screen.
 */
package com.calvilia.technicianeshop.activity.myTask.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.myTask.adapter.TaskListHasBeenCompletedListViewAdapter;
import com.calvilia.technicianeshop.entity.CheckConditions;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.utils.MLog;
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
 * 已完成的任务
 */
public class TaskListHasBeenCompletedFragment extends Fragment {
    /**
     * Bound in onCreateView and set back to null by the unbinder in onDestroyView, so code running
     * after the view is gone must check it for null.
     */
    @BindView(R.id.elv_task_list_has_been_completed)
    MyExpandableListView elv_task_list_has_been_completed;

    /**
     * Group labels, one per distinct yyyyMMdd creation date in first-seen order; convertData
     * rebuilds them from checkOrderList.
     */
    private List<String> groupData;//内存数据--日期分组集合
    /**
     * Maps a group index in groupData to the orders created on that date, with keys 0 to
     * groupData.size()-1. convertData clears and refills the same instances handed to the adapter,
     * and the adapter is then notified.
     */
    private Map<Integer, List<CheckOrder>> childData;//内存数据--各日期下的查车单集合

    View view;
    Unbinder unbinder;
    Gson gson;
    TaskListHasBeenCompletedListViewAdapter adapter;

    /**
     * Page number of the next request, starting at 1; load-more raises it and refresh resets it.
     */
    int PageIndex = 1;
    /**
     * All orders fetched so far across pages, and the only input convertData groups.
     */
    List<CheckOrder> checkOrderList;//查车单集合
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.task_list_has_been_completed_fragment, null);
        unbinder= ButterKnife.bind(this,view);
        gson = new Gson();
        // initViews must run before the first fetch, because it creates the lists the handler
        // fills and the adapter it notifies.
        initViews();
        // The first load uses httpType 0 and page 1, so it behaves like a refresh.
        GetCheckOrderRecords();
        return view;
    }

    private void initViews() {
        /*************初始化数据**************/
        checkOrderList = new ArrayList<>();
        groupData = new ArrayList<>();
        childData = new HashMap<>();
        adapter = new TaskListHasBeenCompletedListViewAdapter(getActivity(), groupData, childData);
        elv_task_list_has_been_completed.setAdapter(adapter);
        /**************相关设置******************/
        /*********父项点击监听，将事件拦截（即别让父项打开和闭合）********/
        elv_task_list_has_been_completed.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Consuming the click stops groups from collapsing; they stay expanded as set
                // after each load.
                return true;//<----返回true,拦截
            }
        });
        //下拉刷新
        elv_task_list_has_been_completed.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            public void onRefresh() {
                // Refresh starts over at page 1 and sets httpType 0 so the response replaces the
                // list.
                PageIndex = 1;
                httpType = 0;
                GetCheckOrderRecords();
            }
        });
        //上拉加载
        elv_task_list_has_been_completed.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            public void onLoad() {
                // Load-more asks for the next page and sets httpType 2 so the response is
                // appended; stopLoading undoes the increment if the request fails.
                PageIndex = PageIndex + 1;
                httpType = 2;
                GetCheckOrderRecords();
            }
        });

        elv_task_list_has_been_completed.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Intent intent=new Intent(getActivity(), TaskDetailsActivity.class);
                // i is the group position and i1 the child position, indexing childData as built
                // by convertData.
                intent.putExtra("checkOrderId",childData.get(i).get(i1).getCheckOrderId());
                startActivity(intent);
                return true;
            }
        });
    }


    //查车单记录
    private void GetCheckOrderRecords() {
        // Request body asks for page PageIndex with 10 orders per page and status "1"; it is
        // serialized with Gson, then reparsed as a JSONObject for the request helper.
        CheckConditions check = new CheckConditions();
        check.setPageIndex(PageIndex);
        check.setPageSize(10);
        check.setStatus("1");
        MLog.i("查车单记录："+gson.toJson(check));
        //调用接口
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(check));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {//错误
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(getActivity());
                stopLoading();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {//正确
                MLog.i("查车单记录:" + jsonObject.toString());
                try {
                    // On success, Result is read as a string and parsed again to reach its Data
                    // field.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        JSONObject json=new JSONObject(str);
                        String Data = json.getString("Data");
                        // The order list is handed to the handler as raw JSON text with code 3001,
                        // to be parsed and shown there.
                        Message msg = new Message();
                        msg.obj = Data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // On failure the server Message is shown through code 2001, and
                        // stopLoading ends the spinners and rolls back a load-more page.
                        String strmsg = jsonObject.getString("Message");
                        stopLoading();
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
        //发送请求
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.sendNetworkConnectionJson(Urls.GetCheckOrderRecords, jsonObject, lj, handler);
        } else {
            stopLoading();
        }
    }

    /**
     * Ends both indicators and, after a failed load-more, steps PageIndex back so the same page is
     * requested next time. For example, if page 3 fails PageIndex drops to 2, and the next load
     * asks for 3 again. The null check covers calls after onDestroyView.
     */
    private void stopLoading() {
        if (httpType == 2 && PageIndex > 1) {
            PageIndex = PageIndex - 1;
        }
        if (elv_task_list_has_been_completed != null) {
            elv_task_list_has_been_completed.onRefreshComplete();
            elv_task_list_has_been_completed.onLoadComplete();
        }
    }

    /**
     * Handles messages by code: 1001 shows a waiting dialog, 2001 shows an error text and 3001
     * applies a fetched page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://等待框
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001://错误提示
                    String msgStr = msg.obj.toString();
                    // An empty message falls back to the generic network error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(getActivity(), msgStr);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }
                    break;
                case 3001: {
                    // Keeps a response that arrives after the view was unbound from touching the
                    // list.
                    if (elv_task_list_has_been_completed == null) {
                        break;
                    }
                    String Data = msg.obj.toString();

                    List<CheckOrder> newList = gson.fromJson(Data, new TypeToken<List<CheckOrder>>() {
                    }.getType());
                    if (httpType == 0) {
                        // Refresh: the fetched page replaces everything shown.
                        checkOrderList.clear();
                        checkOrderList.addAll(newList);
                        elv_task_list_has_been_completed.onRefreshComplete();
                        elv_task_list_has_been_completed.onLoadComplete();
                        elv_task_list_has_been_completed.setResultSize(newList.size());
                        convertData();
                    } else if (httpType == 2) {
                        // Load-more: the page is appended to the orders already shown.
                        elv_task_list_has_been_completed.onLoadComplete();
                        checkOrderList.addAll(newList);
                        // setResultSize gets the size of this page alone, e.g. 10 after a full
                        // page or 3 for a short last page.
                        elv_task_list_has_been_completed.setResultSize(newList.size());
                        convertData();
                    } else {
                        elv_task_list_has_been_completed.onRefreshComplete();
                        checkOrderList.clear();
                        checkOrderList.addAll(newList);
                        elv_task_list_has_been_completed.setResultSize(checkOrderList.size());
                        convertData();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Every group is expanded after each update, since group clicks are consumed
                    // and cannot open them.
                    for (int i = 0; i < groupData.size(); i++) {
                        elv_task_list_has_been_completed.expandGroup(i);
                    }
                }
                break;
            }
        }
    };

    /**
     * Kind of the request in flight, read when its response or failure is handled; it defaults to
     * 0, so the first load counts as a refresh.
     */
    int httpType = 0;//0 刷新，2 加载

    /*********
     * 数据转换
     ******************/
    private void convertData() {
        /*******填充分组******时间**************/
        groupData.clear();
        childData.clear();
        // First pass collects distinct dates in order of first appearance; e.g. orders dated A, B,
        // A give groupData [A, B].
        for (int i = 0; i < checkOrderList.size(); i++) {
            CheckOrder som = checkOrderList.get(i);
            if (!groupData.contains(Utils.getYYYYMMDD(som.getCreateTime()))) {
                groupData.add(Utils.getYYYYMMDD(som.getCreateTime()));
            }
        }
         /*******填充子项**********相关订单**********/
        for (int j = 0; j < groupData.size(); j++) {
            // Second pass gathers each date's orders in list order, so the example gives childData
            // {0: [first, third], 1: [second]}. The work grows with groups times orders.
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
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound list field to null; later callbacks rely on their null checks because of
        // this.
        unbinder.unbind();
    }
}
