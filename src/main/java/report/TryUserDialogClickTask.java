/*
 * Sends a try-user dialog button click. run puts the button name, resource id and theme type into
 * a map, records it as an immediate single event and posts the same map to the reporter's etUrl.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;

import java.util.HashMap;

import wallpaper2.MiscHelpers;

public final class TryUserDialogClickTask implements Runnable {
    public final DataReporter dataReporter;
    public final String buttonName;
    public final String resId;
    public final int themeType;

    public TryUserDialogClickTask(DataReporter dataReporter, String buttonName, String resId, int themeType) {
        this.dataReporter = dataReporter;
        this.buttonName = buttonName;
        this.resId = resId;
        this.themeType = themeType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("button_name", this.buttonName);
        hashMap.put("resid", this.resId);
        int type = this.themeType;
        hashMap.put("themetype", String.valueOf(type));
        // Recorded through onSingleImmediateEvent rather than the delayed trace call that the
        // other click tasks use.
        DataReportHelper.onSingleImmediateEvent("037|002|01|102", "0", hashMap);
        MiscHelpers.postRecordParams("037|002|01|102", hashMap, this.dataReporter.etUrl);
    }
}
