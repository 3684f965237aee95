/*
 * Robolectric tests that drive the stock inquiry screen against the Backend that setUp gets from
 * Harness.backend() and tearDown stops. stock() logs in, opens the inquiry screen and waits for
 * its four-row list, and scan() then pushes a code through the scanner screen and hands the result
 * back to it. The tests check that a scanned code fills the search field and narrows the list to
 * one part whose details open, that a keyword matches part names and an empty scan is refused with
 * a toast that leaves the keyword in place, and that a push opens a part's details with its cost
 * masked for a second account.
 */
package com.calvilia.technicianeshop.jobs;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.inventory.KuCunInquiryActivity;
import com.calvilia.technicianeshop.activity.inventory.KuCunItemContentActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        // Stops every HttpServer this backend listens with and clears it as the running instance.
        backend.stop();
    }

    static KuCunInquiryActivity stock() {
        KuCunInquiryActivity stock = RemindersJobsTest.menu(Harness.login(), 3, KuCunInquiryActivity.class);
        ListView list = stock.findViewById(R.id.al_kcContent);
        // Waiting for the full four rows means callers start from the loaded, unfiltered list.
        Harness.until(() -> RemindersJobsTest.rows(list).size() == 4);
        return stock;
    }

    /** Taps the scan icon, "scans" the code in the scanner stand-in and hands its result back. */
    static void scan(KuCunInquiryActivity stock, String code) {
        Harness.click(stock, R.id.iv_right);
        // The shadow records the scanner intent without launching it, so the test builds the
        // CaptureActivity itself from that intent.
        ShadowActivity.IntentForResult started = shadowOf(stock).getNextStartedActivityForResult();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // The first child of the scanner's content view is used as a form: child 0 is the code
        // field and child 1 is the button that finishes with the result.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        // Delivers the scanner's result code and intent to the inquiry screen as its activity
        // result, and settle lets the search it triggers run.
        shadowOf(stock).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Harness.settle();
    }

    @Test
    public void scannedCodeFindsItsPartAndOpensItsStock() {
        KuCunInquiryActivity stock = stock();
        scan(stock, "4006381333931");
        assertEquals("4006381333931", Harness.text(stock, R.id.et_ss_ssgjc));
        ListView list = stock.findViewById(R.id.al_kcContent);
        // The scanned code narrows the list to exactly one part.
        Harness.until(() -> RemindersJobsTest.rows(list).size() == 1);
        RemindersJobsTest.clickRow(list, 0);
        KuCunItemContentActivity item = Harness.await(stock, KuCunItemContentActivity.class);
        assertEquals("机油滤芯", Harness.text(item, R.id.tv_kcpj_name));
        assertEquals("18.00", Harness.text(item, R.id.tv_kxskc_count));
        assertEquals("2", Harness.text(item, R.id.tv_sdkc_count));
        assertEquals("￥28.00", Harness.text(item, R.id.tv_cbjg_price));
    }

    @Test
    public void keywordSearchesNamesAndAnEmptyScanIsRefused() {
        KuCunInquiryActivity stock = stock();
        ListView list = stock.findViewById(R.id.al_kcContent);
        Harness.type(stock, R.id.et_ss_ssgjc, "机油");
        Harness.until(() -> RemindersJobsTest.rows(list).size() == 2);
        List<String> rows = RemindersJobsTest.rows(list);
        assertTrue(rows.get(0).startsWith("机油滤芯 ") && rows.get(1).startsWith("全合成机油 5W-30 "));
        // An empty code must be refused without replacing the keyword typed before.
        scan(stock, "");
        assertEquals("解析条形码失败!", Harness.lastToast());
        assertEquals("机油", Harness.text(stock, R.id.et_ss_ssgjc));
    }

    @Test
    public void stockAlertPushOpensThePartWithoutItsCostForWhomMayNotSeeIt() {
        // The push extras are passed to login, so MainActivity starts from them and opens the
        // part's detail screen.
        Intent push = new Intent().putExtra("objectType", 6).putExtra("objectId", 10);
        MainActivity main = Harness.login("13800000002", Harness.PASSWORD, push);
        KuCunItemContentActivity item = Harness.await(main, KuCunItemContentActivity.class);
        // The details fill in only after the screen opens, so this waits for the name first.
        Harness.until(() -> !Harness.text(item, R.id.tv_kcpj_name).isEmpty());
        assertEquals("前刹车片", Harness.text(item, R.id.tv_kcpj_name));
        assertEquals("3.00", Harness.text(item, R.id.tv_kxskc_count));
        // This account sees the cost masked as "****" instead of a price.
        assertEquals("****", Harness.text(item, R.id.tv_cbjg_price));
    }
}
