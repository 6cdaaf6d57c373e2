/*
 * Reacts to a member status value by checking the widget use state of the preview's activity; the
 * status string itself is not read. Only when that state equals 400 does it install
 * VipEquipmentConfirmListener as the confirm handler. In that case, when member storage status is
 * false, it also shows the new-device dialog and sets showVipLoginDialogMode to -1.
 */
package app.preview.callbacks;

import android.app.Activity;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VipDialogManager;

import app.rx.ResultConsumer;

public final class VipMemberStatusConsumer implements ResultConsumer<String> {
    public final ResBasePreview preview;
    public final BizCommonService service;

    public VipMemberStatusConsumer(ResBasePreview preview, BizCommonService service) {
        this.preview = preview;
        this.service = service;
    }

    @Override
    public void accept(String status) {
        ResBasePreview resBasePreview = preview;
        // The preview's context is cast to Activity, so this must run with an activity context.
        if (service.getWidgetUseStat((Activity) resBasePreview.context) == 400) {
            if (!ThemeUtils.isMemberStorageStatus()) {
                VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(resBasePreview.context);
                ThemeConstants.showVipLoginDialogMode = -1;
            }
            VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new VipEquipmentConfirmListener(this));
        }
    }
}
