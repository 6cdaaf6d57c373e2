package com.vivo.wallet.pay.plugin.init;

// Stands in for com.vivo.wallet.pay.plugin.init.InitConfig of the vendor SDK, which the build lacks:
// the pay plugin's init options (the handler for an expired account).
public class InitConfig {
    private final IAccountExpire mAccountExpire;

    InitConfig(Builder builder) {
        mAccountExpire = builder.accountExpire;
    }

    public IAccountExpire getIAccountExpire() { return mAccountExpire; }

    public static class Builder {
        IAccountExpire accountExpire;

        public Builder setIAccountExpire(IAccountExpire accountExpire) {
            this.accountExpire = accountExpire;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
