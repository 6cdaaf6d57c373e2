/*
 * Captures the arguments of one ExchangeActionButton call so Compose can call it again with the
 * same button type, enabled and loading flags and click handler. invoke receives the Composer and
 * an int from Compose, ignores the int, and passes the captured flags back instead.
 */
package com.evmerel.theme.vipexchange.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExchangeActionButtonComposable implements Function2 {
    public final ActionButtonType buttonType;
    public final boolean enabled;
    public final boolean loading;
    public final Function0 onClick;
    /**
     * Changed and default bitmasks from the original call; defaultFlags is passed back unchanged.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int kind;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Both branches make the same call, so kind does not change the result; the lowest bit of
        // changedFlags is set before updateChangedFlags adjusts the mask for the new call.
        switch (this.kind) {
            case 0:
                VipExchangeScreenKt.ExchangeActionButton(this.buttonType, this.enabled, this.loading, (Function0) this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            default:
                VipExchangeScreenKt.ExchangeActionButton(this.buttonType, this.enabled, this.loading, (Function0) this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fields are filled in a different order than the parameters: isLoading goes to loading and
     * the trailing value to kind. defaultFlags only reaches the single default branch.
     */
    public ExchangeActionButtonComposable(ActionButtonType buttonType, boolean enabled, boolean isLoading, Function0 onClick, int changedFlags, int defaultFlags, int value) {
        switch (defaultFlags) {
            default:
                this.kind = value;
                this.buttonType = buttonType;
                this.enabled = enabled;
                this.loading = isLoading;
                this.onClick = onClick;
                this.changedFlags = changedFlags;
                this.defaultFlags = defaultFlags;
                return;
        }
    }
}
