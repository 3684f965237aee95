/*
 * Shows the signed-in employee's commission records for a year and month taken from the launching
 * intent, grouped under month headers in an expandable list. Each load sets type and Page and then
 * calls getPerformanceDetails: first load and pull-to-refresh use type 1, load-more uses type 2,
 * and a commission-type filter chosen in the popup uses type 3. getPerformanceDetails posts the
 * shared filter fields and passes the reply's Data text to the handler as message 3001, or a
 * refusal as 2001. The handler parses the rows, rebuilds groupData and childData through
 * convertData and notifies the adapter, which holds those same two collections. type is read only
 * when the reply arrives, so it must be set before each request.
 */
package com.calvilia.technicianeshop.activity.performance;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.performance.adapter.PerFormanceDetailElvAdapter;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.PerformanceDetail;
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

//绩效明细
public class PerformanceDetailActivity extends BaseActivity {
    //按月分组的绩效明细
    private Map<Integer, List<PerformanceDetail>> childData;
    /**
     * Distinct "yyyy-MM" keys of the loaded rows in first-seen order; a key's index is also its
     * key in childData and its group position in the adapter.
     */
    private List<String> groupData;
    MyExpandableListView melv_pd;
    PerFormanceDetailElvAdapter adapter;
    ImageView iv_right_sx;
    Employee employee;
    RelativeLayout rl_pd;
    /**
     * Replies reach the list only as messages to this handler, which is created during field
     * initialisation and so runs its messages on the main looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, PerformanceDetailActivity.this);
                    break;
                // 2001 carries the server's Message text from a refused request.
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals(""))
                        ToastUtil.show(PerformanceDetailActivity.this, msgStr);
                    else
                        ToastUtil.showNetworkError(PerformanceDetailActivity.this);
                    break;
                case 3001: {
                    String data = msg.obj.toString();
                    // First load or pull-to-refresh: everything is cleared and the reply stands
                    // alone, because Page was set back to 1 before the request.
                    if (type == 1) {
                        groupData.clear();
                        childData.clear();
                        performanceDetailList.clear();
                        // The parsed list replaces the field outright, so the list cleared just
                        // above is dropped; convertData then regroups the new rows.
                        performanceDetailList = gson.fromJson(data, new TypeToken<List<PerformanceDetail>>() {
                        }.getType());
                        convertData();
                        melv_pd.onRefreshComplete();
                        melv_pd.setResultSize(performanceDetailList.size());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else if (type == 2) {
                        melv_pd.onLoadComplete();
                        List<PerformanceDetail> newList = gson.fromJson(data, new TypeToken<List<PerformanceDetail>>() {
                        }.getType());
                        performanceDetailList.addAll(newList);
                        convertData();
                        // The list receives this page's row count, not the total loaded so far.
                        melv_pd.setResultSize(newList.size());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        melv_pd.onRefreshComplete();
                        groupData.clear();
                        childData.clear();
                        performanceDetailList.clear();
                        List<PerformanceDetail> newList = gson.fromJson(data, new TypeToken<List<PerformanceDetail>>() {
                        }.getType());
                        performanceDetailList.addAll(newList);
                        melv_pd.setResultSize(newList.size());
                        convertData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Every group is expanded after each rebuild, because groups added by this
                    // reply start collapsed and group clicks are blocked.
                    for (int i = 0; i < childData.size(); i++) {
                        melv_pd.expandGroup(i);
                    }
                    break;
                }
            }
        }
    };
    //  1.第一次加载数据/下拉刷新 2.加载更多 3.帅选
    int type = 1;
    /**
     * Shared by all three reply branches of the handler.
     */
    Gson gson;
    //    开始时间
    String StartTime = "";
    //结束时间
    String EndTime = "";
    //    1:销售提成 2:施工提成 3:会员卡提成  4:其他提成
    String From = "";
    //    月份
    String Months = "";
    //    年份
    String Years = "";
    //    每页条数
    String Size = "10";
    //    页码
    int Page = 1;
    //    排序字段
    String SortField = "";
    //    排序规则
    String SortDir = "";
    /**
     * Flat list of every row loaded for the current query, in page order; convertData derives both
     * adapter collections from it.
     */
    List<PerformanceDetail> performanceDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_detail);
        // The stored employee supplies ShopId, CompanyId and EmployeeId for every request.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        // The year and month extras come from the launching screen and are sent unchanged with
        // every request.
        Years=getIntent().getStringExtra("year");
        Months=getIntent().getStringExtra("month");
        initBaseViews();
        setTitle("绩效明细");
        initViews();
        // The first request runs with the field defaults, type 1 and Page 1.
        getPerformanceDetails();
    }

    private void initViews() {
        melv_pd = (MyExpandableListView) findViewById(R.id.melv_pd);
        //初始化绩效明细列表数据
        groupData = new ArrayList();
        childData = new HashMap<Integer, List<PerformanceDetail>>();
        performanceDetailList = new ArrayList<>();
        // The adapter gets the same groupData and childData objects, so the handler changes them
        // in place and only has to call notifyDataSetChanged.
        adapter = new PerFormanceDetailElvAdapter(this, groupData, childData);
        melv_pd.setGroupIndicator(null);
        melv_pd.setAdapter(adapter);
        //屏蔽GroupItem的点击事件
        melv_pd.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a header never collapses its
                // group.
                return true;
            }
        });
        //设置自动展开
        for (int i = 0; i < 5; i++) {
            melv_pd.expandGroup(i);
        }
//        帅选
        iv_right_sx = (ImageView) findViewById(R.id.iv_right_sx);
        iv_right_sx.setOnClickListener(this);

        rl_pd = (RelativeLayout) findViewById(R.id.rl_pd);
        melv_pd.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 but keeps the chosen From, so after filtering it
                // reloads the filtered rows.
                Page = 1;
                type = 1;
                getPerformanceDetails();
            }
        });
        melv_pd.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Page is advanced before the request; onMyErrorResponse takes it back if this
                // load fails.
                Page += 1;
                type = 2;
                getPerformanceDetails();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
//          帅选
            case R.id.iv_right_sx:
                showScreeningPop(view);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a full-screen popup below rl_pd with one row per commission source. Each row sets
     * From to its code, goes back to page 1, reloads as a filter and then closes the popup.
     */
    private void showScreeningPop(View v) {
        View screeningPop = LayoutInflater.from(this).inflate(R.layout.performance_detail_pop, null);
        LinearLayout ll_pdp = (LinearLayout) screeningPop.findViewById(R.id.ll_pdp);
        // An alpha of 240 out of 255 leaves the popup background nearly opaque.
        ll_pdp.getBackground().setAlpha(240);
//            销售提成
        LinearLayout ll_pdp_xstc = (LinearLayout) screeningPop.findViewById(R.id.ll_pdp_xstc);
//            施工提成
        LinearLayout ll_pdp_sgtc = (LinearLayout) screeningPop.findViewById(R.id.ll_pdp_sgtc);
//            会员卡提成
        LinearLayout ll_pdp_yhktc = (LinearLayout) screeningPop.findViewById(R.id.ll_pdp_yhktc);
//            其他提成
        LinearLayout ll_pdp_qttc = (LinearLayout) screeningPop.findViewById(R.id.ll_pdp_qttc);
        //筛选对话框
        final PopupWindow screeningPopup = new PopupWindow(screeningPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        screeningPopup.setOutsideTouchable(true);
        // A background drawable, together with outside touch and focus, lets a touch outside the
        // popup or the back key close it.
        screeningPopup.setBackgroundDrawable(new BitmapDrawable());
        screeningPopup.setTouchable(true);
        screeningPopup.setFocusable(true);
        screeningPopup.showAsDropDown(rl_pd, 0, 0);
        // A tap on the popup root outside the four rows closes it without changing the filter.
        screeningPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screeningPopup.dismiss();
            }
        });
        //            销售提成
        ll_pdp_xstc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                From = "1";
                type = 3;
                Page = 1;
                getPerformanceDetails();
                screeningPopup.dismiss();
            }
        });
        //            施工提成
        ll_pdp_sgtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                From = "2";
                type = 3;
                Page = 1;
                getPerformanceDetails();
                screeningPopup.dismiss();
            }
        });
        //            会员卡提成
        ll_pdp_yhktc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                From = "3";
                type = 3;
                Page = 1;
                getPerformanceDetails();
                screeningPopup.dismiss();
            }
        });
        //            其他提成
        ll_pdp_qttc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                From = "4";
                type = 3;
                Page = 1;
                getPerformanceDetails();
                screeningPopup.dismiss();
            }
        });
    }

    //    转化数据

    private void convertData() {
        // The first pass collects each distinct month key in the order it is first met.
        for (int i = 0; i < performanceDetailList.size(); i++) {
            PerformanceDetail som = performanceDetailList.get(i);
            if (!groupData.contains(Utils.getDate(som.getCreateTime(), "yyyy-MM"))) {
                groupData.add(Utils.getDate(som.getCreateTime(), "yyyy-MM"));
            }
        }
        // The second pass scans every row once per group, so the cost grows with groups times
        // rows. For example, rows from months A, A, B, A give groupData [A, B] and childData {0:
        // three rows, 1: one row}.
        for (int j = 0; j < groupData.size(); j++) {
            List<PerformanceDetail> list = new ArrayList<>();
            for (int i = 0; i < performanceDetailList.size(); i++) {
                PerformanceDetail som = performanceDetailList.get(i);
                if (Utils.getDate(som.getCreateTime(), "yyyy-MM").equals(groupData.get(j))) {
                    list.add(som);
                }
            }
            // Keys are group indices, so on a later rebuild put replaces the earlier list stored
            // at the same index.
            childData.put(j, list);
        }
    }

    //    获取绩效明细
    private void getPerformanceDetails() {
        // Every filter field is sent as a string on each call. StartTime, EndTime, SortField and
        // SortDir are never changed in this class, so they go out as initialised.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ShopId", employee.getShopId());
        map.put("CompanyId", employee.getCompanyId());
        map.put("StartTime", StartTime);
        map.put("EndTime", EndTime);
        map.put("EmployeeId", employee.getId());
        map.put("From", "" + From);
        map.put("Months", Months);
        map.put("Years", Years);
        map.put("Size", Size);
        map.put("Page", "" + Page);
        map.put("SortField", SortField);
        map.put("SortDir", SortDir);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("绩效明细:" + response.toString());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // On success, Result is read as a string and parsed again to reach Data, which
                    // is passed unparsed to the handler so the rows are built on the handler's
                    // thread.
                    if (status) {
                        String str = jsonObject.getString("Result");
                        String data = new JSONObject(str).getString("Data");
                        Message msg = new Message();
                        msg.obj = data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // A refusal ends the request as a failed one.
                        onMyErrorResponse(new VolleyError(strmsg));
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // A failed load-more gives back its page and ends its footer; a failed refresh or
                // filter ends the refresh.
                MLog.i(error.toString());
                // type still holds the mode of the failed request, unless a newer request has
                // changed it in the meantime.
                if (type == 2) {
                    Page -= 1;
                    melv_pd.onLoadComplete();
                } else {
                    melv_pd.onRefreshComplete();
                }
            }
        };
        MLog.i("ShopId:" + employee.getShopId() + "CompanyId:" + employee.getCompanyId() + "StartTime:" + StartTime + "EndTime:" + EndTime + "EmployeeId:" + employee.getId() +
                "From:" + From + "Months:" + Months + "Years:" + Years + "Size:" + Size + "Page:" + Page + "SortField:" + SortField + "SortDir:" + SortDir);
        // Without a network nothing is requested, and the request fails as one without a connection.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.PagePerformance, map, ncbv);
        } else {
            ncbv.onMyErrorResponse(new NoConnectionError());
        }
    }

}
