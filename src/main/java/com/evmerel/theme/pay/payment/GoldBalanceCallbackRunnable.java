/*
 * Delivers a fetched gold balance to a callback when run, so the delivery can be posted with a
 * delay. It passes the data's current cash point to onGetGoldSuccess.
 */
package com.evmerel.theme.pay.payment;

import com.evmerel.theme.common.GoldBalanceInfo;

import listener.GoldPaymentCallback;

/**
 * 金币余额回调
 */
public final class GoldBalanceCallbackRunnable implements Runnable {

    public final GoldBalanceInfo goldBalanceInfo;
    public final GoldPaymentCallback goldBalanceCallback;

    public GoldBalanceCallbackRunnable(final GoldBalanceInfo balanceInfo, final GoldPaymentCallback goldCallback) {
        goldBalanceInfo = balanceInfo;
        goldBalanceCallback = goldCallback;
    }

    @Override
    public void run() {
        // A missing info or data object ends the run silently: neither success nor failure is
        // reported.
        if (goldBalanceInfo == null || goldBalanceInfo.getData() == null) {
            return;
        }
        if (null != goldBalanceCallback) {
            goldBalanceCallback.onGetGoldSuccess(goldBalanceInfo.getData().getCurrentCashPoint());
        }
    }
}
