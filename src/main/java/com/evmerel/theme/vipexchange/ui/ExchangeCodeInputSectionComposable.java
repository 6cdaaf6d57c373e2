/*
 * Holds the arguments of one ExchangeCodeInputSection call (the typed code, its status, the
 * enabled flag, the alpha and the submit callback) so that invoking it with a Composer draws the
 * section again with the same values.
 */
package com.evmerel.theme.vipexchange.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import com.evmerel.theme.BooleanCallback;

public final class ExchangeCodeInputSectionComposable implements Function2 {
    public final float alpha;
    public final String code;
    public final int defaultFlags;
    public final boolean enabled;
    public final BooleanCallback onSubmit;
    public final int changedFlags;
    public final ExchangeStatus status;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The int argument from Compose is unboxed and ignored; the stored changed mask stands in
        // for it after its lowest bit is set and it passes through updateChangedFlags, while
        // defaultFlags passes through unchanged.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        VipExchangeScreenKt.ExchangeCodeInputSection_hGBTI10(this.code, this.status, this.enabled, this.alpha, this.onSubmit, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    public ExchangeCodeInputSectionComposable(String code, ExchangeStatus status, boolean enabled, float alpha, BooleanCallback onSubmit, int changedFlags, int defaultFlags) {
        this.code = code;
        this.status = status;
        this.enabled = enabled;
        this.alpha = alpha;
        this.onSubmit = onSubmit;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
