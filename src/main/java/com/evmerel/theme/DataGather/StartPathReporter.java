/*
 * Runnable that sends the start path, theme type, page, button index and the account openid as
 * event 64|143|1|10 through DataReportHelper.onTraceImediateEvent.
 */
package com.evmerel.theme.DataGather;

import app.account.BusinessAbilityHelper;

import java.util.HashMap;

public final class StartPathReporter implements Runnable {
    public final int startPath;
    public final int themeType;
    public final int page;
    public final int buttonIndex;

    public StartPathReporter(int startPath, int themeType, int page, int buttonIndex) {
        this.startPath = startPath;
        this.themeType = themeType;
        this.page = page;
        this.buttonIndex = buttonIndex;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("startPath", String.valueOf(this.startPath));
        hashMap.put("themetype", String.valueOf(this.themeType));
        // The openid is read when the task runs, not when it is built. It is put as returned, even
        // if null or empty.
        hashMap.put("userid", BusinessAbilityHelper.getAccountInfo("openid"));
        hashMap.put("page", String.valueOf(this.page));
        hashMap.put("buton_name", String.valueOf(this.buttonIndex));
        DataReportHelper.onTraceImediateEvent("64|143|1|10", 2, hashMap, null, false);
    }
}
