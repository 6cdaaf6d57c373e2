package com.evmerel.theme.pay.payment.impl;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.rich.payment.service.PaymentService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import listener.PaymentCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentServiceImplRouteTest {

    /** Nobody is signed in: a purchase check answers its owner with an error; once the owner is released it hears nothing. */
    @Test
    public void checkBoughtWithoutAccountFailsAndAReleasedOwnerHearsNothing() {
        List<String> calls = new ArrayList<>();
        PaymentCallback callback = (PaymentCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PaymentCallback.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 7 : "cb";
                    }
                    calls.add(method.getName());
                    return null;
                });
        PaymentService service = (PaymentService) ARouter.getInstance().build("/payment/PaymentService").navigation();
        service.constructPaymentManager(7, callback);
        service.startCheckBought(7, "2001", 1);
        assertEquals(List.of("onCheckBoughtError"), calls);

        service.releaseCallback(7);
        service.startCheckBought(7, "2001", 1);
        assertEquals(List.of("onCheckBoughtError"), calls);
    }
}
