/*
 * Callback for purchase popup actions: gold, pay, free use, relogin, hide.
 */
package com.evmerel.theme.service;

public interface VipPurchaseCallback {
    void goldOnClick();

    void hidePurchasePopup();

    void payOnClick();

    void payVipFreeUse(int type);

    void reLoginVip();
}
