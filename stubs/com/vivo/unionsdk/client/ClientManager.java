package com.vivo.unionsdk.client;

import com.evmerel.payment.PaymentActivity;

// Stands in for com.vivo.unionsdk.client.ClientManager of the vendor SDK, which the build lacks.
public class ClientManager {
    public static String getInstance(PaymentActivity p0) { return null; }
}
