/*
 * Receives the result of the VIP member information query. On success it sets the preview's
 * isCancelled flag, refreshes the preview with both flags false and posts the VIP event. On error
 * it logs the message only when a result is present.
 */
package app.preview.callbacks;

import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class VipInformationCallbacks implements GetVipMemberInformationQuery.Callbacks {

    public final VipLoginCallback owner;

    public VipInformationCallbacks(VipLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery result) {
        // The preview is reached through a chain of three owner fields, starting at the
        // VipLoginCallback.
        owner.owner.owner.preview.isCancelled = true;
        ThemeLog.i("ResBasePreview", ": refreshVipDateOrLayout in updateVipRelateInfo");
        owner.owner.owner.preview.onResumeRefresh(false, false);
        ResListUtils.sendVipEventBus();
    }

    @Override
    public void updateVipError(MemberInformationQuery result) {
        if (null != result) {
            ThemeLog.i("ResBasePreview", "error: MemberInformationQuery " + result.getMsg());
        }
    }
}
