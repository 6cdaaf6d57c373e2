/*
 * Reports exposure of a theme item in a resource list as a delayed trace event. It carries the
 * page type, item identifiers and request data, the optional feed label, and model, account and
 * push context.
 */
package com.evmerel.theme.DataGather;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class ThemeItemExposeReporter implements Runnable {
    public final ResListUtils.ResListInfo resListInfo;
    public final ThemeItem themeItem;

    public ThemeItemExposeReporter(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo){
        this.resListInfo = resListInfo;
        this.themeItem = themeItem;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        // resListInfo and themeItem are both dereferenced here without a prior check, so both must
        // be non-null before run.
        map.put("pagetype", String.valueOf(resListInfo.resType));
        map.put("themetype", String.valueOf(this.themeItem.getCategory()));
        map.put("resid", this.themeItem.getResId());
        map.put("request_time", this.themeItem.getRequestTime());
        map.put("request_id", this.themeItem.getRequestId());
        map.put("alg_id", this.themeItem.getAlgId());
        if (resListInfo != null && resListInfo.feedResTagBean != null) {
            map.put("label_name", resListInfo.feedResTagBean.getFeedResName());
        }
        map.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        map.put("userid", BusinessAbilityHelper.getAccountInfo("openid"));
        map.put("messageid", ThemeConstants.ARRIVED_PUSH_ID);
        if (resListInfo != null) {
            map.put("startPath", String.valueOf(resListInfo.startPath));
            map.put("fromPkgName", resListInfo.mFromPkg);
        }
        // Uses the delayed path with the extra trailing true, the same call shape
        // SettingEntranceExposeReporter uses.
        DataReportHelper.onTraceDelayEvent("64|92|28|7", 1, map, null, false, true);
    }
}
