/*
 * Sends system back presses to the lock screen edit fragment's cancel handling. super(true)
 * registers the callback as enabled, so it intercepts back right away.
 */
package com.evmerel.theme.edit;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {

    public final LockScreenEditFragment fragment;

    public BackPressCallback(LockScreenEditFragment lockScreenEditFragment) {
        super(true);
        this.fragment = lockScreenEditFragment;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public void handleOnBackPressed() {
        this.fragment.handleCancelAction();
    }
}
