/*
 * Handles the dialog button that resets the input method. It closes the dialog, calls
 * setDefaultInputMethod, and then replaces the fragment's broadcast receiver for imeActions with a
 * new ImeInputPickReceiver that carries the result of that call.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import app.account.BusinessAbilityHelper;
import app.broadcast.BroadcastManager;

public final class InputMethodResetClickListener implements DialogInterface.OnClickListener {
    public final ResListFirstLevelFragment fragment;

    public InputMethodResetClickListener(ResListFirstLevelFragment resListFirstLevelFragment) {
        this.fragment = resListFirstLevelFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ResListFirstLevelFragment resListFirstLevelFragment = this.fragment;
        boolean defaultInputMethod = BusinessAbilityHelper.setDefaultInputMethod(resListFirstLevelFragment.mContext);
        // Unregisters any earlier receiver first, so at most one receiver from this path listens
        // for imeActions at a time.
        if (resListFirstLevelFragment.mReceiver != null) {
            BroadcastManager.removeListeners(resListFirstLevelFragment.mContext, resListFirstLevelFragment.imeActions, resListFirstLevelFragment.mReceiver);
            resListFirstLevelFragment.mReceiver = null;
        }
        // The new receiver holds this listener and the boolean result, so it can act on whether
        // the default was set.
        resListFirstLevelFragment.mReceiver = new ImeInputPickReceiver(this, defaultInputMethod);
        BroadcastManager.addListeners(resListFirstLevelFragment.mContext, resListFirstLevelFragment.imeActions, resListFirstLevelFragment.mReceiver);
    }
}
