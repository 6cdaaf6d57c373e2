package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.DBManager of the vendor SDK, which the build lacks.
public class DBManager {
    public static DBManager getInstance() { return null; }
}
