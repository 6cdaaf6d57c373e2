/*
 * Sends an immediate trace event when a user dislikes a listed resource. It combines page context
 * from the resource list info, identifiers and request data from the theme item, the chosen button
 * and dislike tag, and account, model and push context. Like ThemeItemExposeReporter, it passes an
 * extra trailing true to the helper.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class DislikeReporter implements Runnable {
    public final int buttonIndex;
    public final String dislikeTag;
    public final ResListUtils.ResListInfo resListInfo;
    public final ThemeItem themeItem;

    public DislikeReporter(ResListUtils.ResListInfo resListInfo, ThemeItem themeItem, int buttonIndex, String dislikeTag){
        this.resListInfo = resListInfo;
        this.themeItem = themeItem;
        this.buttonIndex = buttonIndex;
        this.dislikeTag = dislikeTag;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        // Both resListInfo and themeItem are dereferenced without checks, so neither may be null
        // when run is called.
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        map.put("pagetype", String.valueOf(resListInfo.resType));
        ThemeItem themeItem = this.themeItem;
        map.put("themetype", String.valueOf(themeItem.getCategory()));
        map.put("resid", themeItem.getResId());
        map.put("request_time", themeItem.getRequestTime());
        map.put("request_id", themeItem.getRequestId());
        map.put("alg_id", themeItem.getAlgId());
        // The label is added only when the tag bean exists and its name is non-empty.
        if (resListInfo.feedResTagBean != null && !TextUtils.isEmpty(resListInfo.feedResTagBean.getFeedResName())) {
            map.put("label_name", resListInfo.feedResTagBean.getFeedResName());
        }
        int index = this.buttonIndex;
        // Maps index 0 to "1", index 1 to "2", and every other value, such as 2, 5 or -1, to "3".
        map.put("button_name", index == 0 ? "1" : index == 1 ? "2" : "3");
        map.put("dislike_tagname", this.dislikeTag);
        map.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        map.put("userid", BusinessAbilityHelper.getAccountInfo("openid"));
        map.put("messageid", ThemeConstants.ARRIVED_PUSH_ID);
        map.put("startPath", String.valueOf(resListInfo.startPath));
        map.put("fromPkgName", resListInfo.mFromPkg);
        DataReportHelper.onTraceImediateEvent("64|92|28|10", 1, map, null, false, true);
    }
}
