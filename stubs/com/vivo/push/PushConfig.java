package com.vivo.push;

// Stands in for com.vivo.push.PushConfig of the vendor SDK, which the build lacks: the push init
// settings.
public class PushConfig {
    private final boolean mAgreePrivacyStatement;

    private PushConfig(Builder builder) { mAgreePrivacyStatement = builder.agreePrivacyStatement; }

    public boolean isAgreePrivacyStatement() { return mAgreePrivacyStatement; }

    public static class Builder {
        private boolean agreePrivacyStatement;

        public Builder agreePrivacyStatement(boolean agree) {
            agreePrivacyStatement = agree;
            return this;
        }

        public PushConfig build() { return new PushConfig(this); }
    }
}
