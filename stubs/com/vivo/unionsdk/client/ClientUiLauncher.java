package com.vivo.unionsdk.client;

import com.evmerel.payment.PaymentActivity;
import java.util.Map;

// Stands in for com.vivo.unionsdk.client.ClientUiLauncher of the vendor SDK, which the build lacks.
public class ClientUiLauncher {
    public static void startUi(PaymentActivity p0, int p1, String p2, int p3, int p4, Map<String,String> p5) {}
}
