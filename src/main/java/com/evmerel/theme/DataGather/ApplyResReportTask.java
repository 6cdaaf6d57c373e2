/*
 * Reports resource-apply data, and only when DeviceTypeUtils.isOverseas() is false. First it
 * closes out the resource now in use for the item's category: a start time kept in private
 * preferences is sent in a report URL, then the new item's apply time is recorded. Second it sends
 * an application report whose cfrom code is chosen by the item's category.
 */
package com.evmerel.theme.DataGather;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.format.TextHelper;

public final class ApplyResReportTask implements Runnable{
    public final ThemeItem item;

    public ApplyResReportTask(ThemeItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (!DeviceTypeUtils.isOverseas()) {
            final int category = item.getCategory();
            String currentId = ThemeUtils.getCurrentUseId(category);
            ThemeItem currentItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), currentId, category);

            // Falls back to "free" when no item is found for the current id, so the preference key
            // and the cfrom choice below still get a value.
            String currentRight = "free";
            if (currentItem != null) {
                currentRight = currentItem.getRight();
            }
            SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences(
                    "resapply_gather_info", Context.MODE_PRIVATE);
            // The key joins id, category and right with underscores, e.g. id "abc", category 1 and
            // right "free" give "abc_1_free"; a missing key reads as 0.
            String preType = currentId + "_" + category + "_" + currentRight;
            long startTime = preferences.getLong(preType, 0);

            // Zero means no start time was stored, so no report is sent for the previous resource.
            if (startTime != 0) {
                // cfrom is 870 when the current right is "try" and 817 for any other right.
                String url = TextHelper.newBuilderTwo(androidx.compose.material.ripple.n_2.k(TextHelper.appendResultCode(category, androidx.profileinstaller.c_2.i(BottomTabHelper.dataUsingReportUrl)) + "&time=" + startTime, "&packageId=", currentId), "&cfrom=").append(currentRight.equals("try") ? 870 : 817).toString();
                String reportUrl = ThemeUriUtils.getInstance().getSecurityUrl(url);
                ThemeLog.d("DataGatherUtils", "reportApplyResInfo url=" + reportUrl);

                DataGatherUtils.sendReportRequest(reportUrl);
                DataGatherUtils.recordResApplyTime(category, currentId, currentRight, true);
            }

            // Runs whether or not a report was sent, and passes false where the earlier call
            // passed true.
            DataGatherUtils.recordResApplyTime(category, item.getPackageId(), item.getRight(), false);
        }

        int cfrom = 0;
        if (!DeviceTypeUtils.isOverseas()) {
            int resType = item.getCategory();
            // Categories 1 and 3 share 954, while 4, 5 and 7 get 952, 953 and 955; any other
            // category leaves cfrom at 0 and skips the report below.
            if(resType == 1 || resType == 3) {
                cfrom = 954;
            } else if(resType == 4) {
                cfrom = 952;
            } else if(resType == 5) {
                cfrom = 953;
            } else if(resType == 7) {
                cfrom = 955;
            }
            if (cfrom > 0) {
                TextHelper.sendSecurityUrl(TextHelper.concatWithInt(androidx.profileinstaller.c_2.g(item,
                        TextHelper.newBuilderTwo(androidx.profileinstaller.c_2.i(BottomTabHelper.dataApplicationReportUrl)
                                .append(DataGatherUtils.buildH5BaseParams(item.getCategory())).toString(),
                                "&resId=")), "&cfrom=", cfrom));
            }
        }
    }
}
