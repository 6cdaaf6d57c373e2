package com.vivo.wallet.pay.plugin.util;

// Stands in for com.vivo.wallet.pay.plugin.util.SDKConstants of the vendor SDK, which the build lacks.
public class SDKConstants {
    public static final String VIVO_PAY_DISCOUNT_URL = "vivo_pay_discount_url";
    public static final String VIVOPAY_DOMAIN = "vivopay_domain";
    public static final int VIVOPAY_TEST_DOMAIN = 3;
    public static String ServerApiDomain;
}
