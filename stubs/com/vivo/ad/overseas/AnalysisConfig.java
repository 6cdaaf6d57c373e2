package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AnalysisConfig of the vendor SDK, which the build lacks.
public class AnalysisConfig {
    public static class Holder {
        public static final AnalysisConfig instance = new AnalysisConfig();
    }

}
