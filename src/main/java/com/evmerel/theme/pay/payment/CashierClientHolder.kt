package com.evmerel.theme.pay.payment

/**
 * Provides access to the shared PaySdkManager instance.
 */
class CashierClientHolder {
    /**
     * Each read delegates to PaySdkManager.getInstance(); this holder stores nothing itself.
     */
    val instance: PaySdkManager
        get() = PaySdkManager.getInstance()
}
