package com.vivo.analytics.config;

// Stands in for com.vivo.analytics.config.GlobalConfig of the vendor SDK, which the build lacks:
// settings that apply to every app id, such as the identifiers that H5 pages report.
public class GlobalConfig extends Config {
    private final int mH5IdentifiersStandardByMainAppId;

    GlobalConfig(Builder builder) {
        super(builder);
        mH5IdentifiersStandardByMainAppId = builder.h5IdentifiersStandardByMainAppId;
    }

    public int getH5IdentifiersStandardByMainAppId() { return mH5IdentifiersStandardByMainAppId; }

    public static class Builder extends Config.Builder {
        int h5IdentifiersStandardByMainAppId;

        public Builder setH5IdentifiersStandardByMainAppId(int identifiers) {
            this.h5IdentifiersStandardByMainAppId = identifiers;
            return this;
        }

        @Override
        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }

}
