/*
 * Callbacks for the VIP member information query: an error is only logged, with the query's
 * message when present, and success sends the VIP event bus notification through ResListUtils
 * without reading the result.
 */
package app.font.handwriting;

import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class VipMemberInfoCallback implements GetVipMemberInformationQuery.Callbacks {

    @Override
    public void updateVipError(MemberInformationQuery memberInformationQuery) {
        if (memberInformationQuery != null) {
            ThemeLog.i("CreateFontFragment", "error: MemberInformationQuery " + memberInformationQuery.getMsg());
        }
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery memberInformationQuery) {
        ResListUtils.sendVipEventBus();
    }
}
