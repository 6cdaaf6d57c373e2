package com.vivo.vcodeimpl.db.interf;

// Stands in for com.vivo.vcodeimpl.db.interf.DbTypeChecker of the vendor SDK, which the build lacks.
public class DbTypeChecker {
    public static boolean isWcdbEnabled() { return false; }
    public static boolean isSqlCipherEnabled() { return false; }
}
