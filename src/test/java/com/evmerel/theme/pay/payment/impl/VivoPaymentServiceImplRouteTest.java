/*
 * Resolves the pay-manager service from the router by its interface. It registers a listener under
 * owner 7 that records each payment result as the request type and the result, joined by a space.
 * It then asks for an order for a category-1 item with nobody signed in, and expects exactly one
 * LOADORDER FAIL result before the call returns.
 */
package com.evmerel.theme.pay.payment.impl;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.rich.payment.entry.DiyCheckBoughtEntry;
import com.evmerel.theme.rich.payment.service.VivoPaymentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.PaymentResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoPaymentServiceImplRouteTest {

    /** With nobody signed in, an order cannot be made: the owner's listener hears that loading the order failed. */
    @Test
    public void orderFailsWhileNobodyIsSignedIn() {
        List<String> results = new ArrayList<>();
        VivoPaymentService service = ARouter.getInstance().navigation(VivoPaymentService.class);
        // Only onPaymentResult records anything; the list and point-deduct callbacks are left
        // empty, so calls to them go unseen.
        service.constructVivoPayManager(7, new PaymentResultListener() {
            @Override
            public void onPaymentResultList(DiyCheckBoughtEntry entry) {
            }

            @Override
            public void onPaymentResult(RequestType requestType, PayResult payResult) {
                results.add(requestType + " " + payResult);
            }

            @Override
            public void onCheckPointDeductInfo(HashMap<String, Integer> platformWPMap) {
            }
        });
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        // The item carries only its category; no id, price or account is set before the order is
        // asked for.
        service.startLoadPayOrder(7, item, 1);
        assertEquals(List.of(RequestType.LOADORDER + " " + PayResult.FAIL), results);
        service.releaseCallback(7);
    }
}
