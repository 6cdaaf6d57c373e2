/*
 * Reports a theme control action on one item as an immediate trace event. control_source is "1"
 * when the action came from the user and "2" otherwise. The event also carries the resource id, a
 * 1-based position, the category, the account openid, the start path, the model type, and the
 * item's request id and time.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

import app.account.BusinessAbilityHelper;

public final class ThemeControlReportTask implements Runnable {
    public final boolean controlFromUser;
    public final ThemeItem themeItem;
    public final int pos;
    public final int startPath;

    /**
     * Arguments arrive as pos, startPath, item, flag, an order different from the field
     * declarations.
     */
    public ThemeControlReportTask(int pos, int startPath, ThemeItem themeItem, boolean controlFromUser) {
        this.controlFromUser = controlFromUser;
        this.themeItem = themeItem;
        this.pos = pos;
        this.startPath = startPath;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("control_source", this.controlFromUser ? "1" : "2");
        ThemeItem item = this.themeItem;
        params.put("res_id", String.valueOf(item.getResId()));
        // Adding 1 makes the reported position 1-based, so callers pass a 0-based index.
        params.put("pos", String.valueOf(this.pos + 1));
        params.put("themetype", String.valueOf(item.getCategory()));
        // The user id is looked up from the account helper at run time, not at construction.
        params.put("userid", BusinessAbilityHelper.getAccountInfo("openid"));
        params.put("startPath", String.valueOf(this.startPath));
        params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        params.put("request_id", item.getRequestId());
        params.put("request_time", item.getRequestTime());
        DataReportHelper.onTraceImediateEvent("64|153|2|10", 1, params, null, false);
    }
}
