package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.profileinstaller.c_2;

import app.account.BusinessAbilityHelper;

import org.json.JSONArray;

public abstract class DelayedRunnable {

    /**
     * Fills in saved entries whose use sub-type is not set (<= 0). When the current DIY entry is
     * not disassembled, it rewrites every entry instead. themeItem is the fallback when a use or
     * restore lookup finds nothing. The map is saved only if at least one entry changed.
     */
    public static void completeDisassembleApplyData(ThemeItem themeItem) {
        ThemeItem diyThemeItem;
        ThemeItem themeItem2 = themeItem;
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyManager.getDisassembleApplyItemMap(true);
        if (disassembleApplyItemMap != null && !disassembleApplyItemMap.isEmpty()) {
            boolean isDiyTheme = ApplyThemeUtils.isDiyTheme();
            DiyEntry diyEntry = null;
            if (isDiyTheme) {
                diyEntry = BusinessAbilityHelper.getCurDiyEntry();
                if (diyEntry != null) {
                    ThemeLog.info("DisassembleApplyManager", "completeDisassembleApplyData: " + diyEntry.getIsDisassemble());
                }
            }
            boolean z = false;
            for (Integer num : disassembleApplyItemMap.keySet()) {
                DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(num);
                // Keep this condition identical to isNeedCompleteDisassembleApplyData. If they
                // differ, init either repairs nothing or keeps finding data to complete.
                if (disassembleApplyItem.useResSubType <= 0 || (diyEntry != null && !diyEntry.getIsDisassemble())) {
                    String str = disassembleApplyItem.useResExtraData;
                    // The shared MMKV value is read only when the entry has no extra data of its
                    // own.
                    if (TextUtils.isEmpty(str)) {
                        str = MmkvUtils.getStringValue("DisassembleDataFile", "DisassembleData", "");
                    }
                    // For type 110 with extra data, the use and restore sides both get the same
                    // string and sub-type 113, and no theme lookup is made.
                    if (!TextUtils.isEmpty(str) && disassembleApplyItem.disassembleApplyResType == 110) {
                        disassembleApplyItem.useResExtraData = str;
                        disassembleApplyItem.useResSubType = 113;
                        disassembleApplyItem.restoreResExtraData = str;
                        disassembleApplyItem.restoreResSubType = 113;
                    } else if (!isDiyTheme || diyEntry == null) {
                        int i = disassembleApplyItem.useResType;
                        // A stored use type of 0 is looked up as type 1.
                        if (disassembleApplyItem.useResType == 0) {
                            i = 1;
                        }
                        ThemeItem themeItem3 = ThemeUtils.getThemeItem(ThemeApp.getInstance(), disassembleApplyItem.usePackId, i);
                        StringBuilder builder = new StringBuilder("completeDisassembleApplyData: usePackId = ");
                        c_2.t(builder, disassembleApplyItem.usePackId, " useResType = ", i, " useItem = ");
                        ThemeLog.info("DisassembleApplyManager", builder.append(themeItem3).toString());
                        // Falls back to the passed theme so setUseData never receives a failed
                        // lookup.
                        if (themeItem3 == null) {
                            themeItem3 = themeItem;
                        }
                        disassembleApplyItem.setUseData(themeItem3);
                        ThemeItem themeItem4 = ThemeUtils.getThemeItem(ThemeApp.getInstance(), disassembleApplyItem.restoreResPackId, disassembleApplyItem.restoreResType);
                        ThemeLog.info("DisassembleApplyManager", "completeDisassembleApplyData: restoreResPackId = " + disassembleApplyItem.restoreResPackId + " restoreResType = " + disassembleApplyItem.restoreResType + " restoreItem = " + themeItem4);
                        if (themeItem4 == null) {
                            themeItem4 = themeItem2;
                        }
                        disassembleApplyItem.setRestoreData(themeItem4);
                    } else {
                        // In the DIY case each slot is resolved from the matching DIY entry field.
                        // 110 and 113 share the unlock resource and are both requested as 110. Use
                        // and restore end up as the same item, with no restore time.
                        switch (disassembleApplyItem.disassembleApplyResType) {
                            case 109:
                                diyThemeItem = DisassembleApplyManager.getDiyThemeItem(diyEntry.getWallpaperId(), diyEntry.getWallpaperType(), themeItem2, 109);
                                break;
                            case 110:
                            case 113:
                                diyThemeItem = DisassembleApplyManager.getDiyThemeItem(diyEntry.getUnlockResId(), diyEntry.getUnlockType(), themeItem2, 110);
                                break;
                            case 111:
                                diyThemeItem = DisassembleApplyManager.getDiyThemeItem(diyEntry.getIconResId(), 0, themeItem2, 111);
                                break;
                            case 112:
                                diyThemeItem = DisassembleApplyManager.getDiyThemeItem(diyEntry.getFuntouchResId(), 0, themeItem2, 112);
                                break;
                            default:
                                diyThemeItem = themeItem2;
                                break;
                        }
                        ThemeLog.info("DisassembleApplyManager", "completeDisassembleApplyData: diy item = " + diyThemeItem + " disassembleApplyItem.disassembleApplyResType = " + disassembleApplyItem.disassembleApplyResType);
                        disassembleApplyItem.setUseData(diyThemeItem);
                        disassembleApplyItem.setRestoreData(diyThemeItem);
                        disassembleApplyItem.clearRestoreTime();
                    }
                    // Putting an existing key only replaces its value, so the keySet iteration is
                    // not disturbed.
                    disassembleApplyItemMap.put(num, disassembleApplyItem);
                    z = true;
                }
            }
            PluginUtils.logBoolean("completeDisassembleApplyData: isNeedSaveFile = ", z, "DisassembleApplyManager");
            if (z) {
                DisassembleApplyManager.saveDisassembleApplyData(disassembleApplyItemMap);
                // The DIY file is rewritten only after the map is saved, and only when the DIY
                // entry is not disassembled.
                if (diyEntry != null && !diyEntry.getIsDisassemble()) {
                    ApplyThemeUtils.writeToFile(ThemeConstants.DATA_THEME_PATH + ThemeConstants.DIY_FILE, BusinessAbilityHelper.convertToJsonStr(diyEntry, true));
                }
            }
        }
    }

    /**
     * Returns null for a null item.
     */
    public static ArrayList<Integer> initApplyTypes(ThemeItem themeItem) {
        if (themeItem == null) {
            return null;
        }
        // Only a domestic phone or flip build showing a category-1, non-inner theme gets the split
        // list built here. For example, a whole theme gives [110, 109, 112], or [110, 109, 111,
        // 112] on Rom14. A non-whole theme gives [110, 109, 111].
        boolean z = ThemeUtils.isOverseas() || !(CommonUtils2.getInstance().isPhoneOrFlip() && themeItem.getCategory() == 1 && !themeItem.getIsInnerRes());
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (!z) {
            arrayList.add(110);
            arrayList.add(109);
            boolean equals = TextUtils.equals(themeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID);
            boolean z2 = ApplyThemeUtils.isWholeTheme(themeItem) || equals;
            boolean isSystemRom14Version = OsVersionUtils.isSystemRom14Version();
            if (z2) {
                if (isSystemRom14Version) {
                    arrayList.add(111);
                }
                arrayList.add(112);
            } else {
                arrayList.add(111);
            }
        } else if (themeItem.getCategory() == 1 || themeItem.getCategory() == 105) {
            arrayList.addAll(DisassembleApplyManager.getAllDisassembleApplyTypes(true));
        } else {
            initNotThemeApplyTypes(themeItem, arrayList);
        }
        return arrayList;
    }

    /**
     * Synchronized so concurrent callers do not build the file twice. It acts only when the file
     * is missing or its data needs completing. Nothing is written until the local scan is
     * reported, either by LocalScanManager or by the MMKV flag. A missing file is created from
     * scratch; an existing one is completed.
     */
    public static synchronized void initDisassembleApplyDataFile() {
        String str = ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH;
        File file = new File(str);
        if (!file.exists() || isNeedCompleteDisassembleApplyData()) {
            boolean hasScan = LocalScanManager.hasScan(1);
            boolean booleanValue = MmkvUtils.getBooleanValue("local_res_scan_status", String.valueOf(1), false);
            if (hasScan || booleanValue) {
                ThemeItem defTheme = DisassembleApplyItem.getDefTheme();
                ThemeLog.info("DisassembleApplyManager", "onCreate: hasData = " + hasScan + " defTheme = " + defTheme);
                if (defTheme != null) {
                    if (!file.exists()) {
                        initNewDisassembleApplyData(defTheme);
                    } else {
                        completeDisassembleApplyData(defTheme);
                    }
                }
            } else {
                // Local themes not scanned yet: scan them, then retry
                LocalScanManager.getInstance().startScanLocalRes(1);
                initDisassembleApplyDataFile();
            }
        }
    }

    /**
     * Builds one entry per type from getAllDisassembleApplyTypes(true) and saves the map in a
     * single call. The applied theme is looked up as 105 first, then 1.
     */
    public static void initNewDisassembleApplyData(ThemeItem wholeTheme) {
        HashMap<Integer, DisassembleApplyItem> hashMap = new HashMap<>(4);
        boolean isDiyTheme = ApplyThemeUtils.isDiyTheme();
        DiyEntry curDiyEntry = isDiyTheme ? BusinessAbilityHelper.getCurDiyEntry() : null;
        ThemeItem themeItem = DisassembleApplyManager.getAppliedThemeItem(105);
        if (themeItem == null) {
            themeItem = DisassembleApplyManager.getAppliedThemeItem(1);
        }
        String str = "";
        if (themeItem != null) {
            List<ThemeItem> relatedResItems = themeItem.getRelatedResItems();
            boolean z2 = relatedResItems != null && !relatedResItems.isEmpty();
            PluginUtils.logBoolean("initNewDisassembleApplyData: hasOfficialTheme == ", z2, "DisassembleApplyManager");
            // Recategorised as 105 when it has related resource items, otherwise as 1.
            themeItem.setCategory(z2 ? 105 : 1);
            str = themeItem.getPackageId();
        }
        boolean z3 = false;
        // With no applied theme, or with an active DIY entry, wholeTheme is used and z3 stays
        // false. Otherwise z3 marks any theme not categorised 105.
        if (themeItem == null || (isDiyTheme && curDiyEntry != null)) {
            themeItem = wholeTheme;
        } else {
            z3 = themeItem.getCategory() != 105;
        }
        ThemeLog.info("DisassembleApplyManager", "initNewDisassembleApplyData: isThirdTheme = " + z3);
        ArrayList<Integer> allDisassembleApplyTypes = DisassembleApplyManager.getAllDisassembleApplyTypes(true);
        for (int i = 0; i < allDisassembleApplyTypes.size(); i++) {
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            int intValue = allDisassembleApplyTypes.get(i).intValue();
            disassembleApplyItem.disassembleApplyResType = intValue;
            ThemeItem useItem;
            if (isDiyTheme && curDiyEntry != null) {
                switch (intValue) {
                    case 109:
                        useItem = DisassembleApplyManager.getDiyThemeItem(curDiyEntry.getWallpaperId(), curDiyEntry.getWallpaperType(), themeItem, 109);
                        break;
                    case 110:
                    case 113:
                        useItem = DisassembleApplyManager.getDiyThemeItem(curDiyEntry.getUnlockResId(), curDiyEntry.getUnlockType(), themeItem, 110);
                        break;
                    case 111:
                        useItem = DisassembleApplyManager.getDiyThemeItem(curDiyEntry.getIconResId(), 0, themeItem, 111);
                        break;
                    case 112:
                        useItem = DisassembleApplyManager.getDiyThemeItem(curDiyEntry.getFuntouchResId(), 0, themeItem, 112);
                        break;
                    default:
                        useItem = themeItem;
                        break;
                }
                PluginUtils.logInt(new StringBuilder("initNewDisassembleApplyData: diy item = ").append(useItem).append(" disassembleApplyItem.disassembleApplyResType = "), disassembleApplyItem.disassembleApplyResType, "DisassembleApplyManager");
            } else if (intValue == 111 && !z3) {
                String currentUseId = ThemeUtils.getCurrentUseId(18);
                if (!TextUtils.equals(currentUseId, str)) {
                    useItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), currentUseId, 18);
                    if (useItem != null) {
                        z3 = true;
                    } else {
                        useItem = themeItem;
                    }
                } else {
                    useItem = themeItem;
                }
            } else {
                useItem = themeItem;
            }
            disassembleApplyItem.setUseData(useItem);
            if (z3) {
                int category = useItem.getCategory();
                long tryUseTime = TryUseUtils.getTryUseTime(category);
                String packageId = useItem.getPackageId();
                String tryUseId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), category);
                ThemeLog.info("DisassembleApplyManager", "initNewDisassembleApplyData: tryUseTime = " + tryUseTime + " tryUseId = " + tryUseId + " packageId = " + packageId);
                // Try-use state is kept only outside DIY, with a non-zero try time and a try id
                // equal to this package. In that case the slot restores to wholeTheme after
                // restoreTime. Every other case uses type 113 and restores to itself.
                if (isDiyTheme || tryUseTime == 0 || TextUtils.isEmpty(tryUseId) || !TextUtils.equals(tryUseId, packageId)) {
                    disassembleApplyItem.useType = 113;
                    disassembleApplyItem.setRestoreData(useItem);
                    disassembleApplyItem.clearRestoreTime();
                } else {
                    disassembleApplyItem.setUseData(useItem);
                    disassembleApplyItem.restoreTime = String.valueOf(tryUseTime);
                    disassembleApplyItem.useType = 115;
                    disassembleApplyItem.setRestoreData(wholeTheme);
                }
            } else {
                disassembleApplyItem.useType = 113;
                disassembleApplyItem.setRestoreData(useItem);
                disassembleApplyItem.clearRestoreTime();
            }
            hashMap.put(Integer.valueOf(disassembleApplyItem.disassembleApplyResType), disassembleApplyItem);
        }
        DisassembleApplyManager.saveDisassembleApplyData(hashMap);
    }

    /**
     * Does nothing for null or category 1. Otherwise it replaces the list with the single type for
     * the category (4→115, 5→110, 7→114, 18→111, 20→118). Any other category leaves the list
     * empty.
     */
    public static void initNotThemeApplyTypes(ThemeItem themeItem, ArrayList<Integer> arrayList) {
        if (themeItem != null && themeItem.getCategory() != 1) {
            arrayList.clear();
            int category = themeItem.getCategory();
            if (category != 4) {
                if (category != 5) {
                    if (category != 7) {
                        if (category != 18) {
                            if (category == 20) {
                                arrayList.add(118);
                                return;
                            }
                            return;
                        }
                        arrayList.add(111);
                        return;
                    }
                    arrayList.add(114);
                    return;
                }
                arrayList.add(110);
                return;
            }
            arrayList.add(115);
        }
    }

    /**
     * A missing or empty map returns false, so an existing file with no entries is never
     * completed.
     */
    public static boolean isNeedCompleteDisassembleApplyData() {
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyManager.getDisassembleApplyItemMap(true);
        if (disassembleApplyItemMap == null || disassembleApplyItemMap.isEmpty()) {
            return false;
        }
        DiyEntry curDiyEntry = ApplyThemeUtils.isDiyTheme() ? BusinessAbilityHelper.getCurDiyEntry() : null;
        for (Integer num : disassembleApplyItemMap.keySet()) {
            if (disassembleApplyItemMap.get(num).useResSubType <= 0 || (curDiyEntry != null && !curDiyEntry.getIsDisassemble())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for a null list or an overseas build. themeItem must be non-null because it is
     * read without a check.
     */
    public static void replenishApplyTypes(ArrayList<Integer> arrayList, ThemeItem themeItem) {
        if (arrayList != null && !ThemeUtils.isOverseas()) {
            boolean isSystemRom14Version = OsVersionUtils.isSystemRom14Version();
            ThemeLog.info("DisassembleApplyManager", "replenishApplyTypes: has other is " + arrayList.contains(112) + " has icon is " + arrayList.contains(111));
            boolean equals = TextUtils.equals(themeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID);
            boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(themeItem);
            boolean z = equals || isWholeTheme;
            // Except for category 5, 113 is kept paired with 110: added when 110 is present,
            // removed when it is absent.
            if (!(themeItem.getCategory() == 5)) {
                if (arrayList.contains(110) && !arrayList.contains(113)) {
                    arrayList.add(113);
                } else if (!arrayList.contains(110) && arrayList.contains(113)) {
                    arrayList.remove((Object) 113);
                }
            }
            // For non-whole themes off Rom14, 112 follows 111. For whole themes off Rom14, 111
            // follows 112. Whole themes on Rom14 are left unchanged here.
            if (isSystemRom14Version || !z) {
                if (!z) {
                    if (!isSystemRom14Version) {
                        if (!arrayList.contains(112) && arrayList.contains(111)) {
                            arrayList.add(112);
                        } else if (arrayList.contains(112) && !arrayList.contains(111)) {
                            arrayList.remove((Object) 112);
                        }
                    } else {
                        // This compares sizes only, not contents, against the full type list.
                        boolean z2 = arrayList.size() == DisassembleApplyManager.getAllDisassembleApplyTypes(false).size();
                        boolean isNoViVoFileWholeTheme = ApplyThemeUtils.isNoViVoFileWholeTheme(themeItem);
                        ThemeLog.info("DisassembleApplyManager", "replenishApplyTypes: isAllApply == " + z2 + " noViVoFileWholeTheme = " + isNoViVoFileWholeTheme);
                        // On Rom14 a non-whole theme keeps 112 only if isNoViVoFileWholeTheme. It
                        // gains 112 only when the list already holds as many types as the full
                        // list.
                        if (isNoViVoFileWholeTheme) {
                            if (!arrayList.contains(112) && z2) {
                                arrayList.add(112);
                            }
                        } else {
                            arrayList.remove((Object) 112);
                        }
                    }
                }
            } else if (arrayList.contains(112) && !arrayList.contains(111)) {
                arrayList.add(111);
            } else if (!arrayList.contains(112) && arrayList.contains(111)) {
                arrayList.remove((Object) 111);
            }
            // Whole or default themes gain 118 only alongside 112. A category-1 theme not applied
            // by disassembly gains it without a contains check.
            if (z) {
                if (arrayList.contains(112) && !arrayList.contains(118)) {
                    arrayList.add(118);
                }
            } else if (themeItem.getCategory() == 1 && !themeItem.isDisassembleApply()) {
                arrayList.add(118);
            }
            ThemeLog.info("DisassembleApplyManager", "replenishApplyTypes : mApplyTypes == " + new JSONArray(arrayList));
        }
    }
}
