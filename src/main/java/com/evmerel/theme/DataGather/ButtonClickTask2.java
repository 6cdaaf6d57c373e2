/*
 * Builds a parameter map for one button click and hands it to
 * DataReportHelper.onTraceImediateEvent under a fixed event code. The user id comes from
 * BusinessAbilityHelper when run() executes, not when the task is built.
 */
package com.evmerel.theme.DataGather;

import app.account.BusinessAbilityHelper;

import java.util.HashMap;

public final class ButtonClickTask2 implements Runnable {
    public final int buttonName;
    public final int themeType;
    public final boolean isSource;
    public final int startPath;

    /**
     * The parameters put startPath before isSource, unlike the field order, so callers must follow
     * this signature.
     */
    public ButtonClickTask2(int buttonName, int themeType, int startPath, boolean isSource) {
        this.buttonName = buttonName;
        this.themeType = themeType;
        this.isSource = isSource;
        this.startPath = startPath;
    }

    @Override
    public void run() {
        boolean isSource = this.isSource;
        HashMap<String, String> map = new HashMap<>();
        map.put("button_name", String.valueOf(buttonName));
        map.put("themetype", String.valueOf(themeType));
        // A true isSource is sent as "1" and false as "2", not as 1 and 0.
        map.put("control_source", isSource ? "1" : "2");
        map.put("userid", BusinessAbilityHelper.getAccountInfo("openid"));
        map.put("startPath", String.valueOf(startPath));
        map.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        DataReportHelper.onTraceImediateEvent("64|153|3|10", 1, map, null, false);
    }
}
