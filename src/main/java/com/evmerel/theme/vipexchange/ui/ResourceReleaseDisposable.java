/*
 * When the owning disposable effect leaves composition, releases the VipExchangeManager currently
 * held in the shared state.
 */
package com.evmerel.theme.vipexchange.ui;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import com.evmerel.theme.utils.VipExchangeManager;

public final class ResourceReleaseDisposable implements DisposableEffectResult {
    public final MutableState<VipExchangeManager> resourceState;

    public ResourceReleaseDisposable(MutableState<VipExchangeManager> resourceState) {
        this.resourceState = resourceState;
    }

    @Override
    public void dispose() {
        // No null check here, unlike the dialog disposables: the state must hold a manager, or
        // dispose throws NullPointerException.
        this.resourceState.getValue().release();
    }
}
