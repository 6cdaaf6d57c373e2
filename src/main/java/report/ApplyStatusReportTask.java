/*
 * Runnable that sends one apply-status report for event "00002|102". run() first works out a
 * current resource path from its fields, the currently used theme and the database. It then builds
 * a parameter map from the constructor values and passes the map both to DataReportHelper as a
 * single delayed event and to MiscHelpers.postRecordParams with the reporter's etUrl.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import wallpaper2.MiscHelpers;

import java.util.HashMap;

public final class ApplyStatusReportTask implements Runnable {
    public final DataReporter reporter;
    public final String resPath;
    public final int themeType;
    public final String newResId;
    public final int type;
    public final String applyResType;
    public final String fromPkg;
    public final String newResName;

    public ApplyStatusReportTask(
            DataReporter reporter,
            String resPath, int themeType, String newResId, int type, String applyResType,
            String fromPkg, String newResName) {
        this.reporter = reporter;
        this.resPath = resPath;
        this.themeType = themeType;
        this.newResId = newResId;
        this.type = type;
        this.applyResType = applyResType;
        this.fromPkg = fromPkg;
        this.newResName = newResName;
    }

    @Override
    public void run() {
        // Works on local copies so the final fields keep their constructor values; traceType is
        // also the value that goes into the themetype parameter below.
        String existResPath = resPath;
        int traceType = themeType;
        // 内置壁纸的路径按空处理
        if (((traceType == 9) || (traceType == 2))
                && (existResPath != null) && (existResPath.contains("default_wallpaper")
                || existResPath.contains("defalut_wallpaper")
                || existResPath.contains("default_lock_wallpaper"))) {
            existResPath = "";
        }

        // An empty or blanked path falls back to the currently used resource, and types 9, 2 and
        // 105 look up type 1, e.g. themeType 9 queries getCurrentUseTheme(1). The item's resId
        // wins, then its packageId. With no current item, the database row for the current use id
        // gives a resId, and if that is empty the current use id itself is used.
        if (TextUtils.isEmpty(existResPath)) {
            int useType = traceType;
            if (traceType == 9
                    || traceType == 2
                    || traceType == 105) {
                useType = 1;
            }
            ThemeItem currentUseThemeItem = ThemeUtils.getCurrentUseTheme(useType);
            if (currentUseThemeItem != null) {
                existResPath = currentUseThemeItem.getResId();
                if (TextUtils.isEmpty(existResPath)) {
                    existResPath = currentUseThemeItem.getPackageId();
                }
            } else {
                // 当前使用的资源为空时从数据库查询
                ThemeItem repeatThemeItem = ResDbUtils
                        .queryThemeItemByPkgId(ThemeApp.getInstance(), useType,
                                ThemeUtils.getCurrentUseId(useType));

                existResPath = repeatThemeItem != null ? repeatThemeItem.getResId() : existResPath;
                if (TextUtils.isEmpty(existResPath)) {
                    existResPath = ThemeUtils.getCurrentUseId(useType);
                }
            }
        }

        String resId = existResPath;
        // The third-party live marker is not kept as an id and becomes an empty string.
        if (TextUtils.equals("LIVE_SUB_TYPE_THIRD_APP", resId)) {
            resId = "";
        }

        String eventId = "00002|102";
        HashMap<String, String> params = new HashMap<>();
        // HashMap accepts null values, so a null constructor argument reaches the report as a null
        // entry rather than being dropped.
        params.put("themetype", String.valueOf(traceType));
        params.put("new_resid", newResId);
        params.put("type", String.valueOf(type));
        params.put("apply_res_type", applyResType);
        params.put("from_pkg", fromPkg);
        params.put("new_resname", newResName);
        ThemeLog.http("VivoDataReporterOverseas", "reportApplyStatusOverseas " + params);

        // The same map instance is handed to both reporting calls, first the delayed single event
        // and then the record post.
        DataReportHelper.onSingleDelayEvent(eventId, "0", params);
        MiscHelpers.postRecordParams(eventId, params, reporter.etUrl);
    }
}
