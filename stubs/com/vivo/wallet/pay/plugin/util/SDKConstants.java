package com.vivo.wallet.pay.plugin.util;

// Stands in for com.vivo.wallet.pay.plugin.util.SDKConstants of the vendor SDK, which the build lacks.
public class SDKConstants {
    public static final String VIVO_PAY_DISCOUNT_URL = "vivo_pay_discount_url";
    public static final String VIVOPAY_DOMAIN = "vivopay_domain";
    public static final String VIVOPAY_TEST_DOMAIN = "vivopay_test_domain";
    public static String ServerApiDomain;
}
