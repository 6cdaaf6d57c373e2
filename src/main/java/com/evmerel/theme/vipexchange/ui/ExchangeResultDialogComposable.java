/*
 * Replays one result dialog call, choosing by kind between the success dialog, fed a
 * VipExchangeResult, and the failed dialog, fed an ExchangeErrorCode. The shared payload field
 * carries whichever of the two the kind asks for. Kind and payload must therefore be created
 * together: kind 0 needs a result and any other kind needs an error code, or the cast in invoke
 * fails with ClassCastException.
 */
package com.evmerel.theme.vipexchange.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.evmerel.theme.vipexchange.model.ExchangeErrorCode;
import com.evmerel.theme.vipexchange.model.VipExchangeResult;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExchangeResultDialogComposable implements Function2 {
    public final Context context;
    public final int changedFlags;
    /**
     * 0 selects the success dialog; every other value selects the failed dialog.
     */
    public final int kind;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final Object payload;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0:
                // Both dialogs take the context, then the confirm callback, then the dismiss
                // callback in the same positions, with the changed mask's lowest bit set.
                VipExchangeScreenKt.ShowSuccessDialog(this.context, (VipExchangeResult) this.payload, (Function0) this.onConfirm, (Function0) this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                VipExchangeScreenKt.ShowFailedDialog(this.context, (ExchangeErrorCode) this.payload, (Function0) this.onConfirm, (Function0) this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The onCancel argument is stored as onDismiss. Both branches store the same fields, so kind
     * alone affects later behavior.
     */
    public ExchangeResultDialogComposable(Context context, Object payload, Function0 onConfirm, Function0 onCancel, int changedFlags, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.context = context;
                this.payload = payload;
                this.onConfirm = onConfirm;
                this.onDismiss = onCancel;
                this.changedFlags = changedFlags;
                return;
            default:
                this.context = context;
                this.payload = payload;
                this.onConfirm = onConfirm;
                this.onDismiss = onCancel;
                this.changedFlags = changedFlags;
                return;
        }
    }
}
