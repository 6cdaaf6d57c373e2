/*
 * Builds a report URL for a local item click and sends it through TextHelper.sendSecurityUrl. The
 * URL starts from BottomTabHelper's page-click base, then gains the item id through
 * appendResultCode and a cfrom derived from the same id. After that come an optional setpath, a
 * free-traffic flag and the on flag.
 */
package com.evmerel.theme.DataGather;

import android.content.Context;

import app.account.BusinessAbilityHelper;
import app.format.TextHelper;
import com.evmerel.theme.utils.BottomTabHelper;

public final class LocalItemUrlReport implements Runnable {
    public final int itemId;
    public final int setPath;
    public final boolean onFlag;

    public LocalItemUrlReport(Context context, int itemId, int setPath, boolean onFlag) {
        this.itemId = itemId;
        this.setPath = setPath;
        this.onFlag = onFlag;
    }

    @Override
    public final void run() {
        String itemLocalUrlReportUrl = BottomTabHelper.dataPageClickReportUrl;
        int itemId = this.itemId;
        int cfrom = DataGatherUtils.getLocalItemCfrom(itemId);
        String url = TextHelper.concatWithInt(TextHelper.appendResultCode(itemId, TextHelper.newBuilder(itemLocalUrlReportUrl)), "&cfrom=", cfrom);
        int setPath = this.setPath;
        // setpath is appended only for values of 0 or more; -1 or less leaves it out.
        if (setPath > -1) {
            url = TextHelper.concatWithInt(url, "&setpath=", setPath);
        }
        // v_card is 1 when BusinessAbilityHelper.freeDataTraffic is true and 0 otherwise; is_on
        // likewise follows onFlag.
        String withCard = TextHelper.newBuilderTwo(url, "&v_card=").append(BusinessAbilityHelper.freeDataTraffic() ? 1 : 0).toString();
        TextHelper.sendSecurityUrl(TextHelper.newBuilderTwo(withCard, "&is_on=").append(this.onFlag ? 1 : 0).toString());
    }
}
