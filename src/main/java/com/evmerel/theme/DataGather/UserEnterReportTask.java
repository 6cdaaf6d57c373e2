/*
 * Reports the user entering the app as one immediate single event. It carries the entry path, the
 * startup type and, for most paths, extra state such as free-data ability, unread badge count and
 * the desktop icon switch. After sending, it asks the reporter to report download numbers for the
 * same path and resets JumpWorkHelper's fromFlag to 0. The free-data flag falls back to a cached
 * v_card preference when the mobile network is connected but the live check returns false.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class UserEnterReportTask implements Runnable {
    public final int setPath;
    public final String fromPkgName;
    public final int themeType;
    /**
     * Supplies the exposeInfoPrefs fallback and receives the reportResDownloadNum call after the
     * event is sent.
     */
    public final VivoDataReporter reporter;
    public final int startupType;
    public final String isRemind;
    public final long duration;

    public UserEnterReportTask(VivoDataReporter reporter, int setPath, String fromPkgName, int themeType, int startupType, String isRemind, long duration) {
        this.reporter = reporter;
        this.setPath = setPath;
        this.fromPkgName = fromPkgName;
        this.themeType = themeType;
        this.startupType = startupType;
        this.isRemind = isRemind;
        this.duration = duration;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        Boolean freeFlowAbility = BusinessAbilityHelper.freeDataTraffic();
        boolean iconSwitchOn = SharedPrefUtils.getBooleanSpValue("desktop_icon_switch_status", false);
        int unreadMsgCount = BusinessAbilityHelper.getUnreadDesktopMsgCount();
        boolean isMobileNetworkConnected = NetworkUtilities.isMobileNetworkConnected();
        VivoDataReporter themeDataReporter = this.reporter;
        // The stored v_card value is used only on a mobile connection where the live ability is
        // false; in every other case the live value stands.
        if (isMobileNetworkConnected && !freeFlowAbility.booleanValue()) {
            ThemeLog.d("VivoDataReporter", "get vcard states for sp");
            freeFlowAbility = Boolean.valueOf(themeDataReporter.exposeInfoPrefs.getBoolean("v_card", false));
        }
        int setPath = this.setPath;
        hashMap.put("setpath", "" + setPath);
        String fromPkgName = this.fromPkgName;
        // Path 4 reports the source package; paths 1, 18 and 21 report the theme type; any other
        // path adds neither.
        if (setPath == 4) {
            hashMap.put("fromPkgName", fromPkgName);
        } else {
            int themeType = this.themeType;
            if (setPath == 1) {
                hashMap.put("fromset_themetype", String.valueOf(themeType));
            } else if (setPath == 18) {
                hashMap.put("fromset_themetype", String.valueOf(themeType));
            } else if (setPath == 21) {
                hashMap.put("fromset_themetype", String.valueOf(themeType));
            }
        }
        hashMap.put("startup_type", String.valueOf(this.startupType));
        // Path 18 sends only setpath, fromset_themetype and startup_type. For example, setPath 18
        // with themeType 3 gives those three keys and skips the share, v_card, badge, icon and
        // th_name fields.
        if (18 != setPath) {
            // share_page is "1" only when fromPkgName equals "h5.share"; TextUtils.equals also
            // handles a null name.
            hashMap.put("share_page", TextUtils.equals("h5.share", fromPkgName) ? "1" : "0");
            hashMap.put("v_card", freeFlowAbility.booleanValue() ? "1" : "0");
            androidx.profileinstaller.c_2.x(hashMap, "is_remind", this.isRemind, unreadMsgCount, "icon_red_num");
            hashMap.put("icon_mes_status", iconSwitchOn ? "1" : "0");
            // th_name comes from a static shared value and is left out when that value is null or
            // empty.
            if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                hashMap.put("th_name", ThemeConstants.sThName);
            }
        }
        ThemeLog.d("VivoDataReporter", "reportUserEnter, setPath:" + setPath + ", vcard:" + freeFlowAbility);
        // The duration is passed as a decimal string in the second argument.
        DataReportHelper.onSingleImmediateEvent("00004|064", "" + this.duration, hashMap);
        themeDataReporter.reportResDownloadNum(setPath);
        // Runs after both the event and the download-number report, so any code that reads
        // fromFlag after this task completes sees 0.
        JumpWorkHelper.getInstance().fromFlag = 0;
    }
}
