package com.vivo.installer;

// Stands in for com.vivo.installer.InstallReportInterceptor of the vendor SDK, which the build lacks.
public class InstallReportInterceptor {
    public void report(InstallParams p0, int p1) {}
}
