/*
 * Mutable holder for payment options: a purpose code, an auto-apply flag and a flag for a pending
 * clear-cache paid state, each with a getter and a setter.
 */
package com.evmerel.theme.rich.payment.utils;

public final class PaymentOptions {
    public boolean autoApply = false;
    /**
     * Has no initialiser, so it stays 0 until setCheckPurpose is called.
     */
    public int checkPurpose;
    public boolean needPendingClearCachePayedState = false;

    public boolean isAutoApply() {
        return autoApply;
    }

    public int getCheckPurpose() {
        return checkPurpose;
    }

    public boolean isNeedPendingClearCachePayedState() {
        return needPendingClearCachePayedState;
    }

    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    public void setCheckPurpose(int checkPurpose) {
        this.checkPurpose = checkPurpose;
    }

    public void setNeedPendingClearCachePayedState(boolean needPendingClearCachePayedState) {
        this.needPendingClearCachePayedState = needPendingClearCachePayedState;
    }
}
