/*
 * Robolectric tests of the car form, its pickers and picture recognition, the car page and the
 * reception's car pages, checked against the backend's store and request log. setUp registers the
 * app's FileProvider and grants the camera and storage permissions so a capture Intent gets a
 * writable Uri; camera then plays the device, copying a test picture to that Uri and returning
 * RESULT_OK. Forms are reached from the customer hub (editFromCarPage, addCarFor) or from
 * reception (reception, receive); pickers started for a result hand their answers back through
 * Harness.back or, for directly built activities, through receiveResult by hand. newDialogWith
 * waits for a dialog other than the one already shown, as chained lookup dialogs need.
 */
package com.calvilia.technicianeshop.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.AccessoriesOfferActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.order.ReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.order.VehicleConditionHistoryActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CameraActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CarActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CarBrandSortActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CarDisplacementActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CarModelActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CarYearProductionActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.ChooseCarsActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerDetailsActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.InsuranceCompanyActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.LicencePlateSureActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.LicensePlateActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.UpdateCarActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.VINIdentifyActivity;
import com.calvilia.technicianeshop.entity.CarBrand;
import com.calvilia.technicianeshop.view.keyboard.CarCodeInput;
import com.calvilia.technicianeshop.utils.Constants;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;

import backend.Backend;
import backend.Store;

import static com.calvilia.technicianeshop.Harness.back;
import static com.calvilia.technicianeshop.Harness.screen;
import static com.calvilia.technicianeshop.Harness.tap;
import static com.calvilia.technicianeshop.Harness.waitFor;
import static com.calvilia.technicianeshop.jobs.CustomersJobsTest.clickItem;
import static com.calvilia.technicianeshop.jobs.CustomersJobsTest.dialogWith;
import static com.calvilia.technicianeshop.jobs.CustomersJobsTest.keyInPlate;
import static com.calvilia.technicianeshop.jobs.CustomersJobsTest.openHub;
import static com.calvilia.technicianeshop.jobs.CustomersJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cars: the car form, its pickers and recognition, the car page, the reception's car pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarsJobsTest {

    /**
     * Set per test in setUp and stopped in tearDown; tests read backend.store and backend.log.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
        // the system installs the app's FileProvider (Robolectric's manifest reading drops its grantUriPermissions)
        ProviderInfo provider = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.calvilia.technicianeshop.provider", PackageManager.GET_META_DATA);
        // The support FileProvider refuses to attach unless grantUriPermissions is true, so the
        // flag is set before create.
        provider.grantUriPermissions = true;
        // After this the app's FileProvider can resolve the Uris it hands to the camera intent.
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        // Granting these up front makes the app's runtime permission checks pass, so taking a
        // photo goes straight to the capture Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The camera is a device: it answers the capture Intent by writing the test's picture. */
    static void camera(Activity a, String picture) throws Exception {
        // The next activity started for a result must be the image capture; anything else fails
        // the action check.
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The app chooses where the picture goes and passes it as EXTRA_OUTPUT; the copy below
        // writes there, as a real camera would.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream in = CarsJobsTest.class.getResourceAsStream("/customers/" + picture);
             OutputStream os = a.getContentResolver().openOutputStream(out)) {
            byte[] buf = new byte[8192];
            int k;
            // Copies in 8192-byte chunks; try-with-resources closes both streams, so the whole
            // picture is written before the result is delivered.
            while ((k = in.read(buf)) > 0) {
                os.write(buf, 0, k);
            }
        }
        // No data Intent is returned, so the app must read the picture from the Uri it passed.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Harness.settle();
    }

    static Dialog newDialogWith(int id, Dialog old) {
        // getLatestDialog can still be the previous dialog, which may hold the same view id (two
        // VIN pick dialogs both have ll_vin_determine), so the wait also requires a different
        // dialog.
        Harness.until(() -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static ReceptionOrderActivity reception() {
        MainActivity main = Harness.login();
        Harness.click(main, R.id.ll_wb_fg_ksjc);
        // follow waits for the activity the workbench click started and returns it.
        return Harness.follow(main, ReceptionOrderActivity.class);
    }

    /** 快速接车 with a typed plate → the customer's car reception. */
    static CustomerCarReceptionActivity receive(String plate) {
        CustomerCarReceptionActivity c = Harness.reception(Harness.login(), plate);
        // Waiting for the plate on screen ensures the reception has loaded the customer before the
        // test clicks anything.
        waitFor(c, plate);
        return c;
    }

    /** Hub → the customer's first car → 车辆信息 → 编辑 (type 30). */
    static UpdateCarActivity editFromCarPage(String keyword, String name, CarActivity[] page) {
        CustomerDetailsActivity d = openHub(keyword, name);
        ((ViewGroup) d.findViewById(R.id.ll_customer_details_cars)).getChildAt(0).performClick();
        // page is an out parameter: the caller keeps the CarActivity for screen checks and for
        // back() once the form is saved.
        page[0] = Harness.follow(d, CarActivity.class);
        // tv_right on the car page is the edit action that opens the car form.
        Harness.click(page[0], R.id.tv_right);
        UpdateCarActivity u = Harness.follow(page[0], UpdateCarActivity.class);
        Harness.settle();
        return u;
    }

    static UpdateCarActivity addCarFor(String keyword, String name) {
        CustomerDetailsActivity d = openHub(keyword, name);
        Harness.click(d, R.id.ll_customer_add_car);
        UpdateCarActivity u = Harness.follow(d, UpdateCarActivity.class);
        // The default approach 自然到店 appears once the empty form has loaded, so typing can start.
        waitFor(u, "自然到店");
        return u;
    }

    @Test
    public void addACarWithAPhoto() throws Exception {
        UpdateCarActivity u = addCarFor("陈静", "陈静");
        Harness.click(u, R.id.et_update_car_code);
        LicensePlateActivity plate = Harness.follow(u, LicensePlateActivity.class);
        keyInPlate(plate, "粤B24680");
        back(plate, u);
        Harness.type(u, R.id.et_update_car_mileage, "1200");
        // Tapping position 0 of the licence-picture list opens a popup whose tv_pp_pzhq option
        // starts the capture.
        tap(u.findViewById(R.id.recycler_view_xsz), 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pp_pzhq).performClick();
        camera(u, "licence.jpg");
        // After one photo the list holds two items; the reception test below shows the same count
        // for a car with one stored picture.
        assertEquals(2, ((RecyclerView) u.findViewById(R.id.recycler_view_xsz)).getAdapter().getItemCount());
        Harness.click(u, R.id.ll_update_car_save);
        Harness.until(() -> "添加成功!".equals(Harness.lastToast()));
        // Finds the new car in the store by its plate, since its id is assigned by the backend.
        JsonObject car = backend.store.first("Cars", o -> Store.s(o, "CarCode").equals("粤B24680"));
        // The car is saved under consumer 2, the customer 陈静 the form was opened for.
        assertEquals(2, Store.n(car, "ConsumerId"));
        assertEquals("1200", Store.s(car, "Mileage"));
        assertEquals("自然到店", Store.s(car, "WorkOrderApproachName"));
        JsonObject pic = car.getAsJsonArray("picList").get(0).getAsJsonObject();
        // The photo is saved with KeyValue 20001, the same value the reception test gives a stored
        // car picture.
        assertEquals(20001, Store.n(pic, "KeyValue"));
        // Either the app fetched the picture at its stored Code, or that Code lies under
        // /Images/Car/.
        assertTrue(backend.log.contains("GET " + Store.s(pic, "Code")) || Store.s(pic, "Code").startsWith("/Images/Car/"));
    }

    @Test
    public void aCarNeedsAWellFormedPlate() {
        UpdateCarActivity u = addCarFor("陈静", "陈静");
        Harness.click(u, R.id.ll_update_car_save);
        // An empty plate is refused before anything is sent.
        assertEquals("车牌号不能为空!", Harness.lastToast());
        Harness.click(u, R.id.et_update_car_code);
        LicensePlateActivity plate = Harness.follow(u, LicensePlateActivity.class);
        keyInPlate(plate, "粤B123");
        // 粤B123 is too short for a plate and is refused by the plate screen itself.
        assertEquals("车牌号不合法!", Harness.lastToast());
        // 粤B123 is five characters, so five deletes clear it before the new plate is keyed in.
        for (int i = 0; i < 5; i++) {
            Harness.click(plate, R.id.ll_lp_delete);
        }
        keyInPlate(plate, "粤B67890");
        back(plate, u);
        Harness.click(u, R.id.ll_update_car_save);
        // 粤B67890 already belongs to another car; the backend refuses it, so the toast is awaited
        // rather than read at once.
        Harness.until(() -> "车牌号粤B67890已存在".equals(Harness.lastToast()));
    }

    /** Car page → edit (type 30) → saved and shown. */
    @Test
    public void editACarFromTheCarPage() {
        CarActivity[] page = new CarActivity[1];
        UpdateCarActivity u = editFromCarPage("王强", "王强", page);
        // The car page of 王强's first car shows its VIN, the same VIN the next test types onto
        // another car.
        assertTrue(screen(page[0]).contains("LFV2A21K3J4123456"));
        assertEquals("粤B12345", Harness.text(u, R.id.et_update_car_code));
        Harness.type(u, R.id.et_update_car_mileage, "60500");
        Harness.click(u, R.id.ll_update_car_save);
        Harness.until(() -> "修改成功!".equals(Harness.lastToast()));
        back(u, page[0]);
        // Back on the car page, the saved mileage is shown with a KM suffix, so the page reloads
        // after the edit.
        assertTrue(screen(page[0]).contains("60500KM"));
        assertEquals("60500", Store.s(CustomersJobsTest.record(backend, "Cars", 1), "Mileage"));
        // Saving the mileage keeps the approach name the car already had.
        assertEquals("自然到店", Store.s(CustomersJobsTest.record(backend, "Cars", 1), "WorkOrderApproachName"));
    }

    /** VIN typed: candidates, pick one, the catalogue fills the form; the ids go with the names. */
    @Test
    public void vinLookupFillsTheCar() {
        CarActivity[] page = new CarActivity[1];
        UpdateCarActivity u = editFromCarPage("刘洋", "刘洋", page);
        // A complete VIN typed into the field starts the lookup without further action; the
        // candidates open in a dialog.
        Harness.type(u, R.id.et_update_car_VIN, "LFV2B25G7J5567890");
        Dialog pick = dialogWith(R.id.lv_vin);
        ListView list = pick.findViewById(R.id.lv_vin);
        assertEquals(3, list.getAdapter().getCount());
        clickItem(list, row(list, "2018款 1.4T 自动豪华型"));
        pick.findViewById(R.id.ll_vin_determine).performClick();
        // Waiting on the sales-model text ensures the catalogue answer has been applied before the
        // other fields are read.
        Harness.until(() -> Harness.text(u, R.id.tv_update_car_salesCars).equals("2018款 1.4T 自动豪华型"));
        assertEquals("大众-速腾", Harness.text(u, R.id.tv_update_car_model));
        assertEquals("1.4T", Harness.text(u, R.id.tv_update_car_displacement));
        assertEquals("2018款", Harness.text(u, R.id.et_update_car_paragraph));
        assertEquals("涡轮增压", Harness.text(u, R.id.tv_ucm_car_jqxx));
        assertEquals("中端车", Harness.text(u, R.id.et_car_level));
        Harness.click(u, R.id.ll_update_car_save);
        Harness.until(() -> "修改成功!".equals(Harness.lastToast()));
        // Car 5 is 刘洋's first car; the store must hold the ids of the chosen brand and model, not
        // only the names shown.
        JsonObject car = CustomersJobsTest.record(backend, "Cars", 5);
        assertEquals("101", Store.s(car, "BrandId"));
        assertEquals("201", Store.s(car, "ModelId"));
        assertEquals("一汽-大众", Store.s(car, "CarSeries"));
    }

    /**
     * A VIN already on another car is questioned first; a VIN the decoder refuses is reported, and the next VIN typed
     * into the car's empty VIN field is looked up at once.
     */
    @Test
    public void vinOnAnotherCarOrWithABadCheckDigitIsQuestioned() {
        CarActivity[] page = new CarActivity[1];
        UpdateCarActivity u = editFromCarPage("刘洋", "刘洋", page);
        // This VIN is already on 王强's car 1, so the form asks before looking it up.
        Harness.type(u, R.id.et_update_car_VIN, "LFV2A21K3J4123456");
        Dialog prompt = dialogWith(R.id.cancel_btn);
        // A visible cancel button makes the prompt a question rather than a notice.
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.cancel_btn).getVisibility());
        // Confirming goes on to the lookup as for any other VIN.
        prompt.findViewById(R.id.confirm_btn).performClick();
        Dialog pick = dialogWith(R.id.ll_vin_determine);
        ListView list = pick.findViewById(R.id.lv_vin);
        clickItem(list, 0);
        pick.findViewById(R.id.ll_vin_determine).performClick();
        Harness.until(() -> Harness.text(u, R.id.tv_update_car_model).equals("大众-速腾"));
        // a second lookup confirmed with nothing chosen does not reuse the first pick
        Harness.type(u, R.id.et_update_car_VIN, "LSGPC54U4KF999999");
        // The first pick dialog also has ll_vin_determine, so newDialogWith is needed to get the
        // second one.
        pick = newDialogWith(R.id.ll_vin_determine, pick);
        pick.findViewById(R.id.ll_vin_determine).performClick();
        // Confirming with no row chosen is refused with a toast, showing the first pick is not
        // carried over.
        assertEquals("请选择数据", Harness.lastToast());
        pick.findViewById(R.id.iv_vin_close).performClick();
        // This VIN differs from the accepted LFV2B25G7J5567890 only at position 9, the VIN check
        // digit, so the decoder refuses it.
        Harness.type(u, R.id.et_update_car_VIN, "LFV2B25G1J5567890");
        prompt = newDialogWith(R.id.tv_dialog_message, pick);
        assertEquals("此VIN码不符合校验规则或为非国际码，请仔细核对VIN码!", ((TextView) prompt.findViewById(R.id.tv_dialog_message)).getText().toString());
        prompt.findViewById(R.id.confirm_btn).performClick();
        Harness.settle();
        // Confirming the refusal clears the VIN field.
        assertEquals("", Harness.text(u, R.id.et_update_car_VIN));
        // Typed into the now empty field, the valid VIN goes straight to the candidate list with
        // no prompt in between.
        Harness.type(u, R.id.et_update_car_VIN, "LFV2B25G7J5567890");
        pick = newDialogWith(R.id.lv_vin, prompt);
        assertEquals(3, ((ListView) pick.findViewById(R.id.lv_vin)).getAdapter().getCount());
    }

    /** Plate photo at reception: the picture read by OCR, confirmed, the customer's reception opened. */
    @Test
    public void platePhotoAtReception() throws Exception {
        ReceptionOrderActivity r = reception();
        // ll_ro_cpsbsr opens the plate camera from the reception screen.
        Harness.click(r, R.id.ll_ro_cpsbsr);
        CameraActivity cam = Harness.follow(r, CameraActivity.class);
        camera(cam, "plate.jpg");
        LicencePlateSureActivity sure = Harness.await(cam, LicencePlateSureActivity.class);
        String read = ((CarCodeInput) sure.findViewById(R.id.cci_ro)).getText();
        // Only the ending of the recognized plate is asserted; the test then sets the full plate
        // itself before confirming.
        assertTrue(read, read.endsWith("B12345"));
        ((CarCodeInput) sure.findViewById(R.id.cci_ro)).setText("粤B12345");
        Harness.click(sure, R.id.tv_qd);
        back(sure, cam);
        // The confirmed plate travels back through the camera screen's result as carCode.
        assertEquals("粤B12345", shadowOf(cam).getResultIntent().getStringExtra("carCode"));
        back(cam, r);
        // The reception screen then opens the car's customer reception, which shows the owner 王强
        // once loaded.
        CustomerCarReceptionActivity c = Harness.await(r, CustomerCarReceptionActivity.class);
        waitFor(c, "王强");
    }

    /** VIN photo on the car form (type 14): the VIN read goes into the form and starts the lookup. */
    @Test
    public void vinPhotoOnTheCarForm() throws Exception {
        CarActivity[] page = new CarActivity[1];
        UpdateCarActivity u = editFromCarPage("刘洋", "刘洋", page);
        // The VIN icon opens the camera screen, and its result is handed back to the form.
        Harness.click(u, R.id.iv_update_car_VIN);
        CameraActivity cam = Harness.follow(u, CameraActivity.class);
        camera(cam, "vin.jpg");
        // The camera screen finishes by itself once the VIN has been read, so the test waits for
        // that before passing its result back.
        Harness.until(cam::isFinishing);
        back(cam, u);
        assertEquals("LFV2B25G7J5567890", Harness.text(u, R.id.et_update_car_VIN));
        // dialogWith waits for the candidate list, showing that the VIN from the photo started the
        // lookup.
        dialogWith(R.id.lv_vin);
    }

    /** Driving licence photo fills plate, owner, model, VIN and engine number of a new car. */
    @Test
    public void drivingLicenceFillsTheForm() throws Exception {
        UpdateCarActivity u = addCarFor("陈静", "陈静");
        // The holder icon opens VINIdentifyActivity, which reads a driving licence picture.
        Harness.click(u, R.id.iv_update_car_holder);
        VINIdentifyActivity cam = Harness.follow(u, VINIdentifyActivity.class);
        camera(cam, "licence.jpg");
        Harness.until(cam::isFinishing);
        back(cam, u);
        // The licence fills the plate, owner, engine number and VIN fields of the new car.
        assertEquals("粤B56789", Harness.text(u, R.id.et_update_car_code));
        assertEquals("陈静", Harness.text(u, R.id.et_update_car_holder));
        assertEquals("DJS654321", Harness.text(u, R.id.et_update_car_EngineNumber));
        assertEquals("LFV3A23C8J3000123", Harness.text(u, R.id.et_update_car_VIN));
    }

    /** Brand, model, then displacement, year and sales model, returned up the chain. */
    @Test
    public void pickBrandModelAndSalesModel() {
        CarActivity[] page = new CarActivity[1];
        UpdateCarActivity u = editFromCarPage("刘洋", "刘洋", page);
        Harness.click(u, R.id.ll_update_car_model);
        CarBrandSortActivity brands = Harness.follow(u, CarBrandSortActivity.class);
        ListView sorted = brands.findViewById(R.id.country_lvcountry);
        // The brand list loads six brands before any filter is typed.
        Harness.until(() -> sorted.getAdapter() != null && sorted.getAdapter().getCount() == 6);
        Harness.type(brands, R.id.filter_edit, "bieke");
        // The pinyin filter bieke narrows the brands to the one 别克 row.
        assertEquals(1, sorted.getAdapter().getCount());
        clickItem(sorted, row(sorted, "别克"));
        ChooseCarsActivity models = Harness.follow(brands, ChooseCarsActivity.class);
        ExpandableListView groups = models.findViewById(R.id.elv_choose_cars);
        Harness.until(() -> Harness.texts(groups).contains("英朗"));
        // Flat position 1 of the expandable list is clicked, which is expected to open the steps
        // for 别克-英朗.
        groups.performItemClick(null, 1, 0);
        Harness.settle();
        // One activity holds the displacement, year and sales-model lists, each filled after the
        // previous pick, with one entry apiece here.
        CarDisplacementActivity steps = Harness.follow(models, CarDisplacementActivity.class);
        ListView disp = steps.findViewById(R.id.lv_car_displacement);
        Harness.until(() -> disp.getAdapter().getCount() == 1);
        clickItem(disp, 0);
        ListView years = steps.findViewById(R.id.lv_car_year_production);
        Harness.until(() -> years.getAdapter().getCount() == 1);
        clickItem(years, 0);
        ListView sales = steps.findViewById(R.id.lv_car_model);
        Harness.until(() -> sales.getAdapter().getCount() == 1);
        clickItem(sales, 0);
        // Each screen's result is handed to the one before it, so the choices travel from the
        // steps screen up to the car form.
        back(steps, models);
        back(models, brands);
        back(brands, u);
        assertEquals("别克-英朗", Harness.text(u, R.id.tv_update_car_model));
        assertEquals("1.5L", Harness.text(u, R.id.tv_update_car_displacement));
        assertEquals("2019款 1.5L 自动精英型", Harness.text(u, R.id.tv_update_car_salesCars));
        // The sales model also sets the intake type shown on the form.
        assertEquals("自然吸气", Harness.text(u, R.id.tv_ucm_car_jqxx));
    }

    /** The older model list and year list, started as the brand list would start them. */
    @Test
    public void olderModelAndYearLists() {
        // Login runs first, as in the other tests, before the picker activities are built
        // directly.
        Harness.login();
        CarBrand brand = new CarBrand();
        brand.setCarInfoCateId("103");
        brand.setCateName("丰田");
        Intent sortIntent = new Intent(RuntimeEnvironment.getApplication(), CarBrandSortActivity.class).putExtra("type", 6);
        CarBrandSortActivity brands = Robolectric.buildActivity(CarBrandSortActivity.class, sortIntent).setup().get();
        CarModelActivity m = Robolectric.buildActivity(CarModelActivity.class,
                new Intent(brands, CarModelActivity.class).putExtra("carBrand", brand)).setup().get();
        ListView models = m.findViewById(R.id.lv_car_model);
        Harness.until(() -> models.getAdapter().getCount() == 1);
        clickItem(models, 0);
        // Clicking a model starts the displacement step; the Intent is taken from the model screen
        // to build it.
        Intent next = shadowOf(m).getNextStartedActivity();
        CarDisplacementActivity steps = Robolectric.buildActivity(CarDisplacementActivity.class, next).setup().get();
        // Setting the calling activity gives the steps screen a caller, as when it is started for
        // a result.
        shadowOf(steps).setCallingActivity(new ComponentName(m, CarModelActivity.class));
        ListView disp = steps.findViewById(R.id.lv_car_displacement);
        // The steps screen loads two displacements for this brand and model; 2.5L is picked and
        // confirmed with tv_right.
        Harness.until(() -> disp.getAdapter().getCount() == 2);
        clickItem(disp, row(disp, "2.5L"));
        Harness.click(steps, R.id.tv_right);
        // The displacement result is handed to the model screen by hand, which forwards it with
        // result code BRANDFORMODEL.
        shadowOf(m).receiveResult(next, shadowOf(steps).getResultCode(), shadowOf(steps).getResultIntent());
        assertEquals(Constants.BRANDFORMODEL, shadowOf(m).getResultCode());
        // The brand list receives that result with request and result code both BRANDFORMODEL and
        // passes the displacement on under UpdateCar_CarBrandSort.
        shadowOf(brands).callOnActivityResult(Constants.BRANDFORMODEL, Constants.BRANDFORMODEL, shadowOf(m).getResultIntent());
        assertEquals(Constants.UpdateCar_CarBrandSort, shadowOf(brands).getResultCode());
        assertEquals("2.5L", shadowOf(brands).getResultIntent().getStringExtra("carDisplacement"));

        CarBrand model = new CarBrand();
        model.setCateName("凯美瑞");
        CarYearProductionActivity y = Robolectric.buildActivity(CarYearProductionActivity.class,
                new Intent(m, CarYearProductionActivity.class).putExtra("carBrand", brand).putExtra("carModel", model)).setup().get();
        ListView list = y.findViewById(R.id.lv_car_year_production);
        // The year list loads five years; picking 2019款 finishes with
        // CarDisplacement_CarYearProduction and the year in carYear.
        Harness.until(() -> list.getAdapter().getCount() == 5);
        clickItem(list, row(list, "2019款"));
        assertEquals(Constants.CarDisplacement_CarYearProduction, shadowOf(y).getResultCode());
        assertEquals("2019款", shadowOf(y).getResultIntent().getStringExtra("carYear"));
    }

    /** Insurer pick: the check follows the chosen company through a filter. */
    @Test
    public void pickAnInsurer() {
        CarActivity[] page = new CarActivity[1];
        UpdateCarActivity u = editFromCarPage("刘洋", "刘洋", page);
        Harness.click(u, R.id.ll_update_car_insuranceCompany);
        InsuranceCompanyActivity ins = Harness.follow(u, InsuranceCompanyActivity.class);
        ListView list = ins.findViewById(R.id.lv_insurance_company);
        Harness.until(() -> Harness.texts(list).contains("阳光财产保险"));
        Harness.type(ins, R.id.et_insurance_company_search_keyword, "太平");
        // The filtered list is clicked by row text, so the chosen company is the one named,
        // whatever its filtered position.
        clickItem(list, row(list, "中国太平洋财产保险"));
        Harness.type(ins, R.id.et_insurance_company_search_keyword, "");
        // After the filter is cleared the rows shift; picking 中国人民财产保险 must move the check to it,
        // and the form gets that company.
        clickItem(list, row(list, "中国人民财产保险"));
        Harness.click(ins, R.id.tv_determine);
        back(ins, u);
        assertEquals("中国人民财产保险", Harness.text(u, R.id.tv_update_car_insuranceCompany));
    }

    /** Reception of 粤B12345: condition history, accessories offer, other reminders tab. */
    @Test
    public void receptionCarPages() {
        CustomerCarReceptionActivity c = receive("粤B12345");
        // The reception asks for either the VIN data or a platform token; whichever request is
        // seen first, settling then lets its answer be drawn.
        Harness.until(() -> backend.log.contains("GET /api/JinChe/QueryVinData") || backend.log.contains("GET /api/Platform/GetToken"));
        Harness.settle();
        Harness.click(c, R.id.rl_ccr_vehicle_condition_history);
        VehicleConditionHistoryActivity h = Harness.follow(c, VehicleConditionHistoryActivity.class);
        // The condition history lists the car's past work, such as 更换前刹车片 done at a 4S店.
        waitFor(h, "更换前刹车片");
        assertTrue(screen(h).contains("4S店"));
        Harness.click(c, R.id.rl_ccr_accessories_offer);
        AccessoriesOfferActivity a = Harness.follow(c, AccessoriesOfferActivity.class);
        // The accessories offer lists parts for the car, including 前刹车片 and 机油滤芯.
        waitFor(a, "前刹车片");
        assertTrue(screen(a).contains("机油滤芯"));
        // The other-reminders tab shows the car's reminder dates, such as 2027-05-19 and
        // 2030-05-20.
        Harness.click(c, R.id.rb_ccr_qttx);
        waitFor(c, "2027-05-19");
        assertTrue(screen(c).contains("2030-05-20"));
    }

    /** The car edited at reception (type 1) comes back with the pictures it had. */
    @Test
    public void carEditedAtReceptionKeepsItsPictures() {
        // Gives car 1 one stored picture before the reception loads it.
        JsonObject pic = new JsonObject();
        pic.addProperty("Id", "1");
        pic.addProperty("Code", "/Images/Car/1.jpg");
        pic.addProperty("KeyValue", 20001);
        CustomersJobsTest.record(backend, "Cars", 1).getAsJsonArray("picList").add(pic);
        CustomerCarReceptionActivity c = receive("粤B12345");
        Harness.click(c, R.id.iv_update_car);
        UpdateCarActivity u = Harness.follow(c, UpdateCarActivity.class);
        // The form opened from reception shows that stored picture, two items in all.
        assertEquals(2, ((RecyclerView) u.findViewById(R.id.recycler_view_xsz)).getAdapter().getItemCount());
        Harness.type(u, R.id.et_update_car_mileage, "61000");
        Harness.click(u, R.id.ll_update_car_save);
        Harness.until(() -> "修改成功!".equals(Harness.lastToast()));
        back(u, c);
        Harness.click(c, R.id.iv_update_car);
        // Reopening the form after saving shows the new mileage and still two items, so the save
        // kept the picture the car had.
        UpdateCarActivity again = Harness.follow(c, UpdateCarActivity.class);
        assertEquals("61000", Harness.text(again, R.id.et_update_car_mileage));
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.recycler_view_xsz)).getAdapter().getItemCount());
    }
}
