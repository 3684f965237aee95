/*
 * Shows the signed-in employee's commission figures for one month: view creation defaults year and
 * month to today and requests statistics for that period. A successful response is parsed with
 * Gson into performanceStatistics, after which initViews fills the amount labels and setData draws
 * five slices on the chart that initPieChart prepared. Picking a year and month from the title-bar
 * icon rewrites the shared year and month fields and repeats the request, and the detail screen is
 * opened with those same fields. Failures reach the user as toasts, either through the handler or
 * straight from the error callback.
 */
package com.calvilia.technicianeshop.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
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
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.fragment.BaseFragment;
import com.calvilia.technicianeshop.activity.performance.PerformanceDetailActivity;
import com.calvilia.technicianeshop.activity.performance.SalaryStatementsActivity;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.PerformanceStatistics;
import com.calvilia.technicianeshop.utils.DateUtils;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPerformanceFragment extends BaseFragment implements OnChartValueSelectedListener, View.OnClickListener {
    /**
     * Stays null until a response with Success true arrives; initViews and setData read it
     * directly, so they must only run after it is set.
     */
    PerformanceStatistics performanceStatistics;
    Unbinder unbinder;
    PieChart mChart;
    View view;
    Employee employee;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_performance_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        setTitle("我的绩效");
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added and January yields "1", the same
        // no-leading-zero form that onTimeSelect produces.
        year = "" + calendar.get(Calendar.YEAR);
        month = "" + (calendar.get(Calendar.MONTH) + 1);
        // Only the request starts here; labels and chart data are filled later, from the success
        // branch of the response callback.
        getPerformanceStatistics();
        initPieChart();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time this page becomes visible, the right title icon gets the calendar image with
        // this fragment as its listener, so a tap lands in the iv_right case of onClick.
        if (isVisibleToUser) {
            ((MainActivity) getActivity()).setRightIcon(true, R.mipmap.ss_rl, this);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Looks up the summary views and formats each amount with Utils.doubleTwo; it runs again after
     * every successful response, so lookups and listeners are redone each time.
     */
    private void initViews() {
        ll_mp_mx = (LinearLayout) view.findViewById(R.id.ll_mp_mx);
        ll_mp_mx.setOnClickListener(this);
        rl_mf_gzbb = (RelativeLayout) view.findViewById(R.id.rl_mf_gzbb);
        rl_mf_gzbb.setOnClickListener(this);
        tv_mp_bytc = (TextView) view.findViewById(R.id.tv_mp_bytc);
        tv_mp_bytc.setText(Utils.doubleTwo(performanceStatistics.getTotalAmount()));
        tv_mp_xstc = (TextView) view.findViewById(R.id.tv_mp_xstc);
        tv_mp_xstc.setText(Utils.doubleTwo(performanceStatistics.getSaleAmount()));
        tv_mp_sgtc = (TextView) view.findViewById(R.id.tv_mp_sgtc);
        tv_mp_sgtc.setText(Utils.doubleTwo(performanceStatistics.getConstructionAmount()));
        tv_mp_hyktc = (TextView) view.findViewById(R.id.tv_mp_hyktc);
        tv_mp_hyktc.setText(Utils.doubleTwo(performanceStatistics.getCardAmount()));
        tv_mp_qttc = (TextView) view.findViewById(R.id.tv_mp_qttc);
        tv_mp_qttc.setText(Utils.doubleTwo(performanceStatistics.getOtherAmount()));
        tv_mp_ygzcz = (TextView) view.findViewById(R.id.tv_mp_ygzcz);
        tv_mp_ygzcz.setText(Utils.doubleTwo(performanceStatistics.getTotalExtract()));
        MainActivity.mainActivity.getIv_right().setOnClickListener(this);
        tv_performance_time = (TextView) view.findViewById(R.id.tv_performance_time);
        // The label names the requested month, e.g. month "3" reads 3月提成(元).
        tv_performance_time.setText(month + "月提成(元)");
        ll_my_ygzcz = (LinearLayout) view.findViewById(R.id.ll_my_ygzcz);
        // The total-extract row is hidden only when that amount parses to exactly 0.
        ll_my_ygzcz.setVisibility(Utils.getDouble(performanceStatistics.getTotalExtract()) == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_right:
                Calendar selectedDate = Calendar.getInstance();
                TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        year = DateUtils.getTime(date, "yyyy");
                        // A leading zero is dropped, so "09" becomes "9"; in "10" the first zero
                        // is at index 1, so it stays unchanged.
                        month = DateUtils.getTime(date, "MM");
                        if (month.indexOf("0") == 0) {
                            month = month.substring(1, 2);
                        }
                        // This label is only assigned in initViews, so it is still null until a
                        // response has succeeded; the request below fills it then.
                        if (tv_performance_time != null) {
                            tv_performance_time.setText(month + "月提成(元)");
                        }
                        getPerformanceStatistics();
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH)
                        .setLabel("", "", "", "", "", "")
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(20)
                        .setDate(selectedDate)
                        .setRangDate(null, null)
                        .build();
                pvTime.show(MainActivity.mainActivity.getIv_right());
                break;
            case R.id.ll_mp_mx:
                intent = new Intent(getActivity(), PerformanceDetailActivity.class);
                // The detail screen gets the currently selected period as strings, e.g. "9" and
                // the four-digit year.
                intent.putExtra("month", month);
                intent.putExtra("year", year);
                startActivity(intent);
                break;
            case R.id.rl_mf_gzbb:
                Intent salaryIntent = new Intent(getActivity(), SalaryStatementsActivity.class);
                startActivity(salaryIntent);
                break;
            default:
        }
    }

    /**
     * Configures the chart once per view: percentage values, a 58 percent hole with no transparent
     * ring, no description or legend, and touch turned off. "暂无数据" shows until setData supplies
     * entries.
     */
    private void initPieChart() {
        mChart = (PieChart) view.findViewById(R.id.chart1);
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(0f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setTouchEnabled(false);
        mChart.setOnChartValueSelectedListener(this);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        mChart.setNoDataText("暂无数据");
    }

    /**
     * Builds five slices in fixed order: sale, construction, card, other and total extract, each
     * parsed by Utils.getDouble and narrowed to float. With percentage values each slice takes its
     * share of the sum, e.g. 300, 100, 0, 0 and 600 give 30%, 10%, 0%, 0% and 60%.
     */
    private void setData() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        PieEntry pieEntry = new PieEntry((float) (Utils.getDouble(performanceStatistics.getSaleAmount())), null, null);
        PieEntry pieEntry1 = new PieEntry((float) (Utils.getDouble(performanceStatistics.getConstructionAmount())), null, null);
        PieEntry pieEntry2 = new PieEntry((float) (Utils.getDouble(performanceStatistics.getCardAmount())), null, null);
        PieEntry pieEntry3 = new PieEntry((float) (Utils.getDouble(performanceStatistics.getOtherAmount())), null, null);
        PieEntry pieEntry4 = new PieEntry((float) (Utils.getDouble(performanceStatistics.getTotalExtract())), null, null);
        entries.add(pieEntry);
        entries.add(pieEntry1);
        entries.add(pieEntry2);
        entries.add(pieEntry3);
        entries.add(pieEntry4);
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(5f);
        // Colours are applied by index, so the first five match the five entries and the sixth is
        // left over.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(251, 166, 47));
        colors.add(Color.rgb(237, 95, 73));
        colors.add(Color.rgb(35, 103, 176));
        colors.add(Color.rgb(85, 149, 255));
        colors.add(Color.rgb(95, 211, 136));
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // A text size of 0 leaves the slices without readable value labels.
        data.setValueTextSize(0);
        mChart.setData(data);
        // Clears any highlight from earlier data before invalidate redraws.
        mChart.highlightValues(null);
        mChart.invalidate();
    }
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
    /**
     * Turns messages into user feedback: 2001 carries a server message posted by the response
     * callback, with an empty one falling back to the network-error toast; 1001 calls
     * Utils.showBuilder. The same handler is passed to HttpVolley.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(getActivity());
                        break;
                    }
                    ToastUtil.show(getActivity(), msgStr);
                    break;
            }
        };
    };
    /**
     * Appends the current period to the URL, e.g. ?month=3&year= followed by the year, and sends
     * it only when the network is available; otherwise nothing is requested and nothing is shown.
     */
    private void getPerformanceStatistics() {
        NetCallBackVolley callBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("我的绩效:"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // True parses Result with Gson and then refreshes labels before the chart;
                    // false sends Message to the handler as 2001. A missing key or malformed body
                    // only prints the JSONException, so the screen keeps its previous values.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        performanceStatistics = new Gson().fromJson(result, PerformanceStatistics.class);
                        initViews();
                        setData();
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
                // Transport errors bypass the handler and show the network-error toast directly.
                MLog.i(error.toString());
                ToastUtil.showNetworkError(getActivity());
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.PerformanceStatistics;
            path += "?month=" + month;
            path += "&year=" + year;
            MLog.i("我的绩效：" + path);
            HttpVolley.volleStringRequestGetString(path, callBack, handler);
        }
    }

    /**
     * The selected period, shared by the request URL, the label and the detail intent.
     */
    String month = "";
    String year = "";
    TextView tv_performance_time;
    ImageView iv_time;
    LinearLayout ll_mp_mx;
    RelativeLayout rl_mf_gzbb;
    TextView tv_mp_bytc, tv_mp_xstc, tv_mp_sgtc, tv_mp_hyktc, tv_mp_qttc, tv_mp_ygzcz;
    LinearLayout ll_my_ygzcz;
}
