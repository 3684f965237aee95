/*
 * Tests the maintenance reminder screens against a fake backend started before and stopped after
 * each test, changing the backend store directly to set up or alter records. Static helpers open a
 * workbench menu entry, read ListView rows while skipping header and footer views, press buttons
 * in the latest dialog and pick dates. oil() chains them into the path most tests start from:
 * login, the reminder categories, then the oil due list. Tests cover category counts, the
 * notifications posted at login, filtering and paging, batch and single reminders, stopping a
 * reminder, refusal for a record closed meanwhile, the older due list and the reception tab.
 */
package com.calvilia.technicianeshop.jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.maintenanceRemind.BaoYangDaoQiActivity;
import com.calvilia.technicianeshop.activity.maintenanceRemind.BaoYangDaoQiContentActivity;
import com.calvilia.technicianeshop.activity.maintenanceRemind.BaoYangDaoQiSMSAlertActivity;
import com.calvilia.technicianeshop.activity.maintenanceRemind.BaoYangDaoQiWeChatAlertActivity;
import com.calvilia.technicianeshop.activity.maintenanceRemind.CustomerRemindActivity;
import com.calvilia.technicianeshop.activity.maintenanceRemind.MaintenanceItemsActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static com.calvilia.technicianeshop.Harness.await;
import static com.calvilia.technicianeshop.Harness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Maintenance reminders. */
@RunWith(RobolectricTestRunner.class)
public class RemindersJobsTest {

    /**
     * A fresh fake server for each test; tests change its records directly, so stopping it in
     * tearDown keeps later tests on the seed data.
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

    /** Taps the workbench menu entry at index (0 customers, 1 appointments, 3 stock, 4 reminders). */
    static <T extends Activity> T menu(MainActivity main, int index, Class<T> type) {
        // The grid child at index must already be laid out, since its view is passed to
        // performItemClick; the returned activity is the one the click started, once await sees
        // it.
        AdapterView<?> grid = main.findViewById(R.id.gv_main_menu);
        grid.performItemClick(grid.getChildAt(index), index, index);
        return await(main, type);
    }

    /** The row view of data index i of a list with a header row. */
    static View row(ListView list, int i) {
        // Asks the adapter for a fresh view instead of an on-screen child, so it also works for
        // rows not laid out; the header count turns a data index into an adapter position, e.g.
        // i=0 with one header is position 1.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    static void clickRow(ListView list, int i) {
        // performItemClick takes the adapter position, so the same header offset is applied to
        // both position and id.
        int pos = i + list.getHeaderViewsCount();
        list.performItemClick(row(list, i), pos, pos);
    }

    /** The texts of each data row. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Data rows are the adapter count minus headers and footers; e.g. a count of 17 with one
        // header and one footer gives 15 rows, each joined with spaces.
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            out.add(String.join(" ", Harness.texts(row(list, i))));
        }
        return out;
    }

    static void dialogButton(int id) {
        // Acts only on the latest dialog; settle then runs whatever the button posted.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        Harness.settle();
    }

    /** Workbench → 保养提醒 → the oil row's due records. */
    static ActivityController<MaintenanceItemsActivity> oil() {
        // Index 4 is the reminder entry, as menu's comment lists.
        CustomerRemindActivity remind = menu(Harness.login(), 4, CustomerRemindActivity.class);
        // An empty oil count means the category counts have not loaded yet.
        Harness.until(() -> !Harness.text(remind, R.id.tv_cr_jy).isEmpty());
        Harness.click(remind, R.id.ll_cr_jy);
        // Harness.open hands back the controller, so callers can pause and resume the list later.
        ActivityController<MaintenanceItemsActivity> items = Harness.open(remind, MaintenanceItemsActivity.class);
        ListView list = items.get().findViewById(R.id.lv_mi);
        Harness.until(() -> rows(list).size() > 0);
        return items;
    }

    static void pickDate(Activity a, int id, int year, int month, int day) {
        Harness.click(a, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2025, 11, 1) is 1 December, shown as 2025-12-1.
        d.getDatePicker().updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();
    }

    static JsonObject maintain(Backend b, int id) {
        return b.store.byId("Maintains", id);
    }

    @Test
    public void categoriesShowDueAndRemindedCountsAndOpenTheirDueRecords() {
        // a reminder of another top category is not counted or listed
        JsonObject other = maintain(backend, 1).deepCopy();
        other.addProperty("MaintainTopCate", 2);
        backend.store.add("Maintains", other);
        CustomerRemindActivity remind = menu(Harness.login(), 4, CustomerRemindActivity.class);
        Harness.until(() -> !Harness.text(remind, R.id.tv_cr_jy).isEmpty());
        // Oil still counts 2 due with the extra copy in the store, which shows that the other
        // category is left out.
        assertEquals("2", Harness.text(remind, R.id.tv_cr_jy));
        assertEquals("1", Harness.text(remind, R.id.tv_cr_jy_yjtx));
        assertEquals("1", Harness.text(remind, R.id.tv_remind_braking));
        assertEquals("0", Harness.text(remind, R.id.tv_remind_bodywork));
        assertEquals("最近30天有以下客户需要做保养项目", Harness.text(remind, R.id.tv_cr_ts));
        Harness.click(remind, R.id.ll_cr_jy);
        MaintenanceItemsActivity items = await(remind, MaintenanceItemsActivity.class);
        ListView list = items.findViewById(R.id.lv_mi);
        Harness.until(() -> rows(list).size() == 2);
        assertEquals("机油保养", items.getBaseTitle());
        assertEquals("2", Harness.text(items, R.id.tv_need_remind_number));
        assertEquals("1", Harness.text(items, R.id.tv_has_reminded_number));
        assertEquals("王强 139 **** 0001 大众速腾 粤B12345 2025-12-01 更换机油机滤", rows(list).get(0));
        // The second row must show the reminded marker.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_hydq_sftxg).getVisibility());
    }

    @Test
    public void tireNotificationOfTheDailyFetchOpensTheTireRecordsWithTheirOwnCounts() {
        Harness.login();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Login leaves four notifications; the one posted with id 3 is the tire category's.
        assertEquals(4, all.size());
        Notification tire = shadowOf(nm).getNotification(3);
        assertTrue(shadowOf(tire).getContentText().toString().endsWith("轮胎保养需要提醒 1"));
        Intent open = shadowOf(tire.contentIntent).getSavedIntent();
        // Its intent carries type 16 and the reminded count as a string; opening
        // MaintenanceItemsActivity straight from it must list only the one tire record.
        assertEquals(16, open.getIntExtra("type", 0));
        assertEquals("1", open.getStringExtra("hasRemindedNumber"));
        MaintenanceItemsActivity items = Robolectric.buildActivity(MaintenanceItemsActivity.class, open).setup().get();
        ListView list = items.findViewById(R.id.lv_mi);
        Harness.until(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("轮胎换位"));
    }

    @Test
    public void remindedFilterAndDatesAfterLoadingMoreShowOnlyTheirFirstPage() {
        // Fifteen copies of record 1, dated 2025-11-10 to 2025-11-24, give 17 due oil rows, more
        // than the first page of 15 shows.
        for (int i = 0; i < 15; i++) {
            JsonObject m = maintain(backend, 1).deepCopy();
            m.addProperty("MaintainTime", "2025-11-" + (10 + i) + " 00:00:00");
            backend.store.add("Maintains", m);
        }
        MaintenanceItemsActivity items = oil().get();
        ListView list = items.findViewById(R.id.lv_mi);
        assertEquals(15, rows(list).size());
        // The load-more control is the first child of the last adapter item; clicking it fetches
        // the rest, bringing the rows to 17.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((ViewGroup) footer).getChildAt(0).performClick();
        Harness.until(() -> rows(list).size() == 17);

        Harness.click(items, R.id.ll_mi_state);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) popup.getContentView();
        // Choice 1 sets the state filter to 已提醒, and the search must then return just the one
        // reminded record instead of all loaded pages.
        choices.getAdapter().getView(1, null, choices).performClick();
        assertEquals("已提醒", Harness.text(items, R.id.tv_mi_sftx));
        Harness.click(items, R.id.tv_mi_sousuo);
        Harness.until(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("陈静"));

        // A different state choice plus a date range from 2025-11-20 to 2025-12-01 must again
        // return a single page, here 6 rows.
        choices.getAdapter().getView(2, null, choices).performClick();
        pickDate(items, R.id.ll_mi_startTime, 2025, 10, 20);
        pickDate(items, R.id.ll_mi_endTime, 2025, 11, 1);
        assertEquals("2025-12-1", Harness.text(items, R.id.tv_mi_endTime));
        Harness.click(items, R.id.tv_mi_sousuo);
        Harness.until(() -> rows(list).size() == 6);
    }

    @Test
    public void batchSmsReminderOfTickedRowsMarksThemReminded() {
        MaintenanceItemsActivity items = oil().get();
        ListView list = items.findViewById(R.id.lv_mi);
        Harness.click(items, R.id.ll_hydq_pltx);
        // The batch button is tapped twice with no row ticked, and the second tap must report that
        // nothing is selected.
        Harness.click(items, R.id.ll_hydq_pltx);
        assertEquals("请选择需要提醒的数据!", Harness.lastToast());
        ((CheckBox) row(list, 0).findViewById(R.id.cb_hydq_check)).setChecked(true);
        Harness.click(items, R.id.ll_hydq_pltx);
        assertEquals("本次选择1条数据", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        // Picking the SMS option sends the reminder, and its result arrives in a new dialog.
        dialogButton(R.id.ll_dxtx);
        Harness.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        assertEquals("短信提醒发送成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        dialogButton(R.id.confirm_btn);
        // The reminded count rises from 1 to 2 and record 1 is stored with Status "8".
        assertEquals("2", Harness.text(items, R.id.tv_has_reminded_number));
        Harness.until(() -> row(list, 0).findViewById(R.id.tv_hydq_sftxg).getVisibility() == View.VISIBLE);
        assertEquals("8", maintain(backend, 1).get("Status").getAsString());
    }

    @Test
    public void dueRecordShowsItsDatesModeAndTheCarsItemsAndPreviews() {
        MaintenanceItemsActivity items = oil().get();
        clickRow(items.findViewById(R.id.lv_mi), 1);
        BaoYangDaoQiContentActivity one = await(items, BaoYangDaoQiContentActivity.class);
        // The data row at index 1 opens with a masked phone and its stored reminder mode and
        // dates.
        assertEquals("陈静-139 **** 0002", Harness.text(one, R.id.bydq_customer_name));
        assertEquals("短信提醒", Harness.text(one, R.id.tv_bydq_txfs));
        assertEquals("2025-12-10", Harness.text(one, R.id.tv_bydq_sctxsj));
        assertEquals("2025-12-20", Harness.text(one, R.id.tv_bydq_bysj));
        // The car's items load separately, so the test waits for them before checking.
        Harness.until(() -> Harness.texts(one.findViewById(R.id.ll_bydqc_byitem)).contains("轮胎换位"));
        assertTrue(Harness.texts(one.findViewById(R.id.ll_bydqc_byitem)).contains("更换机油机滤"));
        // The SMS preview screen must show the template text served by the backend.
        Harness.click(one, R.id.tv_bydq_dxtxyl);
        assertTrue(screen(await(one, BaoYangDaoQiSMSAlertActivity.class))
                .contains("【门店】尊敬的车主，您的爱车保养时间已到，请及时到店保养。"));
        Harness.click(one, R.id.tv_bydq_wxtxyl);
        await(one, BaoYangDaoQiWeChatAlertActivity.class);
    }

    @Test
    public void wechatReminderOfOneRecordClosesItsScreen() {
        MaintenanceItemsActivity items = oil().get();
        clickRow(items.findViewById(R.id.lv_mi), 0);
        BaoYangDaoQiContentActivity one = await(items, BaoYangDaoQiContentActivity.class);
        Harness.click(one, R.id.ll_bydqc_wxtx);
        // Confirming sends the reminder; once the success dialog appears, confirming it must close
        // the record screen and store Status "4".
        dialogButton(R.id.confirm_btn);
        Harness.until(() -> "微信提醒发送成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString()));
        dialogButton(R.id.confirm_btn);
        assertTrue(one.isFinishing());
        assertEquals("4", maintain(backend, 1).get("Status").getAsString());
    }

    @Test
    public void stopRemindingTakesTheRecordOffTheList() {
        ActivityController<MaintenanceItemsActivity> itemsController = oil();
        MaintenanceItemsActivity items = itemsController.get();
        ListView list = items.findViewById(R.id.lv_mi);
        clickRow(list, 0);
        BaoYangDaoQiContentActivity one = await(items, BaoYangDaoQiContentActivity.class);
        Harness.click(one, R.id.iv_bydq_bztx);
        dialogButton(R.id.confirm_btn);
        Harness.until(one::isFinishing);
        // Pausing and resuming the list makes it reload, after which only the other record remains
        // and record 1 is stored as Closed.
        itemsController.pause().resume();
        Harness.until(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("陈静"));
        assertTrue(maintain(backend, 1).get("Closed").getAsBoolean());
    }

    @Test
    public void reminderOfARecordClosedMeanwhileIsRefused() {
        MaintenanceItemsActivity items = oil().get();
        clickRow(items.findViewById(R.id.lv_mi), 0);
        BaoYangDaoQiContentActivity one = await(items, BaoYangDaoQiContentActivity.class);
        // Record 1 is closed in the store after its screen has opened, so the reminder must be
        // refused with a toast, the screen stays open and Status stays "0".
        maintain(backend, 1).addProperty("Closed", true);
        Harness.click(one, R.id.ll_bydqc_dxtx);
        dialogButton(R.id.confirm_btn);
        Harness.until(() -> "保养提醒不存在".equals(Harness.lastToast()));
        assertFalse(one.isFinishing());
        assertEquals("0", maintain(backend, 1).get("Status").getAsString());
    }

    @Test
    public void olderDueListOpensARecord() {
        Harness.login();
        // Opened directly with an empty intent after login; the seeded older list has 7 rows.
        BaoYangDaoQiActivity older = Robolectric.buildActivity(BaoYangDaoQiActivity.class, new Intent()).setup().get();
        ListView list = older.findViewById(R.id.lv_bydq);
        Harness.until(() -> rows(list).size() == 7);
        clickRow(list, 0);
        BaoYangDaoQiContentActivity one = await(older, BaoYangDaoQiContentActivity.class);
        assertEquals("粤B22222", Harness.text(one, R.id.bydq_customer_carcode));
        assertEquals("更换火花塞", Harness.text(one, R.id.tv_bydq_bynr));
    }

    @Test
    public void receptionShowsTheCarsMaintenanceReminders() {
        CustomerCarReceptionActivity ccr = Harness.reception(Harness.login(), "粤B67890");
        Harness.click(ccr, R.id.rb_ccr_bytx);
        Harness.until(() -> Harness.find(ccr.findViewById(R.id.vp_ccr), "轮胎换位") != null);
        // Climbs two parents from the matched text view to reach the whole reminder row, whose
        // texts are compared in order.
        View tire = (View) Harness.find(ccr.findViewById(R.id.vp_ccr), "轮胎换位").getParent().getParent();
        assertEquals("[轮胎换位, 已提醒, 到期：2025-12-08, 提醒时间：2025-12-01 09:00]", Harness.texts(tire).toString());
    }
}
