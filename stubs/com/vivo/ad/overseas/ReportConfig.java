package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ReportConfig of the vendor SDK, which the build lacks.
public class ReportConfig {
    private static volatile ReportConfig sInstance;

    public static ReportConfig getInstance() {
        if (sInstance == null) {
            synchronized (ReportConfig.class) {
                if (sInstance == null) sInstance = new ReportConfig();
            }
        }
        return sInstance;
    }
}
