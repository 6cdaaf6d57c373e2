/*
 * Sends a resource detail button-click event. run records ThemeApp.state as it is at run time, the
 * theme type, a colon-free resource id and the button name, and adds from_pkg for one theme type
 * only. It then records the map and posts it to the reporter's etUrl.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.ThemeApp;

import java.util.HashMap;

import wallpaper2.MiscHelpers;

public final class ResDetailButtonClickTask implements Runnable {
    public final String buttonName;
    public final DataReporter dataReporter;
    public final String fromPkg;
    public final String resId;
    public final int themeType;

    public ResDetailButtonClickTask(DataReporter dataReporter, int themeType, String resId, String buttonName, String fromPkg) {
        this.dataReporter = dataReporter;
        this.themeType = themeType;
        this.resId = resId;
        this.buttonName = buttonName;
        this.fromPkg = fromPkg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("startPath", String.valueOf(ThemeApp.state));
        int type = this.themeType;
        hashMap.put("themetype", String.valueOf(type));
        String id = this.resId;
        // Colons become underscores for non-empty ids; a null or empty id is stored as it is.
        if (!TextUtils.isEmpty(id)) {
            id = id.replace(":", "_");
        }
        hashMap.put("resid", id);
        hashMap.put("button_name", this.buttonName);
        // from_pkg is added only when themeType is 2. For any other type the key is absent, so
        // type 1 sends just four keys.
        if (2 == type) {
            hashMap.put("from_pkg", this.fromPkg);
        }
        DataReportHelper.onTraceDelayEvent("040|002|01|102", 2, hashMap, null, false);
        MiscHelpers.postRecordParams("040|002|01|102", hashMap, this.dataReporter.etUrl);
    }
}
