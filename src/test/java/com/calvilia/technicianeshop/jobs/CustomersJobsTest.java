/*
 * Robolectric tests that drive the customer screens end to end against a Backend from Harness:
 * each test logs in, walks through the screens by tapping and typing, then checks both the
 * rendered text and the records in backend.store. The static helpers build on Harness and wrap the
 * common moves: tapping adapter rows, finding a row by text, picking from the showing popup,
 * waiting for a dialog, opening the query list or a customer's hub, and keying a plate. Screens
 * and stored data are compared only after polling with Harness.until or waitFor.
 */
package com.calvilia.technicianeshop.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.ReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.AddCustomerActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerConsumptionRecordsActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerDetailsActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerLabelActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerMessageActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerQueryActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.LicensePlateActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.MemberCardActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.MemberCardOperationRecordsActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.UpdateCarActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.UpdateCustomerActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.utils.Constants;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Store;

import static com.calvilia.technicianeshop.Harness.back;
import static com.calvilia.technicianeshop.Harness.screen;
import static com.calvilia.technicianeshop.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customers, from the workbench's 客户查询. */
@RunWith(RobolectricTestRunner.class)
public class CustomersJobsTest {

    /**
     * The backend for the running test, assigned in setUp and stopped in tearDown; tests read and
     * edit its store directly.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        // Assigned before every test, so store edits such as removed sources or merged customers
        // are made on the backend that this test's own setUp obtained.
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        // Stopped after every test, including failed ones, because JUnit runs @After regardless of
        // the test's outcome.
        backend.stop();
    }

    // ---- helpers shared with CarsJobsTest ----

    static void clickItem(AdapterView<?> list, int position) {
        // The row view is built from the adapter rather than taken from the laid-out children, so
        // rows that are off-screen can be tapped too; the position is passed as both position and
        // id, then Harness.settle runs before returning.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Harness.settle();
    }

    /** The list row (header at 0) whose texts contain the text. */
    static int row(ListView list, String text) {
        // Scans every adapter position from 0, header included, builds each row and tests whether
        // its joined texts contain the text as a substring; the first match wins, so a short text
        // may hit an earlier row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (Harness.texts(v).toString().contains(text)) {
                return i;
            }
        }
        // Fails the test at once instead of returning a sentinel index that would tap the wrong
        // row.
        throw new AssertionError(text + " not listed");
    }

    /** Taps an entry of the drop-down list that is showing. */
    static void popupPick(String text) {
        // Takes the most recent popup recorded by Robolectric's shadow application and casts its
        // content view to a ListView, so it only works while a list-style popup is the latest one.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicks the row view itself instead of calling performItemClick, so the selection is
        // reached through a click listener on the row view.
        list.getAdapter().getView(row(list, text), null, list).performClick();
        Harness.settle();
    }

    /** The latest dialog that holds the view. */
    static Dialog dialogWith(int id) {
        // Polls until a dialog exists and that dialog contains the view id; a dialog showing
        // without the view keeps the wait going.
        Harness.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static JsonObject record(Backend b, String collection, int id) {
        // Looks a record up by numeric id in the named collection of the given backend's store.
        return b.store.byId(collection, id);
    }

    static MainActivity main() {
        // Logs in through Harness and returns the main screen the other helpers start from.
        return Harness.login();
    }

    /** Workbench → 客户查询 (type 1), the first page loaded. */
    static CustomerQueryActivity openQuery(MainActivity main) {
        GridView grid = main.findViewById(R.id.gv_main_menu);
        // Taps grid cell 0 of the workbench menu; the position is both the item position and its
        // id.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CustomerQueryActivity q = Harness.follow(main, CustomerQueryActivity.class);
        ListView list = q.findViewById(R.id.lv_customer_query);
        // Waits until the list holds more than two rows, that is at least three, so callers see a
        // loaded first page rather than an empty or header-only list.
        Harness.until(() -> list.getAdapter().getCount() > 2);
        return q;
    }

    /** Searches and opens the customer's hub. */
    static CustomerDetailsActivity openHub(String keyword, String name) {
        CustomerQueryActivity q = openQuery(main());
        ListView list = q.findViewById(R.id.lv_customer_query);
        // Typing into the search field filters the list; the wait that follows retries until the
        // name appears.
        Harness.type(q, R.id.et_customer_query_search, keyword);
        Harness.until(() -> Harness.texts(list).contains(name));
        clickItem(list, row(list, name));
        CustomerDetailsActivity d = Harness.follow(q, CustomerDetailsActivity.class);
        // Waits for the name followed by a dash, the form of the hub headline such as 王强-139 ****
        // 0001.
        waitFor(d, name + "-");
        return d;
    }

    /** Types a plate on the plate keyboard and confirms. */
    static void keyInPlate(LicensePlateActivity p, String plate) {
        // The first character is keyed on the province grid; the remaining characters go one by
        // one to the digit grid or the letter grid, so 粤B55555 is 粤 on the province grid, B on the
        // letter grid, then five 5s on the digit grid.
        key(p, R.id.gv_lp_sf, R.array.lp_sf_one, plate.substring(0, 1));
        for (char ch : plate.substring(1).toCharArray()) {
            key(p, Character.isDigit(ch) ? R.id.gv_lp_sz : R.id.gv_lp_zm, Character.isDigit(ch) ? R.array.lp_sz_one : R.array.lp_zm, String.valueOf(ch));
        }
        // Confirms the typed plate, after which callers go back to the screen that opened the
        // keyboard.
        Harness.click(p, R.id.tv_lp_wc);
    }

    private static void key(Activity a, int grid, int array, String k) {
        // Reads the key labels from the same string array the grid is assumed to show, so a
        // label's index in the array is taken as its grid position.
        List<String> keys = Arrays.asList(a.getResources().getStringArray(array));
        // Fails with the missing key named, rather than letting indexOf return -1 and tap an
        // invalid position.
        assertTrue(k + " not on the keyboard", keys.contains(k));
        clickItem(a.findViewById(grid), keys.indexOf(k));
    }

    // ---- jobs ----

    @Test
    public void searchCustomersAndOpenOne() {
        CustomerQueryActivity q = openQuery(main());
        ListView list = q.findViewById(R.id.lv_customer_query);
        // Searching 粤B6 keeps 陈静, whose car is 粤B67890, and drops 王强, whose car is 粤B12345.
        Harness.type(q, R.id.et_customer_query_search, "粤B6");
        Harness.until(() -> Harness.texts(list).contains("陈静"));
        assertFalse(Harness.texts(list).contains("王强"));
        clickItem(list, row(list, "陈静"));
        CustomerDetailsActivity d = Harness.follow(q, CustomerDetailsActivity.class);
        waitFor(d, "粤B67890-别克英朗");
        // The hub shows the phone masked in the middle, 139 **** 0002.
        assertTrue(screen(d).contains("陈静-139 **** 0002"));
    }

    @Test
    public void screeningFiltersByMemberAndCustomerType() {
        CustomerQueryActivity q = openQuery(main());
        ListView list = q.findViewById(R.id.lv_customer_query);
        // Opens the screening popup; the wait below is needed because the popup is read from the
        // shadow application only once it exists.
        Harness.click(q, R.id.iv_right_screening);
        Harness.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = pop.getContentView();
        // Chooses the member option hy, then confirms with qd, which reloads the list.
        v.findViewById(R.id.rb_customer_screening_member_hy).performClick();
        v.findViewById(R.id.ll_customer_screening_qd).performClick();
        Harness.until(() -> !Harness.texts(list).contains("陈静"));
        assertTrue(Harness.texts(list).contains("王强"));
        // One header row plus two customers remain once the filter has run.
        assertEquals(1 + 2, list.getAdapter().getCount());

        // Reopens screening and takes the latest popup again, picking member qb and the qy
        // customer type; 顺达物流 appears and 王强 is gone.
        Harness.click(q, R.id.iv_right_screening);
        v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        v.findViewById(R.id.rb_customer_screening_member_qb).performClick();
        v.findViewById(R.id.rb_customer_screening_qy).performClick();
        v.findViewById(R.id.ll_customer_screening_qd).performClick();
        Harness.until(() -> Harness.texts(list).contains("顺达物流"));
        assertFalse(Harness.texts(list).contains("王强"));
    }

    @Test
    public void pickACustomerForReception() {
        MainActivity main = main();
        // The reception order's customer picker opens the same query screen in picking mode, where
        // tapping a row returns a result instead of opening the hub.
        Harness.click(main, R.id.ll_wb_fg_ksjc);
        ReceptionOrderActivity r = Harness.follow(main, ReceptionOrderActivity.class);
        Harness.click(r, R.id.ll_ro_xzkh);
        CustomerQueryActivity q = Harness.follow(r, CustomerQueryActivity.class);
        ListView list = q.findViewById(R.id.lv_customer_query);
        Harness.until(() -> Harness.texts(list).contains("刘洋"));
        clickItem(list, row(list, "刘洋"));
        // The query screen sets the result code that ReceptionOrderActivity expects and puts the
        // chosen Customer, as a serializable extra, under "customer".
        assertEquals(Constants.ReceptionOrder_CustomerQuery, shadowOf(q).getResultCode());
        Customer picked = (Customer) shadowOf(q).getResultIntent().getSerializableExtra("customer");
        assertEquals("粤A88888", picked.getCarCode());
        // The consumer id travels as a string, here "4", the id of 刘洋.
        assertEquals("4", picked.getConsumerId());
    }

    @Test
    public void customerHubShowsConsultantCarsAndCard() {
        CustomerDetailsActivity d = openHub("王强", "王强");
        // Waiting for the consultant's name 李娜 ensures the hub's details have loaded before the
        // whole screen text is read once.
        waitFor(d, "李娜");
        String shown = screen(d);
        assertTrue(shown, shown.contains("王强-139 **** 0001"));
        assertTrue(shown, shown.contains("粤B12345-大众速腾"));
        assertTrue(shown, shown.contains("金卡套餐-HY20250001"));
    }

    @Test
    public void customerProfile() {
        CustomerDetailsActivity d = openHub("王强", "王强");
        // Tapping the name row on the hub opens the customer's profile screen.
        Harness.click(d, R.id.ll_customer_details_name);
        CustomerMessageActivity m = Harness.follow(d, CustomerMessageActivity.class);
        // The consultant's name is used as the signal that the profile has filled in before
        // labels, address, birthday and 张伟 are checked.
        waitFor(m, "李娜");
        String shown = screen(m);
        assertTrue(shown, shown.contains("老客户"));
        assertTrue(shown, shown.contains("广东省深圳市南山区"));
        assertTrue(shown, shown.contains("1985-06-18"));
        assertTrue(shown, shown.contains("张伟"));
    }

    @Test
    public void addACustomerWithACar() {
        CustomerQueryActivity q = openQuery(main());
        Harness.click(q, R.id.iv_add_customer);
        AddCustomerActivity add = Harness.follow(q, AddCustomerActivity.class);
        // Waits until the default source 自然到店 shows, so the saved car can be checked for that
        // source.
        waitFor(add, "自然到店");
        Harness.click(add, R.id.tv_add_customer_carCode);
        LicensePlateActivity plate = Harness.follow(add, LicensePlateActivity.class);
        keyInPlate(plate, "粤B55555");
        back(plate, add);
        // The plate keyed on the keyboard screen comes back into the add screen's plate field.
        assertEquals("粤B55555", Harness.text(add, R.id.tv_add_customer_carCode));
        Harness.type(add, R.id.et_ac_name, "周杰");
        Harness.type(add, R.id.et_ac_sjh, "13900000009");
        Harness.type(add, R.id.et_add_customer_vin, "LFV2B25G7J5567890");
        Harness.click(add, R.id.ll_add_customer_save);
        Harness.until(() -> "添加成功!".equals(Harness.lastToast()));
        // A successful add finishes the add screen as well as showing the toast.
        assertTrue(add.isFinishing());
        // The new customer is found by the typed name, and its car by matching the car's
        // ConsumerId to that customer's Id.
        JsonObject c = backend.store.first("Customers", o -> Store.s(o, "Name").equals("周杰"));
        JsonObject car = backend.store.first("Cars", o -> Store.n(o, "ConsumerId") == Store.n(c, "Id"));
        assertEquals("粤B55555", Store.s(car, "CarCode"));
        assertEquals("LFV2B25G7J5567890", Store.s(car, "VINCode"));
        assertEquals("自然到店", Store.s(car, "WorkOrderApproachName"));
        assertEquals("13900000009", Store.s(c, "Mobile"));
    }

    /** A shop without the 自然到店 source still saves the customer, with no source. */
    @Test
    public void addACustomerWhereTheShopHasNoWalkInSource() {
        // Removing the 自然到店 source from the store before any screen opens means the add screen
        // finds no walk-in source; with no name typed either, the save must still report success.
        backend.store.remove("WorkOrderApproaches", o -> Store.s(o, "Text").equals("自然到店"));
        CustomerQueryActivity q = openQuery(main());
        Harness.click(q, R.id.iv_add_customer);
        AddCustomerActivity add = Harness.follow(q, AddCustomerActivity.class);
        Harness.click(add, R.id.tv_add_customer_carCode);
        LicensePlateActivity plate = Harness.follow(add, LicensePlateActivity.class);
        keyInPlate(plate, "粤B55555");
        back(plate, add);
        Harness.type(add, R.id.et_ac_sjh, "13900000009");
        Harness.click(add, R.id.ll_add_customer_save);
        Harness.until(() -> "添加成功!".equals(Harness.lastToast()));
    }

    @Test
    public void addingAKnownPhoneMergesTheCarIntoThatCustomer() {
        CustomerQueryActivity q = openQuery(main());
        Harness.click(q, R.id.iv_add_customer);
        AddCustomerActivity add = Harness.follow(q, AddCustomerActivity.class);
        // Saving an empty form is rejected first on the plate, with 车牌号不能为空!.
        Harness.click(add, R.id.ll_add_customer_save);
        assertEquals("车牌号不能为空!", Harness.lastToast());
        Harness.click(add, R.id.tv_add_customer_carCode);
        LicensePlateActivity plate = Harness.follow(add, LicensePlateActivity.class);
        keyInPlate(plate, "粤B12345");
        back(plate, add);
        Harness.type(add, R.id.et_ac_sjh, "13900000004");
        Harness.click(add, R.id.ll_add_customer_save);
        // the phone is 刘洋's: the car goes to him, but its plate is 王强's already
        dialogWith(R.id.confirm_btn).findViewById(R.id.confirm_btn).performClick();
        // The save is refused with a toast naming the duplicate plate, and the add screen stays
        // open, so a new plate can be keyed on the same form.
        Harness.until(() -> "车牌号粤B12345已存在".equals(Harness.lastToast()));
        Harness.click(add, R.id.tv_add_customer_carCode);
        plate = Harness.follow(add, LicensePlateActivity.class);
        keyInPlate(plate, "粤B77777");
        back(plate, add);
        Harness.click(add, R.id.ll_add_customer_save);
        // With an unused plate the save asks again, and this time the dialog text names the
        // phone's owner, 刘洋.
        Dialog merge = dialogWith(R.id.confirm_btn);
        assertTrue(Harness.texts(merge.getWindow().getDecorView()).toString().contains("客户姓名为刘洋"));
        merge.findViewById(R.id.confirm_btn).performClick();
        Harness.until(() -> "添加成功!".equals(Harness.lastToast()));
        // 刘洋 is customer 4; after confirming, two cars belong to him.
        assertEquals(2, backend.store.where("Cars", o -> Store.n(o, "ConsumerId") == 4).size());
        // No customer was created carrying the plate as its name, which shows the car was merged
        // into 刘洋 instead.
        assertNull(backend.store.first("Customers", o -> Store.s(o, "Name").equals("粤B77777")));
    }

    /** Profile → edit: sex and name changed, the consultant kept, the label screen adds a new label. */
    @Test
    public void editACustomerWithLabels() {
        CustomerDetailsActivity d = openHub("王强", "王强");
        Harness.click(d, R.id.ll_customer_details_name);
        CustomerMessageActivity m = Harness.follow(d, CustomerMessageActivity.class);
        Harness.click(m, R.id.iv_right);
        UpdateCustomerActivity u = Harness.follow(m, UpdateCustomerActivity.class);
        waitFor(u, "李娜");
        Harness.click(u, R.id.rl_update_customer_label);
        CustomerLabelActivity l = Harness.follow(u, CustomerLabelActivity.class);
        ViewGroup all = l.findViewById(R.id.customer_label_fluid_layout);
        // The label screen lists three existing labels; waiting for all three ensures the 价格敏感
        // chip is present before it is searched for.
        Harness.until(() -> all.getChildCount() == 3);
        // Every chip whose texts contain 价格敏感 is clicked, toggling that label on.
        for (int i = 0; i < all.getChildCount(); i++) {
            if (Harness.texts(all.getChildAt(i)).contains("价格敏感")) {
                all.getChildAt(i).performClick();
            }
        }
        // A typed label is saved together with the chosen one when tv_save is tapped.
        Harness.type(l, R.id.et_customer_label, "周末保养");
        Harness.click(l, R.id.tv_save);
        back(l, u);
        // Waits until the label save has reached the backend, and lets the UI settle, before the
        // name and sex are edited, so the label update is done before the customer save.
        Harness.until(() -> backend.log.contains("POST /api/CustLabel/AddLabels"));
        Harness.settle();
        Harness.type(u, R.id.et_update_customer_name, "王强强");
        Harness.click(u, R.id.rb_customer_sex_woman);
        Harness.click(u, R.id.ll_update_customer_save);
        Harness.until(() -> "修改成功".equals(Harness.lastToast()));
        back(u, m);
        waitFor(m, "王强强");
        // Customer 1 is 王强: sex now 女, consultant 2 kept, and labels in stored order, with the
        // original 老客户 first.
        JsonObject c = record(backend, "Customers", 1);
        assertEquals("女", Store.s(c, "Sex"));
        assertEquals("2", Store.s(c, "AdviserId"));
        assertEquals("[老客户, 价格敏感, 周末保养]", names(c));
        assertTrue(screen(m).contains("周末保养"));
    }

    static String names(JsonObject customer) {
        StringBuilder b = new StringBuilder();
        // Joins each label's Name in array order with ", " between them; an empty array gives [].
        customer.getAsJsonArray("Labels").forEach(e -> b.append(b.length() == 0 ? "" : ", ").append(Store.s(e.getAsJsonObject(), "Name")));
        return "[" + b + "]";
    }

    @Test
    public void editingToAnotherCustomersPhoneMergesThemAndPicksAConsultant() {
        CustomerDetailsActivity d = openHub("刘洋", "刘洋");
        Harness.click(d, R.id.ll_customer_details_name);
        CustomerMessageActivity m = Harness.follow(d, CustomerMessageActivity.class);
        Harness.click(m, R.id.iv_right);
        UpdateCustomerActivity u = Harness.follow(m, UpdateCustomerActivity.class);
        // Waits for the employee list request and a settle before opening the consultant picker,
        // so the dialog has staff to show.
        Harness.until(() -> backend.log.contains("GET /api/Employee/GetEmployeeAll"));
        Harness.settle();
        Harness.click(u, R.id.tv_update_customer_exclusive_consultant);
        Dialog pick = dialogWith(R.id.lv_dialog);
        ListView staff = pick.findViewById(R.id.lv_dialog);
        // Picks 张伟 from the consultant dialog's list by its text.
        clickItem(staff, row(staff, "张伟"));
        // 13900000002 is 陈静's phone, so saving triggers the merge dialog naming 陈静.
        Harness.type(u, R.id.et_update_customer_mobile, "13900000002");
        Harness.click(u, R.id.ll_update_customer_save);
        Dialog merge = dialogWith(R.id.confirm_btn);
        assertTrue(Harness.texts(merge.getWindow().getDecorView()).toString().contains("客户姓名为陈静"));
        merge.findViewById(R.id.confirm_btn).performClick();
        Harness.until(() -> "修改成功".equals(Harness.lastToast()));
        // After the merge, customer 4 (刘洋) is gone, customer 2 (陈静) holds both cars, and her
        // consultant becomes the newly picked one, id 1.
        assertNull(record(backend, "Customers", 4));
        assertEquals(2, backend.store.where("Cars", o -> Store.n(o, "ConsumerId") == 2).size());
        assertEquals("1", Store.s(record(backend, "Customers", 2), "AdviserId"));
    }

    @Test
    public void consumptionRecords() {
        CustomerDetailsActivity d = openHub("王强", "王强");
        Harness.click(d, R.id.ll_customer_records_consumption);
        CustomerConsumptionRecordsActivity r = Harness.follow(d, CustomerConsumptionRecordsActivity.class);
        // Every order of consumer 1 must appear on the records screen; each is waited for in turn.
        for (JsonObject order : backend.store.where("Orders", o -> Store.s(o, "ConsumerId").equals("1"))) {
            waitFor(r, Store.s(order, "OrderCode"));
        }
        // An order belonging to consumer 2 must not appear, so the list is scoped to this
        // customer.
        assertFalse(screen(r).contains(Store.s(backend.store.first("Orders", o -> Store.s(o, "ConsumerId").equals("2")), "OrderCode")));
    }

    @Test
    public void memberCardAndItsRecords() {
        CustomerDetailsActivity d = openHub("王强", "王强");
        ViewGroup cards = d.findViewById(R.id.ll_customer_details_members);
        // The hub lists member cards as children; the first is the gold card HY20250001.
        cards.getChildAt(0).performClick();
        MemberCardActivity c = Harness.follow(d, MemberCardActivity.class);
        waitFor(c, "李娜");
        String shown = screen(c);
        assertTrue(shown, shown.contains("HY20250001"));
        // The card screen shows the balance, the card type path, included items, and the discount
        // and rate figures exactly as written.
        assertTrue(shown, shown.contains("1500.00"));
        assertTrue(shown, shown.contains("综合卡—门店—金卡套餐"));
        assertTrue(shown, shown.contains("精洗车"));
        assertTrue(shown, shown.contains("机油滤芯"));
        assertTrue(shown, shown.contains("80%"));
        assertTrue(shown, shown.contains("90/95"));
        // The operation records entry is tapped on the hub, not on the card screen, and the
        // records screen must show some text.
        Harness.click(d, R.id.ll_customer_memberCard_record);
        MemberCardOperationRecordsActivity o = Harness.follow(d, MemberCardOperationRecordsActivity.class);
        assertFalse(screen(o).isEmpty());
    }

    /** The check dispatch's customer edit (from CustomerActivity) saves the customer. */
    @Test
    public void editFromTheCheckDispatchIsSaved() {
        // Logs in, then starts the check dispatch customer screen directly with serialized
        // Customer and Car extras instead of navigating there.
        Harness.login();
        Customer customer = new Customer();
        customer.setId("2");
        customer.setName("陈静");
        customer.setMobile("13900000002");
        Car car = new Car();
        car.setId("2");
        car.setCarCode("粤B67890");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class)
                .putExtra("customer", customer).putExtra("car", car);
        // setup() drives the activity through create, start and resume so it is visible before it
        // is tapped.
        CustomerActivity c = Robolectric.buildActivity(CustomerActivity.class, start).setup().get();
        Harness.click(c, R.id.ll_customer_more_more_data);
        UpdateCustomerActivity u = Harness.follow(c, UpdateCustomerActivity.class);
        Harness.type(u, R.id.et_update_customer_name, "陈静怡");
        Harness.click(u, R.id.ll_update_customer_save);
        Harness.until(() -> "修改成功".equals(Harness.lastToast()));
        back(u, c);
        // The new name is shown back on the dispatch screen after returning, and stored on
        // customer 2.
        assertEquals("陈静怡", Harness.text(c, R.id.tv_customer_name));
        assertEquals("陈静怡", Store.s(record(backend, "Customers", 2), "Name"));
    }

    /** The new customer's car edited before saving (type 53): its first source picked there is kept. */
    @Test
    public void carEditedWhileAddingACustomerKeepsItsSource() {
        CustomerQueryActivity q = openQuery(main());
        Harness.click(q, R.id.iv_add_customer);
        AddCustomerActivity add = Harness.follow(q, AddCustomerActivity.class);
        // Waits for the default source so the car editor opens already showing it.
        waitFor(add, "自然到店");
        // Editing the car of a customer not yet saved opens the car editor prefilled from the add
        // screen.
        Harness.click(add, R.id.iv_add_car_edit);
        UpdateCarActivity u = Harness.follow(add, UpdateCarActivity.class);
        assertEquals("自然到店", Harness.text(u, R.id.tv_update_car_sources_vehicle));
        Harness.click(u, R.id.ll_update_car_sources_vehicle);
        // Picks 朋友介绍 from the source drop-down, replacing 自然到店.
        popupPick("朋友介绍");
        Harness.click(u, R.id.et_update_car_code);
        LicensePlateActivity plate = Harness.follow(u, LicensePlateActivity.class);
        keyInPlate(plate, "粤B13579");
        back(plate, u);
        Harness.click(u, R.id.ll_update_car_save);
        // Saving the car finishes the editor without a server call being checked; the add screen
        // then shows the picked source.
        Harness.until(u::isFinishing);
        back(u, add);
        assertEquals("朋友介绍", Harness.text(add, R.id.tv_ac_sources_vehicle));
        Harness.click(add, R.id.ll_add_customer_save);
        Harness.until(() -> "添加成功!".equals(Harness.lastToast()));
        JsonObject car = backend.store.first("Cars", o -> Store.s(o, "CarCode").equals("粤B13579"));
        assertEquals("朋友介绍", Store.s(car, "WorkOrderApproachName"));
        // The stored car keeps both the source name and its id, "2".
        assertEquals("2", Store.s(car, "WorkOrderApproach"));
    }
}
