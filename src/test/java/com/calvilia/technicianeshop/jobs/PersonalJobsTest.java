/*
 * Robolectric tests for the personal center, run with native graphics so that bitmaps can be read
 * pixel by pixel, each against a fresh backend. `setUp` also mounts an emulated external storage
 * whose root contains the app's external files directory, so avatar, photo and download files land
 * on a real path. Helpers grant permissions, answer the app's last permission request, count
 * backend GET requests and read the colour an image view shows. Tests then cover the avatar cache,
 * profile and password edits, customer service, feedback mail over a local SMTP server,
 * evaluations, version update, the voice switch and logout.
 */
package com.calvilia.technicianeshop.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.LoginActivity;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.personalCenter.ContactUsActivity;
import com.calvilia.technicianeshop.activity.personalCenter.FeedbackActivity;
import com.calvilia.technicianeshop.activity.personalCenter.MyEvaluationActivity;
import com.calvilia.technicianeshop.activity.personalCenter.SystemSetActivity;
import com.calvilia.technicianeshop.activity.personalCenter.UpdatePassWordActivity;
import com.calvilia.technicianeshop.activity.personalCenter.UpdateUserActivity;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.mail.internet.MimeMessage;

import backend.Backend;
import me.iwf.photopicker.PhotoPicker;

import static com.calvilia.technicianeshop.Harness.next;
import static com.calvilia.technicianeshop.Harness.started;
import static com.calvilia.technicianeshop.jobs.StartJobsTest.dialog;
import static com.calvilia.technicianeshop.jobs.StartJobsTest.login;
import static com.calvilia.technicianeshop.jobs.StartJobsTest.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal center. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalJobsTest {

    /**
     * Server path of the logged-in employee's avatar; request counts and the stored network URL
     * are compared against it.
     */
    private static final String AVATAR = "/Images/Avatar/1.png";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
        // a phone's external storage, holding the app's external files
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app's external files dir lies four levels below the storage root (`files`, the
        // package, `data`, `Android`), so four parents up gives the root to register as external
        // storage.
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        for (int i = 0; i < 4; i++) {
            root = root.getParentFile();
        }
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void grant(String... permissions) {
        // Grants apply to the whole application, so any activity that checks afterwards sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Logs in and opens a row of the personal center page. */
    private static <T extends Activity> T row(int row, Class<T> type) {
        MainActivity main = login();
        Harness.click(main, R.id.ll_mian_grzx);
        Harness.click(main, row);
        return Harness.follow(main, type);
    }

    /** The platform's answer to the page's last permission request: all granted. */
    private static void allow(MainActivity main) {
        // Only the latest request is answered; calling this when the activity asked for nothing
        // would fail on a null request.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        grant(asked.requestedPermissions);
        // A new `int` array is all zeros, and zero is `PackageManager.PERMISSION_GRANTED`, so
        // every requested permission is reported as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    private static byte[] bytes(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The loop ends at end of stream (-1); a read of zero bytes would also end it.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private int calls(String path) {
        // The lock on the backend's log is held while its entries are streamed and counted. The
        // count covers only exact `GET` lines for `path`.
        synchronized (backend.log) {
            return (int) backend.log.stream().filter(c -> c.equals("GET " + path)).count();
        }
    }

    /** The colour in the middle of the image a view shows. */
    private static int shown(ImageView view) {
        // Rounded image views wrap their bitmap in a `RoundedDrawable`; any other drawable is
        // assumed to be a `BitmapDrawable` and would fail the cast otherwise.
        Bitmap b = view.getDrawable() instanceof RoundedDrawable ? ((RoundedDrawable) view.getDrawable()).getSourceBitmap()
                : ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The centre pixel is read, so rounded corners or borders don't affect the colour
        // compared.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void personalCenterDownloadsTheAvatarOnceAndShowsTheCachedFile() {
        // The colour the served avatar image is expected to have at its centre.
        int blue = Color.rgb(46, 125, 196);
        MainActivity first = login();
        Harness.click(first, R.id.ll_mian_grzx);
        assertEquals("张伟", Harness.text(first, R.id.tv_persion_center_name));
        assertEquals("技师", Harness.text(first, R.id.tv_personal_center_position));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_personal_center_customer_service).getVisibility());
        // the main screen's own request is open, so the page's is cancelled: the user grants the main one
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        grant(asked);
        // Request code 100 with all zeros grants every permission the main screen asked for. The
        // avatar count staying at zero shows that this grant alone starts no download.
        first.onRequestPermissionsResult(100, asked, new int[asked.length]);
        Harness.settle();
        assertEquals(0, calls(AVATAR));
        // the camera is asked for by the page at the next start
        MainActivity main = login();
        // A second login does not download the avatar on its own either; it waits until the page's
        // camera request is answered.
        assertEquals(0, calls(AVATAR));
        allow(main);
        ImageView avatar = main.findViewById(R.id.personal_center_avatar);
        // The download is complete once the network URL is stored and the view shows the image's
        // centre colour; the local file path is stored next to it.
        Harness.until(() -> AVATAR.equals(SharedTools.getString(SharedTools.HeadPortraitNetworkUrl)) && shown(avatar) == blue);
        File saved = new File(SharedTools.getString(SharedTools.HeadPortrait));
        assertTrue(saved.length() > 0);
        assertEquals(1, calls(AVATAR));

        // A later login with the file still cached shows the avatar without another request.
        MainActivity again = login();
        assertEquals(blue, shown(again.findViewById(R.id.personal_center_avatar)));
        assertEquals(1, calls(AVATAR));
        // Deleting the cached file makes the next login download it again, raising the count to
        // two and writing the file back.
        assertTrue(saved.delete());
        login();
        Harness.until(() -> calls(AVATAR) == 2 && saved.exists());
    }

    @Test
    public void profileSavesTheIdCardAndANewAvatar() throws Exception {
        // Camera and storage are granted up front, so choosing a photo does not stop at a
        // permission request.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateUserActivity profile = row(R.id.ll_personal_center, UpdateUserActivity.class);
        Harness.until(() -> AVATAR.equals(SharedTools.getString(SharedTools.HeadPortraitNetworkUrl)));
        assertEquals("张伟", Harness.text(profile, R.id.tv_update_user_name));
        assertEquals(Harness.USER, Harness.text(profile, R.id.tv_update_user_mobile));
        Harness.type(profile, R.id.tv_update_user_idCard, "310101199001011234");
        Harness.click(profile, R.id.ll_update_user_avatar);
        // The first item of the avatar dialog opens the photo picker, whose intent is taken so its
        // result can be fed back.
        shadowOf(dialog()).clickOnItem(0);
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.jpg");
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // An 8×8 red JPEG written to the app's pictures dir stands as the chosen photo. Its bytes
        // are kept so that the upload can be compared with them.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] bytes = Files.readAllBytes(photo.toPath());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The picker's result carries the chosen paths under `PhotoPicker.KEY_SELECTED_PHOTOS`, as
        // that library returns them.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, chosen));
        Harness.click(profile, R.id.ll_update_user_save);
        Harness.until(profile::isFinishing);
        assertEquals("保存成功", Harness.lastToast());

        Employee saved = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        assertEquals("310101199001011234", saved.getIdCard());
        assertTrue(saved.getImageUrl().endsWith("me.jpg"));
        // After saving, the local avatar path is the picked file and the network URL is the
        // uploaded image's URL, so the avatar cache matches the new photo.
        assertEquals(photo.getPath(), SharedTools.getString(SharedTools.HeadPortrait));
        assertEquals(saved.getImageUrl(), SharedTools.getString(SharedTools.HeadPortraitNetworkUrl));
        // Fetching the uploaded image back from the backend must return exactly the bytes of the
        // picked JPEG.
        java.net.URLConnection served = new java.net.URL("http://api.backend.example" + saved.getImageUrl()).openConnection();
        try (java.io.InputStream in = served.getInputStream()) {
            assertArrayEquals(bytes, bytes(in));
        }
        // After a new login the id card number comes from the backend's saved employee, not only
        // from the local copy.
        login();
        assertEquals("310101199001011234", ((Employee) SharedTools.readObject(SharedTools.EMPLOYEE)).getIdCard());
    }

    @Test
    public void passwordChangeChecksTheFieldsAndTheOriginal() {
        UpdateUserActivity profile = row(R.id.ll_personal_center, UpdateUserActivity.class);
        Harness.click(profile, R.id.ll_update_password);
        UpdatePassWordActivity change = Harness.follow(profile, UpdatePassWordActivity.class);
        // The checks run in order: original present, new password at least six characters,
        // confirmation equal, then the server's check of the original. Each step fixes one field
        // so that the next check is reached.
        Harness.click(change, R.id.ll_update_password_determine);
        assertEquals("请输入原密码", Harness.lastToast());
        Harness.type(change, R.id.et_update_password_original, "000000");
        Harness.type(change, R.id.et_update_password_new, "12345");
        Harness.click(change, R.id.ll_update_password_determine);
        assertEquals("新密码不能少于6位", Harness.lastToast());
        Harness.type(change, R.id.et_update_password_new, "abcdef");
        Harness.type(change, R.id.et_update_password_new_confirm, "abcdeg");
        Harness.click(change, R.id.ll_update_password_determine);
        assertEquals("两次输入的密码不一致", Harness.lastToast());
        Harness.type(change, R.id.et_update_password_new_confirm, "abcdef");
        Harness.click(change, R.id.ll_update_password_determine);
        // A wrong original is only known after the server answers, hence the wait.
        Harness.until(() -> "原密码错误".equals(Harness.lastToast()));
        Harness.type(change, R.id.et_update_password_original, Harness.PASSWORD);
        Harness.click(change, R.id.ll_update_password_determine);
        Harness.until(change::isFinishing);
        assertEquals("修改成功", Harness.lastToast());
        // The new password replaces the stored one, and logging in with it must succeed against
        // the backend.
        assertEquals("abcdef", SharedTools.getString(SharedTools.Password));

        assertNotNull(login(Harness.USER, "abcdef", new Intent()));
    }

    @Test
    public void contactUsAsksForStorageThenDialsCustomerService() {
        MainActivity main = login();
        Harness.click(main, R.id.ll_mian_grzx);
        Harness.click(main, R.id.rl_personal_center_customer_service);
        // Without storage permission the click starts nothing and asks for it instead.
        assertNull(next(main));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        allow(main);
        Harness.click(main, R.id.rl_personal_center_customer_service);
        ContactUsActivity contact = Harness.follow(main, ContactUsActivity.class);
        assertEquals("400-000-0000", Harness.text(contact, R.id.tv_contact_us_phone));
        Harness.click(contact, R.id.ll_contact_us_call);
        Intent call = started(contact);
        // `ACTION_DIAL` only fills in the dialer, so no call permission is involved.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void feedbackIsMailedToTheShop() throws Exception {
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
        smtp.start();
        try {
            // The app reads its SMTP port from shared preferences, so storing the test server's
            // port routes the feedback mail to it.
            SharedTools.saveData(SharedTools.MailSmtpPort, String.valueOf(ServerSetupTest.SMTP.getPort()));
            FeedbackActivity feedback = row(R.id.rl_personal_center_feedback, FeedbackActivity.class);
            Harness.click(feedback, R.id.ll_feedback_submit);
            // An empty message is refused before any mail is sent.
            assertEquals("请输入内容", Harness.lastToast());
            Harness.type(feedback, R.id.et_feedback, "报价页面打开很慢");
            Harness.type(feedback, R.id.et_feed_back_mobile, "13912345678");
            Harness.click(feedback, R.id.ll_feedback_submit);
            Harness.until(feedback::isFinishing);
            assertEquals("提交成功", Harness.lastToast());
            MimeMessage[] mails = smtp.getReceivedMessages();
            assertEquals(1, mails.length);
            assertEquals("意见反馈-城东汽修店", mails[0].getSubject());
            assertEquals("feedback@localhost", mails[0].getAllRecipients()[0].toString());
            String body = (String) mails[0].getContent();
            assertTrue(body, body.contains("13912345678"));

            // Once the server stops, a second submission must fail with a toast and keep the
            // screen open so that the text is not lost.
            smtp.stop();
            FeedbackActivity again = row(R.id.rl_personal_center_feedback, FeedbackActivity.class);
            Harness.type(again, R.id.et_feedback, "再试一次");
            Harness.click(again, R.id.ll_feedback_submit);
            Harness.until(() -> "提交失败".equals(Harness.lastToast()));
            assertFalse(again.isFinishing());
        } finally {
            // Stopping again in `finally` ensures the server is shut down even when an assertion
            // fails before the earlier stop.
            smtp.stop();
        }
    }

    @Test
    public void evaluationsShowTheirPieOnATab() {
        MyEvaluationActivity evaluation = row(R.id.rl_personal_center_evaluation, MyEvaluationActivity.class);
        TabLayout tabs = evaluation.findViewById(R.id.tl_my_evaluation);
        assertEquals(4, tabs.getTabCount());
        PieChart pie = evaluation.findViewById(R.id.chart_my_evaluation);
        // The pie stays empty until a tab other than the first is selected.
        assertNull(pie.getData());
        tabs.getTabAt(1).select();
        float[] shares = new float[3];
        for (int i = 0; i < 3; i++) {
            PieEntry entry = pie.getData().getDataSet().getEntries().get(i);
            // Each slice is divided by the sum of all slice values, so the check compares shares
            // and not the raw counts.
            shares[i] = entry.getY() / pie.getData().getYValueSum();
        }
        assertArrayEquals(new float[]{0.6f, 0.3f, 0.1f}, shares, 0.001f);
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = login();
        Harness.click(main, R.id.ll_mian_grzx);
        Harness.click(main, R.id.rl_personal_center_system_set);
        SystemSetActivity set = Harness.follow(main, SystemSetActivity.class);
        assertEquals("V2.4.7", Harness.text(set, R.id.tv_system_set_version));
        Harness.until(() -> set.findViewById(R.id.tv_system_set_version_new).getVisibility() == View.VISIBLE);
        Harness.click(set, R.id.rl_system_set_version_update);
        ShadowActivity.PermissionsRequest asked = shadowOf(set).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        grant(asked.requestedPermissions);
        // Two zeros answer the two permissions the update check is expected to ask for, both
        // granted.
        set.onRequestPermissionsResult(100, asked.requestedPermissions, new int[2]);
        Harness.until(() -> dialog() != null && "发现新版本".equals(shadowOf(dialog()).getTitle()));
        assertEquals("最新版本：V2.4.8，是否立即更新？", shadowOf(dialog()).getMessage());
        press(dialog());
        Harness.until(() -> shadowOf(set).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(set).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(set).getNextStartedActivity();
        // The installer is given the downloaded APK through the app's file provider, with the
        // package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.calvilia.technicianeshop.provider", install.getData().getAuthority());
        File apk = new File(set.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "technicianeshop.apk");
        // The file saved in the downloads dir must match byte for byte the APK the backend serves.
        try (java.io.InputStream in = new java.net.URL("http://api.backend.example/Download/technicianeshop-2.4.8.apk").openStream()) {
            assertArrayEquals(bytes(in), Files.readAllBytes(apk.toPath()));
        }

        // Changing the second version record's `UpdateNum` makes the next check report the app as
        // current, so no dialog appears and the new-version badge stays hidden.
        backend.store.byId("Versions", 2).addProperty("UpdateNum", 76);
        SystemSetActivity current = Harness.follow(launchSystemSet(), SystemSetActivity.class);
        Harness.click(current, R.id.rl_system_set_version_update);
        Harness.until(() -> "已是最新版本".equals(Harness.lastToast()));
        assertEquals(View.GONE, current.findViewById(R.id.tv_system_set_version_new).getVisibility());
    }

    private static MainActivity launchSystemSet() {
        // Logs in again and opens settings, so the next screen reads the changed version record.
        MainActivity main = login();
        Harness.click(main, R.id.ll_mian_grzx);
        Harness.click(main, R.id.rl_personal_center_system_set);
        return main;
    }

    @Test
    public void voiceSwitchIsKept() {
        SystemSetActivity set = row(R.id.rl_personal_center_system_set, SystemSetActivity.class);
        assertEquals("开启", Harness.text(set, R.id.tv_environment_set_voice_remind));
        Harness.click(set, R.id.switch_environment_set_voice_remind);
        assertEquals("关闭", Harness.text(set, R.id.tv_environment_set_voice_remind));
        // The switch state is saved at once, and the second settings screen reads it back.
        assertFalse(SharedTools.getBoolean(SharedTools.VoiceRemind));
        SystemSetActivity again = row(R.id.rl_personal_center_system_set, SystemSetActivity.class);
        assertEquals("关闭", Harness.text(again, R.id.tv_environment_set_voice_remind));
    }

    @Test
    public void logoutForgetsTheSessionAndReturnsToLogin() {
        SystemSetActivity set = row(R.id.rl_personal_center_system_set, SystemSetActivity.class);
        // Login sets the push alias to the employee id; logout must clear it along with the other
        // session keys.
        assertEquals("1", SharedTools.getString("JPushAlias"));
        Harness.click(set, R.id.rl_system_set_log_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancel_btn).performClick();
        // Cancelling the confirm dialog must start nothing.
        assertNull(next(set));
        Harness.click(set, R.id.rl_system_set_log_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Harness.settle();
        Intent back = started(set);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // Login is started with `FLAG_ACTIVITY_CLEAR_TASK`, so no earlier screen stays in the back
        // stack.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(set.isFinishing());
        // The static reference to the main screen is cleared on logout.
        assertNull(MainActivity.mainActivity);
        // Each of these stored keys must read back as empty after logout.
        for (String key : new String[]{SharedTools.Password, SharedTools.HeadPortrait, SharedTools.HeadPortraitNetworkUrl, "JPushAlias"}) {
            assertEquals(key, "", SharedTools.getString(key));
        }
    }
}
