/*
 * Shows the rating breakdown screen, a tab bar above a pie chart of three rating shares. onCreate
 * binds the views, and initViews then styles the tab bar and sets the chart's look once. The chart
 * gets data only from setData, which runs each time a tab is selected or reselected; until then it
 * shows its no-data text. setIndicator uses reflection to reach TabLayout's private tab strip and
 * reshape each tab.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MyEvaluationActivity extends BaseActivity {
    @BindView(R.id.tl_my_evaluation)
    TabLayout tl_my_evaluation;
    @BindView(R.id.tv_my_evaluation_one_number)
    TextView tv_my_evaluation_one_number; //好评数量
    @BindView(R.id.tv_my_evaluation_two_number)
    TextView tv_my_evaluation_two_number; //中评数量
    @BindView(R.id.tv_my_evaluation_three_number)
    TextView tv_my_evaluation_three_number; //差评数量
    @BindView(R.id.chart_my_evaluation)
    PieChart chart_my_evaluation;

    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluation);
        // Binding must come before initViews, which reads the bound tab layout and chart fields.
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.my_evaluation_title));

        initViews();

        gson = new Gson();
    }

    private void initViews() {
        // Posting delays the margin change to a later turn of the main thread's queue, after this
        // setup has finished, and applies 20 dip on each side of every tab.
        tl_my_evaluation.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tl_my_evaluation, 20, 20);
            }
        });

        // Selecting and reselecting a tab both rebuild the chart. setData takes no tab argument,
        // so the data is the same whichever tab is chosen.
        tl_my_evaluation.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setData();
            }
        });

        initPieChart();
    }

    private void initPieChart() {
        chart_my_evaluation.setUsePercentValues(true); //显示成百分比
        chart_my_evaluation.getDescription().setEnabled(false);
        chart_my_evaluation.setExtraOffsets(5, 10, 5, 5);
        chart_my_evaluation.setDragDecelerationFrictionCoef(0.95f); //拖拽饼状图
        chart_my_evaluation.setDrawHoleEnabled(true);  //设置饼状图是否是空心
        chart_my_evaluation.setTransparentCircleAlpha(110);
        chart_my_evaluation.setHoleRadius(58f);
        chart_my_evaluation.setTransparentCircleRadius(0f);
        chart_my_evaluation.setDrawCenterText(true); //饼状图中间可以添加文字
        chart_my_evaluation.setRotationAngle(0); //初始旋转角度
        chart_my_evaluation.setRotationEnabled(true); //可以手动旋转
        chart_my_evaluation.setHighlightPerTapEnabled(true); //点击爆炸效果
        // With touch disabled, taps and drags on the chart are ignored, so no gesture rotates it
        // or highlights a slice.
        chart_my_evaluation.setTouchEnabled(false); // 不可触摸饼图
        chart_my_evaluation.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        chart_my_evaluation.animateY(1400, Easing.EasingOption.EaseInOutQuad); //设置动画

        Legend l = chart_my_evaluation.getLegend();
        l.setEnabled(false); //下方的色块说明栏
        // Shown in place of the chart while no data has been set, which lasts until the first tab
        // event calls setData.
        chart_my_evaluation.setNoDataText("暂无数据");
    }

    /**
     * Builds the chart data from three fixed values: 60, 30 and 10, in that order. They sum to
     * 100, so each share equals its value: 60%, 30% and 10%.
     */
    private void setData() {
        ArrayList<PieEntry> entries = new ArrayList<>();

        PieEntry pieEntry = new PieEntry(60, null, null);
        PieEntry pieEntry1 = new PieEntry(30, null, null);
        PieEntry pieEntry2 = new PieEntry(10, null, null);

        entries.add(pieEntry);
        entries.add(pieEntry1);
        entries.add(pieEntry2);

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(5f);

        // Colors are assigned to slices by position: the first slice takes the first color, the
        // second the second, and the third the third.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(68, 114, 236));
        colors.add(Color.rgb(113, 213, 211));
        colors.add(Color.rgb(245, 181, 71));
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // A text size of 0 keeps the percentage labels from being drawn on the slices.
        data.setValueTextSize(0);

        chart_my_evaluation.setData(data);

        // Passing null clears any earlier highlight, and invalidate redraws the chart with the new
        // data.
        chart_my_evaluation.highlightValues(null);
        chart_my_evaluation.invalidate();
    }

    //**********************  利用反射设置TabLayout的左右间距  ************************

    /**
     * 反射来修改指示器
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reflection looks up the private mTabStrip field on the runtime class of tabs. That field
        // holds the LinearLayout with one child view per tab.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dip to pixels using the system display density. For example, 20 dip at density
        // 2.0 becomes 40 px, and the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab gets zero padding, zero width with weight 1 so all tabs share the strip width
        // equally, full parent height, and the converted left and right margins.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
