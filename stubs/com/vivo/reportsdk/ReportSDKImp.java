package com.vivo.reportsdk;

// Stands in for com.vivo.reportsdk.ReportSDKImp of the vendor SDK, which the build lacks.
public class ReportSDKImp {
    public static Object getInstance() { return null; }
}
