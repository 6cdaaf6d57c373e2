/*
 * Reacts to the VIP member information query. Errors are only logged, under the
 * ScreenWritingFragment tag. Success sends a VIP event through ResListUtils without reading the
 * query data.
 */
package app.font.handwriting;

import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;

public final class VipMemberQueryCallback implements GetVipMemberInformationQuery.Callbacks {
    @Override // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
    public void updateVipError(MemberInformationQuery memberInformationQuery) {
        if (memberInformationQuery != null) {
            ThemeLog.i("ScreenWritingFragment", "error: MemberInformationQuery " + memberInformationQuery.getMsg());
        }
    }

    @Override // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
    public void updateVipRelateInfo(MemberInformationQuery memberInformationQuery) {
        ResListUtils.sendVipEventBus();
    }
}
