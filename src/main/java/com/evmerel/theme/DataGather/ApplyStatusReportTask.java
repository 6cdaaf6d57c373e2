/*
 * Records that a resource was applied, then reports it. If the application instance is missing it
 * stops; otherwise it initialises the router and reads the stored last-use record for the
 * previously applied type. Only after that read does it overwrite the last-use record and last
 * applied type with this resource. It then writes four per-resource values to key-value storage
 * and sends one delayed single event with a property map describing the apply. Each value passed
 * to the constructor is kept in a final field and read only by run.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ResUseStatusInfo;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class ApplyStatusReportTask implements Runnable {
    public final String newResId;
    public final String resId;
    public final boolean isRelate;
    public final int themeType;
    public final int tryUsing;
    public final int applyType;
    public ApplyStatusReportTask(int themeType, int tryUsing, int applyType, String resId, String newResId, boolean isRelate) {
        this.themeType = themeType;
        this.resId = resId;
        this.tryUsing = tryUsing;
        this.newResId = newResId;
        this.applyType = applyType;
        this.isRelate = isRelate;
    }

    @Override
    public void run() {
        ThemeApp app = ThemeApp.getInstance();
        // Without an application instance, nothing is saved or reported.
        if (app == null)
            return ;
        ThemeApp.getInstance().initARouter();
        // The previously applied type is read here, before saveLastApplyResType below replaces it
        // with this task's type.
        ResUseStatusInfo resUseRecord = SharedPrefUtils.getLastUseResInfo(app, MmkvUtils.getLastApplyResType());
        if(resUseRecord != null){
            resUseRecord.getUseStartTime();
        }
        // This timestamp is stored as the use start time of the new last-use record.
        long newMills = System.currentTimeMillis();
        SharedPrefUtils.saveLastResInfo(themeType, resId, newMills, tryUsing);
        MmkvUtils.saveLastApplyResType(themeType);
        HashMap<String, String> prop = new HashMap<>();
        prop.put("themetype", String.valueOf(themeType));
        prop.put("new_resid", newResId);
        prop.put("type", String.valueOf(applyType));
        // is_official is "1" only for theme type 112; newres_status is always 4 and apply_res_type
        // is always "1".
        prop.put("is_official", themeType == 112 ? "1" : "0");
        prop.put("newres_status", String.valueOf(4));
        prop.put("is_relate", isRelate ? "1" : "0");
        prop.put("apply_res_type", "1");
        // All four values are stored under the same key: "112" for type 112, otherwise the
        // type followed by the new id, as in "105" + resId. applicationTime takes a fresh timestamp, not
        // newMills.
        MmkvUtils.putStringValue("applicationTime", themeType == 112 ? "112" : (themeType + newResId), String.valueOf(System.currentTimeMillis()));
        MmkvUtils.putStringValue("applicationType", themeType == 112 ? "112" : (themeType + newResId), String.valueOf(applyType));
        MmkvUtils.putStringValue("isTryUsing", themeType == 112 ? "112" : (themeType + newResId), String.valueOf(tryUsing));
        MmkvUtils.putStringValue("isRelateRes", themeType == 112 ? "112" : (themeType + newResId), isRelate ? "1" : "0");
        ThemeLog.d("VivoDataReporter", "reportApplyStatus run: params = " + prop);
        DataReportHelper.onSingleDelayEvent("00009|064", "0", prop);
    }
}
