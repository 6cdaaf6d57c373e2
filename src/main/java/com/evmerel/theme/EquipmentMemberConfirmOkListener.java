/*
 * Relays the OK click of the new-equipment-member confirmation to the ImmersionResPreviewOnline
 * given at construction, which does the work. The listener also keeps the position it was created
 * with alongside that reference.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.NewEquipmentMemberListener;

public final class EquipmentMemberConfirmOkListener implements NewEquipmentMemberListener {
    public final int position;
    public final ImmersionResPreviewOnline preview;

    public EquipmentMemberConfirmOkListener(ImmersionResPreviewOnline immersionResPreviewOnline, int i) {
        this.position = i;
        this.preview = immersionResPreviewOnline;
    }

    @Override
    public final void onNewEquipmentMemberConfirmationOkClick() {
        int i = this.position;
        preview.onNewEquipmentMemberConfirmationOkClick();
    }
}
