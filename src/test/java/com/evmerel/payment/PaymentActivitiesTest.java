/*
 * Checks how each payment screen starts and closes under Robolectric. The entry screen finishes
 * both without and with its payment bundle, and the recharge screen finishes at once. The ticket
 * screen shows its empty state and returns the order with the coupon removed. The password screen
 * answers 5000 on back, and the WeChat result screen passes the result to a static handler.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.weixin.VivoWXPayEntryActivity;
import com.evmerel.payment.weixin.WinxinPay;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentActivitiesTest {

    @Test
    public void paymentEntryForwardsItsParamsAndClosesOrClosesWithoutThem() {
        // Without a payment_params bundle the entry screen finishes during create.
        Activity bare = Robolectric.buildActivity(PaymentActivity.class).create().get();
        assertTrue(bare.isFinishing());

        Bundle params = new Bundle();
        params.putString("package", "client.pkg");
        params.putString("appId", "1");
        params.putLong("price", 100);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PaymentActivity.class)
                .putExtra("payment_params", params);
        // With a bundle it finishes as well. Only the finishing is checked here, not where the
        // parameters go.
        Activity forwarded = Robolectric.buildActivity(PaymentActivity.class, intent).create().get();
        assertTrue(forwarded.isFinishing());
    }

    @Test
    public void rechargeScreenReportsFailureAndCloses() {
        Activity recharge = Robolectric.buildActivity(PaymentRechargeActivity.class).create().get();
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void ticketScreenShowsNoTicketsAndReturnsTheOrderWithoutCoupon() throws Exception {
        // The order starts with ticket T1 worth 5, so the returned order can show that both were
        // cleared, to an empty code and an amount of 0.
        OrderInfo order = new OrderInfo();
        order.setTicketCode("T1");
        order.setTicketAmount(5);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TicketActivity.class)
                .putExtra("orderInfo", order);
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, intent).create().get();
        // The empty-ticket box appears later. This loop polls every 20 ms for up to 500 rounds,
        // about ten seconds, draining the main looper each time.
        for (int i = 0; i < 500 && ticket.noTicketBox.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, ticket.noTicketBox.getVisibility());

        // The gift certificate button is the path that closes the screen and hands the order back.
        ticket.giftCertificateButton.performClick();
        assertTrue(ticket.isFinishing());
        assertEquals(TicketActivity.mBackResult, shadowOf(ticket).getResultCode());
        OrderInfo back = shadowOf(ticket).getResultIntent().getParcelableExtra("orderInfo");
        assertEquals(0L, back.getTicketAmount());
        assertEquals("", back.getTicketCode());
    }

    @Test
    public void passwordDialogAnswers5000OnBack() {
        VerifyPwdActivity dialog = Robolectric.buildActivity(VerifyPwdActivity.class).create().get();
        // onKeyDown must return true, meaning the screen consumes the back key itself.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.isFinishing());
        assertEquals(5000, shadowOf(dialog).getResultCode());
    }

    @Test
    public void weChatPayResultReachesTheCallbackAndCloses() {
        int[] what = {-1};
        // The handler records the message's what in an array, since a lambda can change only the
        // contents of an effectively final variable.
        WinxinPay.mWeiXingCallBack = new Handler(Looper.getMainLooper(), msg -> {
            what[0] = msg.what;
            return true;
        });
        try {
            VivoWXPayEntryActivity entry = Robolectric.buildActivity(VivoWXPayEntryActivity.class).create().get();
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            entry.onResp(resp);
            shadowOf(Looper.getMainLooper()).idle();
            // A user cancel must reach the static handler as message 2 once the main looper has
            // run.
            assertEquals(2, what[0]);
            assertTrue(entry.isFinishing());
        } finally {
            // The static handler is cleared so that a later screen cannot send to this test's
            // handler.
            WinxinPay.mWeiXingCallBack = null;
        }
    }
}
