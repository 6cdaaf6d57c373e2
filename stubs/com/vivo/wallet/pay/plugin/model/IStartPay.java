package com.vivo.wallet.pay.plugin.model;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;

// Stands in for com.vivo.wallet.pay.plugin.model.IStartPay of the vendor SDK, which the build lacks.
public interface IStartPay {
    void toPayNative(Activity p0, int p1, IPayRequest p2, int p3);
    void toPayWeb(Activity p0, IPayRequest p1, int p2);
    void releaseResources();
}
