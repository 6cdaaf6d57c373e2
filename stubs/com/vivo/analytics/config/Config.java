package com.vivo.analytics.config;

// Stands in for com.vivo.analytics.config.Config of the vendor SDK, which the build lacks: the
// statistics SDK's settings for one app id.
public class Config {
    private final int mIdentifiers;
    private final boolean mAppOverseas;
    /** The builder's settings, which the report scheduler reads. */
    public final Builder settings;

    /**
     * Identifiers and appOverseas are copied, but settings keeps the builder itself, so later
     * setter calls on that builder still show through settings.
     */
    Config(Builder builder) {
        mIdentifiers = builder.identifiers;
        mAppOverseas = builder.appOverseas;
        settings = builder;
    }

    public int getIdentifiers() { return mIdentifiers; }
    public boolean isAppOverseas() { return mAppOverseas; }

    public static class Builder {
        int identifiers;
        int overseaIdentifiers;
        boolean appOverseas;
        boolean onlyWifiReport;
        /**
         * Reporting starts enabled, as does reporting with the screen off, in save-power mode or
         * in low-power mode; the other flags start false or zero.
         */
        boolean reportEnable = true;
        boolean idTransformEnable;
        boolean reportEnableWhenScreenOff = true;
        boolean reportEnableWhenSavePower = true;
        boolean reportEnableWhenLowPower = true;
        int lowPowerThreshold;

        public Builder setIdentifiers(int identifiers) {
            this.identifiers = identifiers;
            return this;
        }

        public Builder setAppOverseas(boolean appOverseas) {
            this.appOverseas = appOverseas;
            return this;
        }

        public Builder setOverseaIdentifiers(int overseaIdentifiers) {
            this.overseaIdentifiers = overseaIdentifiers;
            return this;
        }

        public Builder setOnlyWifiReport(boolean onlyWifiReport) {
            this.onlyWifiReport = onlyWifiReport;
            return this;
        }

        public Builder setReportEnable(boolean reportEnable) {
            this.reportEnable = reportEnable;
            return this;
        }

        public Builder setIdTransformEnable(boolean idTransformEnable) {
            this.idTransformEnable = idTransformEnable;
            return this;
        }

        public Builder setReportEnableWhenScreenOff(boolean reportEnableWhenScreenOff) {
            this.reportEnableWhenScreenOff = reportEnableWhenScreenOff;
            return this;
        }

        public Builder setReportEnableWhenSavePower(boolean reportEnableWhenSavePower) {
            this.reportEnableWhenSavePower = reportEnableWhenSavePower;
            return this;
        }

        public Builder setReportEnableWhenLowPower(boolean reportEnableWhenLowPower) {
            this.reportEnableWhenLowPower = reportEnableWhenLowPower;
            return this;
        }

        public Builder setLowPowerThreshold(int lowPowerThreshold) {
            this.lowPowerThreshold = lowPowerThreshold;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
