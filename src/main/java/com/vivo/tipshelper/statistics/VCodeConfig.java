/*
 * Serializable holder pairing a CashierLauncher identifier with a support flag; the only
 * constructor sets vCodeSupport to true, and no shown code changes either field afterwards.
 */
package com.vivo.tipshelper.statistics;

import event.CashierLauncher;

import java.io.Serializable;

public class VCodeConfig implements Serializable {
    private boolean vCodeSupport;
    private CashierLauncher vCodeIdentifier;

    public VCodeConfig(CashierLauncher vCodeIdentifier) {
        vCodeSupport = true;
        this.vCodeIdentifier = vCodeIdentifier;
    }

    public CashierLauncher getVCodeIdentifier() {
        return vCodeIdentifier;
    }

    public boolean isVCodeSupport() {
        return vCodeSupport;
    }
}
