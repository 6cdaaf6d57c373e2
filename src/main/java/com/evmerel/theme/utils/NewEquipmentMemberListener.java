/*
 * Adds a no-op onCancel default and a confirm-click callback to VipNewEquipmentClickListener.
 */
package com.evmerel.theme.utils;

public interface NewEquipmentMemberListener extends VipDialogManager.VipNewEquipmentClickListener {
    default void onCancel() {
    }

    void onNewEquipmentMemberConfirmationOkClick();
}
