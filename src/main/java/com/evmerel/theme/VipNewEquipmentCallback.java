/*
 * Result callback that acts only while the preview activity's widget use state is 400: it may show
 * the new-equipment member dialog and then sets the dialog's confirm handler.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VipDialogManager;

import app.rx.ResultConsumer;

public final class VipNewEquipmentCallback implements ResultConsumer<String> {
    public final ImmersionResPreviewOnline preview;
    public VipNewEquipmentCallback(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void accept(String str) {
        // preview.activity must be an ImmersionResPreviewActivity, or this cast throws.
        if (((ImmersionResPreviewActivity) preview.activity).getWidgetUseStat() != 400) {
            return;
        }
        if (!ThemeUtils.isMemberStorageStatus()) {
            VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(preview.activity);
            // The dialog and the mode reset to -1 happen only when member storage status is false.
            ThemeConstants.showVipLoginDialogMode = -1;
        }
        VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new EquipmentMemberConfirmOkListener(preview, 1));
    }
}
