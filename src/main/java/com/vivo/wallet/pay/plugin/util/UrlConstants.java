/*
 * Holds mutable static strings for the pay host URL and domain suffix.
 */
package com.vivo.wallet.pay.plugin.util;

public final class UrlConstants {

    /***** 域名 *******/
    public static String domainSuffix = ".wallet.example";
    public static String baseUrl = "https://pay.wallet.example";

}
