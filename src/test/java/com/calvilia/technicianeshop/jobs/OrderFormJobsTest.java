/*
 * Exercises quick reception and the consumption order form under Robolectric against a backend
 * made for each test. Each job logs in through Harness, walks from the workbench or a reception
 * screen to the form, adds items through the service, part, card, coupon, material and package
 * screens, and then checks the prices shown and the JSON order the backend stored. The helpers run
 * in that order: a form from orderForm() or receive(), items from addServices() and addPart(),
 * rows read with row() and cell(), and place() last, which asserts that exactly one order was
 * stored and the form finished. The store starts with five orders, so refused or re-saved orders
 * are checked against that count.
 */
package com.calvilia.technicianeshop.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.AccessoriesInformationSetActivity;
import com.calvilia.technicianeshop.activity.order.AddMaterialActivity;
import com.calvilia.technicianeshop.activity.order.CoinCertificateActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.technicianeshop.activity.order.MemberCardItemSelectActivity;
import com.calvilia.technicianeshop.activity.order.ReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.order.ServicePackagingActivity;
import com.calvilia.technicianeshop.activity.order.SeviceInformationSetActivity;
import com.calvilia.technicianeshop.activity.quotation.AddQuotationActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.MaintenanceProject;
import com.calvilia.technicianeshop.entity.MaintenanceProjectItem;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.OrderRecord;
import com.calvilia.technicianeshop.entity.OrderRecordDBUtil;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.db.OrderRecordDB;
import com.calvilia.technicianeshop.view.keyboard.CarCodeInput;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static backend.Store.s;
import static com.calvilia.technicianeshop.Harness.await;
import static com.calvilia.technicianeshop.Harness.back;
import static com.calvilia.technicianeshop.Harness.screen;
import static com.calvilia.technicianeshop.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reception and the order form. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormJobsTest {

    /**
     * Backend of the running test; jobs read its store to compare the orders, cards, coupons,
     * appointments and quotations the app changed.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        // Stopped after every test, including failing ones.
        backend.stop();
    }

    // ---- driving the screens ----

    /** Workbench → 快速接车. */
    static ReceptionOrderActivity openReception(MainActivity main) {
        // The 快速接车 entry on the workbench of the logged-in main screen.
        Harness.click(main, R.id.ll_wb_fg_ksjc);
        return await(main, ReceptionOrderActivity.class);
    }

    /** A plate typed at quick reception and confirmed: the reception screen it opens. */
    static CustomerCarReceptionActivity receive(ReceptionOrderActivity ro, String plate) {
        ((CarCodeInput) ro.findViewById(R.id.cci_ro)).setText(plate);
        // The plate is set straight on the plate keyboard view, then the confirm button opens that
        // plate's reception; an unknown plate gets a customer and car made for it.
        Harness.click(ro, R.id.ll_ro_qd);
        return await(ro, CustomerCarReceptionActivity.class);
    }

    /** Reception of a plate, then 接车开单: the order form. */
    static CustomerCarReceptionOrderActivity orderForm(String plate) {
        // Logs in and opens the plate's reception through Harness, then taps its order button.
        CustomerCarReceptionActivity ccr = Harness.reception(Harness.login(), plate);
        Harness.click(ccr, R.id.rl_customer_car_reception_order);
        return await(ccr, CustomerCarReceptionOrderActivity.class);
    }

    /** Taps the picker row of a product, as often as given. */
    static void tap(ListView list, String name, int times) {
        // Waits until position() finds the product at a row above 0, then clicks that row once per
        // wanted piece; two taps give quantity 2 in the pickers.
        Harness.until(() -> position(list, name) > 0);
        for (int i = 0; i < times; i++) {
            list.performItemClick(null, position(list, name), 0);
        }
    }

    /**
     * Index of the first adapter row holding a ProdItemModel of that name, skipping rows of other
     * types; -1 when there is none.
     */
    static int position(ListView list, String name) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            Object o = list.getAdapter().getItem(p);
            if (o instanceof ProdItemModel && name.equals(((ProdItemModel) o).getProdItemName())) {
                return p;
            }
        }
        return -1;
    }

    /** The names of the products a picker lists. */
    static String listed(ListView list) {
        // Each name is followed by ';', so an exact list reads like 精洗车;普通洗车; with a trailing
        // separator.
        StringBuilder sb = new StringBuilder();
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            Object o = list.getAdapter().getItem(p);
            if (o instanceof ProdItemModel) {
                sb.append(((ProdItemModel) o).getProdItemName()).append(';');
            }
        }
        return sb.toString();
    }

    /** Adds services (each tapped once) through the service picker. */
    static void addServices(CustomerCarReceptionOrderActivity form, String... names) {
        // Opens the service picker, taps each name once, confirms with the complete button and
        // returns to the form through Harness.back.
        Harness.click(form, R.id.ll_reception_order_addService);
        SeviceInformationSetActivity pick = await(form, SeviceInformationSetActivity.class);
        for (String name : names) {
            tap(pick.findViewById(R.id.lv_set_service_content), name, 1);
        }
        Harness.click(pick, R.id.ll_service_complete);
        back(pick, form);
    }

    /** Adds a part through the part picker, tapped `times` times. */
    static void addPart(CustomerCarReceptionOrderActivity form, String name, int times) {
        // Same steps through the part picker, with one tap per piece.
        Harness.click(form, R.id.ll_reception_order_addPart);
        AccessoriesInformationSetActivity pick = await(form, AccessoriesInformationSetActivity.class);
        tap(pick.findViewById(R.id.lv_pjxx_content), name, times);
        Harness.click(pick, R.id.ll_service_complete);
        back(pick, form);
    }

    /** The order row of an item: [name, quantity, unit price, subtotal]. */
    static View row(Activity form, String name) {
        // Searches service rows before part rows and returns the first whose name matches; null
        // means the item is on neither list, as after a delete.
        for (int id : new int[]{R.id.ll_order_service_items, R.id.ll_order_accessories_items}) {
            ViewGroup g = form.findViewById(id);
            for (int i = 0; i < g.getChildCount(); i++) {
                if (name.equals(((TextView) g.getChildAt(i).findViewById(R.id.tv_item_name)).getText().toString())) {
                    return g.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Text of one cell of an order row, such as its quantity or subtotal.
     */
    static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** 开单: the details screen it opens, and the order it stored. */
    static JsonObject place(CustomerCarReceptionOrderActivity form, Backend backend) {
        // The count is taken before 开单 so that exactly one new order can be asserted; the newest,
        // last in the list, is then matched against the OrderId given to the details screen.
        int before = backend.store.list("Orders").size();
        Harness.click(form, R.id.rl_order);
        CustomerCarReceptionOrderDetailsActivity details = await(form, CustomerCarReceptionOrderDetailsActivity.class);
        List<JsonObject> orders = backend.store.list("Orders");
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(s(order, "Id"), details.getIntent().getStringExtra("OrderId"));
        // Placing an order closes the form.
        assertTrue(form.isFinishing());
        return order;
    }

    /** The tappable view that shows a text. */
    static View clickable(View v, String text) {
        // Depth-first search that skips GONE branches; on an exact text match it climbs to the
        // first ancestor with a click listener, so a tap goes to the view that reacts to it.
        if (v.getVisibility() == View.GONE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Only view groups are searched further; null when nothing matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Line i of an order array such as ConsumptionSrvMs, the service lines, or ConsumptionPrdctMs,
     * the part lines.
     */
    static JsonObject line(JsonObject order, String key, int i) {
        return order.getAsJsonArray(key).get(i).getAsJsonObject();
    }

    // ---- jobs ----

    /** A known plate, reception details, a service, the order and its details. */
    @Test
    public void quickOrderByPlateThroughReceptionToTheOrderDetails() {
        CustomerCarReceptionActivity ccr = Harness.reception(Harness.login(), "粤B12345");
        assertTrue(Harness.text(ccr, R.id.tv_ccr_car).startsWith("粤B12345-大众"));
        Harness.type(ccr, R.id.et_reception_shop_mileage, "56800");
        Harness.type(ccr, R.id.et_reception_remark, "右前轮异响");
        // The consultant list opens as a dialog; row 2 is 李娜, posted later as SalesMan 2.
        Harness.click(ccr, R.id.tv_order_sales_consultant);
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_dialog)).performItemClick(null, 2, 2);
        assertEquals("李娜", Harness.text(ccr, R.id.tv_order_sales_consultant));
        Harness.click(ccr, R.id.rl_customer_car_reception_order);
        CustomerCarReceptionOrderActivity form = await(ccr, CustomerCarReceptionOrderActivity.class);
        assertEquals("粤B12345消费下单", Harness.text(form, R.id.tv_title));
        addServices(form, "小保养");
        // The car's grade 2 prices the service at its medium price.
        assertEquals("380.00", cell(row(form, "小保养"), R.id.tv_item_subtotal));
        // One service, so the total equals its 380.00 subtotal.
        assertEquals("￥380.00", Harness.text(form, R.id.tv_order_countPrice));
        JsonObject order = place(form, backend);
        JsonObject main = order.getAsJsonObject("Main");
        // A customer-bound order is 新开单; the anonymous one in the next job is 匿名开单.
        assertEquals("新开单", s(main, "ConsumptionType"));
        // Customer 1 owns this plate.
        assertEquals("1", s(main, "CustomerCode"));
        assertEquals("56800", s(main, "CurrentMileage"));
        assertEquals("右前轮异响", s(order.getAsJsonObject("OrderExtend"), "MeetCarRemark"));
        assertEquals("2", s(main, "SalesMan"));
        assertEquals("小保养", s(line(order, "ConsumptionSrvMs", 0), "ServerName"));
        assertEquals("380.00", s(line(order, "ConsumptionSrvMs", 0), "RatePrice"));
        // The new order waits for dispatch, and the reception closes along with the form.
        assertEquals("待派工", s(order, "Status"));
        assertTrue(ccr.isFinishing());
    }

    /** An unknown plate makes a customer and car named by the plate; 不建卡客户开单 opens an anonymous form. */
    @Test
    public void unknownPlateMakesACustomerAndAnonymousOrdersNeedNone() {
        MainActivity main = Harness.login();
        ReceptionOrderActivity ro = openReception(main);
        CustomerCarReceptionActivity ccr = receive(ro, "粤B99999");
        assertTrue(Harness.text(ccr, R.id.tv_ccr_car).startsWith("粤B99999"));
        // The reception created both a customer and a car named after the plate.
        assertNotNull(backend.store.first("Customers", o -> s(o, "Name").equals("粤B99999")));
        assertNotNull(backend.store.first("Cars", o -> s(o, "CarCode").equals("粤B99999")));

        // The anonymous button sits on the quick-reception screen, which is still open.
        Harness.click(ro, R.id.ll_ro_bjmkhkd);
        CustomerCarReceptionOrderActivity form = await(ro, CustomerCarReceptionOrderActivity.class);
        assertEquals("临时客户", Harness.text(form, R.id.tv_title));
        // A temporary customer may not use coupons, and an empty form cannot be placed.
        Harness.click(form, R.id.ll_order_coin_certificate);
        assertEquals("临时客户不能使用兑换券", Harness.lastToast());
        Harness.click(form, R.id.rl_order);
        assertEquals("请选择项目!", Harness.lastToast());
        addPart(form, "机油滤芯", 1);
        JsonObject order = place(form, backend);
        assertEquals("匿名开单", s(order.getAsJsonObject("Main"), "ConsumptionType"));
        // No customer is attached, so ConsumerId is empty.
        assertEquals("", s(order, "ConsumerId"));
        assertEquals("机油滤芯", s(line(order, "ConsumptionPrdctMs", 0), "ProductName"));
    }

    /** Closing reception keeps a draft per plate; tapping it resumes reception and then the form with its items. */
    @Test
    public void draftsAreKeptAndResumed() {
        MainActivity main = Harness.login();
        CustomerCarReceptionActivity ccr = Harness.reception(main, "粤B12345");
        Harness.type(ccr, R.id.et_reception_shop_mileage, "56900");
        // Closing the reception with a mileage typed keeps it as a draft of that plate.
        Harness.click(ccr, R.id.iv_ccr_gb);
        assertTrue(ccr.isFinishing());

        ReceptionOrderActivity ro = openReception(main);
        GridView drafts = ro.findViewById(R.id.gv_ro);
        // One draft, shown in the grid of the quick-reception screen.
        assertEquals(1, drafts.getAdapter().getCount());
        drafts.performItemClick(null, 0, 0);
        ccr = await(ro, CustomerCarReceptionActivity.class);
        // Resuming restores the typed mileage.
        assertEquals("56900", Harness.text(ccr, R.id.et_reception_shop_mileage));
        Harness.click(ccr, R.id.rl_customer_car_reception_order);
        CustomerCarReceptionOrderActivity form = await(ccr, CustomerCarReceptionOrderActivity.class);
        addServices(form, "精洗车");
        Harness.type(form, R.id.et_order_remark, "车主自取");
        // Closing the form stores its services and remark in the same plate's draft, so there is
        // still one draft.
        Harness.click(form, R.id.iv_close);
        assertTrue(form.isFinishing());

        ro = openReception(main);
        drafts = ro.findViewById(R.id.gv_ro);
        assertEquals(1, drafts.getAdapter().getCount());
        drafts.performItemClick(null, 0, 0);
        ccr = await(ro, CustomerCarReceptionActivity.class);
        Harness.click(ccr, R.id.rl_customer_car_reception_order);
        form = await(ccr, CustomerCarReceptionOrderActivity.class);
        assertEquals("粤B12345消费下单", Harness.text(form, R.id.tv_title));
        // The remark and the 40.00 service come back with the form.
        assertEquals("车主自取", Harness.text(form, R.id.et_order_remark));
        assertEquals("40.00", cell(row(form, "精洗车"), R.id.tv_item_subtotal));
        // The mileage from the first visit reaches the placed order.
        assertEquals("56900", s(place(form, backend).getAsJsonObject("Main"), "CurrentMileage"));
    }

    /** The history tabs shown per count, and what the card, consumption, arrears and unfinished tabs list. */
    @Test
    public void receptionHistoryTabs() {
        ReceptionOrderActivity ro = openReception(Harness.login());
        CustomerCarReceptionActivity ccr = receive(ro, "粤B12345");
        // Waits until the card tab has loaded before dumping all texts of the screen.
        waitFor(ccr, "金卡套餐-HY20250001");
        String shown = screen(ccr);
        // Consumption records, newest first; arrears (100.00 left of 200.00); the unfinished order.
        assertTrue(shown, shown.contains("20261015143000789, 派工"));
        assertTrue(shown, shown.indexOf("20260905101500456") < shown.indexOf("20251012093000123"));
        assertTrue(shown, shown.contains("欠款, 100.00, 2026-09-05"));
        assertTrue(shown, shown.contains("粤B12345, 派工, 未支付"));
        // The arrears tab shows for a customer who owes money.
        assertEquals(View.VISIBLE, ccr.findViewById(R.id.ll_ccr_qkjl).getVisibility());

        // The card tapped on its tab is carried into the order.
        View card = clickable(ccr.getWindow().getDecorView(), "金卡套餐-HY20250001");
        // The card view is looked up again after the tap so its selected marker is read from the
        // current tree.
        card.performClick();
        card = clickable(ccr.getWindow().getDecorView(), "金卡套餐-HY20250001");
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_member_card_isSelect).getVisibility());
        Harness.click(ccr, R.id.rl_customer_car_reception_order);
        CustomerCarReceptionOrderActivity form = await(ccr, CustomerCarReceptionOrderActivity.class);
        // The chosen card goes to the form as the memberCard extra.
        assertEquals("HY20250001", ((MemberCard) form.getIntent().getSerializableExtra("memberCard")).getCardCode());

        // A customer without cards or arrears gets neither tab.
        CustomerCarReceptionActivity other = receive(ro, "粤B67890");
        // The same quick-reception screen receives a second plate; its consumption row marks that
        // the tabs have loaded.
        waitFor(other, "20261016090000654");
        assertEquals(View.GONE, other.findViewById(R.id.ll_ccr_hyk).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.ll_ccr_qkjl).getVisibility());
    }

    /** A row edited (last deal price shown, checks, quantity and price), deleted; totals follow. */
    @Test
    public void rowsAreEditedAndDeleted() {
        CustomerCarReceptionOrderActivity form = orderForm("粤B12345");
        addServices(form, "小保养", "精洗车");
        row(form, "小保养").findViewById(R.id.ll_order_update).performClick();
        // The edit dialog may appear later, so the job waits for it.
        Harness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The price of this customer's last order of the item.
        assertEquals("300.00", ((TextView) dialog.findViewById(R.id.tv_item_sccjj)).getText().toString());
        ((EditText) dialog.findViewById(R.id.tv_item_sl)).setText("0");
        // A quantity of 0 is refused, and the same dialog takes the next values.
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals("数量不能0!", Harness.lastToast());
        ((EditText) dialog.findViewById(R.id.tv_item_sl)).setText("2");
        ((EditText) dialog.findViewById(R.id.tv_item_sjdj)).setText("350");
        // The dialog recomputes this field as soon as the price changes, before confirm.
        assertEquals("92.00", ((EditText) dialog.findViewById(R.id.tv_item_zkse)).getText().toString());
        dialog.findViewById(R.id.confirm_btn).performClick();
        // 700.00 = 2 × 350.00; the total adds 精洗车's 40.00 for 740.00.
        assertEquals("700.00", cell(row(form, "小保养"), R.id.tv_item_subtotal));
        assertEquals("￥740.00", Harness.text(form, R.id.tv_order_countPrice));

        row(form, "精洗车").findViewById(R.id.ll_order_itemDelete).performClick();
        assertNull(row(form, "精洗车"));
        // Deleting 精洗车 removes its row and its 40.00 from the total.
        assertEquals("￥700.00", Harness.text(form, R.id.tv_order_countPrice));
        JsonObject srv = line(place(form, backend), "ConsumptionSrvMs", 0);
        // The order carries the edited quantity and price rather than the 380.00 list price.
        assertEquals("2", s(srv, "Number"));
        assertEquals("350.00", s(srv, "RatePrice"));
    }

    /** A card chosen on the form reprices the rows (parts too); a card item comes in free and the order uses it up. */
    @Test
    public void memberCardItemsAndDiscounts() {
        CustomerCarReceptionOrderActivity form = orderForm("粤B12345");
        addServices(form, "四轮定位");
        addPart(form, "空气滤芯", 2);
        // 320.00 = 四轮定位 200.00 + 2 × 空气滤芯 60.00.
        assertEquals("￥320.00", Harness.text(form, R.id.tv_order_countPrice));
        Harness.click(form, R.id.ll_order_member);
        MemberCardItemSelectActivity cards = await(form, MemberCardItemSelectActivity.class);
        ((ViewGroup) cards.findViewById(R.id.ll_mcis_cards)).getChildAt(0).performClick();
        // The first card is chosen and confirmed.
        Harness.click(cards, R.id.tv_mcis_determine);
        back(cards, form);
        // Services at 90 %, parts at 95 % of their quantity.
        assertEquals("180.00", cell(row(form, "四轮定位"), R.id.tv_item_subtotal));
        assertEquals("114.00", cell(row(form, "空气滤芯"), R.id.tv_item_subtotal));
        assertEquals("￥294.00", Harness.text(form, R.id.tv_order_countPrice));

        Harness.click(form, R.id.ll_order_member);
        cards = await(form, MemberCardItemSelectActivity.class);
        // The chosen card's items with a count left: 精洗车 ×8 and the donated 机油滤芯 of this shop.
        ViewGroup items = cards.findViewById(R.id.ll_mcis_items);
        assertEquals(2, items.getChildCount());
        // Item 0 is 精洗车, which comes in as a free row marked by its icon.
        items.getChildAt(0).performClick();
        Harness.click(cards, R.id.tv_mcis_determine);
        back(cards, form);
        assertEquals("0.00", cell(row(form, "精洗车"), R.id.tv_item_subtotal));
        assertEquals(View.VISIBLE, row(form, "精洗车").findViewById(R.id.iv_kjkd_vip).getVisibility());
        // No more than the card has left.
        row(form, "精洗车").findViewById(R.id.ll_order_update).performClick();
        Harness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tv_item_sl)).setText("9");
        // 9 exceeds the 8 left on the card, so confirm is refused.
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals("数量已超出会员卡内项目剩余数量!", Harness.lastToast());
        // The dialog is closed by hand; the free row keeps the total at 294.00.
        dialog.dismiss();
        assertEquals("￥294.00", Harness.text(form, R.id.tv_order_countPrice));
        JsonObject order = place(form, backend);
        assertEquals("HY20250001", s(order.getAsJsonObject("Main"), "MembershipCardCode"));
        // 294 is posted as the order price.
        assertEquals(294, Double.parseDouble(s(order.getAsJsonObject("Main"), "Price")), 0.001);
        JsonObject item = backend.store.byId("Cards", 1).getAsJsonArray("Items").get(0).getAsJsonObject();
        // Placing the order uses one 精洗车: 8 − 1 = 7 left on card 1.
        assertEquals("7", s(item, "Number"));
    }

    /** The card picker left with no card chosen keeps the list prices and sends no card. */
    @Test
    public void noCardChosenKeepsTheListPrices() {
        CustomerCarReceptionOrderActivity form = orderForm("粤B12345");
        addServices(form, "精洗车");
        Harness.click(form, R.id.ll_order_member);
        MemberCardItemSelectActivity cards = await(form, MemberCardItemSelectActivity.class);
        // Confirms with nothing chosen.
        Harness.click(cards, R.id.tv_mcis_determine);
        back(cards, form);
        assertEquals("40.00", cell(row(form, "精洗车"), R.id.tv_item_subtotal));
        JsonObject order = place(form, backend);
        // No card code is sent.
        assertEquals("", s(order.getAsJsonObject("Main"), "MembershipCardCode"));
    }

    /** The customer's valid coupons; each chosen one needs an item; the coupon row is free and the coupon used. */
    @Test
    public void couponsBecomeFreeRows() {
        CustomerCarReceptionOrderActivity form = orderForm("粤B12345");
        Harness.click(form, R.id.ll_order_coin_certificate);
        CoinCertificateActivity coupons = await(form, CoinCertificateActivity.class);
        ListView list = coupons.findViewById(R.id.alv_coin_certificate);
        // Only valid coupons are listed, so the one ending 2024-12-31 23:59 is absent.
        Harness.until(() -> Harness.texts(list).contains("机油兑换券"));
        assertFalse(Harness.texts(list).toString(), Harness.texts(list).contains("2024-12-31 23:59"));
        // Row 2 is the 机油兑换券 named by the toast; ticking its box without picking an item blocks
        // confirm.
        View second = list.getAdapter().getView(2, null, list);
        ((CheckBox) second.findViewById(R.id.cb_coin_certificate_item_select)).setChecked(true);
        // The confirm button is reached without an id, as the last child of the list's parent.
        ViewGroup screen = (ViewGroup) list.getParent();
        View confirm = screen.getChildAt(screen.getChildCount() - 1);
        confirm.performClick();
        assertEquals("兑换券机油兑换券没有选择兑换项目！", Harness.lastToast());
        ((CheckBox) second.findViewById(R.id.cb_coin_certificate_item_select)).setChecked(false);

        // Tapping row 1 opens a dialog of that coupon's items; item 1 is chosen and shows up as
        // 普通洗车 on the form.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_coin_certificate_item).performClick();
        Harness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView items = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_dialog);
        items.performItemClick(null, 1, 1);
        // With row 2 unticked again, only the coupon with a chosen item is confirmed.
        confirm.performClick();
        back(coupons, form);
        View coupon = row(form, "普通洗车");
        // The coupon row is marked and costs nothing.
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.tv_order_item_coincertificate).getVisibility());
        assertEquals("0.00", cell(coupon, R.id.tv_item_subtotal));
        JsonObject order = place(form, backend);
        // The coupon's code goes with the service line, and its remaining count drops to 0.
        assertEquals("QJ20250001", s(line(order, "ConsumptionSrvMs", 0), "CouponCode"));
        assertEquals("0", s(backend.store.byId("Coupons", 1), "RemainNum"));
    }

    /** Own materials need a name and a number; saved ones are listed and counted in the total. */
    @Test
    public void ownMaterials() {
        CustomerCarReceptionOrderActivity form = orderForm("粤B12345");
        addServices(form, "精洗车");
        Harness.click(form, R.id.ll_order_material);
        AddMaterialActivity materials = await(form, AddMaterialActivity.class);
        Harness.type(materials, R.id.et_material_name, "自带机油");
        // Saving with only a name is refused, the toast counting one incomplete material.
        Harness.click(materials, R.id.ll_add_material_save);
        assertEquals("您有1条自带材料未填写完整，请补充完整或者删除!", Harness.lastToast());
        Harness.type(materials, R.id.et_material_number, "4");
        // Number 4 and subtotal 20 complete it.
        Harness.type(materials, R.id.et_material_subtotal, "20");
        Harness.click(materials, R.id.ll_add_material_save);
        back(materials, form);
        assertTrue(Harness.texts(form.findViewById(R.id.ll_order_material_item)).contains("自带机油"));
        // 60.00 = 精洗车 40.00 + the material's 20.00.
        assertEquals("￥60.00", Harness.text(form, R.id.tv_order_countPrice));
        JsonObject order = place(form, backend);
        assertEquals("自带机油", s(order.getAsJsonArray("OrderBringItem").get(0).getAsJsonObject(), "ItemName"));
        assertEquals(60, Double.parseDouble(s(order.getAsJsonObject("Main"), "Price")), 0.001);
    }

    /** Fees, invoice (tax from point, point capped at 99, title required) and label; the grand total posted. */
    @Test
    public void feesInvoiceAndLabel() {
        CustomerCarReceptionOrderActivity form = orderForm("粤B12345");
        addServices(form, "精洗车");
        ((CheckBox) form.findViewById(R.id.cb_order_servicefee)).setChecked(true);
        Harness.type(form, R.id.et_order_diagnosis_amount, "10");
        Harness.type(form, R.id.et_order_other_amount, "5");
        // With the fee box ticked, the item total stays at 40.00 while the grand total adds both
        // fees: 40 + 10 + 5 = 55.00.
        assertEquals("40.00", Harness.text(form, R.id.tv_order_total));
        assertEquals("￥55.00", Harness.text(form, R.id.tv_order_countPrice));
        ((CheckBox) form.findViewById(R.id.cb_order_invoice)).setChecked(true);
        Harness.type(form, R.id.et_order_makeOutInvoice_money, "100");
        Harness.type(form, R.id.et_order_tax_point, "120");
        // A tax point above 99 is cut to 99.
        assertEquals("99", Harness.text(form, R.id.et_order_tax_point));
        Harness.type(form, R.id.et_order_tax_point, "6");
        // 6 % of the 100.00 invoice amount gives 6.0 tax, making the total 55 + 6 = 61.00.
        assertEquals("6.0", Harness.text(form, R.id.et_order_taxes));
        assertEquals("￥61.00", Harness.text(form, R.id.tv_order_countPrice));
        Harness.click(form, R.id.rl_order);
        // With the invoice ticked, the invoice title is required before placing.
        assertEquals("开票单位必填!", Harness.lastToast());
        Harness.type(form, R.id.et_order_invoice_unit, "顺达物流");
        Harness.click(form, R.id.rl_order_bq);
        // The label list opens in a popup window; its row 2 is 返工单, posted as OrderLabel 3.
        ListView labels = (ListView) shadowOf(form.getApplication()).getLatestPopupWindow().getContentView();
        labels.getAdapter().getView(2, null, labels).performClick();
        assertEquals("返工单", Harness.text(form, R.id.tv_order_bq));
        JsonObject main = place(form, backend).getAsJsonObject("Main");
        assertEquals(61, Double.parseDouble(s(main, "Price")), 0.001);
        assertEquals("3", s(main, "OrderLabel"));
        assertEquals("顺达物流", s(main, "InvoiceTitle"));
    }

    /** With the shop's stock check on (its business setting, read at login), parts beyond the free stock stop the order. */
    @Test
    public void stockCheckStopsAnOrderBeyondStock() {
        // Changed before orderForm(), whose login takes the setting.
        backend.store.byId("Shops", 1).addProperty("NegativeStock", true);
        CustomerCarReceptionOrderActivity form = orderForm("粤B12345");
        // Four pieces exceed the free stock of 前刹车片.
        addPart(form, "前刹车片", 4);
        Harness.click(form, R.id.rl_order);
        Harness.until(() -> "前刹车片库存不足".equals(Harness.lastToast()));
        // The refused order was not stored: the count is still the five orders the store started
        // with.
        assertEquals(5, backend.store.list("Orders").size());
        row(form, "前刹车片").findViewById(R.id.ll_order_itemDelete).performClick();
        // After the row is removed, three pieces pass, posted as 3.0.
        addPart(form, "前刹车片", 3);
        assertEquals("3.0", s(line(place(form, backend), "ConsumptionPrdctMs", 0), "Number"));
    }

    /** Once the login's expiry has passed, 开单 asks to log in again and creates no order. */
    @Test
    public void pastDueLoginCreatesNoOrder() {
        CustomerCarReceptionOrderActivity form = orderForm("粤B12345");
        addServices(form, "小保养");
        // The stored expiry is moved into the past after the form is open, so only the check at 开单
        // can catch it.
        SharedTools.saveData(SharedTools.AuthorizationExpires, "2020-01-01 00:00:00");
        Harness.click(form, R.id.rl_order);
        Harness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录已过期，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // No order is stored and the form stays open.
        assertEquals(5, backend.store.list("Orders").size());
        assertFalse(form.isFinishing());
    }

    /** An order re-opened from its details (via the consumption tab) is changed and saved under its own id. */
    @Test
    public void reopenedOrderIsSavedAgain() {
        CustomerCarReceptionActivity ccr = Harness.reception(Harness.login(), "粤B12345");
        // The consumption-tab row of an existing order is found by its order code.
        Harness.until(() -> clickable(ccr.getWindow().getDecorView(), "20261015143000789") != null);
        clickable(ccr.getWindow().getDecorView(), "20261015143000789").performClick();
        CustomerCarReceptionOrderDetailsActivity details = await(ccr, CustomerCarReceptionOrderDetailsActivity.class);
        waitFor(details, "前刹车片");
        Harness.click(details, R.id.ll_order_details_edition);
        CustomerCarReceptionOrderActivity form = await(details, CustomerCarReceptionOrderActivity.class);
        // The form loads the order's rows after opening; its total is ￥400.00 before changes.
        Harness.until(() -> row(form, "前刹车片") != null);
        assertEquals("￥400.00", Harness.text(form, R.id.tv_order_countPrice));
        // Its part is deleted and a service added.
        row(form, "前刹车片").findViewById(R.id.ll_order_itemDelete).performClick();
        addServices(form, "四轮定位");
        Harness.click(form, R.id.rl_order);
        // place() is not used because no new order appears: the form only finishes and the count
        // stays at five.
        Harness.until(form::isFinishing);
        assertEquals(5, backend.store.list("Orders").size());
        // The order keeps id 3 and its status, now with no parts; its original service line keeps
        // DetailsServId 4 and the new one follows it.
        JsonObject order = backend.store.byId("Orders", 3);
        assertEquals("待派工", s(order, "Status"));
        assertEquals(0, order.getAsJsonArray("ConsumptionPrdctMs").size());
        assertEquals("4", s(line(order, "ConsumptionSrvMs", 0), "DetailsServId"));
        assertEquals("四轮定位", s(line(order, "ConsumptionSrvMs", 1), "ServerName"));
        // The customer's first card is carried by default: the new service at 90 %.
        assertEquals(300, Double.parseDouble(s(order.getAsJsonObject("Main"), "Price")), 0.001);
        // Back on the details screen, the change shows once it reloads.
        back(form, details);
        waitFor(details, "四轮定位");
    }

    /** 开单 on an open booking brings its items; placing the order closes the booking. */
    @Test
    public void bookingOrderClosesTheAppointment() {
        CustomerCarReceptionActivity ccr = Harness.reception(Harness.login(), "粤B12345");
        // The booking tab is tapped once shown, then 开单 on the open booking.
        Harness.until(() -> ccr.findViewById(R.id.rb_ccr_yyxx).isShown());
        Harness.click(ccr, R.id.rb_ccr_yyxx);
        Harness.until(() -> clickable(ccr.getWindow().getDecorView(), "开单") != null);
        clickable(ccr.getWindow().getDecorView(), "开单").performClick();
        CustomerCarReceptionOrderActivity form = await(ccr, CustomerCarReceptionOrderActivity.class);
        // The booked 小保养 arrives as a row.
        assertTrue(screen(form), row(form, "小保养") != null);
        JsonObject order = place(form, backend);
        // Settles before reading the appointment, which is closed with status 4 and linked to the
        // new order's Id.
        Harness.settle();
        JsonObject appt = backend.store.byId("Appointments", 1);
        assertEquals(4, appt.get("Status").getAsInt());
        assertEquals(s(order, "Id"), s(appt, "OrderId"));
    }

    /** A quotation from the reception tab becomes an order; edits made on the form are posted and the quotation gets the order code. */
    @Test
    public void quotationBecomesAnOrder() {
        CustomerCarReceptionActivity ccr = Harness.reception(Harness.login(), "粤B12345");
        // The quotation row is found by its amount, ￥345.00.
        Harness.until(() -> clickable(ccr.getWindow().getDecorView(), "￥345.00") != null);
        clickable(ccr.getWindow().getDecorView(), "￥345.00").performClick();
        AddQuotationActivity quotation = await(ccr, AddQuotationActivity.class);
        // Its order button opens the form with the quotation's rows.
        Harness.click(quotation, R.id.tv_order);
        CustomerCarReceptionOrderActivity form = await(quotation, CustomerCarReceptionOrderActivity.class);
        Harness.until(() -> row(form, "小保养") != null);
        row(form, "小保养").findViewById(R.id.ll_order_update).performClick();
        Harness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tv_item_sl)).setText("2");
        dialog.findViewById(R.id.confirm_btn).performClick();
        JsonObject order = place(form, backend);
        // The edited quantity 2 is posted.
        assertEquals("2", s(line(order, "ConsumptionSrvMs", 0), "Number"));
        // After settling, quotation 1 holds the new order's code.
        Harness.settle();
        assertEquals(s(order, "OrderCode"), s(backend.store.byId("Quotations", 1), "OrderCode"));
    }

    /** Order form types 8 and 9: from the maintenance advice with its chosen parts, and from a check report. */
    @Test
    public void ordersFromMaintenanceAdviceAndCheckReport() {
        MainActivity main = Harness.login();
        // The form is built straight from an intent, without reception: a car, type 8 and one
        // project whose only part is ticked with quantity 2.
        Car car = new Car();
        car.setCarCode("粤B12345");
        car.setComsumerId("1");
        MaintenanceProjectItem part = new MaintenanceProjectItem();
        part.setProdItemID("3");
        part.setProductName("机油滤芯");
        part.setPrice("45.00");
        part.setSelectNum(2);
        part.setIsSelect(true);
        MaintenanceProject project = new MaintenanceProject();
        project.setProductItemList(new ArrayList<>(Collections.singletonList(part)));
        Intent advice = new Intent(main, CustomerCarReceptionOrderActivity.class)
                .putExtra("car", car).putExtra("type", 8)
                .putExtra("maintenanceProjectList", new ArrayList<>(Collections.singletonList(project)));
        CustomerCarReceptionOrderActivity form = Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class, advice).setup().get();
        Harness.until(() -> row(form, "机油滤芯") != null);
        // 90.00 = 45.00 × 2.
        assertEquals("90.00", cell(row(form, "机油滤芯"), R.id.tv_item_subtotal));
        // The customer code comes from the car's consumer id 1.
        assertEquals("1", s(place(form, backend).getAsJsonObject("Main"), "CustomerCode"));

        Car checked = new Car();
        checked.setCarCode("粤B67890");
        checked.setConsumerId("2");
        // Type 9 brings only the car; items are added as on a normal form.
        CustomerCarReceptionOrderActivity report = Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class,
                new Intent(main, CustomerCarReceptionOrderActivity.class).putExtra("car", checked).putExtra("type", 9)).setup().get();
        Harness.settle();
        assertEquals("粤B67890消费下单", Harness.text(report, R.id.tv_title));
        addServices(report, "精洗车");
        assertEquals("2", s(place(report, backend).getAsJsonObject("Main"), "CustomerCode"));
    }

    /** At most 9 drafts, one per plate, the oldest going first; a new app version wipes them. */
    @Test
    public void draftRules() {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // Any activity serves as the context of the draft store.
        OrderRecordDB.init(any);
        // Ten plates, 粤A10000 to 粤A10009, each stored Base64-encoded under its plate; then 粤A10005
        // is stored again.
        for (int i = 0; i < 10; i++) {
            OrderRecordDB.insert(Utils.ConversionBase64(draft("粤A1000" + i)), "粤A1000" + i);
        }
        OrderRecordDB.insert(Utils.ConversionBase64(draft("粤A10005")), "粤A10005");
        List<OrderRecordDBUtil> drafts = OrderRecordDB.findAll();
        // Nine are kept: the oldest, 粤A10000, is gone, and the re-stored 粤A10005 comes first,
        // replacing its earlier copy rather than adding one.
        assertEquals(9, drafts.size());
        assertEquals("粤A10005", drafts.get(0).getOrderRecor().getCar().getCarCode());
        StringBuilder plates = new StringBuilder();
        for (OrderRecordDBUtil d : drafts) {
            plates.append(d.getOrderRecor().getCar().getCarCode());
        }
        assertFalse(plates.toString(), plates.toString().contains("粤A10000"));
        assertTrue(plates.toString().contains("粤A10001"));

        // A stored version name that differs from the app's makes the quick-reception screen clear
        // every draft when it opens.
        SharedTools.saveData(SharedTools.VersionName, "0.9");
        ReceptionOrderActivity ro = Robolectric.buildActivity(ReceptionOrderActivity.class).setup().get();
        assertEquals(0, OrderRecordDB.findAll().size());
        assertEquals(0, ((GridView) ro.findViewById(R.id.gv_ro)).getAdapter().getCount());
    }

    /**
     * A bare draft: an order record holding only a car with this plate.
     */
    static OrderRecord draft(String plate) {
        Car car = new Car();
        car.setCarCode(plate);
        OrderRecord record = new OrderRecord();
        record.setCar(car);
        return record;
    }

    /** The service picker's search and category drawer; each tap adds one. */
    @Test
    public void servicePicker() {
        CustomerCarReceptionOrderActivity form = orderForm("粤B12345");
        // The form's service entry, not the add-service button used by addServices, opens the same
        // picker.
        Harness.click(form, R.id.ll_order_service);
        SeviceInformationSetActivity pick = await(form, SeviceInformationSetActivity.class);
        assertEquals("添加服务", Harness.text(pick, R.id.tv_title));
        ListView list = pick.findViewById(R.id.lv_set_service_content);
        Harness.until(() -> listed(list).contains("打蜡"));
        // The service picker lists services only, no parts.
        assertFalse(listed(list).contains("机油滤芯"));
        Harness.type(pick, R.id.et_ss_ssgjc, "洗车");
        // Searching 洗车 leaves exactly the two wash services; clearing the search brings back the
        // full list.
        Harness.until(() -> listed(list).equals("精洗车;普通洗车;"));
        Harness.type(pick, R.id.et_ss_ssgjc, "");
        Harness.until(() -> listed(list).contains("打蜡"));
        // The screening button opens the category drawer; choosing 维修 lists its two services.
        Harness.click(pick, R.id.ll_service_screening);
        View cates = pick.findViewById(R.id.rv_category_selection_menu);
        Harness.until(() -> clickable(cates, "维修") != null);
        clickable(cates, "维修").performClick();
        Harness.until(() -> listed(list).equals("更换刹车片;四轮定位;"));
        // Two taps on one service give quantity 2 and 400.00 = 2 × 200.00.
        tap(list, "四轮定位", 2);
        Harness.click(pick, R.id.ll_service_complete);
        back(pick, form);
        assertEquals("2", cell(row(form, "四轮定位"), R.id.tv_item_number));
        assertEquals("400.00", cell(row(form, "四轮定位"), R.id.tv_item_subtotal));
    }

    /** The part picker's car-model filter (fitting and universal parts) and quantities. */
    @Test
    public void partPickerFiltersByCarModel() {
        CustomerCarReceptionOrderActivity form = orderForm("粤B22222");
        Harness.click(form, R.id.ll_order_parts);
        AccessoriesInformationSetActivity pick = await(form, AccessoriesInformationSetActivity.class);
        ListView list = pick.findViewById(R.id.lv_pjxx_content);
        // For this plate all four parts are listed at first.
        Harness.until(() -> listed(list).equals("机油滤芯;全合成机油 5W-30;空气滤芯;前刹车片;"));
        // Typing a car model keeps only the parts fitting it and the universal ones: two of the
        // four.
        Harness.type(pick, R.id.et_ss_car_ssgjc, "凯美瑞");
        Harness.until(() -> listed(list).equals("全合成机油 5W-30;空气滤芯;"));
        // Two taps give quantity 2.00 and 120.00 = 2 × 60.00.
        tap(list, "空气滤芯", 2);
        Harness.click(pick, R.id.ll_service_complete);
        back(pick, form);
        assertEquals("2.00", cell(row(form, "空气滤芯"), R.id.tv_item_number));
        assertEquals("120.00", cell(row(form, "空气滤芯"), R.id.tv_item_subtotal));
    }

    /** A ticked service package puts its items into the order at the package prices. */
    @Test
    public void servicePackages() {
        CustomerCarReceptionOrderActivity form = orderForm("粤B12345");
        Harness.click(form, R.id.ll_order_packaging);
        ServicePackagingActivity pick = await(form, ServicePackagingActivity.class);
        ListView list = pick.findViewById(R.id.lv_service_packaging);
        // Two packages; the first, 换油套餐, is ticked and confirmed.
        Harness.until(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("换油套餐", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.findViewById(R.id.cb).performClick();
        Harness.click(pick, R.id.tv_service_packaging_determine);
        back(pick, form);
        // Its service and part come in at package prices, 260.00 and 240.00, for 540.00 in all.
        assertEquals("260.00", cell(row(form, "小保养"), R.id.tv_item_subtotal));
        assertEquals("240.00", cell(row(form, "全合成机油 5W-30"), R.id.tv_item_subtotal));
        assertEquals("￥540.00", Harness.text(form, R.id.tv_order_countPrice));
    }
}
