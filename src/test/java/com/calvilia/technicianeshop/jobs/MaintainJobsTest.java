/*
 * Drives the maintenance screens end to end under Robolectric against a backend made for each
 * test. A reception with a typed mileage opens the maintenance advice, ticked chips of its current
 * period open the recommended plan, and the plan leads on to the order form, the part picker and
 * the maintenance-record screen. The static helpers advice() and plan() rebuild that path from
 * login every time, so each test starts from the same screens, and plan() builds on a fully loaded
 * advice(). Assertions read the views' texts and, for saved records, the backend store by id.
 */
package com.calvilia.technicianeshop.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.maintain.AddMaintenanceRecordActivity;
import com.calvilia.technicianeshop.activity.maintain.MaintainRecommendedActivity;
import com.calvilia.technicianeshop.activity.maintain.WearingPartsActivity;
import com.calvilia.technicianeshop.activity.order.AccessoriesInformationSetActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.entity.MaintenanceProject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Maintenance advice, the recommended plan and the car's maintenance records. */
@RunWith(RobolectricTestRunner.class)
public class MaintainJobsTest {

    /**
     * Backend of the running test; the record jobs read its store to check what the app posted.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        // Runs after every test, passing or failing, so the backend from setUp is stopped each
        // time.
        backend.stop();
    }

    /** Reception of 粤B12345 at 56000 km → 保养项目: the maintenance advice. */
    static WearingPartsActivity advice() {
        // Defaults for most jobs: at 56000 km the advice shows three periods, the past 55000 km
        // one, the current 60000 km one and the next 65000 km one.
        return advice("粤B12345", "56000", 3);
    }

    /**
     * Logs in, opens the plate's reception, types the mileage and taps the recommendation entry,
     * then waits for the advice screen and for exactly `periods` period sections, which fill in
     * after the screen opens.
     */
    static WearingPartsActivity advice(String plate, String mileage, int periods) {
        CustomerCarReceptionActivity ccr = Harness.reception(Harness.login(), plate);
        // The mileage is typed before the tap; in these jobs the periods follow it, 3000 km giving
        // 5000 and 10000 km, 56000 km giving 55000, 60000 and 65000 km.
        Harness.type(ccr, R.id.et_reception_shop_mileage, mileage);
        Harness.click(ccr, R.id.ll_customer_reception_maintain_recommended);
        WearingPartsActivity advice = Harness.await(ccr, WearingPartsActivity.class);
        Harness.until(() -> ((ViewGroup) advice.findViewById(R.id.ll_wearing_parts_period)).getChildCount() == periods);
        // Lets pending work finish, then requires the most recent dialog to be closed before
        // anything on the screen is read.
        Harness.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return advice;
    }

    /** Advice with the current period's chips 机油, 滤芯 and 轮胎换位 ticked → 添加: the plan. */
    static ActivityController<MaintainRecommendedActivity> plan() {
        WearingPartsActivity advice = advice();
        // Section 1 is the current period; its chip container holds 机油, 滤芯, 刹车片 and 轮胎换位 at
        // indexes 0 to 3, the period header lying outside it, so 0, 1 and 3 tick 机油, 滤芯 and 轮胎换位.
        ViewGroup current = ((ViewGroup) advice.findViewById(R.id.ll_wearing_parts_period)).getChildAt(1).findViewById(R.id.fl_maintenance_project_item);
        for (int chip : new int[]{0, 1, 3}) {
            current.getChildAt(chip).findViewById(R.id.ll_item).performClick();
        }
        // The counter shows how many chips are ticked, 3 here.
        assertEquals("3", Harness.text(advice, R.id.tv_wearing_parts_number));
        Harness.click(advice, R.id.ll_wearing_parts_add);
        // Returns the controller rather than the activity so a job can pause and resume the plan,
        // as the record job does.
        return Harness.open(advice, MaintainRecommendedActivity.class);
    }

    /**
     * Builds a child row from the adapter with no view to reuse, so it is a fresh view; after a
     * click the jobs build it again to read the new state.
     */
    static View child(ExpandableListView list, int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /**
     * Every text of a section as one list string, the period header first, for example
     * [55000KM/66个月, 机油].
     */
    static String chips(View section) {
        return Harness.texts(section).toString();
    }

    @Test
    public void adviceShowsThePeriodsProjectsAndTheLastOrders() {
        WearingPartsActivity advice = advice();
        ViewGroup periods = advice.findViewById(R.id.ll_wearing_parts_period);
        assertEquals("[55000KM/66个月, 机油]", chips(periods.getChildAt(0)));
        assertEquals("[60000KM/72个月, 机油, 滤芯, 刹车片, 轮胎换位]", chips(periods.getChildAt(1)));
        assertEquals("[65000KM/78个月, 机油]", chips(periods.getChildAt(2)));
        // The latest order's date and the purchase date sit above the older orders, whose rows run
        // newest first.
        assertEquals("2026-10-15", Harness.text(advice, R.id.tv_order_time));
        assertEquals("2018-05-20", Harness.text(advice, R.id.tv_wearing_parts_buy_time));
        ListView older = advice.findViewById(R.id.mlv_wearing_parts_order);
        assertEquals("更换刹车片、前刹车片", Harness.text(advice, R.id.tv_order_items));
        assertEquals("[2026-09-05 200.00 56000KM 四轮定位, 2025-10-12 345.00 56000KM 小保养、机油滤芯]", RemindersJobsTest.rows(older).toString());
    }

    @Test
    public void newCarWithoutAPastPeriodShowsItsCurrentAndNextPeriods() {
        // At 3000 km there is no past period, so only two sections are awaited and section 0 is
        // already the current one.
        ViewGroup periods = advice("粤A88888", "3000", 2).findViewById(R.id.ll_wearing_parts_period);
        assertEquals("[5000KM/6个月, 机油]", chips(periods.getChildAt(0)));
        assertEquals("[10000KM/12个月, 机油, 滤芯, 轮胎换位]", chips(periods.getChildAt(1)));
    }

    @Test
    public void checkFromTheAdviceOpensTheCheckOfTheTickedItemsAndThenItsReport() {
        WearingPartsActivity advice = advice();
        ViewGroup current = ((ViewGroup) advice.findViewById(R.id.ll_wearing_parts_period)).getChildAt(1).findViewById(R.id.fl_maintenance_project_item);
        // Only 滤芯 (chip 1) is ticked, so the check receives just that item.
        current.getChildAt(1).findViewById(R.id.ll_item).performClick();
        Harness.click(advice, R.id.ll_wearing_parts_checkCar);
        Intent check = Harness.awaitNext(advice);
        assertEquals(CheckCarActivity.class.getName(), check.getComponent().getClassName());
        // Type 2 and the plate travel with the list of items to check.
        assertEquals(2, check.getIntExtra("type", 0));
        assertEquals("粤B12345", check.getStringExtra("carCode"));
        assertEquals(java.util.Arrays.asList("滤芯"), check.getSerializableExtra("willCheck"));
        // Robolectric launches nothing by itself, so the check's OK result carrying checkOrderId 1
        // is fed back to the advice, which then opens that report.
        shadowOf(advice).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("checkOrderId", "1"));
        Intent report = Harness.awaitNext(advice);
        assertEquals(CheckCarReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("checkOrderId"));
    }

    @Test
    public void planSelectsPartsPerCategoryWithQuantitiesAndTotalIntoTheOrderForm() {
        MaintainRecommendedActivity plan = plan().get();
        ExpandableListView list = plan.findViewById(R.id.elv_maintenance_project);
        // One group per ticked chip, each with its part count in brackets.
        assertEquals("[机油(1), 滤芯(1), 轮胎换位(1)]", groups(list));
        assertEquals("[机油, 编辑, 全合成机油 5W-30, ￥68.00, ×1]", Harness.texts(child(list, 0, 0)).toString());
        // 轮胎换位 has no default part and offers 添加 instead.
        assertEquals("[轮胎换位, 添加]", Harness.texts(child(list, 2, 0)).toString());
        // 113.00 is the 68.00 oil plus 45.00 for the 滤芯 part (113 − 68); the partless 轮胎换位 group
        // adds nothing.
        assertEquals("113.00", Harness.text(plan, R.id.tv_maintenance_project_count));
        View oil = child(list, 0, 0);
        // Plus is pressed between two taps of 编辑; one plus makes 2 × 68.00, raising the total to
        // 113 + 68 = 181.00.
        oil.findViewById(R.id.tv_maintenance_project_update).performClick();
        oil.findViewById(R.id.iv_maintain_recommended_jia).performClick();
        oil.findViewById(R.id.tv_maintenance_project_update).performClick();
        assertEquals("181.00", Harness.text(plan, R.id.tv_maintenance_project_count));
        assertTrue(Harness.texts(child(list, 0, 0)).contains("×2"));
        Harness.click(plan, R.id.rl_maintenance_project_order);
        Intent order = Harness.awaitNext(plan);
        assertEquals(CustomerCarReceptionOrderActivity.class.getName(), order.getComponent().getClassName());
        // Type 8 marks a form opened from the plan, which receives the projects with their chosen
        // quantities.
        assertEquals(8, order.getIntExtra("type", 0));
        List<MaintenanceProject> sent = (List<MaintenanceProject>) order.getSerializableExtra("maintenanceProjectList");
        assertEquals(2, sent.get(0).getProductItemList().get(0).getSelectNum());
        // The form built from the sent intent shows quantity 2.00 four texts after the part name,
        // and the same ￥181.00 total.
        CustomerCarReceptionOrderActivity form = Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class, order).setup().get();
        Harness.settle();
        List<String> shown = Harness.texts(form.getWindow().getDecorView());
        assertEquals("2.00", shown.get(shown.indexOf("全合成机油 5W-30") + 4));
        assertTrue(shown.contains("￥181.00"));
    }

    @Test
    public void aPartIsReplacedFromThePickerAndAnEmptyCategoryStopsTheOrder() {
        MaintainRecommendedActivity plan = plan().get();
        ExpandableListView list = plan.findViewById(R.id.elv_maintenance_project);
        // Replacing the 滤芯 part opens the picker for that category, sent as ProdCateID 7.
        child(list, 1, 0).findViewById(R.id.ll_maintain_recommended_replace).performClick();
        Intent pick = Harness.awaitNext(plan);
        assertEquals("7", pick.getStringExtra("ProdCateID"));
        AccessoriesInformationSetActivity picker = Robolectric.buildActivity(AccessoriesInformationSetActivity.class, pick).setup().get();
        ListView parts = picker.findViewById(R.id.lv_pjxx_content);
        Harness.until(() -> RemindersJobsTest.rows(parts).size() > 0);
        assertEquals(2, RemindersJobsTest.rows(parts).size());
        // Row 1 is chosen; the picker's result code and intent are then handed to the plan by
        // hand, as Robolectric does not return them.
        RemindersJobsTest.clickRow(parts, 1);
        shadowOf(plan).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Harness.settle();
        assertEquals("[滤芯, 编辑, 空气滤芯, ￥60.00, ×1]", Harness.texts(child(list, 1, 0)).toString());
        // 128.00 = 68.00 oil + 60.00 for the new 空气滤芯.
        assertEquals("128.00", Harness.text(plan, R.id.tv_maintenance_project_count));
        ((CheckBox) child(list, 2, 0).findViewById(R.id.cb_maintenance_project_item_select)).setChecked(true);
        // With the partless 轮胎换位 group ticked, ordering is refused with a toast.
        Harness.click(plan, R.id.rl_maintenance_project_order);
        assertEquals("项目内的配件不能为空!", Harness.lastToast());
    }

    @Test
    public void recordsOfTheCarListAndGainAnAddedOne() {
        ActivityController<MaintainRecommendedActivity> planController = plan();
        MaintainRecommendedActivity plan = planController.get();
        ListView records = plan.findViewById(R.id.alv_maintenance_record);
        // The car starts with two records, newest first.
        Harness.until(() -> RemindersJobsTest.rows(records).size() == 2);
        assertEquals("2025-10 50000KM 开单保养", RemindersJobsTest.rows(records).get(0));
        Harness.click(plan, R.id.ll_maintenance_record_add);
        AddMaintenanceRecordActivity add = Harness.await(plan, AddMaintenanceRecordActivity.class);
        GridView grid = add.findViewById(R.id.gv_add_maintenance_record);
        Harness.until(() -> grid.getAdapter().getCount() == 4);
        // Grid cell 2 is chosen as the category; the stored record keeps ProdCateIDList 8 for it.
        grid.getAdapter().getView(2, null, grid).performClick();
        Harness.click(add, R.id.ll_add_maintenance_record_save);
        Harness.until(() -> "保存成功".equals(Harness.lastToast()));
        assertTrue(add.isFinishing());
        // The plan is paused and resumed, as on coming back from the add screen, before its list
        // is expected to hold three records.
        planController.pause().resume();
        Harness.until(() -> RemindersJobsTest.rows(records).size() == 3);
        assertTrue(RemindersJobsTest.rows(records).get(0).endsWith(" 56000KM 手动录入"));
        // The new record is the third in the store, fetched by id 3.
        assertEquals("8", backend.store.byId("MaintainRecords", 3).get("ProdCateIDList").getAsString());
    }

    @Test
    public void aRecordNeedsItsMileageAndACategory() {
        CustomerCarReceptionActivity ccr = Harness.reception(Harness.login(), "粤B12345");
        // The add-record screen is also reached straight from reception.
        Harness.click(ccr, R.id.rl_ccr_tjbyjil);
        AddMaintenanceRecordActivity add = Harness.await(ccr, AddMaintenanceRecordActivity.class);
        GridView grid = add.findViewById(R.id.gv_add_maintenance_record);
        Harness.until(() -> grid.getAdapter().getCount() == 4);
        // With no category ticked, saving stops at the category check; once one is ticked and the
        // mileage cleared, it stops at the mileage.
        Harness.click(add, R.id.ll_add_maintenance_record_save);
        assertEquals("请选择保养项目", Harness.lastToast());
        grid.getAdapter().getView(0, null, grid).performClick();
        Harness.type(add, R.id.et_add_maintenance_record_mileage, "");
        Harness.click(add, R.id.ll_add_maintenance_record_save);
        assertEquals("请输入保养里程", Harness.lastToast());
        // Neither refused save reached the backend: the store still holds two records.
        assertEquals(2, backend.store.list("MaintainRecords").size());
    }

    /**
     * Joins each group header's texts with spaces, giving entries such as 机油(1).
     */
    static String groups(ExpandableListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            out.add(String.join(" ", Harness.texts(list.getExpandableListAdapter().getGroupView(g, true, null, list))));
        }
        return out.toString();
    }
}
