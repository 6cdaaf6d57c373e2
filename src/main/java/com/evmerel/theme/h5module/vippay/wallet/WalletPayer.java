package com.evmerel.theme.h5module.vippay.wallet;

import android.app.Activity;

import com.evmerel.theme.h5module.vippay.VipOrderSubscribe;
import com.vivo.wallet.pay.plugin.VivoPayTask;

/**
 * 钱包接口调用
 */
public interface WalletPayer {
    /**
     * 钱包支付
     */
    void pay(Activity activity, VipOrderSubscribe.OrderDTO orderDTO, VivoPayTask.VivoPayResult result);
}
