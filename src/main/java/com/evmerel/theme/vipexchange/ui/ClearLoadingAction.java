/*
 * Callback that closes a dialog and clears a loading value, both held in Compose states, so
 * anything reading those states recomposes.
 */
package com.evmerel.theme.vipexchange.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ClearLoadingAction implements Function0 {
    public final int actionIndex;
    public final MutableState<Boolean> dialogVisible;
    public final MutableIntState loadingState;

    @Override
    public final Object invoke() {
        // Every actionIndex takes this one branch: the dialog is hidden first, then the loading
        // value is set to 0, and Unit is returned as Function0 requires.
        switch (actionIndex) {
            default:
                dialogVisible.setValue(Boolean.FALSE);
                this.loadingState.setIntValue(0);
                return Unit.INSTANCE;
        }
    }

    public ClearLoadingAction(MutableState<Boolean> dialogVisible, MutableIntState loadingState, int value) {
        this.actionIndex = value;
        this.dialogVisible = dialogVisible;
        this.loadingState = loadingState;
    }
}
