package com.vivo.upgradelibrary.common.log;

// Stands in for com.vivo.upgradelibrary.common.log.LogPrinter of the vendor SDK, which the build lacks.
public class LogPrinter {
    public static void error(String p0, String p1) {}
    public static void info(String p0, String p1) {}
}
