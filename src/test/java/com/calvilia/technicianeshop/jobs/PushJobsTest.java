/*
 * Drives the app's push handling end to end under Robolectric, against a fake backend that is
 * started before each test and stopped after it. Custom messages are broadcast the way the push
 * library delivers them. The main looper is then idled so the receiver runs, and the resulting
 * notifications are read back from the shadow NotificationManager to check their text and the
 * intent a tap would launch. A faked task list switches the app between running and not running,
 * so both routes a tapped notification takes are covered. Other tests check the spoken
 * announcement, the retry limit for the push alias, and sharing a check report link.
 */
package com.calvilia.technicianeshop.jobs;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.LoginActivity;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.inventory.KuCunItemContentActivity;
import com.calvilia.technicianeshop.activity.makeAppointment.MakeAppointmentDetalisActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.utils.JPushUtil.MyJPushMessageReceiver;
import com.calvilia.technicianeshop.utils.SharedTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import backend.Backend;
import cn.jpush.android.api.JPushMessage;

import static com.calvilia.technicianeshop.Harness.next;
import static com.calvilia.technicianeshop.Harness.started;
import static com.calvilia.technicianeshop.jobs.StartJobsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, voice, the push alias and sharing. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * A fresh fake server for each test; stopping it in tearDown keeps one test's data out of the
     * next.
     */
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by push, deliver and tapped; every assertion about shown notifications reads this
     * manager's shadow.
     */
    private final NotificationManager notifications =
            (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The push service delivers a custom message: the text shown, and the extraJson of the object. */
    private void push(String text, String extraJson) {
        // Clearing first ensures that the single notification tapped() expects comes from this
        // message, not from an earlier pass of a loop.
        notifications.cancelAll();
        deliver(text, extraJson);
    }

    /** Delivers a message as push does, keeping the notifications already shown. */
    private void deliver(String text, String extraJson) {
        // The action and extra keys are the ones the push library uses for custom messages, and
        // setPackage limits delivery to this app. extraJson is quoted so it arrives as a JSON
        // string inside the EXTRA object, e.g. {"extraJson":"{\"type\":7,\"apptId\":9}"}.
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", text)
                .putExtra("cn.jpush.android.EXTRA", "{\"extraJson\":" + org.json.JSONObject.quote(extraJson) + "}");
        app.sendBroadcast(message);
        // sendBroadcast only queues delivery; idling the main looper runs the receiver and
        // whatever it posts before the test inspects notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the intent the one shown notification would launch; fails if none or several are
     * shown, so callers clear earlier ones through push.
     */
    private Intent tapped() {
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    private void running(boolean running) {
        // With running true the shadow ActivityManager reports one task topped by MainActivity,
        // otherwise no tasks at all; the test checks where a tap leads in each state.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        task.baseActivity = task.topActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(running ? Collections.singletonList(task) : Collections.<ActivityManager.RunningTaskInfo>emptyList());
    }

    @Test
    public void pushIsNotifiedAndOpensItsScreenWhetherTheAppRunsOrNot() {
        // Before anyone logs in, the message must produce no notification.
        push("新的库存预警", "{\"voiceMsg\":\"库存不足\",\"type\":6,\"storeItemId\":5}");
        assertTrue("nobody logged in: ignored", shadowOf(notifications).getAllNotifications().isEmpty());

        login();
        // Voice reminders are switched off so no text-to-speech starts during the loop.
        SharedTools.saveData(SharedTools.VoiceRemind, false);
        running(true);
        // Each pair is a push type and the key its id travels under, and screens holds, index for
        // index, the screen that type must open; e.g. i=2 sends type 6 with storeItemId 15 and
        // expects KuCunItemContentActivity.
        String[][] pushes = {{"3", "checkOrderId"}, {"4", "orderId"}, {"6", "storeItemId"}, {"7", "apptId"}};
        Class<?>[] screens = {TaskDetailsActivity.class, CustomerCarReceptionOrderDetailsActivity.class,
                KuCunItemContentActivity.class, MakeAppointmentDetalisActivity.class};
        for (int i = 0; i < pushes.length; i++) {
            push("新消息" + i, "{\"voiceMsg\":\"\",\"type\":" + pushes[i][0] + ",\"" + pushes[i][1] + "\":15}");
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("新消息" + i, shadowOf(shown).getContentText());
            Intent open = tapped();
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            // Types 6 and 7 forward the id as an int under the same key, while types 3 and 4
            // forward it as the string "15", and type 4 renames orderId to OrderId.
            if (i >= 2) {
                assertEquals(15, open.getIntExtra(pushes[i][1], 0));
            } else {
                assertEquals("15", open.getStringExtra(i == 0 ? "checkOrderId" : "OrderId"));
            }
        }

        // With no running task the tap leads to LoginActivity carrying the push; logging in with
        // that intent must then forward to the appointment screen with apptId 9.
        running(false);
        push("新的预约单", "{\"voiceMsg\":\"\",\"type\":7,\"apptId\":9}");
        Intent launch = tapped();
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = login(Harness.USER, Harness.PASSWORD, launch);
        Intent appointment = started(main);
        assertEquals(MakeAppointmentDetalisActivity.class.getName(), appointment.getComponent().getClassName());
        assertEquals(9, appointment.getIntExtra("apptId", 0));
    }

    /** A check task 13 and an order 12: two notifications, each opening its own screen. */
    @Test
    public void pushesOfTwoKindsAreBothShown() {
        login();
        SharedTools.saveData(SharedTools.VoiceRemind, false);
        running(true);
        push("新的查车任务", "{\"voiceMsg\":\"\",\"type\":3,\"checkOrderId\":13}");
        // deliver instead of push keeps the first notification, so both must be present in arrival
        // order, each with its own id extra.
        deliver("新的工单", "{\"voiceMsg\":\"\",\"type\":4,\"orderId\":12}");
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(2, shown.size());
        assertEquals("13", shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("checkOrderId"));
        assertEquals("12", shadowOf(shown.get(1).contentIntent).getSavedIntent().getStringExtra("OrderId"));
    }

    @Test
    public void pushIsSpokenAloudWithVoiceOnAsItStarts() {
        login();
        // VoiceRemind is not switched off here, so the voiceMsg text is expected to be spoken.
        push("新的查车任务", "{\"voiceMsg\":\"您有一个新的查车任务\",\"type\":3,\"checkOrderId\":1}");
        // The TextToSpeech instance appears only after the receiver has run, so the test waits for
        // it before taking it.
        Harness.until(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Calling the init listener by hand with SUCCESS completes engine setup, after which the
        // message text must show up among the spoken texts.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Harness.until(() -> shadowOf(tts).getSpokenTextList().contains("您有一个新的查车任务"));
    }

    @Test
    public void aliasSetAtLoginIsRecordedAndRefusalsAreRetriedFiveTimesAtMost() throws Exception {
        login();
        // Login must store the alias it set, here "1".
        assertEquals("1", SharedTools.getString("JPushAlias"));

        // setAliasIndex is a static counter on the receiver; resetting it to 0 starts the count
        // fresh whatever ran before in the same JVM.
        java.lang.reflect.Field retries = MyJPushMessageReceiver.class.getDeclaredField("setAliasIndex");
        retries.setAccessible(true);
        retries.setInt(null, 0);
        // The JPushMessage constructor is not public, so reflection builds a result for alias "1"
        // with codes 1 and 6002, which the test treats as a refusal.
        Constructor<JPushMessage> refusal = JPushMessage.class.getDeclaredConstructor(String.class, int.class, int.class);
        refusal.setAccessible(true);
        for (int i = 1; i <= 6; i++) {
            // Removing the stored alias before each refusal means that a stored "1" afterwards
            // proves that this round's retry went through.
            SharedTools.deleteDate("JPushAlias");
            // each broadcast reaches a new receiver
            new MyJPushMessageReceiver().onAliasOperatorResult(app, refusal.newInstance("1", 1, 6002));
            // Advancing the looper by 60 seconds runs any delayed retry, and the second idle
            // drains whatever that retry posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            shadowOf(Looper.getMainLooper()).idle();
            // Rounds 1 to 5 must restore the alias and round 6 must leave it empty, so at most
            // five retries are made.
            assertEquals("retry " + i, i <= 5 ? "1" : "", SharedTools.getString("JPushAlias"));
        }
    }

    @Test
    public void checkReportLinkIsSharedToWeChatOrQq() {
        login();
        Intent report = new Intent(app, CheckCarReportActivity.class).putExtra("checkOrderId", "1").putExtra("type", 4);
        CheckCarReportActivity activity = Robolectric.buildActivity(CheckCarReportActivity.class, report).setup().get();
        Harness.settle();
        // The first share, with neither client package installed, must end in a toast and start no
        // activity.
        Harness.click(activity, R.id.ll_check_car_report_recommended_owner);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        assertEquals("请先安装微信", Harness.lastToast());
        assertNull(next(activity));

        // Adding both packages to the shadow PackageManager lets the later shares get past the
        // install check.
        for (String client : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = client;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        Harness.click(activity, R.id.ll_check_car_report_recommended_owner);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        // The share is wrapped in a chooser whose EXTRA_INTENT carries the subject and a link that
        // must end with the report path for check order 1.
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("查车报告", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("/Wechat/CheckOrderDetail?checkOrderId=1"));
        assertEquals("推荐成功", Harness.lastToast());

        Harness.click(activity, R.id.ll_check_car_report_recommended_owner);
        // Sharing through the second option must also start a chooser and show the same success
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq).performClick();
        assertNotNull(started(activity).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("推荐成功", Harness.lastToast());
    }
}
