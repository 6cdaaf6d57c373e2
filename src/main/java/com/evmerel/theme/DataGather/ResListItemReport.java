/*
 * Reports exposure of one item in a resource list, and only when the component is a ThemeItem.
 * List types 5 and 6 pick the event id; any other list type sets none, so nothing is sent. The two
 * ids from list type 5 are sent immediately, with the feed name added when the list has one. The
 * list type 6 id is sent as a delayed event. Items that isMusicPlaying flags are skipped before
 * any parameters are read.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class ResListItemReport implements Runnable {
    public final ComponentVo componentVo;
    public final ResListUtils.ResListInfo resListInfo;

    public ResListItemReport(ComponentVo componentVo, ResListUtils.ResListInfo resListInfo) {
        this.componentVo = componentVo;
        this.resListInfo = resListInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ComponentVo componentVo = this.componentVo;
        // A component that is not a ThemeItem leaves params null, so the method returns below
        // without reporting.
        boolean isThemeItem = componentVo instanceof ThemeItem;
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        DataExposeUtils.ExposeParams params;
        String eventId;
        if (isThemeItem) {
            params = new DataExposeUtils.ExposeParams();
            ThemeItem themeItem = (ThemeItem) componentVo;
            if (VivoDataReporter.isMusicPlaying(themeItem)) {
                return;
            }
            // resListInfo is read here without a check, so it must be non-null on the ThemeItem
            // path.
            int listType = resListInfo.listType;
            if (listType == 5) {
                // Display types 1 and 2 take the second id with request data; any other display
                // type takes the first id, adding a ringtone status only for category 6.
                if (themeItem.getDisplayType() != 2 && themeItem.getDisplayType() != 1) {
                    if (themeItem.getCategory() == 6) {
                        params.ringtoneStatus = DataExposeUtils.getRingtoneStatusReportValue(themeItem.getRingtoneStatus());
                    }
                    eventId = "092|013|01|064";
                } else {
                    // algId is copied only together with the request pair, and only when both
                    // request strings are non-empty.
                    if (!TextUtils.isEmpty(themeItem.getRequestId()) && !TextUtils.isEmpty(themeItem.getRequestTime())) {
                        params.requestId = themeItem.getRequestId();
                        params.requestTime = themeItem.getRequestTime();
                        params.algId = themeItem.getAlgId();
                    }
                    eventId = "092|004|01|064";
                }
                // List type 5 reports a one-based position, so real position 0 is sent as 1, while
                // list type 6 sends it unchanged.
                params.pos = themeItem.getRealItemPos() + 1;
            } else if (listType == 6) {
                params.pos = themeItem.getRealItemPos();
                eventId = "053|013|01|064";
            } else {
                // params is still filled below, but the empty id means nothing is sent.
                eventId = null;
            }
            params.resType = resListInfo.resType;
            params.category = themeItem.getCategory();
            params.resId = themeItem.getResId();
            params.moduleId = String.valueOf(themeItem.getId());
            params.modulePos = themeItem.getRealPos();
        } else {
            params = null;
            eventId = null;
        }
        if (params == null) {
            return;
        }
        // The two ids from list type 5 go to the else branch; the list type 6 id is sent here.
        if (!TextUtils.equals(eventId, "092|004|01|064") && !TextUtils.equals(eventId, "092|013|01|064")) {
            if (!TextUtils.isEmpty(eventId)) {
                DataReportHelper.onTraceDelayEvent(eventId, 2, params.toHashMap(), null, false);
            }
        } else {
            // The feed name is added only when isHasFeed is true and the list carries a tag bean.
            if (resListInfo != null && ThemeUtils.isHasFeed(resListInfo)) {
                ThemeConstants.FeedResTagBean feedResTagBean = resListInfo.feedResTagBean;
                if (feedResTagBean != null) {
                    params.feedResName = feedResTagBean.getFeedResName();
                }
            }
            DataReportHelper.onTraceImediateEvent(eventId, 2, params.toHashMap(), null, false);
        }
    }
}
