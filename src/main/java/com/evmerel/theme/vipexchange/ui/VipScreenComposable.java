/*
 * Replays one of two screen calls with captured arguments: kind 0 redraws VipExchangeScreen with
 * two callbacks, and kind 1 redraws VToolbarCompose with a title and a back callback. Each
 * constructor fixes the kind, so the pairing of kind and field types is set at creation.
 */
package com.evmerel.theme.vipexchange.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VipScreenComposable implements Function2 {
    public final int changedFlags;
    public final int kind;
    public final Function0 primaryAction;
    /**
     * Holds an Function0 for kind 0 and the title String for kind 1. The casts in invoke rely
     * on that pairing.
     */
    public final Object secondaryAction;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The lowest bit of the stored changed mask is set and passed through updateChangedFlags;
        // the int from Compose is ignored.
        switch (this.kind) {
            case 0:
                VipExchangeScreenKt.VipExchangeScreen((Function0) this.primaryAction, (Function0) this.secondaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                // The toolbar takes its arguments in reverse order: the title comes first, then
                // the callback held in primaryAction.
                VipExchangeScreenKt.VToolbarCompose((String) this.secondaryAction, (Function0) this.primaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    public VipScreenComposable(Function0 primaryAction, Function0 secondaryAction, int changedFlags) {
        this.kind = 0;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changedFlags = changedFlags;
    }

    /**
     * Stores the back callback in primaryAction and the title in secondaryAction, matching the
     * casts in the default branch of invoke.
     */
    public VipScreenComposable(String title, Function0 onBack, int changedFlags) {
        this.kind = 1;
        this.secondaryAction = title;
        this.primaryAction = onBack;
        this.changedFlags = changedFlags;
    }
}
