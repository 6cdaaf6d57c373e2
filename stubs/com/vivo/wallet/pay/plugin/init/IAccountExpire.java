package com.vivo.wallet.pay.plugin.init;

import androidx.fragment.app.FragmentActivity;

// Stands in for com.vivo.wallet.pay.plugin.init.IAccountExpire of the vendor SDK, which the build lacks.
public class IAccountExpire {
    public void onAccountExpire(FragmentActivity p0, IAccountRecover p1) {}
    public void onCancel(FragmentActivity p0) {}
}
