/*
 * Reports a click on an item in a local resource list as one event through onTraceDelayEvent. It
 * derives the resource type, resid, page position, p_from and local_type from the item and its
 * list info, where later rules override earlier ones, then logs the map and sends it.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;

import app.wallpaper.video.LiveWallpaperHelper;

public final class LocalResItemClickTask implements Runnable {
    public final DataGatherManager page;
    public final ThemeItem item;
    public final ResListUtils.ResListInfo listInfo;
    public final int position;

    public LocalResItemClickTask(int pos, DataGatherManager page, ThemeItem item,
                                 ResListUtils.ResListInfo listInfo) {
        this.page = page;
        this.item = item;
        this.listInfo = listInfo;
        this.position = pos;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // Starts from the helper's type; list id 12 forces "2", and an official item that is not
        // built in forces "3", which wins over both.
        String resType = ThemeUtils.getLocalResListReportResType(item);
        if (listInfo.listId == 12) {
            resType = "2";
        }

        if (item.isOfficial() && !item.getIsInnerRes()) {
            resType = "3";
        }

        // Built-in items of category 2 use the service name plus the inner id, e.g. service "svc"
        // with inner id 4 gives "svc_4", or the name alone when the inner id is 0 or less;
        // built-in category 9 items use their name; all others use the resource id.
        boolean isInnerRes = item.getIsInnerRes() && item.getCategory() == 2;
        if (isInnerRes) {
            if (item.getInnerId() > 0) {
                params.put("resid", item.getServiceName() + "_" + item.getInnerId());
            } else {
                params.put("resid", item.getServiceName());
            }
        } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
            params.put("resid", item.getName());
        } else {
            params.put("resid", item.getResId());
        }

        int category = item.getCategory();
        int pos;
        // pos is 1 for list type 16 or a local first-level page and 2 for every other page; only
        // pos 1 adds the zone field below.
        if ((listInfo != null && listInfo.listType == 16)
                || (listInfo != null && page.isLocalFirstLevelPage(listInfo))) {
            pos = 1;
        } else {
            pos = 2;
        }

        // The precedence of pFrom is: the DataExposeUtils value, then fromSource 2 gives 11, then form
        // 7 gives 22, then categories 18 and 112 give 18, which has the last word.
        int pFrom = DataExposeUtils.getPFrom(listInfo);
        if (listInfo.fromSource == 2) {
            pFrom = 11;
        }

        int cLocalType;
        // Form 7 also sets local_type: 3 when recommended official theme types are present, 2 when
        // that array is null or empty; every other form uses 1.
        if (listInfo.galleBexForm == 7) {
            pFrom = 22;
            if (listInfo.recommendOfficialThemeTypes != null && listInfo.recommendOfficialThemeTypes.length > 0) {
                cLocalType = 3;
            } else {
                cLocalType = 2;
            }
        } else {
            cLocalType = 1;
        }

        if(category == 18 || category == 112) {
            pFrom = 18;
        }

        // zone is 2 for list id 12 and 1 for any other list, the same list that forced res type
        // "2" above.
        int type = 2;
        if (listInfo.listId != 12) {
            type = 1;
        }

        params.put("themetype", String.valueOf(category));
        // Positions are sent 1-based, so index 0 becomes "1".
        params.put("pos", String.valueOf(position + 1));
        params.put("res_name", item.getName());
        // For an edit wallpaper, "3" is passed in place of the derived resType.
        androidx.profileinstaller.c_2.x(params, "res_type",
                LiveWallpaperHelper.isEditWallpaper(item) ? "3" : resType, pFrom, "p_from");
        if (pos == 1) {
            params.put("zone", String.valueOf(type));
        }
        params.put("page_pos", String.valueOf(pos));
        params.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        params.put("local_type", String.valueOf(cLocalType));
        // label_id is left out when the secondary subtype is negative.
        if(item.getSecondarySubtype() >= 0) {
            params.put("label_id", String.valueOf(item.getSecondarySubtype()));
        }

        // label_title and the request pair are added only when non-empty; the request id and time
        // go in together or not at all.
        if (!TextUtils.isEmpty(listInfo.groupTitle)) {
            params.put("label_title", listInfo.groupTitle);
        }
        String requestId = item.getRequestId();
        String requestTime = item.getRequestTime();
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        androidx.profileinstaller.c_2.y(params, new StringBuilder("reportCuteLocalResItemClick params :"), "VivoDataReporter");
        DataReportHelper.onTraceDelayEvent("64|129|2|10", 2, params, null, false, true);
    }
}
