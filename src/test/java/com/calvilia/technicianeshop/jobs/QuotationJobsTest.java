/*
 * Exercises the quotation screens end to end against a fake backend that each test starts and
 * stops, checking both what is shown and what the backend store holds afterwards. Tests move
 * through the UI with Harness helpers: click, type, await the next activity, and wait until a
 * condition holds. A service picker's result is passed back to its caller by hand, because
 * Robolectric does not deliver results between activities on its own. The tests cover listing,
 * searching and deleting; creating a quotation for a picked customer; editing a line count;
 * turning a quotation into an order that records the order code; and saving a quotation from the
 * reception order form.
 */
package com.calvilia.technicianeshop.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.technicianeshop.activity.order.SeviceInformationSetActivity;
import com.calvilia.technicianeshop.activity.quotation.AddQuotationActivity;
import com.calvilia.technicianeshop.activity.quotation.QuotationSystemActivity;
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
import static com.calvilia.technicianeshop.jobs.CarWashJobsTest.pickCustomer;
import static com.calvilia.technicianeshop.jobs.OrderViewsJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quotations: list, create and edit, quotation → order, order form → quotation, the reception tab. */
@RunWith(RobolectricTestRunner.class)
public class QuotationJobsTest {

    /**
     * A fresh fake server for each test, stopped in tearDown so stored changes do not leak into
     * other tests.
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

    /** Workbench → 报价, the list loaded. */
    static QuotationSystemActivity quotations(MainActivity main) {
        Harness.click(main, R.id.ll_wb_fg_bj);
        QuotationSystemActivity q = await(main, QuotationSystemActivity.class);
        RecyclerView rv = q.findViewById(R.id.rv_quotation);
        Harness.until(() -> Harness.texts(rv).contains("粤B12345"));
        return q;
    }

    @Test
    public void quotationListSearchesAndDeletes() {
        QuotationSystemActivity q = quotations(Harness.login());
        RecyclerView rv = q.findViewById(R.id.rv_quotation);
        String s = Harness.texts(rv).toString();
        // The loaded list must put 粤B67890 above 粤B12345, show a customer mobile and item names
        // joined with 、, and must not yet contain 四轮定位.
        assertTrue(s, s.indexOf("粤B67890") < s.indexOf("粤B12345") && s.contains("13900000002") && s.contains("更换刹车片、前刹车片"));
        assertFalse(s, s.contains("四轮定位"));
        // Searching by customer name narrows the list until the other plate drops out.
        Harness.type(q, R.id.et_quotation_search, "陈静");
        Harness.until(() -> !Harness.texts(rv).contains("粤B12345"));
        row(rv, "粤B67890").findViewById(R.id.ll_quotation_itemDelete).performClick();
        // Deletion asks for confirmation first; once it succeeds, quotation id 2 must be gone from
        // the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Harness.until(() -> "删除成功!".equals(Harness.lastToast()));
        assertFalse(Harness.texts(rv).contains("粤B67890"));
        assertEquals(null, backend.store.byId("Quotations", 2));
    }

    @Test
    public void newQuotationForAPickedCustomer() {
        MainActivity main = Harness.login();
        QuotationSystemActivity q = quotations(main);
        Harness.click(q, R.id.iv_add);
        // pickCustomer, borrowed from CarWashJobsTest, picks the customer after the add button;
        // the new form must then show that customer's plate.
        pickCustomer(q, "刘洋");
        AddQuotationActivity a = await(q, AddQuotationActivity.class);
        Harness.until(() -> Harness.text(a, R.id.tv_add_quotation_carCode).equals("粤A88888"));
        Harness.click(a, R.id.ll_add_quotation);
        // Saving with no items is refused with a toast.
        assertEquals("请选择报价内容!", Harness.lastToast());
        Harness.click(a, R.id.ll_add_quotation_addService);
        SeviceInformationSetActivity svc = await(a, SeviceInformationSetActivity.class);
        ListView list = svc.findViewById(R.id.lv_set_service_content);
        Harness.type(svc, R.id.et_ss_ssgjc, "四轮");
        Harness.until(() -> Harness.texts(list).toString().contains("四轮定位"));
        View row = row(list, "四轮定位");
        // Clicking the same service row twice counts it twice, so at a unit price of 200.00 the
        // total becomes ￥400.00 and the saved item has Num 2.
        list.performItemClick(row, list.getPositionForView(row), 0);
        list.performItemClick(row, list.getPositionForView(row), 0);
        Harness.click(svc, R.id.ll_service_complete);
        // The picker's result code and intent are handed to the form directly, because Robolectric
        // does not return them by itself.
        shadowOf(a).receiveResult(svc.getIntent(), shadowOf(svc).getResultCode(), shadowOf(svc).getResultIntent());
        assertEquals("￥400.00", Harness.text(a, R.id.tv_add_quotation_countPrice));
        Harness.type(a, R.id.ed_add_quotation_car_mileage, "12000");
        Harness.click(a, R.id.ll_add_quotation);
        Harness.until(a::isFinishing);
        assertEquals("添加成功!", Harness.lastToast());
        // The new quotation lands as id 4 and must carry the picked customer's mobile, the typed
        // mileage and the item's count and unit price.
        JsonObject saved = backend.store.byId("Quotations", 4);
        assertEquals("13900000004", saved.get("Mobile").getAsString());
        assertEquals("12000", saved.get("Mileage").getAsString());
        assertEquals("2", saved.getAsJsonArray("Items").get(0).getAsJsonObject().get("Num").getAsString());
        assertEquals("200.00", saved.getAsJsonArray("Items").get(0).getAsJsonObject().get("OldPrice").getAsString());
    }

    @Test
    public void editAQuotationChangesItsCountAndTotal() {
        QuotationSystemActivity q = quotations(Harness.login());
        RecyclerView rv = q.findViewById(R.id.rv_quotation);
        row(rv, "粤B12345").findViewById(R.id.ll_quotation_item).performClick();
        AddQuotationActivity a = await(q, AddQuotationActivity.class);
        // Waiting for the loaded total ensures that the item rows exist before one of them is
        // edited.
        Harness.until(() -> Harness.text(a, R.id.tv_add_quotation_countPrice).equals("￥345.00"));
        View part = row(a.findViewById(R.id.ll_add_quotation_items), "机油滤芯");
        ((EditText) part.findViewById(R.id.ed_item_number)).setText("2");
        assertEquals("￥390.00", Harness.text(a, R.id.tv_add_quotation_countPrice));
        Harness.click(a, R.id.ll_add_quotation);
        Harness.until(a::isFinishing);
        Harness.type(q, R.id.et_quotation_search, "王强");
        // After saving, a search for that customer must show the new total in the list.
        Harness.until(() -> Harness.texts(rv).contains("￥390.00"));
        // The edit updates in place, so the store still holds three quotations.
        assertEquals(3, backend.store.list("Quotations").size());
    }

    @Test
    public void quotationBecomesAnOrderAndKeepsItsCode() {
        QuotationSystemActivity q = quotations(Harness.login());
        row(q.findViewById(R.id.rv_quotation), "粤B12345").findViewById(R.id.ll_quotation_item).performClick();
        AddQuotationActivity a = await(q, AddQuotationActivity.class);
        Harness.until(() -> Harness.text(a, R.id.tv_add_quotation_countPrice).equals("￥345.00"));
        // tv_order turns the open quotation into an order form.
        Harness.click(a, R.id.tv_order);
        CustomerCarReceptionOrderActivity o = await(a, CustomerCarReceptionOrderActivity.class);
        // On an order form reached from a quotation, the button that saves a quotation is hidden.
        assertEquals(View.GONE, o.findViewById(R.id.rl_offer).getVisibility());
        Harness.click(o, R.id.rl_order);
        Harness.until(o::isFinishing);
        CustomerCarReceptionOrderDetailsActivity d = await(o, CustomerCarReceptionOrderDetailsActivity.class);
        waitFor(d, "交易状态");
        String s = screen(d);
        // The order details must keep the quotation's items and show the customer with a masked
        // mobile.
        assertTrue(s, s.contains("小保养×1") && s.contains("机油滤芯×1") && s.contains("王强-139 **** 0001"));
        JsonObject order = backend.store.byId("Orders", 6);
        // The quotation's OrderCode may be written after the order screen opens, so the test waits
        // for it and then compares it with order 6's code.
        Harness.until(() -> backend.store.byId("Quotations", 1).has("OrderCode"));
        assertEquals(order.get("OrderCode").getAsString(), backend.store.byId("Quotations", 1).get("OrderCode").getAsString());
    }

    @Test
    public void receptionTabListsTheQuotationsAndTheOrderFormSavesOne() {
        CustomerCarReceptionActivity r = Harness.reception(Harness.login(), "粤B12345");
        // Waits for the quotation section to be visible before switching to its tab.
        Harness.until(() -> r.findViewById(R.id.ll_ccr_bjjl).getVisibility() == View.VISIBLE);
        Harness.click(r, R.id.rb_ccr_bjjl);
        waitFor(r, "四轮定位×1");
        String s = screen(r);
        // Only this car's quotations are listed, with counts shown as served (×1 and ×1.0), and
        // the other car's plate must be absent.
        assertTrue(s, s.contains("李娜") && s.contains("小保养×1，机油滤芯×1.0") && !s.contains("粤B67890"));

        Harness.click(r, R.id.rl_customer_car_reception_order);
        CustomerCarReceptionOrderActivity o = await(r, CustomerCarReceptionOrderActivity.class);
        Harness.click(o, R.id.rl_offer);
        // Saving as a quotation with no service picked is refused with a toast.
        assertEquals("请选择项目!", Harness.lastToast());
        Harness.click(o, R.id.ll_order_service);
        SeviceInformationSetActivity svc = await(o, SeviceInformationSetActivity.class);
        ListView list = svc.findViewById(R.id.lv_set_service_content);
        Harness.type(svc, R.id.et_ss_ssgjc, "大保养");
        Harness.until(() -> Harness.texts(list).toString().contains("大保养"));
        View row = row(list, "大保养");
        list.performItemClick(row, list.getPositionForView(row), 0);
        Harness.click(svc, R.id.ll_service_complete);
        // As in the new-quotation test, the picker's result is handed back by hand.
        shadowOf(o).receiveResult(svc.getIntent(), shadowOf(svc).getResultCode(), shadowOf(svc).getResultIntent());
        Harness.click(o, R.id.rl_offer);
        Harness.until(o::isFinishing);
        assertEquals("添加成功!", Harness.lastToast());
        // After saving, the form passes on to the quotation list, where the new entry must show
        // the customer mobile 13900000001.
        QuotationSystemActivity q = await(o, QuotationSystemActivity.class);
        RecyclerView rv = q.findViewById(R.id.rv_quotation);
        Harness.until(() -> Harness.texts(rv).contains("大保养"));
        assertTrue(Harness.texts(row(rv, "大保养")).contains("13900000001"));
    }
}
