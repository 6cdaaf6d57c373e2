/*
 * Collects the identifiers of the resources currently applied and reports them as one delayed
 * event. It first reads a secure setting that decides which theme path is taken, and stores the
 * result on the shared reporter. It then picks the theme-level entries through a priority chain of
 * per-type lists. Next it adds a font style or ad font entry, and finally appends wallpaper,
 * ringtone, font and face entries. Every list comes from the reporter's
 * getCurrentApplicationResources, keyed by an integer type.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApplyStatusShareReportTask implements Runnable {
    public final VivoDataReporter helper;
    public final int applyType;

    public ApplyStatusShareReportTask(VivoDataReporter helper, int applyType) {
        this.helper = helper;
        this.applyType = applyType;
    }

    @Override
    public final void run() {
        // The fallback is -1 when the setting is missing. Only a value of 1 enables the combined
        // path, and the flag is written onto the shared reporter, so its later reads see the same
        // value.
        int applyThemeType = GlobalSettingsUtils.getSecureInt(ThemeApp.getInstance(), "apply_theme_type", -1);
        this.helper.enabled = applyThemeType == 1;
        List shareRes = new ArrayList();
        VivoDataReporter themeDataReporter = this.helper;
        // Every per-type list is fetched before branching, so each branch and the appends at the
        // end work on the same snapshot.
        List<String> themeList = themeDataReporter.getCurrentApplicationResources(1);
        List<String> wallpaperList = themeDataReporter.getCurrentApplicationResources(4);
        List<String> ringdtoneList = themeDataReporter.getCurrentApplicationResources(7);
        List<String> fontList = themeDataReporter.getCurrentApplicationResources(16);
        List<String> fontstyleList = themeDataReporter.getCurrentApplicationResources(18);
        List<String> themePiecesList = themeDataReporter.getCurrentApplicationResources(10);
        List<String> faceList = themeDataReporter.getCurrentApplicationResources(20);
        // On the combined path the type-105 list is preferred, then the theme list, then the
        // pieces list. Only the first non-empty one is added.
        if (themeDataReporter.enabled) {
            List<String> allList = themeDataReporter.getCurrentApplicationResources(105);
            if (allList != null && !allList.isEmpty()) {
                shareRes.addAll(allList);
            } else if (themeList != null && !themeList.isEmpty()) {
                shareRes.addAll(themeList);
            } else if (themePiecesList != null && !themePiecesList.isEmpty()) {
                shareRes.addAll(themePiecesList);
            }
        } else if (themeList == null || themeList.isEmpty()) {
            List<String> disassembleList = themeDataReporter.getCurrentApplicationResources(105);
            if (themePiecesList != null && !themePiecesList.isEmpty()) {
                shareRes.addAll(themePiecesList);
            } else if (disassembleList != null && !disassembleList.isEmpty()) {
                shareRes.addAll(disassembleList);
            }
        } else if (themePiecesList != null && !themePiecesList.isEmpty()) {
            shareRes.addAll(themePiecesList);
        } else {
            shareRes.addAll(themeList);
            List<String> disassembleList2 = null;
            // Example: with three disassemble apply types and one theme entry, 3 > 1, so type 105
            // is also fetched with false as its second argument. With equal sizes, only the theme
            // entries are added.
            if (DisassembleApplyUtils.getAllDisassembleApplyTypes().size() > themeList.size()) {
                disassembleList2 = themeDataReporter.getCurrentApplicationResources(105, false);
            }
            if (disassembleList2 != null && !disassembleList2.isEmpty()) {
                shareRes.addAll(disassembleList2);
            }
        }
        // An applyType of 10 adds neither a font style entry nor an ad font entry.
        if (this.applyType != 10) {
            boolean diyTheme = ApplyThemeUtils.isDiyTheme();
            // A non-empty font style list is used unless a DIY theme is active. An applyType of 18
            // still uses it even when the theme is DIY.
            if (fontstyleList != null && !fontstyleList.isEmpty() && (!diyTheme || this.applyType == 18)) {
                shareRes.addAll(fontstyleList);
            } else {
                boolean useAd = true;
                // useAd stays true when applyType is 112 or the combined path is enabled.
                // Otherwise it depends only on item 111 below.
                if (this.applyType != 112 && !themeDataReporter.enabled) {
                    // Only report the ad font when the disassembled font item is backed by it
                    useAd = false;
                    if (fontstyleList == null || fontstyleList.isEmpty()) {
                        Map<Integer, DisassembleApplyItem> itemMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
                        if (itemMap != null && itemMap.containsKey(111)) {
                            DisassembleApplyItem item = itemMap.get(111);
                            useAd = item != null && item.useResType == 112;
                        }
                    }
                }
                if (useAd) {
                    List<String> adFontList = themeDataReporter.getCurrentApplicationResources(112);
                    if (adFontList != null && !adFontList.isEmpty()) {
                        shareRes.addAll(adFontList);
                    }
                }
            }
        }
        // These four lists are appended last, in this order, whichever branch ran above. Null and
        // empty lists are skipped.
        if (wallpaperList != null && !wallpaperList.isEmpty()) {
            shareRes.addAll(wallpaperList);
        }
        if (ringdtoneList != null && !ringdtoneList.isEmpty()) {
            shareRes.addAll(ringdtoneList);
        }
        if (fontList != null && !fontList.isEmpty()) {
            shareRes.addAll(fontList);
        }
        if (faceList != null && !faceList.isEmpty()) {
            shareRes.addAll(faceList);
        }
        ThemeLog.i("VivoDataReporter", " reportApplystatusMembershipShare   : " + shareRes.toString());
        HashMap<String, String> params = new HashMap<>();
        // The whole list is sent as one string in List.toString form, for example "[a, b]".
        params.put("data", shareRes.toString());
        DataReportHelper.onSingleDelayEvent("64|10013", "0", params);
    }
}
