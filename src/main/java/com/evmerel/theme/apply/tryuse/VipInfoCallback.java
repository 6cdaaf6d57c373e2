/*
 * Handles the VIP membership query for the try-use end flow. On error it opens the try-use end
 * dialog straight away with no member data. On success it reduces the member data to two flags,
 * starts a TryUseEndDialogDateTask for the item, and hands the flags and data to an
 * EndDateCallback, which picks the dialog path. The fields stay reachable from that callback and
 * from MembershipPriceCallback for every later dialog call, and each handler releases the query's
 * callback as its last step.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.task.TryUseEndDialogDateTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

class VipInfoCallback implements GetVipMemberInformationQuery.Callbacks {

    final int resType;

    final ThemeItem themeItem;

    final Context context;

    final boolean endNow;

    final int from;

    final GetVipMemberInformationQuery getVipMemberInformationQuery;

    public VipInfoCallback(int resType, ThemeItem themeItem, Context context, boolean endNow, int from, GetVipMemberInformationQuery getVipMemberInformationQuery) {
        this.resType = resType;
        this.themeItem = themeItem;
        this.context = context;
        this.endNow = endNow;
        this.from = from;
        this.getVipMemberInformationQuery = getVipMemberInformationQuery;
    }

    @Override
    public void updateVipError(MemberInformationQuery memberInformationQuery) {
        if (memberInformationQuery != null) {
            ThemeLog.i("TryUseUtils", "getResInfoOrGotoTryuseDialog : updateVipUser error MemberInformationQuery " + memberInformationQuery.getMsg());
        }
        TryUseUtils.gotoTryuseDialog(this.context, this.themeItem, this.resType, this.endNow, this.from, null);
        this.getVipMemberInformationQuery.realeaseCallBack();
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery memberInformationQuery) {
        boolean isVipUser;
        boolean isVipUserOut;
        // A null query or missing member data leaves both flags false.
        MemberInformationQuery.MemberData memberData = memberInformationQuery != null ? memberInformationQuery.getMemberData() : null;
        if (memberData != null) {
            boolean validNotActivated = true;
            isVipUser = memberData.isValid() && memberData.isActivated();
            // The second flag ends true only when the membership is valid and not activated;
            // example: valid true and activated false gives isVipUser false and isVipUserOut true,
            // while valid and activated gives true and false.
            if (!memberData.isValid() || memberData.isActivated()) {
                validNotActivated = false;
            }
            isVipUserOut = validNotActivated;
        } else {
            isVipUser = false;
            isVipUserOut = false;
        }
        TryUseEndDialogDateTask tryUseEndDialogDateTask = new TryUseEndDialogDateTask();
        PluginUtils.infoWithBoolean("getResInfoOrGotoTryuseDialog : updateThemeItem isVipUser == ", isVipUser, "TryUseUtils");
        // Only isVipUser goes to the date task; both flags and the member data go to the callback.
        tryUseEndDialogDateTask.setDate(this.resType, this.themeItem.getPackageId(), this.themeItem.getResId(), isVipUser, this.themeItem);
        tryUseEndDialogDateTask.setCallbacks(new EndDateCallback(this, memberData, isVipUser, isVipUserOut, tryUseEndDialogDateTask));
        ThreadManager.getInstance().postTask(tryUseEndDialogDateTask, new String[]{""});
        this.getVipMemberInformationQuery.realeaseCallBack();
    }
}
