/*
 * Sends the live wallpaper apply-click event when run. run gathers the current ThemeApp.state, the
 * theme type, a resource id with colons turned into underscores, a screen type worked out from the
 * device's fold state and displayId, and a remapped type. It then records the map through
 * DataReportHelper and posts it to the owning reporter's etUrl under the same event id.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

import wallpaper2.MiscHelpers;

public final class LiveWallpaperApplyTask implements Runnable {
    public final DataReporter dataReporter;
    public final int displayId;
    public final String fromPkg;
    public final String resId;
    public final String resTypeName;
    public final int themeType;
    public final String type;

    public LiveWallpaperApplyTask(DataReporter dataReporter, int themeType, String resId, int displayId, String type, String fromPkg, String resTypeName) {
        this.dataReporter = dataReporter;
        this.themeType = themeType;
        this.resId = resId;
        this.displayId = displayId;
        this.type = type;
        this.fromPkg = fromPkg;
        this.resTypeName = resTypeName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String screenType;
        HashMap hashMap = new HashMap();
        hashMap.put("startPath", String.valueOf(ThemeApp.state));
        hashMap.put("themetype", String.valueOf(this.themeType));
        String id = this.resId;
        // Null or empty ids are stored unchanged. Otherwise every colon becomes an underscore, so
        // "a:b" is reported as "a_b".
        if (!TextUtils.isEmpty(id)) {
            id = id.replace(":", "_");
        }
        // Devices that are not foldable always report "-1". On a foldable device, displayId 1002
        // gives "2", 1001 gives "3" and any other id gives "1".
        if (CommonUtils2.getInstance().isFold()) {
            int display = this.displayId;
            if (display == 1002) {
                screenType = "2";
            } else if (display == 1001) {
                screenType = "3";
            } else {
                screenType = "1";
            }
        } else {
            screenType = "-1";
        }
        hashMap.put("screen_type", screenType);
        hashMap.put("resid", id);
        // "1" and "2" are swapped, any other value is reported as is
        String reportType = new String(this.type);
        // Copying type with new String requires it to be non-null; a null type throws
        // NullPointerException when the task runs.
        if (TextUtils.equals(reportType, String.valueOf(1))) {
            reportType = "2";
        } else if (TextUtils.equals(reportType, String.valueOf(2))) {
            reportType = "1";
        }
        hashMap.put("type", reportType);
        hashMap.put("from_pkg", this.fromPkg);
        hashMap.put("res_type", this.resTypeName);
        ThemeLog.debug("VivoDataReporterOverseas", "reportLiveWallpaperApplyClick, params = " + hashMap);
        DataReportHelper.onTraceDelayEvent("041|001|01|102", 2, hashMap, null, false);
        MiscHelpers.postRecordParams("041|001|01|102", hashMap, this.dataReporter.etUrl);
    }
}
