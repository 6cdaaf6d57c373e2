package com.vivo.wallet.pay.plugin.model;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;

// Stands in for com.vivo.wallet.pay.plugin.model.IStartPay of the vendor SDK, which the build lacks.
public interface IStartPay {
    void toPayNative(Activity activity, int sideType, IPayRequest request, int type, int showType);

    /** The request models pass no screen type: the request's own web show type is used. */
    default void toPayNative(Activity activity, int sideType, IPayRequest request, int type) {
        toPayNative(activity, sideType, request, type, request.getWebShowType());
    }

    void toPayWeb(Activity activity, IPayRequest request, int payType);

    void toPluginWeb(FragmentActivity activity, boolean isPaymentShow, boolean isDiscountShow, IPayRequest request, int tryCount);

    void toPreProcessNative(Activity activity, int sideType, PreProcessRequest request);

    void releaseResources();
}
