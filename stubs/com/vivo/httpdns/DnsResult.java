package com.vivo.httpdns;

// Stands in for com.vivo.httpdns.DnsResult of the vendor SDK, which the build lacks.
public class DnsResult {
    public String[] getIps() { return null; }
}
