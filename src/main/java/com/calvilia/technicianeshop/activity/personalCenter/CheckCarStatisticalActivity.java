/*
 * Shows a technician's check-car statistics for a chosen date range, either as two donut charts
 * with counts or as a paged list of check orders. Selecting a tab sets startTime and endTime and
 * then reloads whichever view isChartShown selects, and the right icon toggles between the two
 * views. Statistics come from a string request with the range in the query and are parsed directly
 * in its callback. Record pages come from a JSON body request whose Data is sent as message 3001
 * to the handler, which merges it into checkOrderList according to httpType. PageIndex and
 * httpType are shared by the list listeners, the request builder and the failure path, so both
 * must be set before each GetCheckOrderRecords call.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.personalCenter.adapter.CheckCarStatisticalListViewAdapter;
import com.calvilia.technicianeshop.entity.CheckConditions;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.CheckStatistics;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.AutoListView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//查车单统计
public class CheckCarStatisticalActivity extends BaseActivity {


    /**
     * Count labels for the four check types, filled from each statistics response;
     * chart_checkcar_model shows the same four values as slices.
     */
    @BindView(R.id.tv_checkcar_statistical_fast_checkcar_number)
    TextView tv_checkcar_statistical_fast_checkcar_number;
    @BindView(R.id.tv_checkcar_statistical_depth_checkcar_number)
    TextView tv_checkcar_statistical_depth_checkcar_number;
    @BindView(R.id.tv_checkcar_statistical_ordinary_checkcar_number)
    TextView tv_checkcar_statistical_ordinary_checkcar_number;
    @BindView(R.id.tv_checkcar_statistical_custom_checkcar_number)
    TextView tv_checkcar_statistical_custom_checkcar_number;
    @BindView(R.id.chart_checkcar_model)
    PieChart chart_checkcar_model;
    /**
     * Labels for the four result categories that chart_checkcar_number draws.
     */
    @BindView(R.id.tv_check_car_statistical_checkcar_abnormal_number)
    TextView tv_check_car_statistical_checkcar_abnormal_number;
    @BindView(R.id.tv_check_car_statistical_checkcar_observe_number)
    TextView tv_check_car_statistical_checkcar_observe_number;
    @BindView(R.id.tv_check_car_statistical_checkcar_not_number)
    TextView tv_check_car_statistical_checkcar_not_number;
    @BindView(R.id.tv_check_car_statistical_checkcar_good_number)
    TextView tv_check_car_statistical_checkcar_good_number;
    @BindView(R.id.chart_checkcar_number)
    PieChart chart_checkcar_number;
    @BindView(R.id.tl_checkcar_statistical)
    TabLayout tl_checkcar_statistical;
    /**
     * Shown only while isChartShown is false; its adapter and listeners are created the first time
     * the list view is opened.
     */
    @BindView(R.id.alv_check_car_statistical)
    AutoListView alv_check_car_statistical;

    /**
     * Created in onCreate before initViews runs, because the first statistics request and the
     * handler's 3001 case both parse with it.
     */
    Gson gson;
    /**
     * Replaced by each successful statistics response; the views are filled from the new object,
     * not from this field.
     */
    CheckStatistics checkStatistics;

    /**
     * Date range sent with both kinds of request; set by the tab listener, or by initViews for the
     * first load.
     */
    String startTime = "";
    String endTime = "";
    /**
     * One-based page number for record requests; raised before a load-more request and lowered
     * again by finishListLoad if that request fails.
     */
    int PageIndex = 1;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    /**
     * Created on the activity's thread and also passed to the HttpVolley calls, so the message
     * cases below run on that thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //访问网络等待
                case 1001:
                    // Message 1001 opens the waiting dialog for a pending request.
                    Utils.showBuilder(null, CheckCarStatisticalActivity.this);
                    break;
                //异常
                case 2001:
                    // Message 2001 carries the server's Message text; an empty text falls back to
                    // the generic network-error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CheckCarStatisticalActivity.this);
                    } else {
                        ToastUtil.show(CheckCarStatisticalActivity.this, msgStr);
                    }
                    break;
                //查车记录结果
                case 3001:
                    String Data = msg.obj.toString();
                    // Parses the Data array of one record page into CheckOrder objects.
                    List<CheckOrder> newList = gson.fromJson(Data, new TypeToken<List<CheckOrder>>() {
                    }.getType());
                    // A refresh (0) replaces the rows and ends both the refresh and the load
                    // states, while paging (2) appends the rows and ends only the load state; in
                    // both cases the size of the received page is reported to the list.
                    if (httpType == 0) {
                        checkOrderList.clear();
                        checkOrderList.addAll(newList);
                        alv_check_car_statistical.onRefreshComplete();
                        alv_check_car_statistical.onLoadComplete();
                        //分页
                        alv_check_car_statistical.setResultSize(newList.size());
                    } else if (httpType == 2) {
                        alv_check_car_statistical.onLoadComplete();
                        checkOrderList.addAll(newList);
                        //分页
                        alv_check_car_statistical.setResultSize(newList.size());
                    }
                    // The adapter stays null until list mode is first opened, but checkOrderList
                    // is still updated, so it is already current when the adapter is built on it.
                    if (checkCarStatisticalListViewAdapter != null) {
                        checkCarStatisticalListViewAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * 查车单列表adapter
     */
    CheckCarStatisticalListViewAdapter checkCarStatisticalListViewAdapter;
    List<CheckOrder> checkOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car_statistical);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.check_car_statistical_title));
        gson = new Gson();
        initViews();
    }

    private void initViews() {
        // Posting defers the call until the tab layout has laid out its tab views, which
        // setIndicator then resizes.
        tl_checkcar_statistical.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tl_checkcar_statistical, 20, 20);
            }
        });
        tl_checkcar_statistical.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    //今日
                    case 0:
                        // Today: both ends of the range are today's date.
                        startTime = Utils.getNowTimeYYYYMMDD();
                        endTime = Utils.getNowTimeYYYYMMDD();
                        break;
                    //昨日
                    case 1:
                        // Yesterday: both ends use the same single day, which getDateStr derives
                        // from today with an offset of 1.
                        startTime = Utils.getDateStr(Utils.getNowTimeYYYYMMDD(),1);
                        endTime = Utils.getDateStr(Utils.getNowTimeYYYYMMDD(),1);
                        break;
                    //本周
                    case 2:
                        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar cal = Calendar.getInstance();
                        // DAY_OF_WEEK 1 is Calendar.SUNDAY and the actual maximum is 7, Saturday.
                        // The week is resolved with Sunday as the first day of week, so a
                        // Wednesday gives the Sunday before through the Saturday after.
                        cal.setFirstDayOfWeek(Calendar.SUNDAY);
                        cal.set(Calendar.DAY_OF_WEEK, 1);
                        // Calling getTime forces the calendar to compute its fields before the
                        // next set.
                        cal.getTime();
                        startTime = "" + dateFormater.format(cal.getTime());
                        // getActualMaximum of DAY_OF_WEEK is 7, so the end of the range is the
                        // week's Saturday.
                        cal.set(Calendar.DAY_OF_WEEK, cal.getActualMaximum(Calendar.DAY_OF_WEEK));
                        endTime = dateFormater.format(cal.getTime());
                        break;
                    //本月
                    case 3:
                        SimpleDateFormat dateFormater1 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar cal1 = Calendar.getInstance();
                        // This month: from day 1 to the month's last day, for example 1 to 28 in
                        // February of a non-leap year.
                        cal1.set(Calendar.DAY_OF_MONTH, 1);
                        cal1.getTime();
                        startTime = "" + dateFormater1.format(cal1.getTime());
                        cal1.set(Calendar.DAY_OF_MONTH, cal1.getActualMaximum(Calendar.DAY_OF_MONTH));
                        endTime = dateFormater1.format(cal1.getTime());
                        break;
                }
                // While the charts are showing, statistics are reloaded; otherwise the record list
                // is reloaded.
                if (isChartShown) {
                    CheckStatistics();
                } else {
                    // A tab change restarts the list at page 1 as a refresh, so rows from the old
                    // range are replaced, not appended.
                    PageIndex = 1;
                    httpType = 0;
                    GetCheckOrderRecords();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Created before any request, so the handler and the adapter work on the same list
        // instance.
        checkOrderList = new ArrayList<CheckOrder>();
        initPieChart(chart_checkcar_model);
        initPieChart(chart_checkcar_number);
        checkStatistics = new CheckStatistics();

        // The first load covers today through the date returned by Utils.addDay(1); no tab
        // listener fires for this initial request.
        startTime = Utils.getNowTimeYYYYMMDD();
        endTime = Utils.addDay(1);
        //查车单统计
        CheckStatistics();
    }

    /**
     * True while the chart scroll view is visible; decides whether a tab change or a toggle
     * requests statistics or records.
     */
    boolean isChartShown = true;

    /**
     * Toggles between charts and list; the icon set always shows the other mode, which the next
     * tap switches to.
     */
    @OnClick(R.id.iv_right)
    public void onViewClicked() {
        if (isChartShown) {
            iv_right.setImageResource(R.mipmap.check_car_statistical_chart);
            isChartShown = false;
            alv_check_car_statistical.setVisibility(View.VISIBLE);
            // The adapter and both listeners are attached only once; later toggles reuse them.
            if (checkCarStatisticalListViewAdapter == null) {
                checkCarStatisticalListViewAdapter = new CheckCarStatisticalListViewAdapter(this, checkOrderList);
                alv_check_car_statistical.setAdapter(checkCarStatisticalListViewAdapter);

                alv_check_car_statistical.setOnRefreshListener(
                        new AutoListView.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // Pull-to-refresh asks for page 1 again and replaces the rows.
                                PageIndex = 1;
                                httpType = 0;
                                GetCheckOrderRecords();
                            }
                        }
                );
                alv_check_car_statistical.setOnLoadListener(
                        new AutoListView.OnLoadListener() {
                            @Override
                            public void onLoad() {
                                // Load-more asks for the next page and appends it; if that request
                                // fails, finishListLoad undoes this increment.
                                PageIndex++;
                                httpType = 2;
                                GetCheckOrderRecords();
                            }
                        }
                );
            }
            // Every switch to the list reloads the first page for the current range.
            PageIndex = 1;
            httpType = 0;
            GetCheckOrderRecords();
            sv_check_car_statistical_chart.setVisibility(View.GONE);
        } else {
            iv_right.setImageResource(R.mipmap.check_car_statistical_list);
            isChartShown = true;
            alv_check_car_statistical.setVisibility(View.GONE);
            sv_check_car_statistical_chart.setVisibility(View.VISIBLE);
            // Returning to the charts fetches statistics again, because the range may have changed
            // while the list was shown.
            CheckStatistics();
        }
    }

    @BindView(R.id.sv_check_car_statistical_chart)
    ScrollView sv_check_car_statistical_chart;
    @BindView(R.id.tv_checkcar_statistical_count)
    TextView tv_checkcar_statistical_count;

    /**
     * 初始化  饼图表
     *
     * @param pieChart
     */
    private void initPieChart(PieChart pieChart) {
        // Slices show each value's share of the total, for example 3, 1, 0 and 0 give slices of
        // 75% and 25%.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);    //内圆
        pieChart.setTransparentCircleAlpha(110);    //半透明内圆透明度
        pieChart.setHoleRadius(58f);    //内圆半径大小
        pieChart.setTransparentCircleRadius(0f);    //半透明内圆半径大小
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        // Touch is turned off, so the charts only display data.
        pieChart.setTouchEnabled(false);    //禁用交互
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        // The animation is set here during setup, before setData gives the chart any data.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setEnabled(false);
        // Shown until setData gives the chart data.
        pieChart.setNoDataText("暂无数据");
    }

    /**
     * 设置 饼图表数据
     */
    private void setData(PieChart pieChart, ArrayList<PieEntry> entries, ArrayList<Integer> colors) {
        // The data-set label is empty because the legend is turned off.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);    //各饼块间隙大小
        dataSet.setSelectionShift(5f);    //高亮时半径增加
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // A value text size of 0 hides the slice labels; the numbers appear in the TextViews
        // instead.
        data.setValueTextSize(0f);
        pieChart.setData(data);
        // Clears any highlight left from earlier data.
        pieChart.highlightValues(null);
        pieChart.invalidate();

    }

    /**
     * Reads TabLayout's private field "mTabStrip" by reflection, so this depends on that internal
     * name. Reflection exceptions are printed; a missing field leaves the tabs as they are. Each tab gets width 0 and weight 1, so all
     * tabs share the width equally, with side margins, e.g. 20dip at density 3.0 is 60 px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Dips are converted with the system display metrics, not the activity's resources.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab view loses its padding and gets its own new layout params.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 查车单统计
     */
    private void CheckStatistics() {
        // On Success, parses Result into CheckStatistics and fills both charts and all eight
        // labels; otherwise it posts message 2001 with the server's Message. A JSONException is
        // only printed, which leaves the views as they were.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车单统计:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        //查车单统计
                        checkStatistics = gson.fromJson(Result, CheckStatistics.class);
                        // The total is the sum of the four check types only, for example 3 + 1 + 0
                        // + 0 = 4; the result counts are not added in.
                        tv_checkcar_statistical_count.setText("" + (checkStatistics.getDeep() + checkStatistics.getNormal() + checkStatistics.getQuick() + checkStatistics.getCustomer()));
                        ArrayList<PieEntry> entries = new ArrayList<>();
                        // Slices are added in the order deep, normal, quick, customer, and each
                        // one takes the color at the same index in the colors list.
                        PieEntry pieEntry = new PieEntry(checkStatistics.getDeep(), null, null);
                        tv_checkcar_statistical_depth_checkcar_number.setText(checkStatistics.getDeep() + "");
                        PieEntry pieEntry1 = new PieEntry(checkStatistics.getNormal(), null, null);
                        tv_checkcar_statistical_ordinary_checkcar_number.setText(checkStatistics.getNormal() + "");
                        PieEntry pieEntry2 = new PieEntry(checkStatistics.getQuick(), null, null);
                        tv_checkcar_statistical_fast_checkcar_number.setText(checkStatistics.getQuick() + "");
                        PieEntry pieEntry3 = new PieEntry(checkStatistics.getCustomer(), null, null);
                        tv_checkcar_statistical_custom_checkcar_number.setText(checkStatistics.getCustomer() + "");
                        //添加到 集合
                        entries.add(pieEntry);
                        entries.add(pieEntry1);
                        entries.add(pieEntry2);
                        entries.add(pieEntry3);
                        ArrayList<Integer> colors = new ArrayList<Integer>();
                        colors.add(Color.rgb(31, 110, 237));
                        colors.add(Color.rgb(135, 220, 218));
                        colors.add(Color.rgb(247, 193, 100));
                        colors.add(Color.rgb(141, 192, 255));
                        colors.add(ColorTemplate.getHoloBlue());
                        setData(chart_checkcar_model, entries, colors);

                        // The second chart's slices are bad, watch, good and not checked, colored
                        // red, amber, green and grey in that order.
                        ArrayList<PieEntry> entries1 = new ArrayList<>();
                        PieEntry pieEntry4 = new PieEntry(checkStatistics.getBadNum(), null, null);
                        tv_check_car_statistical_checkcar_abnormal_number.setText(checkStatistics.getBadNum() + "");
                        PieEntry pieEntry5 = new PieEntry(checkStatistics.getWatchNum(), null, null);
                        tv_check_car_statistical_checkcar_observe_number.setText(checkStatistics.getWatchNum() + "");
                        PieEntry pieEntry6 = new PieEntry(checkStatistics.getGoodNum(), null, null);
                        tv_check_car_statistical_checkcar_not_number.setText(checkStatistics.getNoCheckNum() + "");
                        PieEntry pieEntry7 = new PieEntry(checkStatistics.getNoCheckNum(), null, null);
                        tv_check_car_statistical_checkcar_good_number.setText(checkStatistics.getGoodNum() + "");
                        //添加到 集合
                        entries1.add(pieEntry4);
                        entries1.add(pieEntry5);
                        entries1.add(pieEntry6);
                        entries1.add(pieEntry7);
                        ArrayList<Integer> colors1 = new ArrayList<Integer>();
                        colors1.add(Color.rgb(241, 45, 33));
                        colors1.add(Color.rgb(240, 196, 63));
                        colors1.add(Color.rgb(9, 186, 7));
                        colors1.add(Color.rgb(193, 193, 193));
                        colors1.add(ColorTemplate.getHoloBlue());
                        setData(chart_checkcar_number, entries1, colors1);

                    } else {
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CheckCarStatisticalActivity.this);
            }
        };
        // When no network is available, no request is sent and the charts and labels keep their
        // earlier values.
        if (Utils.isNetworkAvailable(CheckCarStatisticalActivity.this)) {
            String path = Urls.CheckStatistics;
            // The range goes into the query string as the start and end parameters.
            path += "?start=" +startTime;
            path += "&end=" +endTime;
            MLog.i("查车单统计：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Http请求类型；0：刷新；2：分页
     */
    int httpType = 0; //刷新 0  分页 2

    /**
     * 查车单记录
     */
    private void GetCheckOrderRecords() {
        // The request body is CheckConditions serialized by Gson, with the current page, a fixed
        // page size of 10 and the shared date range.
        CheckConditions check = new CheckConditions();
        check.setPageIndex(PageIndex);
        check.setPageSize(10);
        check.setStartTime(startTime);
        check.setEndTime(endTime);
        MLog.i("查车单记录：" + gson.toJson(check));
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(check));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                finishListLoad();
                ToastUtil.showNetworkError(CheckCarStatisticalActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("查车单记录:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is parsed as a JSON object, and only its Data text is forwarded
                        // to the handler's 3001 case.
                        String str = jsonObject.getString("Result");
                        JSONObject jsonObject1 = new JSONObject(str);
                        String Data = jsonObject1.getString("Data");
                        Message msg = new Message();
                        msg.obj = Data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // On a server failure, the list's loading indicators are ended before the
                        // error message is posted.
                        finishListLoad();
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
        // When no network is available, nothing is sent, and the list's indicators are not reset
        // here.
        if (Utils.isNetworkAvailable(CheckCarStatisticalActivity.this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.GetCheckOrderRecords, jsonObject, lj, handler);
        }
    }

    /**
     * Ends the list's loading state after a failure; for paging it also rolls PageIndex back, so
     * after page 3 fails the counter returns to 2 and the next load-more asks for page 3 again.
     */
    private void finishListLoad() {
        if (httpType == 0) {
            alv_check_car_statistical.onRefreshComplete();
            alv_check_car_statistical.onLoadComplete();
        } else if (httpType == 2) {
            PageIndex--;
            alv_check_car_statistical.onLoadComplete();
        }
    }

}
