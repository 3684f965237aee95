/*
 * Drives the check-order screens end to end under Robolectric against an in-process backend, and
 * asserts both what the screens show and what the backend store holds afterwards. setUp obtains
 * the backend before each test and tearDown stops it; tests that need more data add records to its
 * store before logging in. Each test logs in through the private login helpers, moves between
 * screens by clicking views or visible texts, and reads stored orders back through order. The
 * helpers at the end log in, build photo files, answer the photo picker, install packages, grant
 * permissions and tick the check box nearest a row.
 */
package com.calvilia.technicianeshop.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarItemDetailsActivity;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarRecordActivity;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarToDayActivity;
import com.calvilia.technicianeshop.activity.checkCar.WeiChaCheActivity;
import com.calvilia.technicianeshop.activity.checkCar.YiChaCheActivity;
import com.calvilia.technicianeshop.activity.checkCarTeaching.CheckCarTeachingActivity;
import com.calvilia.technicianeshop.activity.checkCarTeaching.CheckCarTeachingDetailsActivity;
import com.calvilia.technicianeshop.activity.maintain.MaintainRecommendedActivity;
import com.calvilia.technicianeshop.activity.maintain.WearingPartsActivity;
import com.calvilia.technicianeshop.activity.myTask.NotifyOwnerActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskListActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.CheckCarOperationLogActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.CheckCarTrackingActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.OpportunitiesTrackingActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.OpportunitiesTrackingScreeningActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.order.InspectionAppearanceActivity;
import com.calvilia.technicianeshop.activity.personalCenter.CheckCarStatisticalActivity;
import com.calvilia.technicianeshop.activity.personalCenter.CheckCarToolActivity;
import com.calvilia.technicianeshop.activity.personalCenter.CheckCarToolDetailsActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarTaskActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerCheckCarRecordActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerDetailsActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerQueryActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.ParkingSpaceChooseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.PlayerActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.TechnicianChooseActivity;
import com.calvilia.technicianeshop.entity.CheckConditions;
import com.calvilia.technicianeshop.entity.MaintenanceProject;
import com.calvilia.technicianeshop.view.keyboard.CarCodeInput;
import com.calvilia.technicianeshop.utils.Constants;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import me.iwf.photopicker.PhotoPicker;

import static com.calvilia.technicianeshop.Harness.back;
import static com.calvilia.technicianeshop.Harness.clickText;
import static com.calvilia.technicianeshop.Harness.find;
import static com.calvilia.technicianeshop.Harness.reception;
import static com.calvilia.technicianeshop.Harness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Check orders: tasks and dispatch, checking item by item, reports, exterior inspections, task lists, follow-up,
 * records, statistics, tools and teaching. Seed: orders 1 (deep, done, car 粤B12345,
 * 3 days ago), 2 (保养查车, done today, 粤B67890), 3 (quick, not checked, today, 粤B22222) for 张伟, and 4 (not checked,
 * yesterday, 粤B12345) for 王强; inspection 1 of 粤B12345.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ChecksJobsTest {

    /**
     * Shared by setUp, tearDown, the tests and order(); tests change its store directly, for
     * example to remove templates or add copies of an order, so those changes must happen before
     * login for the screens to see them.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test works with the backend obtained here, and order()
        // and direct store edits refer to it.
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failing ones, so the backend is stopped even
        // when an assertion throws mid-test.
        backend.stop();
    }

    // ---- check task, dispatch, technicians, station ----

    @Test
    public void dispatchWithoutCheckTemplatesIsRefused() {
        // remove returns a boolean, so the loop repeats until a call reports nothing removed; this
        // empties CheckModels however many records a single call takes out.
        while (backend.store.remove("CheckModels", o -> true)) {
        }
        // Login comes after the templates are gone, so every screen reached from here sees an
        // empty template list.
        MainActivity main = login();
        CustomerCarReceptionActivity reception = reception(main, "粤B22222");
        Harness.click(reception, R.id.ll_customer_reception_maintain_ccpg);
        CustomerActivity customer = Harness.follow(reception, CustomerActivity.class);
        // With no templates loaded, the dispatch button does not create an order; the test expects
        // only the toast saying the check templates are not loaded.
        Harness.click(customer, R.id.ll_customer_determine_dispatching);
        assertEquals("查车模板未加载", Harness.lastToast());
    }

    /** A pushed check task that is gone: its last-check row opens nothing. */
    @Test
    public void pushOfAnUnknownCheckTaskOpensNothing() {
        // The login intent carries a push payload whose objectId, 99, matches none of the four
        // seeded check orders, so the details screen it opens has nothing to load.
        MainActivity main = Harness.login(Harness.USER, Harness.PASSWORD, new Intent().putExtra("objectType", 3).putExtra("objectId", 99));
        TaskDetailsActivity task = Harness.await(main, TaskDetailsActivity.class);
        // The not-found toast is awaited before clicking, so the click below acts on a screen
        // whose load has already failed.
        Harness.until(() -> "查车单不存在".equals(Harness.lastToast()));
        Harness.click(task, R.id.ll_customertask_details_more_last_checkCar);
        // Harness.next returning null here means the last-check row started no activity for the
        // missing order.
        assertNull(Harness.next(task));
    }

    @Test
    public void receptionDispatchesACheckWithTechnicianStationAndSymptom() {
        MainActivity main = login();
        CustomerCarReceptionActivity reception = reception(main, "粤B22222");
        // Mileage is typed on the reception screen before the check is opened, and the stored
        // order at the end must carry it, which shows the value travels with the dispatch.
        Harness.type(reception, R.id.et_reception_shop_mileage, "88100");
        Harness.click(reception, R.id.ll_customer_reception_maintain_ccpg);
        CustomerActivity customer = Harness.follow(reception, CustomerActivity.class);
        // The customer screen lists the check templates together with a template description, so
        // the test checks names and the text of one description.
        assertTrue(texts(customer).containsAll(Arrays.asList("顺达物流", "深度查车", "保养查车", "快速查车", "空调专项", "全车深度检测，约40分钟")));
        clickText(customer, "快速查车");
        Harness.click(customer, R.id.ll_customer_checkcar_technician);
        TechnicianChooseActivity chooser = Harness.follow(customer, TechnicianChooseActivity.class);
        // The chooser's texts are compared as an exact ordered list: title, each technician
        // followed by the role label, then the confirm button, so an extra row or a changed order
        // fails the test.
        assertEquals(Arrays.asList("选择技师", "张伟", "技师", "王强", "技师", "确定"), texts(chooser));
        clickText(chooser, "王强");
        Harness.click(chooser, R.id.tv_determine);
        // back returns from the chooser to the customer screen so the chosen technician is
        // delivered before the station is picked.
        back(chooser, customer);
        Harness.click(customer, R.id.ll_customer_checkcar_parking_space);
        ParkingSpaceChooseActivity station = Harness.follow(customer, ParkingSpaceChooseActivity.class);
        assertTrue(texts(station).containsAll(Arrays.asList("洗美工位2", "快修工位3", "其他工位1")));
        // The clicked station is not among those asserted just above; the assertion only checks
        // that several stations of different kinds are listed.
        clickText(station, "快修工位2");
        back(station, customer);
        Harness.type(customer, R.id.et_customer_car_physician_visits, "刹车异响");
        // Dispatching is the step that creates the order; before this click the store still holds
        // only the four seeded orders.
        Harness.click(customer, R.id.ll_customer_determine_dispatching);
        TaskDetailsActivity details = Harness.await(customer, TaskDetailsActivity.class);
        // The details screen must show the plate, the chosen technician, station and symptom, plus
        // the dispatch log line naming who dispatched to whom.
        assertTrue(texts(details).containsAll(Arrays.asList("粤B22222", "王强", "快修工位2", "刹车异响", "张伟派工给王强")));
        // The seed holds orders 1 to 4, so the order created by this dispatch is looked up as 5.
        JsonObject order = order(5);
        assertEquals("3", order.get("CheckType").getAsString());
        assertEquals("88100", order.get("Mileage").getAsString());
        // The technician id is read from the first entry of the stored Technicians array, the one
        // chosen in the chooser.
        assertEquals("3", order.getAsJsonArray("Technicians").get(0).getAsJsonObject().get("ObjId").getAsString());
        // The stored order holds two items, the same count the quick check of order 3 shows as "已查
        // 0/2" further down.
        assertEquals(2, order.getAsJsonArray("Items").size());
    }

    @Test
    public void checkTaskRefusesAnUnknownPlate() {
        login();
        CheckCarTaskActivity task = start(CheckCarTaskActivity.class, new Intent());
        ((CarCodeInput) task.findViewById(R.id.cci_reception)).setText("粤Z99999");
        Harness.click(task, R.id.ll_check_car_task_determine);
        // The toast is awaited rather than asserted at once, because the lookup reaches the
        // backend before it answers.
        Harness.until(() -> "没有查询到客户信息!".equals(Harness.lastToast()));
        // No activity was started, so an unknown plate leaves the task screen in place.
        assertNull(shadowOf(task).getNextStartedActivity());
    }

    @Test
    public void checkTaskFindsTheCarByPlateAndStartsTheCheckAtOnce() {
        login();
        CheckCarTaskActivity task = start(CheckCarTaskActivity.class, new Intent());
        ((CarCodeInput) task.findViewById(R.id.cci_reception)).setText("粤B67890");
        Harness.click(task, R.id.ll_check_car_task_determine);
        // A known plate opens the customer screen straight away, which the test reads as the car
        // found with owner, phone, plate and model.
        CustomerActivity customer = Harness.await(task, CustomerActivity.class);
        assertTrue(texts(customer).containsAll(Arrays.asList("陈静", "13900000002", "粤B67890", "别克-英朗-1.5L-自动")));
        Harness.click(customer, R.id.ll_customer_checkcar_technician);
        TechnicianChooseActivity chooser = Harness.follow(customer, TechnicianChooseActivity.class);
        // Confirming with no technician chosen is refused with a toast asking for a technician,
        // and the chooser stays open.
        Harness.click(chooser, R.id.tv_determine);
        assertEquals("请选择技师!", Harness.lastToast());
        clickText(chooser, "张伟");
        Harness.click(chooser, R.id.tv_determine);
        back(chooser, customer);
        // When the customer screen is reached from the check-task screen the dispatch button is
        // hidden, and the check is started with the start button instead.
        assertEquals(View.GONE, customer.findViewById(R.id.ll_customer_determine_dispatching).getVisibility());
        Harness.click(customer, R.id.ll_customer_start_checkCar);
        CheckCarActivity check = Harness.await(customer, CheckCarActivity.class);
        // The new order is 5 (four seeded orders plus this one), and its id reaches the check
        // screen as a string extra.
        assertEquals("5", check.getIntent().getStringExtra("checkOrderId"));
        // The progress line starts at zero checked out of seven items.
        assertTrue(texts(check).contains("已查 0/7"));
    }

    // ---- maintenance check from reception ----

    @Test
    public void receptionStartsAMaintenanceCheckAndKeepsItsId() {
        MainActivity main = login();
        CustomerCarReceptionActivity reception = reception(main, "粤B67890");
        // Opening the maintenance-check row creates a new order for the car and starts its check
        // at once, with no dispatch step.
        Harness.click(reception, R.id.rl_ccr_ccsx);
        CheckCarActivity check = Harness.await(reception, CheckCarActivity.class);
        // The check screen gets type 3 here, while the maintenance-advice path below passes 2;
        // each entry point sends its own type.
        assertEquals(3, check.getIntent().getIntExtra("type", 0));
        // The new order is 5 and is created from the template whose name the test expects for a
        // maintenance check.
        assertEquals("保养查车", order(5).get("ModelName").getAsString());
        Harness.click(check, R.id.ll_check_car_complete);
        // Completing the check finishes the screen; back is only called once it is finishing so
        // the result reaches the reception screen.
        Harness.until(check::isFinishing);
        back(check, reception);
        // After the result comes back, the reception row shows the filled-in label instead of its
        // empty prompt.
        assertEquals("已填写", Harness.text(reception, R.id.tv_ccr_ccsx));
        // Status "1" is the value the store holds for a completed order; order 3 reaches the same
        // value after its check below.
        assertEquals("1", order(5).get("Status").getAsString());
    }

    @Test
    public void maintenanceAdviceChecksTheCarAndOpensItsReport() {
        MainActivity main = login();
        CustomerCarReceptionActivity reception = reception(main, "粤B67890");
        // Mileage typed on the reception screen is expected on the order created from the advice
        // screen, asserted two lines after the check starts.
        Harness.type(reception, R.id.et_reception_shop_mileage, "33000");
        Harness.click(reception, R.id.ll_customer_reception_maintain_recommended);
        WearingPartsActivity advice = Harness.follow(reception, WearingPartsActivity.class);
        Harness.click(advice, R.id.ll_wearing_parts_checkCar);
        CheckCarActivity check = Harness.await(advice, CheckCarActivity.class);
        // The advice screen starts the check with type 2, different from the 3 the reception row
        // passes.
        assertEquals(2, check.getIntent().getIntExtra("type", 0));
        assertEquals("33000", order(5).get("Mileage").getAsString());
        Harness.click(check, R.id.ll_check_car_complete);
        Harness.until(check::isFinishing);
        back(check, advice);
        // After the check finishes and the result returns, the advice screen opens the report of
        // the same new order 5.
        assertEquals("5", Harness.follow(advice, CheckCarReportActivity.class).getIntent().getStringExtra("checkOrderId"));
    }

    // ---- carrying out a check order ----

    @Test
    public void checkOrderIsCarriedOutItemByItem() {
        // checkOrder3 walks from the workbench's unchecked list through order 3's details to its
        // check screen.
        CheckCarActivity check = checkOrder3(login());
        // The exact ordered texts are title, plate with mileage, progress, the groups and their
        // items, and the complete button; order 3 is a quick check with two items.
        assertEquals(Arrays.asList("查车", "粤B22222  88000KM", "已查 0/2", "发动机舱", "轮胎", "机油", "完成检测"), texts(check));
        clickText(check, "机油");
        CheckCarItemDetailsActivity oil = Harness.follow(check, CheckCarItemDetailsActivity.class);
        // Opening the first item shows progress 1 of 2, counting the item being opened.
        assertEquals("1/2", Harness.text(oil, R.id.tv_check_car_item_details_progress));
        // Choosing the repair advice marks this item as failing; its stored result is checked at
        // the end of the test.
        clickText(oil, "建议维修");
        Harness.click(oil, R.id.ll_check_car_item_details_complete);
        back(oil, check);
        // No click comes between going back and taking the next details screen, so it is the one
        // the check screen started on its own after the first result, the left front tyre.
        CheckCarItemDetailsActivity tyre = Harness.follow(check, CheckCarItemDetailsActivity.class);
        assertEquals("左前轮胎", Harness.text(tyre, R.id.tv_title));
        // The tyre is completed without choosing a result, and the list then shows it checked and
        // passed.
        Harness.click(tyre, R.id.ll_check_car_item_details_complete);
        back(tyre, check);
        assertTrue(texts(check).containsAll(Arrays.asList("已查 2/2", "左前轮胎", "已查", "合格")));
        // Clicking the group heading makes the failing mark of the oil item visible in the list.
        clickText(check, "发动机舱");
        assertTrue(texts(check).contains("不合格"));
        Harness.click(check, R.id.ll_check_car_complete);
        // Completing the check opens the report instead of only finishing, because this path came
        // from the task details.
        CheckCarReportActivity report = Harness.await(check, CheckCarReportActivity.class);
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_check_car_report_return_detect).getVisibility());
        // One item was marked for repair, so the urgent-repair count reads 1.
        assertEquals("1", Harness.text(report, R.id.tv_check_car_report_badly_need_maintenance_number));
        JsonObject oilItem = order(3).getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("1", order(3).get("Status").getAsString());
        // The oil item is the first stored item, and its first element's Result is the value the
        // store keeps for the repair advice chosen above.
        assertEquals("3", oilItem.getAsJsonArray("Elements").get(0).getAsJsonObject().get("Result").getAsString());
    }

    @Test
    public void oneItemIsRecordedWithFaultPhotoAdviceAndRemind() throws Exception {
        CheckCarActivity check = checkOrder3(login());
        clickText(check, "机油");
        CheckCarItemDetailsActivity item = Harness.follow(check, CheckCarItemDetailsActivity.class);
        clickText(item, "建议关注");
        // The advice icon fills the advice field with the chosen result label followed by the item
        // name, "建议关注：机油液位".
        Harness.click(item, R.id.iv_check_car_item_details_detection_advice);
        assertEquals("建议关注：机油液位", Harness.text(item, R.id.et_check_car_item_details_detection_advice));
        Harness.type(item, R.id.et_check_car_item_details_fault_description, "机油偏少");
        // Tapping position 0 of the picture grid starts the photo picker that pickPhotos then
        // answers.
        tap(item.findViewById(R.id.recycler_check_car_item_details_fault_pictures), 0);
        pickPhotos(item, photo("oil"));
        // The grid's adapter count is awaited to reach 2 after one picked photo, since the picture
        // is added only after the picker result is handled.
        Harness.until(() -> ((RecyclerView) item.findViewById(R.id.recycler_check_car_item_details_fault_pictures)).getAdapter().getItemCount() == 2);
        // The next-maintenance row stays hidden until the remind switch is turned on; the mileage
        // field in it can only be typed once visible.
        assertEquals(View.GONE, item.findViewById(R.id.ll_check_car_item_details_next_maintenance_time).getVisibility());
        Harness.click(item, R.id.sb_check_car_item_details_maintenance_remind);
        assertEquals(View.VISIBLE, item.findViewById(R.id.ll_check_car_item_details_next_maintenance_time).getVisibility());
        Harness.type(item, R.id.et_check_car_item_details_next_maintenance_mileage, "93000");
        Harness.type(item, R.id.et_check_car_item_details_remark, "下次保养一并处理");
        Harness.click(item, R.id.ll_check_car_item_details_complete);
        // Completing returns the item as JSON in the result intent's checkOrderItem extra, which
        // is parsed to check each recorded field.
        JSONObject result = new JSONObject(shadowOf(item).getResultIntent().getStringExtra("checkOrderItem"));
        assertTrue(result.getBoolean("IsChecked"));
        assertEquals("机油偏少", result.getString("ErrorDescription"));
        assertEquals("93000", result.getString("NextMaintainMileage"));
        assertEquals("下次保养一并处理", result.getString("Remark"));
        String code = result.getJSONArray("PicList").getJSONObject(0).getString("Code");
        // The first picture's stored code must start with the server path prefix that names this
        // order's item, showing the photo was uploaded before the result was returned.
        assertTrue(code.startsWith("/Images/CheckItem/3_101"));
        back(item, check);
        CheckCarItemDetailsActivity next = Harness.follow(check, CheckCarItemDetailsActivity.class);
        // Skipping the next item returns it with IsChecked false, unlike completing, which
        // returned true above.
        Harness.click(next, R.id.ll_check_car_item_details_skip);
        assertFalse(new JSONObject(shadowOf(next).getResultIntent().getStringExtra("checkOrderItem")).getBoolean("IsChecked"));
    }

    // ---- unchecked list ----

    @Test
    public void uncheckedListOpensDispatchesAndDeletes() {
        MainActivity main = login();
        Harness.click(main, R.id.ll_wb_fg_wcc);
        WeiChaCheActivity list = Harness.follow(main, WeiChaCheActivity.class);
        // Only unchecked orders are listed: order 3 is shown, while order 1, done, is not.
        assertTrue(texts(list).containsAll(Arrays.asList("粤B22222", "快速查车", "等待查车")));
        assertFalse(texts(list).contains("粤B12345"));
        clickText(list, "详情");
        assertEquals("3", Harness.follow(list, TaskDetailsActivity.class).getIntent().getStringExtra("checkOrderId"));
        // The dispatch button reassigns order 3; after the success toast the store's first
        // technician has the name chosen in the chooser.
        clickText(list, "派工");
        TechnicianChooseActivity chooser = Harness.follow(list, TechnicianChooseActivity.class);
        clickText(chooser, "王强");
        Harness.click(chooser, R.id.tv_determine);
        Harness.until(() -> "派工成功!".equals(Harness.lastToast()));
        assertEquals("王强", order(3).getAsJsonArray("Technicians").get(0).getAsJsonObject().get("EmployeeName").getAsString());
        clickText(list, "删除");
        // Deleting asks for confirmation in a dialog; the confirm text is clicked inside the
        // latest dialog's window.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Harness.until(() -> "删除成功!".equals(Harness.lastToast()));
        // The store no longer holds order 3, and the list no longer shows its plate.
        assertNull(backend.store.byId("CheckOrders", 3));
        assertFalse(texts(list).contains("粤B22222"));
    }

    @Test
    public void uncheckedListHoldsOnlyTheTechniciansOwnTasks() {
        // Logs in as the other technician, whose only unchecked order in the seed is order 4.
        MainActivity main = login("13800000003");
        Harness.click(main, R.id.ll_wb_fg_wcc);
        WeiChaCheActivity list = Harness.follow(main, WeiChaCheActivity.class);
        // The list loads from the backend, so its own row is awaited before asserting that order 3
        // is absent.
        Harness.until(() -> texts(list).contains("粤B12345"));
        assertFalse(texts(list).contains("粤B22222"));
    }

    // ---- the report ----

    @Test
    public void reportShowsItsHeaderAndFourCountedTabs() {
        MainActivity main = login();
        Harness.click(main, R.id.ll_wb_fg_ycc);
        YiChaCheActivity records = Harness.follow(main, YiChaCheActivity.class);
        // The checked list groups orders by day, today first, then three days ago, and shows each
        // order's abnormal and observe counts.
        assertTrue(texts(records).containsAll(Arrays.asList(day(0), "粤B67890", "粤B22222", day(3), "粤B12345", "深度查车", "异常 1", "留待观察 2")));
        clickText(records, "粤B12345");
        CheckCarReportActivity report = Harness.follow(records, CheckCarReportActivity.class);
        // Reports opened from the checked list receive type 4, the same type the record tab passes
        // below.
        assertEquals(4, report.getIntent().getIntExtra("type", 0));
        assertTrue(texts(report).containsAll(Arrays.asList("粤B12345", "深", "56000KM", "张伟", day(3), "城东汽修店")));
        // The four counts are urgent, observe, good and unchecked: 1 + 2 + 3 = 6 checked of 7
        // items in order 1, matching the "已查 6/7" the car history shows for it.
        assertEquals(Arrays.asList("1", "2", "3", "1"), Arrays.asList(
                Harness.text(report, R.id.tv_check_car_report_badly_need_maintenance_number), Harness.text(report, R.id.tv_check_car_report_observe_number),
                Harness.text(report, R.id.tv_check_car_report_good_number), Harness.text(report, R.id.tv_check_car_report_unchecked_number)));
        List<String> all = texts(report);
        assertTrue(all.containsAll(Arrays.asList("前刹车片", "前刹车片磨损严重", "刹车油", "右前轮胎", "留意观察")));
        // Tapping the unchecked tab moves the pager to page 3, the fourth tab, counting from 0.
        clickText(report, "未检");
        assertEquals(3, ((android.support.v4.view.ViewPager) report.findViewById(R.id.vp_check_car_report)).getCurrentItem());
    }

    @Test
    public void reportGoodAndUncheckedTabsListTheirItems() {
        MainActivity main = login();
        CheckCarReportActivity report = report1(main);
        List<String> good = Harness.texts(report.findViewById(R.id.lv_check_car_report_good));
        // The good tab lists each passed item with its measured values joined into one line, such
        // as tread depth and pressure.
        assertTrue(good.containsAll(Arrays.asList("机油", "冷却液", "左前轮胎", "胎纹深度：5 ,  胎压：2.3")));
        assertFalse(good.contains("前大灯"));
        // The headlight appears only in the unchecked tab, not among the good items.
        assertTrue(Harness.texts(report.findViewById(R.id.lv_check_car_report_unchecked)).contains("前大灯"));
        Harness.click(main, R.id.ll_mian_ccjl);
        // Order 3 is opened from the main screen's record tab, where it has no results, so its
        // good tab shows the no-data view.
        clickText(main.findViewById(R.id.elv_checkcar_record), "粤B22222");
        CheckCarReportActivity fresh = Harness.follow(main, CheckCarReportActivity.class);
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.tv_check_car_report_good_noData).getVisibility());
    }

    @Test
    public void reportTicksBecomeRecommendedMaintenanceOrAPartsOrder() {
        CheckCarReportActivity report = report1(login());
        // With nothing ticked, the recommend button only toasts and starts no activity.
        Harness.click(report, R.id.ll_check_car_report_accessories_choose);
        assertEquals("请选择项目", Harness.lastToast());
        assertNull(shadowOf(report).getNextStartedActivity());
        // The brake-pad row is searched within the report's pager, and clickCheckBoxNear ticks the
        // box closest to it.
        View repairRow = find(report.findViewById(R.id.vp_check_car_report), "前刹车片");
        clickCheckBoxNear(repairRow);
        Harness.click(report, R.id.ll_check_car_report_accessories_choose);
        Intent maintain = Harness.awaitNext(report);
        assertEquals(MaintainRecommendedActivity.class.getName(), maintain.getComponent().getClassName());
        // The maintenance screen receives the ticked items as projects; one tick gives one
        // project, carrying the product category the test expects.
        List<MaintenanceProject> projects = (List<MaintenanceProject>) maintain.getSerializableExtra("maintenanceProjectList");
        assertEquals(1, projects.size());
        assertEquals("刹车片", projects.get(0).getProdCateName());
        // The current mileage passed on is order 1's 56000 from the report header.
        assertEquals("56000", maintain.getStringExtra("currentMileage"));
        Harness.click(report, R.id.ll_check_car_report_accessories_order);
        Intent order = shadowOf(report).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderActivity.class.getName(), order.getComponent().getClassName());
        // The parts-order button starts the reception order screen with type 9 and the car as an
        // extra.
        assertEquals(9, order.getIntExtra("type", 0));
        assertNotNull(order.getSerializableExtra("car"));
    }

    @Test
    public void reportIsRecommendedToTheOwnerByPushOrShare() {
        // The package is installed before the report opens, so the share dialog offers the share
        // option alongside the official-account push.
        installApp("com.tencent.mm");
        CheckCarReportActivity report = report1(login());
        Harness.click(report, R.id.ll_check_car_report_recommended_owner);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "公众号");
        // Pushing through the official account opens the notify screen with a success state.
        NotifyOwnerActivity notify = Harness.await(report, NotifyOwnerActivity.class);
        assertEquals("通知成功", Harness.text(notify, R.id.tv_notify_owner_state));
        // The push is logged on order 1, checked by searching the serialized Logs array for the
        // log text.
        assertTrue(order(1).getAsJsonArray("Logs").toString().contains("推送查车报告给车主"));
        Harness.click(report, R.id.ll_check_car_report_recommended_owner);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        Intent share = shadowOf(report).getNextStartedActivity();
        // The share option starts a chooser, and the wrapped intent's text holds a path naming
        // order 1's detail page.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("/Wechat/CheckOrderDetail?checkOrderId=1"));
    }

    // ---- exterior inspections ----

    @Test
    public void newExteriorInspectionIsSavedWithPhotosAndItsOutline() throws Exception {
        MainActivity main = login();
        // Permissions are granted before the inspection screen opens, so picking photos is not
        // interrupted by a permission request.
        grantStorageAndCamera();
        CustomerCarReceptionActivity reception = reception(main, "粤B67890");
        Harness.click(reception, R.id.rl_ccr_inspection_appearance);
        InspectionAppearanceActivity inspection = Harness.follow(reception, InspectionAppearanceActivity.class);
        tap(inspection.findViewById(R.id.rv_inspection_appearance_front), 0);
        // The slot tap shows a popup window, and choosing the album entry starts the photo picker
        // answered by pickPhotos.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选取");
        pickPhotos(inspection, photo("front"));
        Harness.click(inspection, R.id.ll_inspection_appearance_save);
        // Saving asks for confirmation; only after confirming does the screen finish with its
        // result.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Harness.until(inspection::isFinishing);
        // The result code is the constant the reception screen expects for an inspection, and the
        // result carries the new inspection's id as a string.
        assertEquals(Constants.CustomerCarReception_InspectionAppearance, shadowOf(inspection).getResultCode());
        String id = shadowOf(inspection).getResultIntent().getStringExtra("InspectionAppearanceId");
        JsonObject saved = backend.store.byId("Inspections", Integer.parseInt(id));
        assertEquals("粤B67890", saved.get("CarCode").getAsString());
        List<Integer> slots = new ArrayList<>();
        // Collects the KeyValue of each stored image in array order, so the assertion below checks
        // both which slots are stored and their order.
        for (JsonElement e : saved.getAsJsonArray("CarVisualImage")) {
            slots.add(e.getAsJsonObject().get("KeyValue").getAsInt());
        }
        assertEquals(Arrays.asList(20007, 20012), slots);
    }

    @Test
    public void exteriorInspectionIsSentAndShared() throws Exception {
        MainActivity main = login();
        grantStorageAndCamera();
        // The package is installed so the send dialog offers the share option chosen below.
        installApp("com.tencent.mm");
        CustomerCarReceptionActivity reception = reception(main, "粤B67890");
        Harness.click(reception, R.id.rl_ccr_inspection_appearance);
        InspectionAppearanceActivity inspection = Harness.follow(reception, InspectionAppearanceActivity.class);
        tap(inspection.findViewById(R.id.rv_inspection_appearance_left), 0);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选取");
        pickPhotos(inspection, photo("left"));
        Harness.click(inspection, R.id.ll_inspection_appearance_send);
        // The dialog is awaited until one exists and shows the share option, since sending first
        // saves the inspection on the backend.
        Harness.until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("微信"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        Harness.until(() -> "推荐成功".equals(Harness.lastToast()));
        // settle lets the work after the success toast finish before the store and the started
        // activity are read.
        Harness.settle();
        // The seed holds inspection 1, so the inspection saved by sending is 2, now marked as
        // sent.
        assertTrue(backend.store.byId("Inspections", 2).get("IsSend").getAsBoolean());
        Intent share = shadowOf(inspection).getNextStartedActivity();
        // The shared text holds a path naming record 2, the inspection just sent.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("CarVisualDetail?checkOrderId=2"));
        Dialog shareDialog = ShadowDialog.getLatestDialog();
        // The share dialog is dismissed and kept, so the wait below can tell a newly shown dialog
        // from this one.
        shareDialog.dismiss();
        Harness.click(inspection, R.id.ll_inspection_appearance_send);
        Harness.until(() -> ShadowDialog.getLatestDialog() != shareDialog && texts(ShadowDialog.getLatestDialog()).contains("微信"));
        // Sending again shows a new dialog but adds no inspection, so the store still holds two.
        assertEquals(2, backend.store.list("Inspections").size());
    }


    @Test
    public void receptionInspectionTabOpensASavedInspectionReadOnly() {
        MainActivity main = login();
        CustomerCarReceptionActivity reception = reception(main, "粤B12345");
        View inspections = reception.findViewById(R.id.mlv_inspection_appearance);
        // The inspection list for this car is compared exactly: plate, sent label, shop and the
        // seed's date three days ago with its time.
        assertEquals(Arrays.asList("粤B12345", "已发送", "城东汽修店", day(3) + " 09:20"), Harness.texts(inspections));
        clickText(inspections, "已发送");
        InspectionAppearanceActivity inspection = Harness.follow(reception, InspectionAppearanceActivity.class);
        assertEquals("1", inspection.getIntent().getStringExtra("InspectionAppearanceId"));
        // Opened from the list, the saved inspection shows its one front photo and no left photos,
        // and the save button is hidden.
        assertEquals(1, ((RecyclerView) inspection.findViewById(R.id.rv_inspection_appearance_front)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) inspection.findViewById(R.id.rv_inspection_appearance_left)).getAdapter().getItemCount());
        assertEquals(View.GONE, inspection.findViewById(R.id.ll_inspection_appearance_save).getVisibility());
        Harness.click(inspection, R.id.ll_inspection_appearance_send);
        Harness.until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("微信"));
        // Sending a saved inspection shows the share dialog without saving another record, so the
        // store still holds one.
        assertEquals(1, backend.store.list("Inspections").size());
    }

    @Test
    public void receptionCheckTabOpensTheCarsCheck() {
        MainActivity main = login();
        CustomerCarReceptionActivity reception = reception(main, "粤B12345");
        Harness.click(reception, R.id.rb_ccr_ccjl);
        // The check tab lists this car's orders by date and time; yesterday at 15:00 is order 4.
        clickText(reception, day(1) + " 15:00");
        Intent check = shadowOf(reception).getNextStartedActivity();
        assertEquals(CheckCarActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("4", check.getStringExtra("checkOrderId"));
        // Opening an order from this tab starts the check screen with type 5, the same type
        // today's list passes for a draft.
        assertEquals(5, check.getIntExtra("type", 0));
    }

    // ---- task list, details, notify ----

    @Test
    public void taskListShowsCurrentAndCompletedTasks() {
        login();
        TaskListActivity tasks = start(TaskListActivity.class, new Intent());
        View current = tasks.findViewById(R.id.alv_task_list_current);
        // The current tab shows order 3 waiting; order 1 is done and order 4 belongs to the other
        // technician, so no row shows that plate.
        assertTrue(Harness.texts(current).containsAll(Arrays.asList("粤B22222", "等待查车")));
        assertFalse(Harness.texts(current).contains("粤B12345"));
        clickText(current, "开始查车");
        // The start button starts the check screen directly, for order 3.
        Intent start = shadowOf(tasks).getNextStartedActivity();
        assertEquals(CheckCarActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("3", start.getStringExtra("checkOrderId"));
        clickText(tasks, "已完成");
        View done = tasks.findViewById(R.id.elv_task_list_has_been_completed);
        // The completed tab groups done orders by day: today's order 2 and order 1 from three days
        // ago.
        assertTrue(Harness.texts(done).containsAll(Arrays.asList(day(0), "粤B67890", day(3), "粤B12345", "深度查车")));
        clickText(done, "粤B67890");
        // Clicking a completed row opens task details rather than the check, here for order 2.
        assertEquals("2", Harness.follow(tasks, TaskDetailsActivity.class).getIntent().getStringExtra("checkOrderId"));
    }

    @Test
    public void currentTaskIsDeletedFromTheList() {
        login();
        TaskListActivity tasks = start(TaskListActivity.class, new Intent());
        // Only order 3 is in the current tab, so its delete button is the one clicked.
        clickText(tasks.findViewById(R.id.alv_task_list_current), "删除");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Harness.until(() -> "删除成功!".equals(Harness.lastToast()));
        assertFalse(Harness.texts(tasks.findViewById(R.id.alv_task_list_current)).contains("粤B22222"));
        assertNull(backend.store.byId("CheckOrders", 3));
    }

    @Test
    public void taskDetailsForAnAdviserDispatchesAndDeletes() {
        // Logs in as a user whose task list includes order 4, the other technician's unchecked
        // order on the same car as order 1.
        login("13800000002");
        TaskListActivity tasks = start(TaskListActivity.class, new Intent());
        clickText(tasks.findViewById(R.id.alv_task_list_current), "粤B12345");
        TaskDetailsActivity details = Harness.follow(tasks, TaskDetailsActivity.class);
        assertTrue(texts(details).containsAll(Arrays.asList("王强", "粤B12345", "大众-速腾", "1", "2", day(3))));
        // The notify-owner row is hidden on these details, while for order 3 it is shown in the
        // notify test below.
        assertEquals(View.GONE, details.findViewById(R.id.ll_task_details_notify_owner).getVisibility());
        Harness.click(details, R.id.ll_customertask_details_more_last_checkCar);
        Intent last = shadowOf(details).getNextStartedActivity();
        // The last-check row opens order 1, the earlier check of the same car.
        assertEquals("1", last.getStringExtra("checkOrderId"));
        Harness.click(details, R.id.ll_task_details_send);
        TechnicianChooseActivity chooser = Harness.follow(details, TechnicianChooseActivity.class);
        clickText(chooser, "张伟");
        Harness.click(chooser, R.id.tv_determine);
        Harness.until(() -> "派工成功!".equals(Harness.lastToast()));
        // Dispatching adds the chosen technician beside the one already on order 4, so the stored
        // array holds two.
        assertEquals(2, order(4).getAsJsonArray("Technicians").size());
        Harness.click(details, R.id.ll_task_details_delete);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Confirmed deletion finishes the details screen and removes order 4 from the store.
        Harness.until(details::isFinishing);
        assertNull(backend.store.byId("CheckOrders", 4));
    }

    @Test
    public void notifyOwnerShowsTheFailureAndTheReportCode() {
        MainActivity main = login();
        Harness.click(main, R.id.ll_wb_fg_wcc);
        WeiChaCheActivity list = Harness.follow(main, WeiChaCheActivity.class);
        clickText(list, "详情");
        TaskDetailsActivity details = Harness.follow(list, TaskDetailsActivity.class);
        Harness.click(details, R.id.ll_task_details_notify_owner);
        NotifyOwnerActivity notify = Harness.await(details, NotifyOwnerActivity.class);
        // The owner of order 3 is not reached by the push, so the screen shows the failure state
        // with a hint to scan the code.
        assertEquals("通知失败", Harness.text(notify, R.id.tv_notify_owner_state));
        assertEquals("车主未关注公众号，请让车主扫码查看报告", Harness.text(notify, R.id.tv_notify_owner_ts));
        assertEquals("3", notify.getIntent().getStringExtra("checkOrderId"));
        // The QR code image is set even on failure, so the owner can still open the report.
        assertNotNull(((android.widget.ImageView) notify.findViewById(R.id.iv_notify_owner_qrCode)).getDrawable());
    }

    // ---- opportunities, follow-up, log, filter ----

    @Test
    public void opportunitiesListAbnormalOrdersAndOpenTheFollowUp() {
        MainActivity main = login();
        Harness.click(main, R.id.ll_wb_fg_ccsj);
        OpportunitiesTrackingActivity list = Harness.follow(main, OpportunitiesTrackingActivity.class);
        // The counter shows 2, for orders 1 and 2, the two seeded orders with abnormal or observe
        // items.
        assertEquals("共2条", Harness.text(list, R.id.tv_opportunities_tracking_countNumber));
        assertTrue(texts(list).containsAll(Arrays.asList("粤B67890", "粤B12345", "异常 1", "留待观察 2")));
        clickText(list, "粤B12345");
        CheckCarTrackingActivity tracking = Harness.follow(list, CheckCarTrackingActivity.class);
        // Clicking a row opens the follow-up of that order, order 1 here.
        assertEquals("1", tracking.getIntent().getStringExtra("checkOrderId"));
    }

    @Test
    public void opportunitiesFilterStartsTheListAgain() {
        for (int i = 0; i < 9; i++) {
            // deepCopy gives each added record its own object, so the nine copies of order 2 do
            // not share one object with it or each other.
            backend.store.add("CheckOrders", order(2).deepCopy());
        }
        MainActivity main = login();
        Harness.click(main, R.id.ll_wb_fg_ccsj);
        OpportunitiesTrackingActivity list = Harness.follow(main, OpportunitiesTrackingActivity.class);
        View rows = list.findViewById(R.id.alv_opportunities_tracking);
        // Loading more fetches the second page; with 2 seeded plus 9 copies the counter reads 11.
        clickText(rows, "上拉加载更多");
        assertEquals("共11条", Harness.text(list, R.id.tv_opportunities_tracking_countNumber));
        Harness.click(list, R.id.iv_oppportunities_tracking_screening);
        OpportunitiesTrackingScreeningActivity filter = Harness.follow(list, OpportunitiesTrackingScreeningActivity.class);
        Harness.type(filter, R.id.tv_opportunities_tracking_screening_customer_carCode, "粤B12345");
        Harness.click(filter, R.id.ll_opportunities_tracking_determine);
        back(filter, list);
        // The list's adapter count includes two non-data rows, so subtracting 2 gives the data
        // rows: with only order 1's plate matching, 3 − 2 = 1.
        assertEquals(1, ((android.widget.ListView) rows).getAdapter().getCount() - 2);
        assertTrue(texts(list).contains("粤B12345"));
    }

    @Test
    public void followUpMarksTickedItemsConsumed() {
        CheckCarTrackingActivity tracking = tracking1(login());
        // The follow-up lists order 1's open items with a consumed-here action.
        assertTrue(texts(tracking).containsAll(Arrays.asList("前刹车片", "右前轮胎", "刹车油", "本店消费")));
        Harness.click(tracking, R.id.ll_check_car_tracking_other_shop);
        // The other-shop button with nothing ticked only toasts and leaves the screen open.
        assertEquals("请选择项目!", Harness.lastToast());
        clickCheckBoxNear(find(tracking.getWindow().getDecorView(), "前刹车片"));
        Harness.click(tracking, R.id.ll_check_car_tracking_other_shop);
        Harness.until(tracking::isFinishing);
        // After a ticked item is saved the screen finishes with result code 9999.
        assertEquals(9999, shadowOf(tracking).getResultCode());
        // The ticked brake-pad item, index 2 of the stored Items, changes its MaintainStatus to
        // "1", while the item at index 5, not ticked, keeps "0".
        assertEquals("1", order(1).getAsJsonArray("Items").get(2).getAsJsonObject().get("MaintainStatus").getAsString());
        assertEquals("0", order(1).getAsJsonArray("Items").get(5).getAsJsonObject().get("MaintainStatus").getAsString());
    }

    @Test
    public void operationLogIsGroupedByDay() {
        CheckCarTrackingActivity tracking = tracking1(login());
        Harness.click(tracking, R.id.tv_check_car_tracking_operation_log);
        CheckCarOperationLogActivity log = Harness.follow(tracking, CheckCarOperationLogActivity.class);
        // Log entries sit under their day, each with its time and text.
        assertTrue(texts(log).containsAll(Arrays.asList(day(3), "09:30", "李娜创建深度查车查车单", "10:10", "张伟完成查车")));
    }

    @Test
    public void filterMapsStatusAndChecksDates() {
        MainActivity main = login("13800000002");
        Harness.click(main, R.id.ll_mian_ccjl);
        Harness.click(main, R.id.iv_right);
        OpportunitiesTrackingScreeningActivity filter = Harness.follow(main, OpportunitiesTrackingScreeningActivity.class);
        Harness.click(filter, R.id.ll_opportunities_tracking_screening_checkcar_state);
        // The status and type are picked from popup windows; the confirm below turns the chosen
        // labels into codes.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "完成");
        Harness.click(filter, R.id.ll_opportunities_tracking_screening_checkcar_type);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "保养查车");
        ((TextView) filter.findViewById(R.id.tv_opportunities_tracking_screening_checkcar_endTime)).setText("2025-01-01");
        Harness.click(filter, R.id.ll_opportunities_tracking_determine);
        // An end date without a start date is refused with a toast.
        assertEquals("请选择开始时间!", Harness.lastToast());
        ((TextView) filter.findViewById(R.id.tv_opportunities_tracking_screening_checkcar_startTime)).setText("2025-02-01");
        Harness.click(filter, R.id.ll_opportunities_tracking_determine);
        // A start date later than the end date is refused with a toast.
        assertEquals("结束时间必须大于开始时间!", Harness.lastToast());
        ((TextView) filter.findViewById(R.id.tv_opportunities_tracking_screening_checkcar_startTime)).setText("");
        ((TextView) filter.findViewById(R.id.tv_opportunities_tracking_screening_checkcar_endTime)).setText("");
        // With both dates cleared, confirming passes and the screen returns its result.
        Harness.click(filter, R.id.ll_opportunities_tracking_determine);
        assertEquals(Constants.CheckCarRecord_OpportunitiesTrackingScreening, shadowOf(filter).getResultCode());
        CheckConditions chosen = (CheckConditions) shadowOf(filter).getResultIntent().getSerializableExtra("checkConditions");
        assertEquals("1", chosen.getStatus());
        // The chosen labels come back as the codes "1" for status and "2" for model type in the
        // returned conditions.
        assertEquals("2", chosen.getModelType());
    }

    // ---- records ----

    @Test
    public void myRecordsAreGroupedByDayAndFiltered() {
        MainActivity main = login();
        Harness.click(main, R.id.ll_mian_ccjl);
        View records = main.findViewById(R.id.elv_checkcar_record);
        // The record tab groups this technician's orders by day with their abnormal and observe
        // counts.
        assertTrue(Harness.texts(records).containsAll(Arrays.asList(day(0), "粤B67890", "粤B22222", day(3), "粤B12345", "异常 1", "留待观察 2")));
        clickText(records, "粤B67890");
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckCarReportActivity.class.getName(), report.getComponent().getClassName());
        // The row starts the report with type 4, as the checked list does.
        assertEquals(4, report.getIntExtra("type", 0));
        Harness.click(main, R.id.iv_right);
        OpportunitiesTrackingScreeningActivity filter = Harness.follow(main, OpportunitiesTrackingScreeningActivity.class);
        Harness.type(filter, R.id.tv_opportunities_tracking_screening_customer_carCode, "粤B12345");
        Harness.click(filter, R.id.ll_opportunities_tracking_determine);
        back(filter, main);
        // settle lets the filtered reload finish before the list is read.
        Harness.settle();
        List<String> shown = Harness.texts(main.findViewById(R.id.elv_checkcar_record));
        // Only the filtered plate remains: order 1 is shown and order 2 is gone.
        assertTrue(shown.contains("粤B12345"));
        assertFalse(shown.contains("粤B67890"));
    }


    @Test
    public void checkRecordListOpensTaskDetails() {
        login();
        CheckCarRecordActivity records = start(CheckCarRecordActivity.class, new Intent());
        clickText(records, "粤B22222");
        // In this record list a row opens task details, here for order 3.
        assertEquals("3", Harness.follow(records, TaskDetailsActivity.class).getIntent().getStringExtra("checkOrderId"));
    }

    @Test
    public void checkRecordLoadMoreWhileOfflineGivesBackItsPage() {
        // Nine copies of order 2 make the list longer than one page, so the load-more row appears.
        for (int i = 0; i < 9; i++) {
            backend.store.add("CheckOrders", order(2).deepCopy());
        }
        login();
        CheckCarRecordActivity records = start(CheckCarRecordActivity.class, new Intent());
        View list = records.findViewById(R.id.elv_checkcar_record);
        // The first load-more runs with the network off and fails.
        Harness.network(false);
        clickText(list, "上拉加载更多");
        Harness.network(true);
        // The second attempt with the network back loads the page the failed attempt did not
        // consume; that page holds order 1's row.
        clickText(list, "上拉加载更多");
        Harness.until(() -> Harness.texts(list).contains("粤B12345"));
    }

    @Test
    public void todaysChecksShowDoneAndDraftAndTheirFilter() {
        login();
        CheckCarToDayActivity today = start(CheckCarToDayActivity.class, new Intent());
        List<String> shown = texts(today);
        // Today's list shows order 2 as done and order 3 as a draft under today's date.
        assertTrue(shown.containsAll(Arrays.asList(day(0), "粤B67890", "完成", "粤B22222", "草稿")));
        // Order 1 is from three days ago, so it is not in today's list.
        assertFalse(shown.contains("粤B12345"));
        clickText(today, "粤B22222");
        Intent report = shadowOf(today).getNextStartedActivity();
        assertEquals("3", report.getStringExtra("checkOrderId"));
        // A draft opens with type 5 for order 3.
        assertEquals(5, report.getIntExtra("type", 0));
        Harness.click(today, R.id.iv_checkcar_record_screening);
        OpportunitiesTrackingScreeningActivity filter = Harness.follow(today, OpportunitiesTrackingScreeningActivity.class);
        // The filter opened from today's list hides its time row, so only plate and other fields
        // can be set.
        assertEquals(View.GONE, filter.findViewById(R.id.ll_time).getVisibility());
        Harness.type(filter, R.id.tv_opportunities_tracking_screening_customer_carCode, "粤B67890");
        Harness.click(filter, R.id.ll_opportunities_tracking_determine);
        back(filter, today);
        // Filtering by plate leaves order 2 and drops order 3.
        assertTrue(texts(today).contains("粤B67890"));
        assertFalse(texts(today).contains("粤B22222"));
    }

    @Test
    public void carHistoryIsGroupedByDayAndOpensTheCheck() {
        MainActivity main = login();
        clickText(main, "客户查询");
        CustomerQueryActivity query = Harness.follow(main, CustomerQueryActivity.class);
        // Clicking the customer's name opens their details, whose record row leads to the car's
        // check history.
        clickText(query, "王强");
        CustomerDetailsActivity customer = Harness.follow(query, CustomerDetailsActivity.class);
        Harness.click(customer, R.id.ll_customer_cc_record);
        CustomerCheckCarRecordActivity history = Harness.follow(customer, CustomerCheckCarRecordActivity.class);
        // The history groups this car's orders by day: yesterday for order 4 and three days ago
        // for order 1; order 2's car is not listed.
        assertTrue(texts(history).containsAll(Arrays.asList(day(1), day(3))));
        assertFalse(texts(history).contains("粤B67890"));
        clickText(history, "09:30");
        CheckCarActivity check = Harness.follow(history, CheckCarActivity.class);
        assertEquals("1", check.getIntent().getStringExtra("checkOrderId"));
        // Clicking order 1's time opens its check with six of seven items checked.
        assertTrue(texts(check).contains("已查 6/7"));
    }

    // ---- statistics, tools, teaching ----

    @Test
    public void statisticsShowBothPiesAndTheListMode() {
        CheckCarStatisticalActivity stats = statistics(login());
        // The total holds 2, the two completed orders, one of each check kind counted below.
        assertTrue(Harness.text(stats, R.id.tv_checkcar_statistical_count).contains("2"));
        assertEquals("1", Harness.text(stats, R.id.tv_checkcar_statistical_ordinary_checkcar_number));
        assertEquals("1", Harness.text(stats, R.id.tv_checkcar_statistical_fast_checkcar_number));
        assertEquals("1", Harness.text(stats, R.id.tv_check_car_statistical_checkcar_abnormal_number));
        assertEquals("3", Harness.text(stats, R.id.tv_check_car_statistical_checkcar_good_number));
        // Item counts across the completed orders are 1 abnormal, 3 good and 2 not checked.
        assertEquals("2", Harness.text(stats, R.id.tv_check_car_statistical_checkcar_not_number));
        assertEquals(2f, ((PieChart) stats.findViewById(R.id.chart_checkcar_model)).getData().getYValueSum(), 0);
        // The model pie sums 1 + 1 = 2 orders and the number pie sums 1 + 3 + 2 = 6 items.
        assertEquals(6f, ((PieChart) stats.findViewById(R.id.chart_checkcar_number)).getData().getYValueSum(), 0);
        // The right-hand icon switches to the list mode, whose rows are loaded from the backend
        // and awaited.
        Harness.click(stats, R.id.iv_right);
        View list = stats.findViewById(R.id.alv_check_car_statistical);
        Harness.until(() -> Harness.texts(list).contains("粤B22222"));
        assertTrue(Harness.texts(list).containsAll(Arrays.asList("粤B67890", "粤B22222", "异常 1")));
    }

    @Test
    public void statisticsListStartsAgainOnAPeriodChange() {
        // With nine copies of order 2 the list spans more than one page, so a load-more row
        // appears.
        for (int i = 0; i < 9; i++) {
            backend.store.add("CheckOrders", order(2).deepCopy());
        }
        CheckCarStatisticalActivity stats = statistics(login());
        Harness.click(stats, R.id.iv_right);
        android.widget.ListView list = stats.findViewById(R.id.alv_check_car_statistical);
        Harness.until(() -> Harness.texts(list).contains("上拉加载更多"));
        clickText(list, "上拉加载更多");
        // After loading more the list holds 11 data rows: the adapter count less the two non-data
        // rows.
        assertEquals(11, list.getAdapter().getCount() - 2);
        ((android.support.design.widget.TabLayout) stats.findViewById(R.id.tl_checkcar_statistical)).getTabAt(1).select();
        Harness.settle();
        assertEquals(0, list.getAdapter().getCount() - 2);
    }

    @Test
    public void toolCatalogueOpensOneTool() {
        MainActivity main = login();
        Harness.click(main, R.id.ll_mian_grzx);
        Harness.click(main, R.id.rl_personal_center_detection_tools);
        CheckCarToolActivity tools = Harness.follow(main, CheckCarToolActivity.class);
        // The catalogue lists the tools, and opening one shows its instruction text.
        assertTrue(texts(tools).containsAll(Arrays.asList("胎纹深度尺", "刹车油检测笔", "胎压表")));
        clickText(tools, "胎压表");
        CheckCarToolDetailsActivity tool = Harness.follow(tools, CheckCarToolDetailsActivity.class);
        assertEquals("冷胎时测量胎压，对照车门标签的标准值。", Harness.text(tool, R.id.tv_checkcar_tool_details_instructions));
    }

    @Test
    public void teachingTopicsOpenItemsAndPlayTheVideo() {
        MainActivity main = login();
        Harness.click(main, R.id.ll_mian_grzx);
        Harness.click(main, R.id.rl_personal_center_teaching);
        CheckCarTeachingActivity topics = Harness.follow(main, CheckCarTeachingActivity.class);
        assertTrue(texts(topics).containsAll(Arrays.asList("发动机舱检查", "制动系统检查")));
        ((android.widget.ListView) topics.findViewById(R.id.lv_checkcar_teaching)).performItemClick(null, 0, 0);
        assertNull(shadowOf(topics).getNextStartedActivity());
        clickText(topics, "制动系统检查");
        CheckCarTeachingDetailsActivity items = Harness.follow(topics, CheckCarTeachingDetailsActivity.class);
        assertTrue(texts(items).contains("刹车片厚度测量"));
        clickText(items, "刹车片厚度测量");
        PlayerActivity player = Harness.follow(items, PlayerActivity.class);
        assertEquals("http://shop.portal.example/Videos/teach3.mp4", player.getIntent().getStringExtra("url"));
        // The item opens the player with the video address as an extra, and the video view is
        // playing.
        assertTrue(((android.widget.VideoView) player.findViewById(R.id.vv_player)).isPlaying());
    }

    // ---- helpers ----

    /** Logs in, and drops what the main screen started on its own (its permission request). */
    private static MainActivity login() {
        return login(Harness.USER);
    }

    /**
     * Each call to getNextStartedActivity takes one started intent off the queue, so the loop
     * drains all of them; settle between calls lets pending work run and start anything else
     * before the next check.
     */
    private static MainActivity login(String user) {
        MainActivity main = Harness.login(user, Harness.PASSWORD, new Intent());
        while (shadowOf(main).getNextStartedActivity() != null) {
            Harness.settle();
        }
        return main;
    }

    /** From the workbench's unchecked list: the details of order 3, and its check started there. */
    private static CheckCarActivity checkOrder3(MainActivity main) {
        // Opens the workbench's unchecked list, then order 3's details, whose start button starts
        // the check.
        Harness.click(main, R.id.ll_wb_fg_wcc);
        WeiChaCheActivity list = Harness.follow(main, WeiChaCheActivity.class);
        clickText(list, "详情");
        TaskDetailsActivity details = Harness.follow(list, TaskDetailsActivity.class);
        Harness.click(details, R.id.ll_task_details_start);
        return Harness.follow(details, CheckCarActivity.class);
    }

    /** From the workbench's checked list: the report of order 1. */
    private static CheckCarReportActivity report1(MainActivity main) {
        // The checked list shows order 1's plate once, so clicking that text opens order 1's
        // report.
        Harness.click(main, R.id.ll_wb_fg_ycc);
        YiChaCheActivity records = Harness.follow(main, YiChaCheActivity.class);
        clickText(records, "粤B12345");
        return Harness.follow(records, CheckCarReportActivity.class);
    }

    /** From the workbench's opportunities: the follow-up of order 1. */
    private static CheckCarTrackingActivity tracking1(MainActivity main) {
        // The opportunities list shows order 1's plate once, so clicking it opens order 1's
        // follow-up.
        Harness.click(main, R.id.ll_wb_fg_ccsj);
        OpportunitiesTrackingActivity list = Harness.follow(main, OpportunitiesTrackingActivity.class);
        clickText(list, "粤B12345");
        return Harness.follow(list, CheckCarTrackingActivity.class);
    }

    /**
     * Reaches statistics through the personal-center tab and its statistics row.
     */
    private static CheckCarStatisticalActivity statistics(MainActivity main) {
        Harness.click(main, R.id.ll_mian_grzx);
        Harness.click(main, R.id.rl_personal_center_checkCar_statistics);
        return Harness.follow(main, CheckCarStatisticalActivity.class);
    }

    /**
     * Returns the store's record for the given id, so fields read after an action show what the
     * backend saved; tests compare these fields as strings.
     */
    private JsonObject order(int id) {
        return backend.store.byId("CheckOrders", id);
    }

    /**
     * Formats today minus the given days in ISO year-month-day form, the form the screens' day
     * headers are compared against; day(0) is today.
     */
    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    /**
     * setClass points the intent at the requested activity, and setup runs it through create,
     * start, resume and visible before settle lets its first loads finish.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        Harness.settle();
        return a;
    }

    /**
     * Collects the texts of the whole window, so any visible text on the screen can be asserted.
     */
    private static List<String> texts(Activity a) {
        return Harness.texts(a.getWindow().getDecorView());
    }

    /**
     * Same as for activities, but over the dialog's own window, which the activity's window does
     * not include.
     */
    private static List<String> texts(Dialog d) {
        return Harness.texts(d.getWindow().getDecorView());
    }

    /** The photo picker the activity started answers with these files. */
    private static void pickPhotos(Activity a, String... paths) {
        // Takes the next activity started for a result and checks that it is the photo picker's
        // request, so an unexpected activity fails here.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoPicker.REQUEST_CODE, picker.requestCode);
        // Answers that request with RESULT_OK and the paths as the picker's selected-photos list,
        // then settles so the activity handles the result.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(paths))));
        Harness.settle();
    }

    private static String photo(String name) throws Exception {
        // Writes a 40 by 30 pixel bitmap as a JPEG at quality 90 into the app's cache directory,
        // giving the code a real image file to read and upload.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    private static void grantStorageAndCamera() {
        // Grants camera and external storage permissions on the shadow application, so permission
        // checks in the screens pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers a package with only its name on the shadow package manager, so code that
        // checks whether the package is installed finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Clicks the first check box in the nearest ancestor of the view that holds one. */
    private static void clickCheckBoxNear(View v) {
        // Walks from the view up through its parents, stopping at the first non-view parent, and
        // searches each ancestor; for a label whose check box is a sibling in the same row, the
        // row is the first ancestor with one, so that box is clicked.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            CompoundButton box = firstCheckBox(p);
            if (box != null) {
                box.performClick();
                Harness.settle();
                return;
            }
        }
        // Fails the test when no ancestor up to the root holds a shown check box.
        fail("no check box");
    }

    private static CompoundButton firstCheckBox(View v) {
        // isShown requires the view and all its ancestors to be visible and attached, so hidden
        // check boxes are skipped.
        if (v instanceof CompoundButton && v.isShown()) {
            return (CompoundButton) v;
        }
        if (v instanceof ViewGroup) {
            // Searches children depth first in child order and returns the first match, so an
            // earlier subtree wins over later ones.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CompoundButton b = firstCheckBox(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

}
