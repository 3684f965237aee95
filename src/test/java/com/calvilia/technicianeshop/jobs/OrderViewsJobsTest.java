/*
 * Robolectric tests that drive the order screens end to end against a backend that
 * `Harness.backend()` starts before each test and `tearDown` stops after it, so each test begins
 * from the backend's initial store. The helpers chain together. `ordersPage` logs in, opens the
 * orders tab and waits for its list to load. `details` then taps a row found by `row`/`tapOrder`
 * and waits for the order details screen. Tests change `backend.store` directly to shape the data,
 * drive the UI, then check either the screen text or the store.
 */
package com.calvilia.technicianeshop.jobs;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.technicianeshop.activity.order.DispatchingActivity;
import com.calvilia.technicianeshop.activity.order.ShiGongZActivity;
import com.calvilia.technicianeshop.activity.order.YiWanGActivity;
import com.calvilia.technicianeshop.utils.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static com.calvilia.technicianeshop.Harness.await;
import static com.calvilia.technicianeshop.Harness.screen;
import static com.calvilia.technicianeshop.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: details, dispatch, void, finish, my orders by month, the orders page tabs. */
@RunWith(RobolectricTestRunner.class)
public class OrderViewsJobsTest {

    /**
     * Replaced in every `setUp`, so no test sees another test's backend or edits to its store.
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

    /** Taps the order row whose texts hold `text` in a month-grouped order list. */
    static void tapOrder(ExpandableListView list, String text) {
        // `row` fails with an `AssertionError` listing the list's texts when no visible child
        // matches, so a missing order shows up here rather than as a null click.
        View row = row(list, text);
        // `performItemClick` needs the flat list position of the child, which is taken from the
        // view itself rather than from a group/child index.
        int flat = list.getPositionForView(row);
        list.performItemClick(row, flat, 0);
    }

    static View row(ViewGroup list, String text) {
        // Only the children currently laid out are searched, so the target row must be on screen;
        // the first child whose texts contain `text` wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Harness.texts(list.getChildAt(i)).toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + Harness.texts(list));
    }

    /** The orders page (bottom bar 订单), its construction tab loaded. */
    static MainActivity ordersPage() {
        MainActivity main = Harness.login();
        Harness.click(main, R.id.ll_mian_ddjl);
        ExpandableListView cif = main.findViewById(R.id.alv_cif);
        // The construction tab loads asynchronously; the month header appearing in the list is
        // what signals that its orders have arrived.
        Harness.until(() -> Harness.texts(cif).contains("2026-10"));
        return main;
    }

    /** Details of an order opened from the construction tab. */
    static CustomerCarReceptionOrderDetailsActivity details(MainActivity main, String text) {
        tapOrder(main.findViewById(R.id.alv_cif), text);
        // `await` waits for the activity that `main` started to be created, and `waitFor` then
        // waits for its detail fields to be filled from the backend.
        CustomerCarReceptionOrderDetailsActivity d = await(main, CustomerCarReceptionOrderDetailsActivity.class);
        waitFor(d, "交易状态");
        return d;
    }

    @Test
    public void ordersPageTabsListOrdersByMonthAndOpenTheDetails() {
        MainActivity main = ordersPage();
        List<String> shop = Harness.texts(main.findViewById(R.id.alv_cif));
        // The first order's row must come before the second's in the month-grouped list, which
        // fixes the order the list is sorted in.
        assertTrue(shop.toString(), shop.indexOf("陈静-粤B67890") < shop.indexOf("王强-粤B12345"));
        assertTrue(shop.contains("待派工"));
        // Giving order 3 a `CheckCarId` before its details open makes the details screen offer the
        // car-check link. The link must pass that id on as `checkOrderId`, with `type` 4, as the
        // last asserts check.
        backend.store.byId("Orders", 3).getAsJsonObject("OrderExtend").addProperty("CheckCarId", "1");
        CustomerCarReceptionOrderDetailsActivity d = details(main, "王强-粤B12345");
        String s = screen(d);
        assertTrue(s, s.contains("20261015143000789") && s.contains("王强-139 **** 0001") && s.contains("粤B12345-大众 速腾"));
        assertTrue(s, s.contains("更换刹车片×1") && s.contains("前刹车片×1") && s.contains("￥400.00") && s.contains("未支付"));
        Harness.click(d, R.id.rl_order_details_checkCar);
        CheckCarActivity check = await(d, CheckCarActivity.class);
        assertEquals("1", check.getIntent().getStringExtra("checkOrderId"));
        assertEquals(4, check.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void partlyPaidOrderShowsWhatIsOwedAndCannotBeEdited() {
        MainActivity main = ordersPage();
        ExpandableListView cif = main.findViewById(R.id.alv_cif);
        // Typing an order number into the search box reloads the list with only the matching
        // order; the month header of that order signals the reload.
        Harness.type(main, R.id.et_cif_ssgjc, "20260905101500456");
        Harness.until(() -> Harness.texts(cif).contains("2026-09"));
        CustomerCarReceptionOrderDetailsActivity d = details(main, "四轮定位");
        String s = screen(d);
        assertTrue(s, s.contains("部分支付") && s.contains("￥100.00"));
        // A partly paid order must not offer the edit bar.
        assertEquals(View.GONE, d.findViewById(R.id.ll_order_details_edition).getVisibility());
    }

    @Test
    public void anOrderWithoutItemsShowsNoneOfAnotherOrdersItems() {
        MainActivity main = ordersPage();
        ExpandableListView cif = main.findViewById(R.id.alv_cif);
        // Emptying both item arrays of order 2 before the search means its row must show no "×"
        // quantity at all. An adapter that reused a previous row's items would fail this check.
        JsonObject order = backend.store.byId("Orders", 2);
        order.add("ConsumptionSrvMs", new JsonArray());
        order.add("ConsumptionPrdctMs", new JsonArray());
        Harness.type(main, R.id.et_cif_ssgjc, "20260905101500456");
        Harness.until(() -> Harness.texts(cif).contains("2026-09"));
        assertFalse(Harness.texts(cif).toString(), Harness.texts(cif).toString().contains("×"));
    }

    @Test
    public void dispatchWorkersReloadsTheDetails() {
        CustomerCarReceptionOrderDetailsActivity d = details(ordersPage(), "陈静-粤B67890");
        Harness.click(d, R.id.tv_order_details_paigong);
        DispatchingActivity w = await(d, DispatchingActivity.class);
        ListView list = w.findViewById(R.id.lv_dispatching);
        // Waits for both technicians to load into the dispatch list before interacting with it.
        Harness.until(() -> list.getAdapter().getCount() == 2);
        Harness.click(w, R.id.tv_dispatching_determine);
        // Confirming with nobody selected must only show a toast and keep the screen open.
        assertEquals("请选择技师!", Harness.lastToast());
        // Selecting a technician goes through `performItemClick` so that the list's item listener,
        // not just the view's checked state, records the choice.
        list.performItemClick(row(list, "王强"), list.getPositionForView(row(list, "王强")), 0);
        Harness.click(w, R.id.tv_dispatching_determine);
        Harness.until(w::isFinishing);
        // Robolectric does not hand a finished activity's result back on its own. This passes the
        // dispatch screen's result intent to the details screen under
        // `Constants.OrderDetails_Dispatching`, which makes it reload and show the change-dispatch
        // button.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Constants.OrderDetails_Dispatching, shadowOf(w).getResultIntent());
        waitFor(d, "修改派工");
        assertTrue(screen(d), screen(d).contains("王强"));

        // the technician's own orders (tab 我的工单) now hold the order dispatched to him, and only that one
        MainActivity main = Harness.login("13800000003", "123456", new Intent());
        Harness.click(main, R.id.ll_mian_ddjl);
        ((TabLayout) main.findViewById(R.id.tl_order_record)).getTabAt(1).select();
        ExpandableListView mine = main.findViewById(R.id.alv_mwof);
        Harness.until(() -> Harness.texts(mine).contains("2026-10"));
        assertTrue(Harness.texts(mine).contains("陈静-粤B67890"));
        // Each order row shows one amount starting with ￥, so counting those texts counts the
        // orders in the technician's list.
        assertEquals(1, Harness.texts(mine).stream().filter(x -> x.startsWith("￥")).count());
    }

    @Test
    public void voidAnOrderClosesItsDetails() {
        MainActivity main = ordersPage();
        CustomerCarReceptionOrderDetailsActivity d = details(main, "陈静-粤B67890");
        Harness.click(d, R.id.ll_order_details_invalid);
        Harness.until(d::isFinishing);
        assertEquals("作废单据成功!", Harness.lastToast());
        // Voiding must change the stored order's status, not only close the screen.
        assertEquals("已作废", backend.store.byId("Orders", 5).get("Status").getAsString());
    }

    @Test
    public void inProgressListFinishesAnOrderThatThenShowsAsFinished() {
        MainActivity main = Harness.login();
        Harness.click(main, R.id.ll_wb_fg_sgz);
        ShiGongZActivity sgz = await(main, ShiGongZActivity.class);
        ExpandableListView list = sgz.findViewById(R.id.alv_mwof);
        Harness.until(() -> Harness.texts(list).contains("2026-10"));
        // The in-progress list must not include this order, which is checked before anything is
        // finished.
        assertFalse(Harness.texts(list).toString(), Harness.texts(list).contains("大保养"));
        // The finish button sits inside the row, so it is clicked directly on the row's view
        // rather than through an item click.
        row(list, "更换刹车片").findViewById(R.id.ll_order_completion).performClick();
        Harness.until(() -> "完工成功!".equals(Harness.lastToast()));
        // The finished order leaves the list right after the success toast, without another
        // search.
        assertFalse(Harness.texts(list).toString().contains("更换刹车片"));

        // an order waiting for dispatch, found by its plate, is finished from its details
        Harness.type(sgz, R.id.et_mwof_ssgjc, "粤B67890");
        // Searching by plate reloads the list; the brake-pad item of the other order disappearing
        // marks that the reload is done.
        Harness.until(() -> !Harness.texts(list).contains("前刹车片"));
        tapOrder(list, "精洗车");
        CustomerCarReceptionOrderDetailsActivity d = await(sgz, CustomerCarReceptionOrderDetailsActivity.class);
        waitFor(d, "交易状态");
        Harness.click(d, R.id.ll_order_details_sompletion);
        Harness.until(d::isFinishing);
        // The details screen finished itself; feeding its result code and intent back into the
        // in-progress screen is what makes that list reload and drop the order.
        shadowOf(sgz).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        Harness.until(() -> !Harness.texts(list).contains("精洗车"));
        assertEquals("完工", backend.store.byId("Orders", 5).get("Status").getAsString());

        // The finished-orders screen is opened from the main screen and must now list the order
        // finished from the in-progress row.
        Harness.click(main, R.id.ll_wb_fg_ywg);
        YiWanGActivity ywg = await(main, YiWanGActivity.class);
        ExpandableListView done = ywg.findViewById(R.id.alv_mwof);
        Harness.until(() -> Harness.texts(done).contains("2026-10"));
        assertTrue(Harness.texts(done).toString(), Harness.texts(done).contains("更换刹车片"));
    }
}
