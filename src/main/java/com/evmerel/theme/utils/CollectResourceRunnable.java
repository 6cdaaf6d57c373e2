/*
 * Background task that queries gold task progress for one task type and stores whether resource
 * collection succeeded, keyed per account openid. A run reaches the network only when enabled and
 * none of the skip conditions hold.
 */
package com.evmerel.theme.utils;

import account2.AccountHelper;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;

public final class CollectResourceRunnable implements Runnable {
    public final boolean enabled;
    public final int taskType;

    public CollectResourceRunnable(boolean enabled, int taskType) {
        this.enabled = enabled;
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        if (!this.enabled) {
            return;
        }
        // The key joins the account openid with a fixed suffix, so each account keeps its own
        // stored result.
        String str = account.AccountHelper.getAccountInfo("openid") + "_IS_COLLECT_RESOURCE_SUCCESS";
        boolean booleanSpValue = SharedPrefUtils.getBooleanSpValue(str, false);
        boolean booleanValue = MmkvUtils.getBooleanValue("show_userinstructions", true);
        boolean isLite = CommonUtils2.getInstance().isLite();
        // Skips when success is already stored, when the user-instructions flag is still set (it
        // reads as true when absent), when the network is down, or on a lite device.
        if (booleanSpValue || booleanValue || NetworkUtilities.isNetworkDisConnect() || isLite) {
            return;
        }
        String queryGoldTaskProgress = ThemeUriUtils.getInstance().getQueryGoldTaskProgress(this.taskType);
        String strDoPost = NetworkUtilities.doPost(queryGoldTaskProgress);
        boolean zQueryTaskProgressInfo = JsonParseUtils.queryTaskProgressInfo(strDoPost);
        ThemeLog.http("ThemeUtils", "isCollectResourceSuccess: queryGoldTaskProgressUri =" + queryGoldTaskProgress + ",value =" + strDoPost + ",state =" + zQueryTaskProgressInfo);
        // The parsed result overwrites the stored value, so once it is true, later runs stop
        // before the server call.
        SharedPrefUtils.putBooleanSPValue(str, zQueryTaskProgressInfo);
    }
}
