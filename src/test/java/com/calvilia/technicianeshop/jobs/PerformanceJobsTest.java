/*
 * Robolectric tests for the performance screens, each run against a fresh backend that is started
 * in `setUp` and stopped in `tearDown`. `performancePage` logs in and opens the performance tab.
 * `pick` then works the year-month dialog so that the shown figures, pie slices, detail rows or
 * wage slip can be checked for a chosen month. `rows` and `figures` turn what is on screen into
 * plain string lists, so one `assertEquals` can compare them. Detail and wage screens are built
 * from the intent the previous screen started, because Robolectric does not launch them by itself.
 */
package com.calvilia.technicianeshop.jobs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.performance.MyPerformanceActivity;
import com.calvilia.technicianeshop.activity.performance.PerformanceDetailActivity;
import com.calvilia.technicianeshop.activity.performance.SalaryStatementsActivity;
import com.calvilia.technicianeshop.entity.PerformanceDetail;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Backend;

import static com.calvilia.technicianeshop.Harness.started;
import static com.calvilia.technicianeshop.jobs.StartJobsTest.dialog;
import static com.calvilia.technicianeshop.jobs.StartJobsTest.login;
import static com.calvilia.technicianeshop.jobs.StartJobsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My performance: monthly commissions, their details, the wage slip. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceJobsTest {

    /**
     * Replaced in every `setUp`, so store edits made by one test do not leak into the next.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Chooses a year and month in the open year-month picker. */
    private static void pick(int year, int month) {
        // The picker must already be showing; `dialog()` fetches the latest alert dialog, and a
        // null here means the year/month button was not clicked first.
        AlertDialog picker = dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The year and month wheels are found by a depth-first walk of the dialog's view, so the
        // first picker found is taken as the year and the second as the month.
        collect(shadowOf(picker).getView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        // Confirms through the dialog's positive button, and `settle` then lets the reload that
        // the new month triggers run before the caller asserts.
        press(picker);
        Harness.settle();
    }

    private static void collect(View v, List<NumberPicker> out) {
        // Picker views are not searched inside, while any other `ViewGroup` is searched child by
        // child.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<String> figures(android.app.Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        // Texts are returned in the order the ids are given, so callers must list ids in the same
        // order as their expected values.
        for (int id : ids) {
            out.add(Harness.text(a, id));
        }
        return out;
    }

    /** The commission rows shown, as "month: project commission". */
    private static List<String> rows(PerformanceDetailActivity a) {
        ExpandableListAdapter adapter = ((ExpandableListView) a.findViewById(R.id.melv_pd)).getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        // Reads the adapter rather than the views, so rows scrolled off screen or in collapsed
        // groups are still counted. Each child is cast to `PerformanceDetail`, and the group
        // object's `toString` serves as the month label.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                PerformanceDetail d = (PerformanceDetail) adapter.getChild(g, c);
                out.add(adapter.getGroup(g) + ": " + d.getProjectName() + " " + d.getCommission());
            }
        }
        return out;
    }

    private static MainActivity performancePage() {
        MainActivity main = login();
        Harness.click(main, R.id.ll_mian_wdjx);
        return main;
    }

    @Test
    public void monthlyCommissionsShowWithTheirPieForThePickedMonth() {
        MainActivity main = performancePage();
        // `Calendar.MONTH` is zero-based, so one is added to match the month shown in the title.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertEquals(month + "月提成(元)", Harness.text(main, R.id.tv_performance_time));
        assertEquals("0.00", Harness.text(main, R.id.tv_mp_bytc));
        // With no commissions this month, the other-income row stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ll_my_ygzcz).getVisibility());

        Harness.click(main, R.id.iv_right);
        pick(2024, 3);
        assertEquals("3月提成(元)", Harness.text(main, R.id.tv_performance_time));
        // In the picked month the total 190.00 is the sum of the first four commission types (30 +
        // 130 + 20 + 10). The last figure (15.00) is shown in its own row, which only becomes
        // visible when it is non-zero.
        assertEquals(Arrays.asList("190.00", "30.00", "130.00", "20.00", "10.00", "15.00"), figures(main, R.id.tv_mp_bytc,
                R.id.tv_mp_xstc, R.id.tv_mp_sgtc, R.id.tv_mp_hyktc, R.id.tv_mp_qttc, R.id.tv_mp_ygzcz));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_ygzcz).getVisibility());
        List<Float> slices = new ArrayList<>();
        for (PieEntry e : ((PieChart) main.findViewById(R.id.chart1)).getData().getDataSet().getEntries()) {
            slices.add(e.getY());
        }
        // The pie holds one slice per figure after the total, in the same order, including the 15
        // that the total leaves out.
        assertEquals(Arrays.asList(30f, 130f, 20f, 10f, 15f), slices);

        Harness.click(main, R.id.iv_right);
        pick(2024, 2);
        assertEquals("25.00", Harness.text(main, R.id.tv_mp_bytc));
        // A month without that extra figure hides its row again after being picked, so the
        // visibility follows each reload rather than the first one.
        assertEquals(View.GONE, main.findViewById(R.id.ll_my_ygzcz).getVisibility());
    }

    @Test
    public void commissionDetailsOfTheMonthFilterBySource() {
        MainActivity main = performancePage();
        Harness.click(main, R.id.iv_right);
        pick(2024, 3);
        Harness.click(main, R.id.ll_mp_mx);
        Intent opened = started(main);
        // The month and year reach the details screen as string extras, and the month has no
        // leading zero.
        assertEquals("3", opened.getStringExtra("month"));
        assertEquals("2024", opened.getStringExtra("year"));
        // The details screen is built by hand from the intent the performance page started.
        PerformanceDetailActivity detail = Robolectric.buildActivity(PerformanceDetailActivity.class, opened).setup().get();
        Harness.until(() -> rows(detail).size() == 6);
        assertEquals("2024-03: 客户好评奖励 15", rows(detail).get(0));
        assertEquals("2024-03: 机油 5W-30 30", rows(detail).get(5));

        Harness.click(detail, R.id.iv_right_sx);
        // The source filter is a popup window, so its option is found through the application's
        // latest popup rather than the activity's views.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pdp_sgtc).performClick();
        // Filtering keeps only the two construction commissions, in their listed order.
        Harness.until(() -> rows(detail).size() == 2);
        assertEquals(Arrays.asList("2024-03: 更换刹车片 80", "2024-03: 更换机油 50"), rows(detail));
    }

    @Test
    public void commissionDetailsOfflineEndTheirRefreshAndGiveBackTheirPage() {
        for (int i = 0; i < 6; i++) {
            // Six copies of record 1 give the picked month twelve rows in total. The first load
            // shows ten of them, which leaves a second page for the load-more footer.
            backend.store.add("Performances", backend.store.byId("Performances", 1).deepCopy());
        }
        MainActivity main = performancePage();
        Harness.click(main, R.id.iv_right);
        pick(2024, 3);
        Harness.click(main, R.id.ll_mp_mx);
        PerformanceDetailActivity detail = Robolectric.buildActivity(PerformanceDetailActivity.class, started(main)).setup().get();
        Harness.until(() -> rows(detail).size() == 10);
        ExpandableListView list = detail.findViewById(R.id.melv_pd);
        // With the network off, both the pull-down refresh and the footer load must fail.
        Harness.network(false);
        long t = SystemClock.uptimeMillis();
        // A down-move-up gesture from y 10 to y 800 in 20 ms drags the list far enough to start a
        // pull-to-refresh.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 800, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 800, 0));
        Harness.settle();
        // After the failed refresh the header shows its idle pull-down text again, so the refresh
        // has ended and not stayed spinning.
        assertTrue(Harness.texts(list).contains("下拉刷新"));
        // The footer is the list's last adapter position. It is taken from the adapter so that it
        // exists even if it is not laid out.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        // The first load-more runs offline and fails. The second, back online, must still fetch
        // the second page, so the failed attempt must not have advanced the page number; the list
        // then reaches all twelve rows.
        Harness.clickText(footer, "上拉加载更多");
        Harness.network(true);
        Harness.clickText(footer, "上拉加载更多");
        Harness.until(() -> rows(detail).size() == 12);
    }

    @Test
    public void wageSlipAddsTheMonthsCommissionsToTheWages() {
        MainActivity main = performancePage();
        Harness.click(main, R.id.rl_mf_gzbb);
        SalaryStatementsActivity slip = Harness.follow(main, SalaryStatementsActivity.class);
        // The slip's money view may not exist until its layout is filled in, so the wait checks
        // for null before reading its text.
        Harness.until(() -> slip.findViewById(R.id.tv_ss_money) != null
                && "+0.00".equals(Harness.text(slip, R.id.tv_ss_money)));
        Harness.click(slip, R.id.iv_right_sx);
        pick(2024, 3);
        // The total is the sum of every line below it: 3000 + 200 − 50 + 30 + 130 + 20 + 10 + 15 =
        // 3355.
        Harness.until(() -> "+3355.00".equals(Harness.text(slip, R.id.tv_ss_money)));
        assertEquals("3/2024", Harness.text(slip, R.id.tv_ss_tiem));
        assertEquals("三月份工资", Harness.text(slip, R.id.tv_ss_month));
        assertEquals(Arrays.asList("+3000.00", "+200.00", "-50.00", "+30.00", "+130.00", "+20.00", "+10.00", "+15.00"),
                figures(slip, R.id.tv_ss_jbgz, R.id.tv_ss_btjl, R.id.tv_ss_kk, R.id.tv_ss_xstc, R.id.tv_ss_sgtc,
                        R.id.tv_ss_hyktc, R.id.tv_ss_qttc, R.id.tv_ss_zcz));
        Harness.click(slip, R.id.iv_right_sx);
        pick(2024, 2);
        Harness.until(() -> "+3025.00".equals(Harness.text(slip, R.id.tv_ss_money)));
        // As on the performance page, the other-income line is hidden in a month without it.
        assertEquals(View.GONE, slip.findViewById(R.id.ll_ss_ygzcz).getVisibility());
    }

    @Test
    public void olderPerformanceScreenShowsThisMonthAndOpensDetailsAndWages() {
        login();
        // One construction commission timestamped now in `yyyy-MM-dd HH:mm:ss` makes this month's
        // total non-zero. The test expects `PerformanceType` 2 to count as construction and not as
        // sales.
        JsonObject today = new JsonObject();
        today.addProperty("EmployeeId", 1);
        today.addProperty("ShopId", 1);
        today.addProperty("PerformanceType", 2);
        today.addProperty("ProjectName", "四轮定位");
        today.addProperty("Commission", 12.5);
        today.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        backend.store.add("Performances", today);
        // The screen is built directly rather than reached from the main screen, after `login` has
        // stored the session it needs.
        MyPerformanceActivity mine = Robolectric.buildActivity(MyPerformanceActivity.class).setup().get();
        Harness.until(() -> "12.50".equals(Harness.text(mine, R.id.tv_my_performance_total)));
        assertEquals("12.50", Harness.text(mine, R.id.tv_my_performance_construction));
        assertEquals("0.00", Harness.text(mine, R.id.tv_my_performance_sale));
        Harness.click(mine, R.id.ll_my_performance_detail);
        PerformanceDetailActivity detail = Harness.follow(mine, PerformanceDetailActivity.class);
        // The details opened here must hold only the one record added above for this month.
        Harness.until(() -> rows(detail).size() == 1);
        Harness.click(mine, R.id.ll_my_performance_salary);
        assertEquals(SalaryStatementsActivity.class.getName(), started(mine).getComponent().getClassName());
    }
}
