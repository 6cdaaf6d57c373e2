/*
 * Reports a click on an item in an edit list. run classifies the item into a res_type, picks its
 * resid, and adds position and list-origin codes from DataExposeUtils and the list info. It then
 * sends event 64|129|2|10 through onTraceDelayEvent with type 2 and a trailing true.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;

public final class EditListItemClickTask implements Runnable {
    public final ThemeItem item;
    public final int position;
    public final ResListUtils.ResListInfo listInfo;

    public EditListItemClickTask(int position, ThemeItem themeItem, ResListUtils.ResListInfo resListInfo) {
        this.item = themeItem;
        this.position = position;
        this.listInfo = resListInfo;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        String resourceType, resId;
        // res_type is 4 for user-edited themes. Otherwise category 105 gives 0 for built-in items
        // and 3 for the rest, and any other category gives 1. The user-edit check wins even for
        // category 105.
        if (ThemeUtils.isEditThemeByUser(this.item)) {
            resourceType = "4";
        } else if (this.item.getCategory() == 105) {
            if (this.item.getIsInnerRes()) {
                resourceType = "0";
            } else {
                resourceType = "3";
            }
        } else {
            resourceType = "1";
        }
        // Only built-in category 9 items report their name as resid; all others use getResId.
        if (this.item.getCategory() != 9 || !this.item.getIsInnerRes()) {
            resId = this.item.getResId();
        } else {
            resId = this.item.getName();
        }
        params.put("resid", resId);
        params.put("themetype", String.valueOf(this.item.getCategory()));
        // pos is one-based, so the first row (position 0) reports 1.
        params.put("pos", String.valueOf(this.position + 1));
        params.put("res_name", this.item.getName());
        params.put("res_type", resourceType);
        params.put("p_from", String.valueOf(DataExposeUtils.getPFrom(this.listInfo)));
        params.put("zone", String.valueOf(1));
        params.put("page_pos", String.valueOf(2));
        // requestId and requestTime are added together, and only when both are non-empty.
        if (!TextUtils.isEmpty(this.item.getRequestId()) && !TextUtils.isEmpty(this.item.getRequestTime())) {
            params.put("requestId", this.item.getRequestId());
            params.put("requestTime", this.item.getRequestTime());
        }
        int localType = DataExposeUtils.getLocalType(this.listInfo);
        // galleBexForm 5, or galleBexForm 1 with listType 1, forces local_type 1; otherwise the
        // DataExposeUtils value computed above is used.
        params.put("local_type",
            String.valueOf(this.listInfo.galleBexForm == 5 ||
                    (this.listInfo.galleBexForm == 1 && this.listInfo.listType == 1)
                    ? 1 : localType));
        params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        // label_id is sent only for a positive secondary subtype.
        if (this.item.getSecondarySubtype() > 0) {
            params.put("label_id", String.valueOf(this.item.getSecondarySubtype()));
        }

        DataReportHelper.onTraceDelayEvent("64|129|2|10", 2, params, null, false, true);
    }
}
