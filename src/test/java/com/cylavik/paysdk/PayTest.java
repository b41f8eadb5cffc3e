/*
 * Tests the payment SDK's cashier against the local server. setUp initialises the PayManager
 * singleton with a listener that collects every result into a list for the tests to inspect.
 * Robolectric records started activities without launching them, so each step takes the intent
 * from a shadow's started-activity queue. The test then builds the next activity itself: the host
 * starts PayActivity, and PayActivity starts PayQrCodeActivity or the result page. Waits run the
 * main looper while the test thread sleeps.
 */
package com.cylavik.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cylavik.chehaomai.andr.webbridge.ToPayAction;
import com.cylavik.im.paysdk.R;
import com.cylavik.im.paysdk.ui.PayActivity;
import com.cylavik.im.paysdk.ui.PayQrCodeActivity;
import com.cylavik.im.paysdk.ui.PayResultActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.LocalServer;
import tech.cylavik.component.webviewbridge.WebViewBridgeHelper;

/**
 * The cashier (PayManager.startPay → PayActivity, PayQrCodeActivity) against the cashier in the local server,
 * which as a billing stand-in never sees an order paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class PayTest {

    /**
     * A fresh server for each test. markPaid changes its order data directly.
     */
    private LocalServer server;
    /**
     * Results in the order onResp delivered them. The tests expect exactly one, at index 0.
     */
    private final List<PayResultData> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        // Initialising again in each test points the singleton's listener at this instance's list.
        PayManager.getInstance().init("device-1", "pay-test", new IPayListener() {
            @Override
            public void onResp(PayResultData result) {
                results.add(result);
            }

            @Override
            public void onBack() {
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theToPayActionOpensTheServersPayModesAndBackAnswersCode2() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge helper is initialised before ToPayAction runs, so that the action can use it.
        WebViewBridgeHelper.getsInstance().init(host.getApplicationContext());
        List<Object> answers = new ArrayList<>();
        // answers collects the JSON strings the action hands back. The first one is parsed after
        // pressing back.
        new ToPayAction().request(host, new JSONObject().put("requestSn", "RS1001"), answers::add);
        // The action started PayActivity from the host. The test builds that activity from the
        // recorded intent.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        RecyclerView list = pay.findViewById(R.id.recycler_view_pay_info_list);
        // The first wait holds until the server's pay modes have loaded.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // the three leading unfolded modes, then the "more" row over the folded ones
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("微信支付", text(row(list, 0), R.id.tv_chanel));
        assertEquals("支付宝支付", text(row(list, 1), R.id.tv_chanel));
        assertEquals("微信扫码支付", text(row(list, 2), R.id.tv_chanel));
        assertEquals("500.00", text(pay.getWindow().getDecorView(), R.id.tv_pay_amount));
        assertEquals("车辆定金", text(pay.getWindow().getDecorView(), R.id.tv_pay_desc));

        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        // Pressing back finishes the cashier and answers the bridge with code 2.
        assertEquals(2, JSON.parseObject((String) answers.get(0)).getIntValue("code"));
    }

    @Test
    public void qrCodeModeShowsTheCodeAndPollsUntilTheOrderClosesUnpaid() throws Exception {
        PayActivity pay = startPay("RS1002");
        Intent qrIntent = chooseQrCode(pay, 0);
        // The QR screen's intent carries the code string for this order.
        assertEquals("weixin://wxpay/bizpayurl?pr=PORS1002-1", qrIntent.getStringExtra(PayQrCodeActivity.QR_CODE));

        PayQrCodeActivity qr = Robolectric.buildActivity(PayQrCodeActivity.class, qrIntent).setup().get();
        assertTrue(((ImageView) qr.findViewById(R.id.iv_pay_qr_code)).getDrawable() != null);
        // A 20-second wall-clock deadline, longer than the 10 seconds of waitFor.
        long end = System.currentTimeMillis() + 20000;
        while (!qr.isFinishing()) { // a poll a second until the server closes the order
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass moves the looper clock forward by one second, so a once-a-second poll runs
            // on every pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).code); // PayManagerInner.FAIL_CODE
        assertEquals("订单已超时，未支付", results.get(0).message);
        // Channel "4" is the channel value reported for the mode in row 0.
        assertEquals("4", results.get(0).channel);
        // More than one payResult request shows the screen polled repeatedly before the order
        // closed.
        assertTrue(server.received().stream().filter(r -> r.path.endsWith("/search/payResult")).count() > 1);
        Intent resultPage = shadowOf(qr).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), resultPage.getComponent().getClassName());
        assertEquals("订单已超时，未支付", resultPage.getStringExtra(PayResultActivity.PAY_MSG));
    }

    @Test
    public void anOrderPaidMeanwhileEndsInTheResultPage() throws Exception {
        PayActivity pay = startPay("RS1001");
        Intent qrIntent = chooseQrCode(pay, 2);
        // Marked paid before the QR screen exists, so its first poll already sees the order as
        // paid.
        markPaid("RS1001");
        PayQrCodeActivity qr = Robolectric.buildActivity(PayQrCodeActivity.class, qrIntent).setup().get();
        while (!qr.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertEquals(0, results.get(0).code); // PayManagerInner.SUCCESS_CODE
        // Handing RESULT_OK from the QR screen back to the cashier makes it open the result page
        // and finish.
        shadowOf(pay).receiveResult(qrIntent, Activity.RESULT_OK, null);
        Intent resultPage = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), resultPage.getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    /** The payment channel reports the order paid: the test's own doing (the billing stand-in never pays one). */
    private void markPaid(String requestSn) {
        // Looks the order up by requestSn in the server's live data, so the change shows in the
        // server's next answer.
        for (Object o : server.data().getJSONObject("pay").getJSONArray("orders")) {
            com.alibaba.fastjson.JSONObject order = (com.alibaba.fastjson.JSONObject) o;
            if (requestSn.equals(order.getString("requestSn"))) {
                // Locks the order object while writing, so the server does not read the order
                // while it is half-changed.
                synchronized (order) { // as the server reads it
                    order.put("paid", true);
                }
                return;
            }
        }
        // An unknown serial fails loudly, so a wrong serial in a test cannot pass unnoticed.
        throw new IllegalArgumentException("no order " + requestSn);
    }

    @Test
    public void anUnknownRequestSnShowsTheError() throws Exception {
        PayActivity pay = startPay("RS9999");
        // The error panel appears only after the server's answer for the unknown serial arrives.
        waitFor(() -> pay.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals("订单不存在", text(pay.getWindow().getDecorView(), R.id.tv_error_msg));
    }

    @Test
    public void anOrderWithNoTimeLeftIsReportedTimedOut() throws Exception {
        PayActivity pay = startPay("RS1003");
        // With no time left on the order, the cashier finishes by itself without the user picking
        // a mode.
        waitFor(pay::isFinishing);
        assertEquals(3, results.get(0).code); // PayManagerInner.TIME_OUT_CODE
    }

    private PayActivity startPay(String requestSn) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startPay launches PayActivity from the host. The recorded intent is used to build it
        // here.
        PayManager.getInstance().startPay(host, requestSn);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /** Chooses the mode in that row (a QR code one), confirms, and answers the QR screen's intent. */
    private static Intent chooseQrCode(PayActivity pay, int row) throws InterruptedException {
        RecyclerView list = pay.findViewById(R.id.recycler_view_pay_info_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Selects the row's mode. The confirm click then starts the QR screen, whose intent is
        // taken from the queue.
        row(list, row).performClick();
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return shadowOf(pay).getNextStartedActivity();
    }

    /** The list's row view at that position, laid out on a 1080x1920 screen. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> {
            // Measures and lays out the list by hand at 1080x1920 on every poll, so that view
            // holders get bound for the rows in view.
            list.requestLayout();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        // No null check: a missing view or a view that is not a TextView fails the test at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle() runs only the tasks already due and leaves the clock where it is. Delayed
            // tasks such as the QR poll need the idleFor calls instead.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
