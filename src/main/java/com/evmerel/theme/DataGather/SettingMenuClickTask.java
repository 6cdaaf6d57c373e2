/*
 * Runnable that logs and sends a delayed trace event with type argument 2, carrying the clicked
 * setting menu's numeric identifier as menu_name.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class SettingMenuClickTask implements Runnable {
    public final int menuName;

    public SettingMenuClickTask(int menuName) {
        this.menuName = menuName;
    }

    public final void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("menu_name", String.valueOf(this.menuName));
        ThemeLog.d("VivoDataReporter", " reportSettingAccountManageAndSecuritySettingClick " + hashMap);
        DataReportHelper.onTraceDelayEvent("64|16|2|10", 2, hashMap, null, false);
    }
}
