/*
 * Reports app usage by building a report URL from the base address, app version, package name,
 * start path, openid, optional usage time and source package, and a flicker flag. The URL is sent
 * only on non-overseas devices. Font size is reported afterwards in every case.
 */
package com.evmerel.theme.DataGather;

import android.content.Context;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.task.FontFeatureUtils;
import app.format.TextHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUtils;

import androidx.compose.material.ripple.n_2;

public final class ThemeUsageReportTask implements Runnable {
    public final Context context;
    public final int startPath;
    public final long usageTime;
    public final String fromPkgName;
    public final int flickerType;

    public ThemeUsageReportTask(Context context, int startPath, long usageTime, String fromPkgName, int flickerType) {
        this.context = context;
        this.startPath = startPath;
        this.usageTime = usageTime;
        this.fromPkgName = fromPkgName;
        this.flickerType = flickerType;
    }

    @Override
    public final void run() {
        // Overseas devices skip the URL report but still reach the font-size call at the end.
        if (!DeviceTypeUtils.isOverseas()) {
            // Base report URL with app version, package name and start path
            String baseUrl = TextHelper.concat(TextHelper.builderOf(TextHelper.builderOf(TextHelper.builderOf(
                    TextHelper.appendAsString(1, TextHelper.newBuilder(BottomTabHelper.dataUserReportUrl)), "&verCode=")
                    .append(ThemeUtils.getAppVersionCode()).toString(), "&appName=")
                    .append(ThemeConstants.getThemePackageName()).toString(), "&setpath=").append(startPath).toString(),
                    "&cfrom=1001");
            String openid = null;
            // The account openid is read only once the user instruction dialog no longer needs
            // showing. Before that, or when the openid is empty, the value cached in the
            // datagather_expose_info preferences is used, and "-1" is sent when both are empty.
            if (!ThemeDialogManager.needShowUserInstructionDialog()) {
                openid = BusinessAbilityHelper.getAccountInfo("openid");
            }
            if (TextUtils.isEmpty(openid)) {
                openid = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0).getString("key_openid", "");
            }
            String url = TextHelper.builderOf(baseUrl, "&opid=").append(TextUtils.isEmpty(openid) ? "-1" : openid).toString();
            // A usage time of zero or less is left out of the URL.
            if (usageTime > 0) {
                url = url + "&usetime=" + usageTime;
            }
            // This step runs only when a source package name was given.
            if (!TextUtils.isEmpty(fromPkgName)) {
                url = n_2.k(url, "&fromPkgName=", fromPkgName);
            }
            // is_flicker is always the last parameter, appended just before sending.
            TextHelper.sendSecurityUrl(TextHelper.builderOf(url, "&is_flicker=").append(flickerType).toString());
        }
        FontFeatureUtils.reportFontSize(context);
    }
}
