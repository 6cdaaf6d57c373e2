/*
 * Writes a snapshot of the current display settings to the log. These are the font name and
 * lock-screen theme id from global settings, the font scale from the current configuration, and
 * the screen width dp change rate. A final line lists the in-use id for each resource type. The
 * first three values go out at nof level and the last two lines at debug level.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class LogThemeInfoTask implements Runnable {
    @Override
    public void run() {
        String str2 = "ThemeActivity";
        StringBuilder sb = new StringBuilder();
        // The same text is both the log label and the global setting key that is read.
        String str3 = "cur_using_font_name";
        ThemeLog.nof(str2, sb.append("init ").append(str3).append(":").append(GlobalSettingsUtils.getGlobalString(ThemeApp.getInstance(), str3)).toString());
        String str4 = "ThemeActivity";
        StringBuilder sb2 = new StringBuilder();
        String str5 = "cur_using_fontscale";
        // Font scale comes from the live resource configuration, not from a stored setting.
        ThemeLog.nof(str4, sb2.append("init ").append(str5).append(":").append(ThemeApp.getInstance().getResources().getConfiguration().fontScale).toString());
        String str6 = "ThemeActivity";
        StringBuilder sb3 = new StringBuilder();
        String str7 = "cur_using_screenRate";
        ThemeLog.nof(str6, sb3.append("init ").append(str7).append(":").append(ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())).toString());
        String str8 = "ThemeActivity";
        StringBuilder sb4 = new StringBuilder();
        String str9 = "cur_using_lock_themeresid";
        // The label says cur_using_lock_themeresid, but the value is read from the setting
        // lock_screen_theme_resid.
        ThemeLog.d(str8, sb4.append("init ").append(str9).append(":").append(GlobalSettingsUtils.getGlobalString(ThemeApp.getInstance(), "lock_screen_theme_resid")).toString());
        String str10 = "ThemeActivity";
        String str11 = ",FONT :";
        String str12 = ",UNLOCK :";
        String str13 = ",CLOCK :";
        String str14 = ",WALLPAPER :";
        String str15 = ",LIVE_WALLPAPER :";
        String str16 = ",INPUT_SKIN :";
        String str18 = ",BAI_DU_INPUT_SKIN :";
        String str20 = ",VIDEO_RINGTONE :";
        String str22 = ",WIDGET :";
        String str24 = "Application information of current mobile phone: THEME :";
        // Each getCurrentUseId argument is the resource type shown under the label just before it:
        // 1 under THEME, 4 under FONT, 5 under UNLOCK, 7 under CLOCK, 9 under WALLPAPER, and so on
        // up to 18 under ICONS.
        ThemeLog.d(str10, str24 + ThemeUtils.getCurrentUseId(1) + str11 + ThemeUtils.getCurrentUseId(4) + str12 + ThemeUtils.getCurrentUseId(5) + str13 + ThemeUtils.getCurrentUseId(7) + str14 + ThemeUtils.getCurrentUseId(9) + str15 + ThemeUtils.getCurrentUseId(2) + str16 + ThemeUtils.getCurrentUseId(12) + str18 + ThemeUtils.getCurrentUseId(17) + str20 + ThemeUtils.getCurrentUseId(14) + str22 + ThemeUtils.getCurrentUseId(16) + ",ICONS : " + ThemeUtils.getCurrentUseId(18));
    }
}
