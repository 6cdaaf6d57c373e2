package com.vivo.analytics.config;

// Stands in for com.vivo.analytics.config.AppIdConfig of the vendor SDK, which the build lacks:
// the statistics settings of the app's own id.
public class AppIdConfig extends Config {
    AppIdConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends Config.Builder {
        @Override
        public Builder setIdentifiers(int identifiers) {
            super.setIdentifiers(identifiers);
            return this;
        }

        @Override
        public AppIdConfig build() {
            return new AppIdConfig(this);
        }
    }

}
