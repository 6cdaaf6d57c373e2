package com.vivo.httpdns;

// Stands in for com.vivo.httpdns.HttpDnsService of the vendor SDK, which the build lacks.
public class HttpDnsService {
    public static String[] getIpsByHostSync(String p0) { return null; }
    public static DnsResult getResultRetrySync(String p0, String[] p1) { return null; }
}
