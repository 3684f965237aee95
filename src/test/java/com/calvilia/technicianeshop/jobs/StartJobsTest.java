/*
 * Robolectric tests that drive the login screen, the main page with its workbench, the daily
 * maintenance notification and push-opened starts, against a Backend that Harness creates before
 * every test. setUp saves every public static field of Urls and tearDown writes each one back, so
 * a test that switches the server environment hands the next test the URLs it found. Most tests
 * call login() to reach MainActivity and then check results through Harness toasts, the intents
 * the activities started, values that SharedTools has stored, and the backend's request log. The
 * dialog helpers always act on the most recently shown AlertDialog, so each step must finish
 * before the next dialog is fetched.
 */
package com.calvilia.technicianeshop.jobs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.LoginActivity;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.advertising.AdvertisingActivity;
import com.calvilia.technicianeshop.activity.checkCar.WeiChaCheActivity;
import com.calvilia.technicianeshop.activity.checkCar.YiChaCheActivity;
import com.calvilia.technicianeshop.activity.inventory.KuCunInquiryActivity;
import com.calvilia.technicianeshop.activity.inventory.KuCunItemContentActivity;
import com.calvilia.technicianeshop.activity.login.ForgotPasswordActivity;
import com.calvilia.technicianeshop.activity.login.NewPasswordActivity;
import com.calvilia.technicianeshop.activity.maintenanceRemind.CustomerRemindActivity;
import com.calvilia.technicianeshop.activity.maintenanceRemind.MaintenanceItemsActivity;
import com.calvilia.technicianeshop.activity.makeAppointment.MakeAppointmentActivity;
import com.calvilia.technicianeshop.activity.makeAppointment.MakeAppointmentDetalisActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.OpportunitiesTrackingActivity;
import com.calvilia.technicianeshop.activity.order.CarWashOrderActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.technicianeshop.activity.order.ReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.order.ShiGongZActivity;
import com.calvilia.technicianeshop.activity.order.YiWanGActivity;
import com.calvilia.technicianeshop.activity.personalCenter.EnvironmentSetActivity;
import com.calvilia.technicianeshop.activity.personalCenter.SystemSetActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerQueryActivity;
import com.calvilia.technicianeshop.activity.quotation.QuotationSystemActivity;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.calvilia.technicianeshop.Harness.next;
import static com.calvilia.technicianeshop.Harness.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Start and login, the main page and the workbench, the daily reminder notice, and starts opened from a push. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Created fresh for each test and stopped after it; tests read its request log and the SMS
     * codes it issued.
     */
    private Backend backend;
    /**
     * Each public static field of Urls mapped to the value it held when the test began; keying by
     * Field lets tearDown write every value back to its own field.
     */
    private final Map<Field, Object> urls = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test gets a backend of its own.
        backend = Harness.backend();
        // getFields returns only public fields, inherited ones included; the static check matters
        // because get(null) only works on static fields.
        for (Field f : Urls.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                urls.put(f, f.get(null));
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        // Restoring the URL fields here undoes environmentSwitchPointsTheAppAtTheTestServers,
        // which reassigns Urls.BASE and related fields while it runs.
        backend.stop();
        for (Map.Entry<Field, Object> e : urls.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned screen is ready
     * for clicks; the intent lets a test pass extras to the login screen.
     */
    private static LoginActivity launch(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * The latest AlertDialog shown anywhere in the app, or null if none has been shown; tests call
     * this again after each confirm to reach the dialog that followed.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Walks the view tree depth first and adds each EditText in layout order; a view that is
     * neither an EditText nor a ViewGroup adds nothing, and the same list comes back so a caller
     * can pass a new one inline.
     */
    private static List<EditText> edits(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * The i-th text goes into the i-th EditText of the dialog, so the dialog must hold at least
     * texts.length fields or get(i) throws; extra fields are left as they are. For example,
     * confirm(d, USER, "wrong") fills the first two fields only.
     */
    private static void confirm(AlertDialog d, String... texts) {
        List<EditText> fields = edits(shadowOf(d).getView(), new ArrayList<>());
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
        // Settling after the press lets any request the dialog sends finish before the test reads
        // toasts or the next dialog.
        press(d);
        Harness.settle();
    }

    /**
     * getButton returns null for a dialog without a positive button, so this is only for dialogs
     * that have one; idling the main looper runs the tasks the click posted before the caller
     * asserts.
     */
    static void press(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Harness.login, with the screens started before passed over. */
    static MainActivity login(String user, String password, Intent launch) {
        // Emptying the queue of started activities means started() and next() after this call see
        // only what the new MainActivity starts, not intents left over from earlier screens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Harness.login(user, password, launch);
    }

    /**
     * Default account and an intent with no extras, so no push route is taken.
     */
    static MainActivity login() {
        return login(Harness.USER, Harness.PASSWORD, new Intent());
    }

    /**
     * Ticking the keep-password box before logging in is what makes the second login screen show
     * the account and password already filled in.
     */
    @Test
    public void loginRemembersThePasswordAndOpensTheWorkbench() {
        LoginActivity login = launch(new Intent());
        Harness.type(login, R.id.et_login_name, Harness.USER);
        Harness.type(login, R.id.et_login_pwd, Harness.PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_login_keep_pwd)).setChecked(true);
        Harness.click(login, R.id.ll_login_login);
        MainActivity main = Harness.await(login, MainActivity.class);
        Employee employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        assertEquals("张伟", employee.getRealName());
        // A non-empty stored authorization shows that the login response's token was saved.
        assertFalse(SharedTools.getString(SharedTools.AUTHORIZATION).isEmpty());
        ViewPager pages = main.findViewById(R.id.viewPager);
        // Page index 2 is the workbench; the bottom-bar test maps the other four tabs to 0, 1, 3
        // and 4.
        assertEquals(2, pages.getCurrentItem());
        assertTrue(Harness.texts(pages).contains("快速接车"));

        // A second LoginActivity reads back what the first one stored, which is how remembering is
        // proved.
        LoginActivity again = launch(new Intent());
        assertEquals(Harness.USER, Harness.text(again, R.id.et_login_name));
        assertEquals(Harness.PASSWORD, Harness.text(again, R.id.et_login_pwd));
    }

    /**
     * The two empty-field checks give their toast at once, so they are asserted directly; the
     * wrong password needs a reply from the backend, so the test waits with until.
     */
    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = launch(new Intent());
        Harness.click(login, R.id.ll_login_login);
        assertEquals("请输入账号", Harness.lastToast());
        Harness.type(login, R.id.et_login_name, Harness.USER);
        Harness.click(login, R.id.ll_login_login);
        assertEquals("请输入密码", Harness.lastToast());
        Harness.type(login, R.id.et_login_pwd, "wrong");
        Harness.click(login, R.id.ll_login_login);
        Harness.until(() -> "用户名或密码错误".equals(Harness.lastToast()));
        // No started activity means the failed login did not leave the screen, and no token was
        // stored either.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(SharedTools.getString(SharedTools.AUTHORIZATION).isEmpty());
    }

    /**
     * Three rounds: the unbound WeChat id leads to a bind dialog where a wrong password binds
     * nothing; the second round binds with the right password and opens the main page; the third
     * round, on a new login screen, reaches the main page after the id dialog alone.
     */
    @Test
    public void weChatLoginBindsTheAccountOnceThenLogsInDirectly() {
        LoginActivity login = launch(new Intent());
        Harness.click(login, R.id.ll_login_weChat_login);
        confirm(dialog(), "wx_zhangwei");
        // The id dialog is followed by a second dialog titled for binding, which then takes
        // account and password.
        assertEquals("绑定账号", shadowOf(dialog()).getTitle());
        confirm(dialog(), Harness.USER, "wrong");
        assertEquals("用户名或密码错误", Harness.lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        Harness.click(login, R.id.ll_login_weChat_login);
        confirm(dialog(), "wx_zhangwei");
        confirm(dialog(), Harness.USER, Harness.PASSWORD);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());

        // A new login screen is needed because the previous one has already started MainActivity.
        LoginActivity next = launch(new Intent());
        Harness.click(next, R.id.ll_login_weChat_login);
        confirm(dialog(), "wx_zhangwei");
        assertEquals(MainActivity.class.getName(), started(next).getComponent().getClassName());
        assertEquals("张伟", ((Employee) SharedTools.readObject(SharedTools.EMPLOYEE)).getRealName());
    }

    /**
     * backend.smsCode returns the code the backend issued for a phone, which lets the test type
     * the code an SMS would carry.
     */
    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() {
        LoginActivity login = launch(new Intent());
        Harness.click(login, R.id.tv_login_forget_pwd);
        ForgotPasswordActivity forgot = Harness.follow(login, ForgotPasswordActivity.class);
        Harness.type(forgot, R.id.et_forgot_password_mobil, Harness.USER);
        Harness.click(forgot, R.id.ll_forgot_password_get_verification_code);
        Harness.until(() -> "发送成功".equals(Harness.lastToast()));
        // The countdown label is checked right after the send succeeds, before any second passes.
        assertEquals("60s再次获取", Harness.text(forgot, R.id.tv_forgot_password_get_verification_code));
        Harness.type(forgot, R.id.et_forgot_password_verification_code, backend.smsCode(Harness.USER));
        Harness.click(forgot, R.id.ll_forgot_password_next_step);
        NewPasswordActivity reset = Harness.await(forgot, NewPasswordActivity.class);
        Harness.type(reset, R.id.et_new_password_new_password, "654321");
        Harness.type(reset, R.id.et_new_password_new_password_one, "654321");
        Harness.click(reset, R.id.ll_new_password_determine);
        Harness.until(reset::isFinishing);
        assertEquals("修改成功", Harness.lastToast());
        // After the reset screen finishes, the forgot-password screen is also finishing, so the
        // user does not return to it.
        assertTrue(forgot.isFinishing());

        // Logging in with the new password shows the backend now holds it.
        assertNotNull(login(Harness.USER, "654321", new Intent()));
    }

    @Test
    public void passwordResetRefusesUnknownAccountsWrongCodesAndBadPasswords() {
        // Built directly, without going through the login screen.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // A ten-digit number is refused on the device with a toast at once, before any request is
        // sent.
        Harness.type(forgot, R.id.et_forgot_password_mobil, "1380000000");
        Harness.click(forgot, R.id.ll_forgot_password_get_verification_code);
        assertEquals("手机号格式不正确", Harness.lastToast());
        Harness.type(forgot, R.id.et_forgot_password_mobil, "13900000009");
        Harness.click(forgot, R.id.ll_forgot_password_get_verification_code);
        Harness.until(() -> "账号不存在!".equals(Harness.lastToast()));
        // A well-formed number with no account is refused by the backend, and no code is issued
        // for it.
        assertNull(backend.smsCode("13900000009"));

        Harness.type(forgot, R.id.et_forgot_password_mobil, Harness.USER);
        Harness.click(forgot, R.id.ll_forgot_password_get_verification_code);
        Harness.until(() -> "发送成功".equals(Harness.lastToast()));
        Harness.type(forgot, R.id.et_forgot_password_verification_code, "123");
        Harness.click(forgot, R.id.ll_forgot_password_next_step);
        assertEquals("验证码为6位数字", Harness.lastToast());
        // Picks a six-digit code that differs from the issued one: if the backend issued 000000
        // the test types 111111, otherwise 000000.
        String wrong = backend.smsCode(Harness.USER).equals("000000") ? "111111" : "000000";
        Harness.type(forgot, R.id.et_forgot_password_verification_code, wrong);
        Harness.click(forgot, R.id.ll_forgot_password_next_step);
        Harness.until(() -> "验证码错误".equals(Harness.lastToast()));
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // The second step is started directly with phone and code extras, so its own input checks
        // can be tested without the first screen.
        Intent step2 = new Intent().putExtra("phone", Harness.USER).putExtra("code", backend.smsCode(Harness.USER));
        NewPasswordActivity reset = Robolectric.buildActivity(NewPasswordActivity.class, step2).setup().get();
        Harness.type(reset, R.id.et_new_password_new_password, "12345");
        Harness.type(reset, R.id.et_new_password_new_password_one, "12345");
        Harness.click(reset, R.id.ll_new_password_determine);
        assertEquals("密码长度必须大于等于6位", Harness.lastToast());
        // The confirm field is set first and the new field second; both values are six characters,
        // so the length check passes and the mismatch check is reached.
        Harness.type(reset, R.id.et_new_password_new_password_one, "123457");
        Harness.type(reset, R.id.et_new_password_new_password, "123456");
        Harness.click(reset, R.id.ll_new_password_determine);
        assertEquals("密码不一致", Harness.lastToast());
        Harness.type(reset, R.id.et_new_password_new_password_one, "123456");
        Harness.click(reset, R.id.ll_new_password_determine);
        // Even with matching six-character passwords the backend answers with a code error here,
        // and the screen stays open.
        Harness.until(() -> "验证码错误".equals(Harness.lastToast()));
        assertFalse(reset.isFinishing());
    }

    /**
     * The test radio button changes the Urls fields as soon as it is clicked, before the confirm
     * button; after a login and a version check against that setting, a new environment screen
     * still shows test selected, and choosing formal switches the fields back.
     */
    @Test
    public void environmentSwitchPointsTheAppAtTheTestServers() {
        LoginActivity login = launch(new Intent());
        Harness.click(login, R.id.tv_login_set);
        EnvironmentSetActivity set = Harness.follow(login, EnvironmentSetActivity.class);
        set.findViewById(R.id.rb_environment_set_net_test).performClick();
        assertEquals("http://api.service-test.example:8089", Urls.BASE);
        assertTrue(Urls.ClientVersionPlat.startsWith("http://api.service-test.example:8089/api/"));
        Harness.click(set, R.id.ll_environment_set);
        assertTrue(set.isFinishing());

        MainActivity main = login();
        Harness.click(main, R.id.ll_mian_grzx);
        Harness.click(main, R.id.rl_personal_center_system_set);
        SystemSetActivity system = Harness.follow(main, SystemSetActivity.class);
        // Waits until the version check returns and shows its marker, which proves requests go
        // through with the switched URLs.
        Harness.until(() -> system.findViewById(R.id.tv_system_set_version_new).getVisibility() == View.VISIBLE);

        EnvironmentSetActivity back = Robolectric.buildActivity(EnvironmentSetActivity.class).setup().get();
        // A newly built environment screen shows the earlier choice, so the selection outlives the
        // activity that made it.
        assertTrue(((android.widget.RadioButton) back.findViewById(R.id.rb_environment_set_net_test)).isChecked());
        back.findViewById(R.id.rb_environment_set_net_formal).performClick();
        assertEquals("http://api.commerce-prod.example/api/Account/Login", Urls.Authentication);
        // Logging in once more after switching back shows the restored URLs reach the backend.
        assertNotNull(login());
    }

    @Test
    public void mainAsksForPermissionsAndSendsToSettingsWhenRefusedForGood() {
        // (with these two the personal center page asks for nothing of its own)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera and external-storage write are granted before this login, so any request seen
        // comes from the main page.
        MainActivity main = login();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        // Each result is -1, Android's PERMISSION_DENIED, so all five are reported as refused,
        // which brings up the dialog that leads to the app's details settings page.
        main.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{-1, -1, -1, -1, -1});
        AlertDialog settings = dialog();
        assertEquals("权限申请失败", shadowOf(settings).getTitle());
        press(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(main).getAction());

        // With all five permissions granted, a new main page requests none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        MainActivity granted = login();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    /**
     * The top bar is hidden only on the workbench; each other tab sets its page, its title and
     * shows the bar, and after the loop the personal-center icon is the selected one.
     */
    @Test
    public void bottomBarSwitchesPagesAndTitlesAndBackTwiceExits() {
        MainActivity main = login();
        View top = main.findViewById(R.id.rl_main_top);
        assertEquals(View.GONE, top.getVisibility());
        int[] tabs = {R.id.ll_mian_ccjl, R.id.ll_mian_ddjl, R.id.ll_mian_wdjx, R.id.ll_mian_grzx};
        String[] titles = {"查车记录", "订单记录", "我的绩效", "个人中心"};
        // Pager index for each tab above, in the same order; index 2 belongs to the workbench tab
        // clicked afterwards.
        int[] pages = {0, 1, 3, 4};
        for (int i = 0; i < tabs.length; i++) {
            Harness.click(main, tabs[i]);
            assertEquals(pages[i], ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
            assertEquals(titles[i], Harness.text(main, R.id.tv_title));
            assertEquals(View.VISIBLE, top.getVisibility());
        }
        assertEquals(View.GONE, main.findViewById(R.id.iv_right).getVisibility());
        assertTrue(main.findViewById(R.id.iv_main_grzx).isSelected());
        assertFalse(main.findViewById(R.id.iv_main_ccjl).isSelected());
        Harness.click(main, R.id.ll_mian_gzt);
        assertEquals(View.GONE, top.getVisibility());

        // The first Back only shows a toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", Harness.lastToast());
        assertFalse(main.isFinishing());
        // The second Back calls System.exit, so a security manager is put in place that turns the
        // exit into an exception carrying its status; the finally block puts the previous manager
        // back.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty check allows everything else, including installing and later replacing this
            // manager.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops the exit and keeps the test JVM alive; the message carries
                // the status so the test can check it was 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second Back did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Because the exception ends the handler at the exit call, the activity being finishing
        // shows finish ran before exit.
        assertTrue(main.isFinishing());
    }

    /**
     * Five menu cells and seven tiles each open their screen in the listed order; a second account
     * that lacks the needed rights gets a refusal toast for cells 0, 1, 3 and 4, and the first
     * tile starts nothing, while the car wash cell still opens.
     */
    @Test
    public void workbenchMenuAndTilesOpenTheirScreensBehindPermissions() {
        MainActivity main = login();
        GridView menu = main.findViewById(R.id.gv_main_menu);
        Class<?>[] screens = {CustomerQueryActivity.class, MakeAppointmentActivity.class, CarWashOrderActivity.class,
                KuCunInquiryActivity.class, CustomerRemindActivity.class};
        assertEquals(screens.length, menu.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Position and id are both i; a null view is accepted because the check uses only the
            // started intent.
            menu.performItemClick(null, i, i);
            Intent next = started(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 0) {
                // Only the first cell's intent is checked for a type extra, which must be 1.
                assertEquals(1, next.getIntExtra("type", 0));
            }
        }
        int[] tiles = {R.id.ll_wb_fg_ksjc, R.id.ll_wb_fg_bj, R.id.ll_wb_fg_sgz, R.id.ll_wb_fg_ywg, R.id.ll_wb_fg_ccsj,
                R.id.ll_wb_fg_wcc, R.id.ll_wb_fg_ycc};
        Class<?>[] tileScreens = {ReceptionOrderActivity.class, QuotationSystemActivity.class, ShiGongZActivity.class,
                YiWanGActivity.class, OpportunitiesTrackingActivity.class, WeiChaCheActivity.class, YiChaCheActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Harness.click(main, tiles[i]);
            assertEquals(tileScreens[i].getName(), started(main).getComponent().getClassName());
        }

        // 王强 holds neither Tech_Consumer, Tech_Order nor Tech_IO: only the car wash and the ungated tiles open.
        MainActivity limited = login("13800000003", "123456", new Intent());
        GridView his = limited.findViewById(R.id.gv_main_menu);
        for (int i : new int[]{0, 1, 3, 4}) {
            his.performItemClick(null, i, i);
            // Refused cells give the toast and start no screen.
            assertEquals("您没有该权限", Harness.lastToast());
            assertNull(next(limited));
        }
        Harness.click(limited, R.id.ll_wb_fg_ksjc);
        // The quick-reception tile starts nothing for this account, with no toast asserted.
        assertNull(next(limited));
        his.performItemClick(null, 2, 2);
        assertEquals(CarWashOrderActivity.class.getName(), started(limited).getComponent().getClassName());
    }

    /**
     * Two adverts give two dots; the selected dot follows the pager's current page, and tapping an
     * advert starts a screen whose extra carries the advert text that AdvertisingActivity then
     * loads into its WebView.
     */
    @Test
    public void advertCarouselShowsOneDotPerAdvertAndOpensIt() {
        MainActivity main = login();
        ViewGroup dots = main.findViewById(R.id.ll_main_pointgroup);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        ViewPager ads = main.findViewById(R.id.viewpager);
        ads.setCurrentItem(1);
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        ads.getChildAt(0).performClick();
        Intent open = started(main);
        assertEquals("轮胎免费检查，到店即送", open.getStringExtra("advertising"));
        AdvertisingActivity ad = Robolectric.buildActivity(AdvertisingActivity.class, open).setup().get();
        WebView web = ad.findViewById(R.id.wv_advertising);
        // The advert text is loaded as data with a base URL rather than as a page address.
        assertEquals("轮胎免费检查，到店即送", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    /**
     * Settling lets the order page's content load before its tabs are read; choosing the second
     * tab moves the inner pager to index 1.
     */
    @Test
    public void ordersPageOpensWithItsTabsAndQuickOrderIcon() {
        MainActivity main = login();
        Harness.click(main, R.id.ll_mian_ddjl);
        Harness.settle();
        TabLayout tabs = main.findViewById(R.id.tl_order_record);
        assertEquals(2, tabs.getTabCount());
        assertEquals("施工订单", tabs.getTabAt(0).getText().toString());
        assertEquals("我的订单", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager_order)).getCurrentItem());
        // The right-hand icon is shown on the orders page, and tapping it opens reception with
        // type 1.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_right).getVisibility());
        Harness.click(main, R.id.iv_right);
        Intent order = started(main);
        assertEquals(ReceptionOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("type", 0));
    }

    /**
     * The first login posts a notification that opens the maintenance items and stores the
     * reminder time; a second login the same day sends no further reminder request and posts
     * nothing.
     */
    @Test
    public void maintenanceRemindersAreNotifiedOnceADay() {
        login();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertFalse(shown.isEmpty());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MaintenanceItemsActivity.class.getName(), tap.getComponent().getClassName());
        assertFalse(SharedTools.getString(SharedTools.MaintenanceRemindTime).isEmpty());

        // Clearing the first notification makes the empty check after the second login meaningful.
        nm.cancelAll();
        // Calls counted before the second login, so an equal count afterwards means it sent no
        // request to that path.
        int calls = count("/api/Consumer/MaintainInfo");
        login();
        assertEquals(calls, count("/api/Consumer/MaintainInfo"));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    /**
     * Counts log entries whose text ends with a space then the path; the space stops a longer path
     * that merely ends the same way from matching.
     */
    private int count(String path) {
        // Holds the log's monitor while iterating, so any writer that locks the same list cannot
        // add an entry mid-count.
        synchronized (backend.log) {
            int n = 0;
            for (String call : backend.log) {
                n += call.endsWith(" " + path) ? 1 : 0;
            }
            return n;
        }
    }

    /**
     * An overwritten token that the backend refuses makes a new main page show a prompt;
     * confirming it starts the login screen with CLEAR_TASK, so the old screens are dropped from
     * the task.
     */
    @Test
    public void refusedAuthorizationAsksToLogInAgain() {
        login();
        // Replaces the token saved by the real login with a value the backend refuses.
        SharedTools.saveData(SharedTools.AUTHORIZATION, "expired-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.until(() -> dialog() != null && "提示".equals(shadowOf(dialog()).getTitle()));
        assertEquals("登录已过期，请重新登录", shadowOf(dialog()).getMessage());
        press(dialog());
        Intent again = started(main);
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Each objectType routes a push-opened start to its screen after login, with objectId 12
     * passed on in the form that screen reads; a login without push extras starts nothing.
     */
    @Test
    public void pushOpenedStartRoutesByObjectTypeAfterLogin() {
        // Types 4 and 5 open the same order details screen.
        Object[][] routes = {{3, TaskDetailsActivity.class}, {4, CustomerCarReceptionOrderDetailsActivity.class},
                {5, CustomerCarReceptionOrderDetailsActivity.class}, {6, KuCunItemContentActivity.class},
                {7, MakeAppointmentDetalisActivity.class}};
        for (Object[] route : routes) {
            // objectId goes in as an int; for types 3, 4 and 5 it comes out as the string "12",
            // for 6 and 7 as the int 12.
            Intent push = new Intent(Intent.ACTION_MAIN).putExtra("objectId", 12).putExtra("type", 111)
                    .putExtra("objectType", (Integer) route[0]);
            MainActivity main = login(Harness.USER, Harness.PASSWORD, push);
            Intent open = started(main);
            assertEquals(((Class<?>) route[1]).getName(), open.getComponent().getClassName());
            switch ((Integer) route[0]) {
                case 3:
                    assertEquals("12", open.getStringExtra("checkOrderId"));
                    break;
                case 6:
                    assertEquals(12, open.getIntExtra("storeItemId", 0));
                    break;
                case 7:
                    assertEquals(12, open.getIntExtra("apptId", 0));
                    break;
                default:
                    // Covers types 4 and 5, which both carry the id under OrderId.
                    assertEquals("12", open.getStringExtra("OrderId"));
            }
        }
        // A plain login with no extras follows no push route, so nothing is started.
        MainActivity plain = login();
        assertNull(next(plain));
    }
}
