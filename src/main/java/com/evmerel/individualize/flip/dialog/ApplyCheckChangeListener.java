/*
 * Only logs each change of the dialog's "not remind again" checkbox. ApplyDialogClickListener
 * saves the value later, when the user applies.
 */
package com.evmerel.individualize.flip.dialog;

import android.widget.CompoundButton;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class ApplyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PluginUtils.infoWithBoolean("onCheckedChanged isChecked: ", isChecked, "FlipApplyThemeConfirmDialog");
    }
}
