package com.evmerel.theme.vipexchange.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import cp.ActionCallback;
import cp.ApplyCallback2;

/**
 * Restart callback for two composables. kind is fixed by the constructor used: 0 renders the
 * exchange screen, 1 renders the toolbar.
 */
public final class VipScreenComposable implements ApplyCallback2 {
    public final int changedFlags;
    public final int kind;
    public final ActionCallback primaryAction;
    /**
     * Holds an ActionCallback for kind 0 and the title String for kind 1. The casts in invoke rely
     * on that pairing.
     */
    public final Object secondaryAction;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0:
                VipExchangeScreenKt.VipExchangeScreen((ActionCallback) this.primaryAction, (ActionCallback) this.secondaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                VipExchangeScreenKt.VToolbarCompose((String) this.secondaryAction, (ActionCallback) this.primaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    public VipScreenComposable(ActionCallback primaryAction, ActionCallback secondaryAction, int changedFlags) {
        this.kind = 0;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changedFlags = changedFlags;
    }

    public VipScreenComposable(String title, ActionCallback onBack, int changedFlags) {
        this.kind = 1;
        this.secondaryAction = title;
        this.primaryAction = onBack;
        this.changedFlags = changedFlags;
    }
}
