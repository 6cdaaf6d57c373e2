/*
 * Drives the payment service, looked up by its router path, through flows keyed by an owner id.
 * The first test records every callback method that a dynamic proxy receives. It asserts that a
 * check-bought with no account reports one error, and that releaseCallback stops further reports.
 * The second test swaps the app's request queue for one on which every request fails, then starts
 * two plugin payments back to back on one owner. It pumps the main looper, collects each cashier
 * activity the page starts, and expects only the second order's.
 */
package com.evmerel.theme.pay.payment.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.toolbox.NoCache;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.service.PaymentService;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.plugin.util.ClickUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import listener.PaymentCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentServiceImplRouteTest {

    /** Nobody is signed in: a purchase check answers its owner with an error; once the owner is released it hears nothing. */
    @Test
    public void checkBoughtWithoutAccountFailsAndAReleasedOwnerHearsNothing() {
        List<String> calls = new ArrayList<>();
        // A proxy stands in for the callback, so every interface method lands in calls without a
        // hand-written stub for each one.
        PaymentCallback callback = (PaymentCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PaymentCallback.class}, (proxy, method, args) -> {
                    // Object methods are answered here and kept out of calls: equals is identity,
                    // hashCode is a fixed 7 and toString is "cb". This lets the service store or
                    // compare the callback without adding entries.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 7 : "cb";
                    }
                    calls.add(method.getName());
                    return null;
                });
        PaymentService service = (PaymentService) ARouter.getInstance().build("/payment/PaymentService").navigation();
        service.constructPaymentManager(7, callback);
        service.startCheckBought(7, "2001", 1);
        // The error arrives before startCheckBought returns, since nothing pumps the looper
        // between the call and this check.
        assertEquals(List.of("onCheckBoughtError"), calls);

        // After release, owner 7 has no callback, so the repeated check must leave calls at its
        // one entry.
        service.releaseCallback(7);
        service.startCheckBought(7, "2001", 1);
        assertEquals(List.of("onCheckBoughtError"), calls);
    }

    /** A second order made while the first one's target-user lookup runs opens the cashier for the second order only. */
    @Test
    public void secondOrderDuringTheTargetUserLookupOpensOneCashier() throws Exception {
        // Every request this queue receives fails with a VolleyError, and NoCache keeps no
        // response, so no lookup ever gets a server answer.
        RequestQueue server = new RequestQueue(new NoCache(), request -> {
            throw new VolleyError("offline");
        });
        server.start();
        BasicConfigStoreTest.useRequestQueue(ThemeApp.getInstance(), server);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentService service = (PaymentService) ARouter.getInstance().build("/payment/PaymentService").navigation();
        // No callback is registered; this test reads its result only from the activities the page
        // starts.
        service.constructPaymentManager(431, null);
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setName("t431");
        item.setResId("431001");
        item.setPrice("300");
        // Both orders start in the same main-thread turn, so the second one arrives while the
        // first one's work is still pending.
        for (String order : new String[] {"order431A", "order431B"}) {
            CreateOrderEntry entry = new CreateOrderEntry();
            entry.setAppId("app");
            entry.setMchid("mch");
            entry.setAccessKey("key");
            entry.setCpOrderNumber(order);
            entry.setVivoNotifyUrl("https://pay.example/notify");
            service.startPlayPluginPayment(431, page, entry, item);
        }
        // the wallet's 1.2 s double-tap guard reads the wall clock, which the looper's time outruns
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        List<String> cashiers = new ArrayList<>();
        // There are up to 50 rounds. Each round sleeps 20 ms of wall clock, clears the guard's
        // last tap, advances the looper 100 ms and drains every started intent. That runs 5 s of
        // looper time in about 1 s of real time.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            // lastClickTime is static, so the field is set with a null receiver.
            lastTap.setLong(null, 0L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
                // Each cashier intent carries a PayRequestInfo under key_pay_request_info, and its
                // out-trade order number tells which order opened that cashier.
                cashiers.add(((PayRequestInfo) started.getSerializableExtra("key_pay_request_info")).getOutTradeOrderNo());
            }
        }
        // Release and stop come before the assertion, so a failing check still leaves owner 431
        // released and the queue stopped.
        service.releaseCallback(431);
        server.stop();
        assertEquals(List.of("order431B"), cashiers);
    }
}
