/*
 * Robolectric tests that drive the appointment screens against the Backend from Harness.backend(),
 * whose store and request log the tests read and edit directly. The helpers day and find open the
 * workbench's appointment calendar, switch it to February 2026 and click one day's tile, found by
 * walking the view tree. The tests then read that day's list, open an appointment's details from a
 * row click or from a push intent with objectType 7, and open an order through the row's 开单 action
 * or the reception's bookings tab. Each test gets its own backend in setUp and stops it in
 * tearDown.
 */
package com.calvilia.technicianeshop.jobs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.makeAppointment.MakeAppointmentActivity;
import com.calvilia.technicianeshop.activity.makeAppointment.MakeAppointmentDetalisActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderActivity;
import com.calvilia.technicianeshop.entity.Appt;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Appointments. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsJobsTest {

    /**
     * Set per test in setUp; the tests read backend.store for records and backend.log for the
     * requests the app made.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the backend is stopped and the next
        // test's setUp can start a new one.
        backend.stop();
    }

    /** Workbench → 预约, turned to February 2026, that month's day tapped. */
    static MakeAppointmentActivity day(int day) throws Exception {
        // Menu entry 1 of the logged-in workbench is expected to start MakeAppointmentActivity;
        // the helper returns that activity.
        MakeAppointmentActivity appts = RemindersJobsTest.menu(Harness.login(), 1, MakeAppointmentActivity.class);
        MaterialCalendarView calendar = appts.findViewById(R.id.calendarView);
        // The month argument is zero-based here, so 1 is February, which matches the 2026-02-10
        // dates the tests assert.
        calendar.setCurrentDate(CalendarDay.from(2026, 1, 1));
        // The new month's tiles must be laid out before find walks the view tree, otherwise no
        // DayView for the day exists yet.
        Harness.settle();
        View tile = find(calendar, CalendarDay.from(2026, 1, day));
        // Fails here, with a clear assertion, when the day is not on the shown month page, instead
        // of failing on the click below.
        assertNotNull(tile);
        tile.performClick();
        Harness.settle();
        return appts;
    }

    /** The calendar's tile of a day (the library's DayView, whose class is not public). */
    static View find(View v, CalendarDay day) throws Exception {
        // The tile class is matched by its simple name because it cannot be referenced from this
        // package.
        if (v.getClass().getSimpleName().equals("DayView")) {
            java.lang.reflect.Method date = v.getClass().getMethod("getDate");
            // getMethod finds the public getDate, but the declaring class is not public, so
            // invoking it by reflection needs setAccessible first.
            date.setAccessible(true);
            // A DayView of another day yields null, so the search goes on with its siblings; a
            // DayView's own children are never searched.
            return day.equals(date.invoke(v)) ? v : null;
        }
        // Depth-first search, and the first match wins; a view that is not a ViewGroup fails the
        // instanceof test at once and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View d = find(((ViewGroup) v).getChildAt(i), day);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void monthOfFebruaryListsADaysAppointments() throws Exception {
        MakeAppointmentActivity appts = day(10);
        ListView list = appts.findViewById(R.id.lv_mak_appointment);
        // Day 10 holds two appointments, listed as plate, status, time, items and, for the 已申请 one
        // only, the 开单 action.
        assertEquals("[粤B12345 已申请 2026-02-10 09:30 ×1 小保养 ×1 机油滤芯 开单, 粤B67890 已取消 2026-02-10 14:00 ×1 普通洗车]",
                RemindersJobsTest.rows(list).toString());
    }

    @Test
    public void aMonthOfMoreThanTenAppointmentsShowsThemAll() throws Exception {
        // i % 9 + 1 gives days 2..9, then 1, then 2 again (i = 9 gives 1, i = 10 gives 2), so ten
        // extra appointments land on 02-01..02-09 and none on the 10th. Keeping the day at one
        // digit makes "2026-02-0" + d a well-formed date.
        for (int i = 1; i <= 10; i++) {
            // deepCopy keeps record 2 itself unchanged while the copy gets a new StartTime.
            JsonObject earlier = backend.store.byId("Appointments", 2).deepCopy();
            earlier.addProperty("StartTime", "2026-02-0" + (i % 9 + 1) + " 08:00:00");
            backend.store.add("Appointments", earlier);
        }
        ListView list = day(10).findViewById(R.id.lv_mak_appointment);
        // The month now holds more than ten appointments, yet day 10 still lists exactly its own
        // two.
        assertEquals(2, RemindersJobsTest.rows(list).size());
    }

    @Test
    public void appointmentFromTheListShowsItsCancellation() throws Exception {
        MakeAppointmentActivity appts = day(10);
        // Row 1 is the second row, the cancelled 粤B67890 appointment from the list above.
        RemindersJobsTest.clickRow(appts.findViewById(R.id.lv_mak_appointment), 1);
        MakeAppointmentDetalisActivity one = Harness.await(appts, MakeAppointmentDetalisActivity.class);
        assertEquals("预约状态：已取消", Harness.text(one, R.id.tv_yuyue_state));
        assertEquals("李娜", Harness.text(one, R.id.tv_cancel_name));
        assertEquals("客户临时出差", Harness.text(one, R.id.tv_cancel_cause));
        // A cancelled appointment has no order, so the order block is hidden.
        assertEquals(View.GONE, one.findViewById(R.id.ll_detalis_order).getVisibility());
    }

    @Test
    public void appointmentFromAPushShowsItsOrder() {
        // objectType 7 with objectId 3 is passed to the login as the launch intent, and it routes
        // straight to that appointment's details.
        Intent push = new Intent().putExtra("objectType", 7).putExtra("objectId", 3);
        MainActivity main = Harness.login(Harness.USER, Harness.PASSWORD, push);
        MakeAppointmentDetalisActivity one = Harness.await(main, MakeAppointmentDetalisActivity.class);
        // The details are loaded after the screen opens, so the test waits until the state text is
        // filled before reading the others.
        Harness.until(() -> !Harness.text(one, R.id.tv_yuyue_state).isEmpty());
        assertEquals("YY202602260001", Harness.text(one, R.id.tv_yuyue_code));
        assertEquals("预约状态：已完成", Harness.text(one, R.id.tv_yuyue_state));
        assertEquals("20260720160000321", Harness.text(one, R.id.tv_order_code));
    }

    @Test
    public void pushOfAnUnknownAppointmentIsRefused() {
        // No appointment with id 99 exists in the store, so the details request is refused.
        MainActivity main = Harness.login(Harness.USER, Harness.PASSWORD, new Intent().putExtra("objectType", 7).putExtra("objectId", 99));
        MakeAppointmentDetalisActivity one = Harness.await(main, MakeAppointmentDetalisActivity.class);
        Harness.until(() -> "预约单不存在".equals(Harness.lastToast()));
        assertEquals("", Harness.text(one, R.id.tv_yuyue_state));
        // With nothing loaded, clicking the order block must start no activity.
        Harness.click(one, R.id.ll_detalis_order);
        assertNull(Harness.next(one));
    }

    @Test
    public void openingAnOrderHandsTheBookedItemsAtTheCarsGradePrice() throws Exception {
        MakeAppointmentActivity appts = day(10);
        ListView list = appts.findViewById(R.id.lv_mak_appointment);
        // ll_order in row 0 is the 开单 action of the 已申请 appointment 1.
        RemindersJobsTest.row(list, 0).findViewById(R.id.ll_order).performClick();
        Intent order = Harness.awaitNext(appts);
        assertEquals(5, order.getIntExtra("type", 0));
        // intentCode 2 marks the calendar as the entry point; the reception test below expects 1
        // for the same appointment.
        assertEquals(2, order.getIntExtra("intentCode", 0));
        Appt appt = (Appt) order.getSerializableExtra("appt");
        assertEquals("1", appt.getAPPTID());
        // 380.00 is the 小保养 price for this car's grade, the same price the reception path must
        // show.
        assertEquals("380.00", appt.getServList().get(0).getPrice());
        assertEquals("机油滤芯", appt.getProductItemList().get(0).getProductName());
        CustomerCarReceptionOrderActivity form = Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class, order).setup().get();
        Harness.settle();
        assertEquals("粤B12345消费下单", Harness.text(form, R.id.tv_title));
        // The order total covers both the 380.00 service and the 机油滤芯 item.
        assertEquals("￥425.00", Harness.text(form, R.id.tv_order_countPrice));
        Harness.click(form, R.id.rl_order);
        // Placing the order moves appointment 1 to Status 4 in the store; the wait is needed
        // because the request completes asynchronously.
        Harness.until(() -> backend.store.byId("Appointments", 1).get("Status").getAsInt() == 4);
        // The appointment's OrderId links it to the new Orders record, which must carry the same
        // plate and order code.
        JsonObject placed = backend.store.byId("Orders", backend.store.byId("Appointments", 1).get("OrderId").getAsInt());
        assertEquals("粤B12345", placed.get("CarCode").getAsString());
        assertEquals(placed.get("OrderCode").getAsString(), backend.store.byId("Appointments", 1).get("OrderCode").getAsString());
    }

    @Test
    public void receptionListsTheCustomersBookingsAndOpensOneAsAnOrder() {
        CustomerCarReceptionActivity ccr = Harness.reception(Harness.login(), "粤B12345");
        Harness.click(ccr, R.id.rb_ccr_yyxx);
        // The bookings tab loads over the network; waiting for its request in the log and then
        // settling ensures the rows are drawn.
        Harness.until(() -> backend.log.contains("GET /api/ToConsumer/Appt/MyAppt"));
        Harness.settle();
        // The booking's row is found through one of its texts, then taken as that text view's
        // parent.
        View booking = (View) Harness.find(ccr.findViewById(R.id.vp_ccr), "预约时间：2026-02-10 09:30").getParent();
        assertEquals("[粤B12345, 已申请, 开单, 预约时间：2026-02-10 09:30, 小保养，机油滤芯]", Harness.texts(booking).toString());
        booking.findViewById(R.id.tv_record_action).performClick();
        Intent order = Harness.awaitNext(ccr);
        assertEquals(5, order.getIntExtra("type", 0));
        assertEquals(1, order.getIntExtra("intentCode", 0));
        assertEquals("1", ((Appt) order.getSerializableExtra("appt")).getAPPTID());
        CustomerCarReceptionOrderActivity form = Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class, order).setup().get();
        Harness.settle();
        List<String> shown = Harness.texts(form.getWindow().getDecorView());
        // In the form, an item's price is the second text after its name, so indexOf("小保养") + 2
        // reads 小保养's price.
        assertTrue(shown.toString(), shown.contains("小保养") && shown.contains("机油滤芯"));
        // the graded item at the price of the car's grade, as the calendar's 开单 gives it
        assertEquals("380.00", shown.get(shown.indexOf("小保养") + 2));
    }
}
