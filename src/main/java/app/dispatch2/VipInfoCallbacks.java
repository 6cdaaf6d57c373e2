/*
 * Callbacks for one vip member information query. On an error, or on a result that carries member
 * data, the query's callback is released. The preview then refreshes its vip user status and
 * handles its pending action.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Releases the query callback and refreshes the preview when vip information arrives or fails.
 */
public final class VipInfoCallbacks implements GetVipMemberInformationQuery.Callbacks {
    public final ImmersionResLitePreviewBase preview;
    public final GetVipMemberInformationQuery task;

    public VipInfoCallbacks(ImmersionResLitePreviewBase self, GetVipMemberInformationQuery arg) {
        this.preview = self;
        this.task = arg;
    }

    @Override
    public void updateVipError(MemberInformationQuery memberInformationQuery) {
        // An error always releases the callback and refreshes the preview, even when the query is
        // null. The query only decides whether the log line is written.
        this.task.realeaseCallBack();
        if (memberInformationQuery != null) {
            ThemeLog.i("ImmersionResLitePreviewBase", "error: MemberInformationQuery ");
        }
        ImmersionResLitePreviewBase preview = this.preview;
        preview.updateVipUserStatus();
        ImmersionResLitePreviewBase.handlePendingAction(preview);
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery memberInformationQuery) {
        // A null result returns before the callback is released, so the query keeps its callback
        // and nothing is refreshed.
        if (memberInformationQuery == null) {
            return;
        }
        this.task.realeaseCallBack();
        // The callback is already released at this point, so a result without member data ends the
        // query without a refresh or any pending action handling.
        if (memberInformationQuery.getMemberData() == null) {
            return;
        }
        ImmersionResLitePreviewBase preview = this.preview;
        preview.updateVipUserStatus();
        ImmersionResLitePreviewBase.handlePendingAction(preview);
    }
}
