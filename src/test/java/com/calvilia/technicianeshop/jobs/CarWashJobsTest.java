/*
 * Robolectric tests of the car-wash order screen and its settlement against a member card's item
 * counts. carWash opens the workbench's wash entry and waits for its four items; the overload then
 * picks a customer through pickCustomer, which finishes the CustomerQueryActivity round trip by
 * hand; tapItem toggles one item. Tests cover an order at the card's discounted price, settlement
 * from card counts behind a card password, an item whose selection is undone, and a customer
 * without a card. Each test gets its own backend; card is that backend's Cards record 1, edited
 * before the screen reads it and checked after settlement.
 */
package com.calvilia.technicianeshop.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.CarWashOrderActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerQueryActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.calvilia.technicianeshop.Harness.await;
import static com.calvilia.technicianeshop.Harness.screen;
import static com.calvilia.technicianeshop.Harness.waitFor;
import static com.calvilia.technicianeshop.jobs.OrderViewsJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car wash order and its settlement with card counts. */
@RunWith(RobolectricTestRunner.class)
public class CarWashJobsTest {

    private Backend backend;
    /**
     * Cards record 1 of the current backend; tests set its password fields before the UI reads
     * them and check its item counts afterwards.
     */
    private JsonObject card;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
        card = backend.store.byId("Cards", 1);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Picks a customer in CustomerQueryActivity, started for a result by `caller`, and hands it back. */
    static void pickCustomer(Activity caller, String name) {
        // Waits until the caller has started the customer search and returns it.
        CustomerQueryActivity q = await(caller, CustomerQueryActivity.class);
        ListView list = q.findViewById(R.id.lv_customer_query);
        Harness.type(q, R.id.et_customer_query_search, name);
        // The search is applied once the name is shown and the list has narrowed to three rows or
        // fewer; clicking before that could hit a row of the unfiltered list.
        Harness.until(() -> Harness.texts(list).toString().contains(name) && list.getAdapter().getCount() <= 3);
        View row = row(list, name);
        // The position comes from the row view itself, so the click matches the row that holds the
        // name.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Robolectric does not deliver results between activities by itself, so the search's
        // result code and intent are handed to the caller's onActivityResult here.
        shadowOf(caller).receiveResult(q.getIntent(), shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
    }

    /** Workbench → 洗车开单, the wash items listed. */
    static CarWashOrderActivity carWash() {
        MainActivity main = Harness.login();
        GridView grid = main.findViewById(R.id.gv_main_menu);
        // Position 2 of the workbench grid is the car-wash entry; getChildAt(2) is that item
        // because the whole grid is on screen.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        CarWashOrderActivity w = await(main, CarWashOrderActivity.class);
        ListView items = w.findViewById(R.id.lv_car_wash_item);
        // The wash items arrive from the backend; four are expected before any test taps one.
        Harness.until(() -> items.getAdapter().getCount() == 4);
        return w;
    }

    static CarWashOrderActivity carWash(String customer) {
        CarWashOrderActivity w = carWash();
        Harness.click(w, R.id.iv_car_wash_order_select_customer);
        pickCustomer(w, customer);
        // The customer label reads name-plate, e.g. 王强-粤B12345, so a startsWith check shows the
        // pick has arrived.
        Harness.until(() -> Harness.text(w, R.id.tv_car_wash_order_customer).startsWith(customer));
        return w;
    }

    static void tapItem(CarWashOrderActivity w, String name) {
        ListView items = w.findViewById(R.id.lv_car_wash_item);
        View row = row(items, name);
        // Each tap toggles the item, so tapping the same item twice leaves it unselected.
        items.performItemClick(row, items.getPositionForView(row), 0);
    }

    @Test
    public void carWashOrderWithCardDiscount() {
        CarWashOrderActivity w = carWash();
        Harness.click(w, R.id.ll_car_wash_order_car_order);
        // Ordering with no item selected is refused with a toast and opens nothing.
        assertEquals("请选择项目!", Harness.lastToast());
        tapItem(w, "普通洗车");
        Harness.click(w, R.id.iv_car_wash_order_select_customer);
        pickCustomer(w, "王强");
        Harness.until(() -> Harness.text(w, R.id.tv_car_wash_order_customer).equals("王强-粤B12345"));
        ListView items = w.findViewById(R.id.lv_car_wash_item);
        // With 王强's card applied, 普通洗车 is shown at 22.50.
        assertTrue(Harness.texts(items).toString(), Harness.texts(row(items, "普通洗车")).contains("22.50"));
        // The card block shows its item count of 8, which settlement later lowers to 7.
        assertTrue(Harness.texts(w.findViewById(R.id.ll_member_card_item)).contains("8"));
        Harness.click(w, R.id.ll_car_wash_order_car_order);
        CustomerCarReceptionOrderDetailsActivity d = await(w, CustomerCarReceptionOrderDetailsActivity.class);
        waitFor(d, "交易状态");
        String s = screen(d);
        assertTrue(s, s.contains("普通洗车×1") && s.contains("HY20250001"));
        // The receivable amount equals the discounted 22.50 of the one item.
        assertEquals("￥22.50", Harness.text(d, R.id.tv_order_details_accounts_receivable));
    }

    @Test
    public void settleAtOnceWithCardCountsAfterThePassword() {
        // The card now asks for a password, 8888, before settling from its counts.
        card.addProperty("NeedPassword", true);
        card.addProperty("Password", "8888");
        CarWashOrderActivity w = carWash("王强");
        // Picks 精洗车 from the card's own items, which selects it for settlement from the card.
        row(w.findViewById(R.id.ll_member_card_item), "精洗车").performClick();
        tapItem(w, "普通洗车");
        Harness.click(w, R.id.ll_car_wash_order_car_settlement);
        // 普通洗车 is not counted on the card, so settlement from card counts is refused while it is
        // selected.
        assertEquals("此结算方式仅针对会员卡内的项目次数!", Harness.lastToast());
        // The second tap deselects 普通洗车, leaving only the card item 精洗车.
        tapItem(w, "普通洗车");
        Harness.click(w, R.id.ll_car_wash_order_car_settlement);
        // The latest dialog is the card password prompt opened by the settlement click.
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_mcvp_pwd)).setText("1111");
        pwd.findViewById(R.id.btn_mcvp_qd).performClick();
        // The wrong password 1111 is refused with a toast, and the same dialog stays open for the
        // second attempt.
        Harness.until(() -> "会员卡密码错误".equals(Harness.lastToast()));
        ((EditText) pwd.findViewById(R.id.et_mcvp_pwd)).setText("8888");
        pwd.findViewById(R.id.btn_mcvp_qd).performClick();
        // A successful settlement finishes the wash screen and opens the order's details.
        Harness.until(w::isFinishing);
        assertEquals("结算成功！", Harness.lastToast());
        CustomerCarReceptionOrderDetailsActivity d = await(w, CustomerCarReceptionOrderDetailsActivity.class);
        waitFor(d, "交易状态");
        String s = screen(d);
        assertTrue(s, s.contains("精洗车×1") && s.contains("已支付") && s.contains("会员卡"));
        // Card item 0 went from 8 to 7 after one 精洗车 was settled from it.
        assertEquals("7", card.getAsJsonArray("Items").get(0).getAsJsonObject().get("Number").getAsString());
    }

    @Test
    public void anItemUnselectedLosesItsCardCount() {
        CarWashOrderActivity w = carWash("王强");
        row(w.findViewById(R.id.ll_member_card_item), "精洗车").performClick();
        tapItem(w, "精洗车");
        // The second tap undoes the selection, and with it the card count chosen for that item.
        tapItem(w, "精洗车");
        Harness.click(w, R.id.ll_car_wash_order_car_settlement);
        assertEquals("此结算方式仅针对会员卡内的项目次数!", Harness.lastToast());
    }

    @Test
    public void aCustomerWithoutCardCannotSettleAtOnce() {
        // 陈静 has no member card: settlement from card counts is refused, the member block stays
        // hidden and 精洗车 keeps its full price of 40.00.
        CarWashOrderActivity w = carWash("陈静");
        tapItem(w, "精洗车");
        Harness.click(w, R.id.ll_car_wash_order_car_settlement);
        assertEquals("该客户没有会员卡!", Harness.lastToast());
        assertEquals(View.GONE, w.findViewById(R.id.ll_car_wash_member).getVisibility());
        assertTrue(Harness.texts(row(w.findViewById(R.id.lv_car_wash_item), "精洗车")).contains("40.00"));
    }
}
