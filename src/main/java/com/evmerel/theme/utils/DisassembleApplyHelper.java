package com.evmerel.theme.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.payment.utils.AccountUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.tryuse.VipPollingUtil;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.MemberInformationQuery;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that choose which per-type disassemble-apply items to restore and reset their
 * restore times. State is read from and saved back through DisassembleApplyManager.
 */
public abstract class DisassembleApplyHelper {

    /**
     * Same as the full overload with onlyTrySpecial set to false.
     */
    public static Map<Integer, DisassembleApplyItem> getDisassembleApplyItemRestoreItems(Map<Integer, DisassembleApplyItem> map, int resUseType, ThemeItem resApplyItem, int resType) {
        return getDisassembleApplyItemRestoreItems(map, resUseType, false, resApplyItem, resType);
    }

    /**
     * Builds the items to restore for one request, keyed by disassembleApplyResType. Chosen items
     * are rewritten in place, so the caller's map sees the changes. resApplyItem receives the
     * chosen types in iteration order. A null map gives an empty result and leaves resApplyItem
     * untouched.
     */
    public static Map<Integer, DisassembleApplyItem> getDisassembleApplyItemRestoreItems(Map<Integer, DisassembleApplyItem> map, int resUseType, boolean onlyTrySpecial, ThemeItem resApplyItem, int waitedRestroeResType) {
        ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: waitedRestroeResType = " + waitedRestroeResType);
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        Object lock = DisassembleApplyManager.lock;
        // true when the logged-in account has a valid, activated membership
        boolean isMemberActivated = false;
        if (AccountUtils.isLogin()) {
            String stringSPValue = SharedPrefUtils.getStringSPValue("member_information_query", "");
            if (!TextUtils.isEmpty(stringSPValue)) {
                MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(stringSPValue);
                MemberInformationQuery.MemberData memberData = memberInformationQuery != null ? memberInformationQuery.getMemberData() : null;
                if (memberData != null && memberData.isValid() && memberData.isActivated()) {
                    isMemberActivated = true;
                }
            }
        }
        ThemeItem defTheme = DisassembleApplyItem.getDefTheme();
        // When the requested type is 7 or 4, restoreOtherRes is false, which turns off the forced
        // restore and keepItem below.
        boolean isSkipResType = waitedRestroeResType == 7 || waitedRestroeResType == 4;
        boolean restoreOtherRes = !isSkipResType;
        if (map != null) {
            for (Integer num : map.keySet()) {
                DisassembleApplyItem applyItem = map.get(num);
                ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: disassembleApplyItem.disassembleApplyResType = " + applyItem.disassembleApplyResType);
                boolean isNeedRestore;
                ThemeItem restoreThemeItem = null;
                // The first matching branch decides isNeedRestore. An item that matches no branch
                // is skipped entirely, even if keepItem would hold for it.
                if (waitedRestroeResType == 1 && (applyItem.disassembleApplyResType == 109 || applyItem.disassembleApplyResType == 110 || applyItem.disassembleApplyResType == 113)) {
                    isNeedRestore = !ThemeUtils.isKeyguardSupportAloneLiveWallpaper() || applyItem.useType == resUseType || applyItem.useType == 114 || onlyTrySpecial;
                } else if (onlyTrySpecial && applyItem.useType == 116) {
                    isNeedRestore = true;
                } else if (resUseType == 115) {
                    boolean isTryUse = applyItem.useType == 115 || applyItem.useType == 117;
                    // Without an activated membership, a member-use (116) item is treated as a
                    // trial and restored along with the trials.
                    if (!isMemberActivated && applyItem.useType == 116) {
                        isTryUse = true;
                    }
                    if (applyItem.useType == 114) {
                        // This lookup is kept so the restore step below can reuse it instead of
                        // querying again.
                        restoreThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), applyItem.restoreResPackId, applyItem.restoreResType);
                        if (restoreThemeItem != null && "try".equals(restoreThemeItem.getRight())) {
                            isTryUse = true;
                        }
                    }
                    // Only trial items whose use type matches the requested resource type are
                    // restored.
                    isNeedRestore = isTryUse && waitedRestroeResType == applyItem.useResType;
                } else if (resUseType == 116) {
                    isNeedRestore = applyItem.useType == 116;
                    if (waitedRestroeResType == 7 && (applyItem.disassembleApplyResType == 109 || applyItem.disassembleApplyResType == 110 || applyItem.disassembleApplyResType == 113)) {
                        isNeedRestore = true;
                    }
                } else {
                    continue;
                }
                // This overrides the branch result: the combination is always restored unless
                // restoreOtherRes is false.
                if (applyItem.disassembleApplyResType == 110 && applyItem.restoreResSubType == 113 && applyItem.useType == 113 && restoreOtherRes) {
                    isNeedRestore = true;
                }
                ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: isNeedRestore = " + isNeedRestore);
                // An item that is not restored but matches this is still reported unchanged.
                // Restored items leave the loop with continue before this check.
                boolean keepItem = (applyItem.disassembleApplyResType == 111 || applyItem.disassembleApplyResType == 118 || applyItem.disassembleApplyResType == 112) && applyItem.useResSubType == 115 && restoreOtherRes;
                if (isNeedRestore) {
                    boolean continueRestore = true;
                    // For subtype 115 on type 110, a set unlock style (id > 0) means the item is
                    // rewritten to the current type-5 resource and saved directly instead of
                    // restored. It then reaches the result only if keepItem holds.
                    if (applyItem.restoreResSubType == 115) {
                        ArrayList<DisassembleApplyItem> saveList = new ArrayList<>();
                        if (applyItem.disassembleApplyResType == 110) {
                            int currentUnlockStyleId = ThemeUtils.getCurrentUnlockStyleId(ThemeApp.getInstance());
                            ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: check lock screen is need restore");
                            if (currentUnlockStyleId > 0) {
                                applyItem.clearRestoreTime();
                                ThemeItem queryThemeItemByPkgId = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), 5, ThemeUtils.getCurrentUseId(5));
                                if (queryThemeItemByPkgId != null) {
                                    applyItem.setUseData(queryThemeItemByPkgId);
                                    applyItem.setRestoreData(queryThemeItemByPkgId);
                                }
                                saveList.add(applyItem);
                                continueRestore = false;
                            }
                        }
                        if (!saveList.isEmpty()) {
                            DisassembleApplyManager.saveDisassembleApplyData(saveList);
                        }
                    }
                    if (continueRestore) {
                        // Types 111 and 112 take their restore data from getDefResTheme. The
                        // exceptions are a restore type of 1, or of 1 or 18 for 111.
                        if (applyItem.disassembleApplyResType != 111) {
                            if (applyItem.disassembleApplyResType == 112 && applyItem.restoreResType != 1) {
                                applyItem.setRestoreData(DisassembleApplyItem.getDefResTheme(applyItem, defTheme));
                            }
                        } else if (applyItem.restoreResType != 1 && applyItem.restoreResType != 18) {
                            applyItem.setRestoreData(DisassembleApplyItem.getDefResTheme(applyItem, defTheme));
                        }
                        int restoreResType = applyItem.restoreResType;
                        int restoreResSubType = applyItem.restoreResSubType;
                        String restoreResPackId = applyItem.restoreResPackId;
                        String restoreResId = applyItem.restoreResId;
                        ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: restoreResType = " + restoreResType + " restoreResSubType = " + restoreResSubType + " restoreResPackId = " + restoreResPackId + " disassembleApplyResType = " + applyItem.disassembleApplyResType);
                        // For subtypes 114 and 113 the restore fields are copied straight into the
                        // use fields. Extra data is copied only for 113.
                        if (restoreResSubType == 114 || restoreResSubType == 113) {
                            applyItem.useResSubType = restoreResSubType;
                            applyItem.useResType = restoreResType;
                            applyItem.usePackId = restoreResPackId;
                            applyItem.useResId = restoreResId;
                            if (restoreResSubType == 113) {
                                applyItem.useResExtraData = applyItem.restoreResExtraData;
                            }
                        } else {
                            if (restoreThemeItem == null) {
                                restoreThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), applyItem.restoreResPackId, applyItem.restoreResType);
                            }
                            ThemeLog.i("DisassembleApplyManager", "setThirdRestoreInfo: restoreThemeItem = " + restoreThemeItem);
                            // A target that is not found, or that is neither free nor paid for by
                            // the account, is replaced by defTheme. For restore type 1 on 109 or
                            // 113, isNeedRestoreDefWallpaper is also recorded.
                            if (restoreThemeItem == null || !"free".equals(restoreThemeItem.getRight())) {
                                if (restoreThemeItem == null || !AccountUtils.themeHasPayed(ThemeApp.getInstance(), restoreThemeItem.getResId(), restoreThemeItem.getCategory())) {
                                    if (applyItem.restoreResType == 1 && (applyItem.disassembleApplyResType == 109 || applyItem.disassembleApplyResType == 113)) {
                                        MmkvUtils.putBooleanValue("isNeedRestoreDefWallpaper", true);
                                    }
                                    if (applyItem.restoreResType == 1) {
                                        ThemeLog.i("DisassembleApplyManager", "setThirdRestoreInfo: res is try");
                                    }
                                    restoreThemeItem = defTheme;
                                }
                            }
                            applyItem.setRestoreData(restoreThemeItem);
                            applyItem.setUseData(restoreThemeItem);
                        }
                        // The rewritten item is stored with useType 113 and reported in both the
                        // map and the type list.
                        applyItem.useType = 113;
                        hashMap.put(Integer.valueOf(applyItem.disassembleApplyResType), applyItem);
                        arrayList.add(Integer.valueOf(applyItem.disassembleApplyResType));
                        continue;
                    }
                }
                if (keepItem) {
                    hashMap.put(Integer.valueOf(applyItem.disassembleApplyResType), applyItem);
                    arrayList.add(Integer.valueOf(applyItem.disassembleApplyResType));
                }
            }
            if (resApplyItem != null) {
                resApplyItem.setDisassembleApplyTypeArray(arrayList);
            }
        }
        ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: restoreItems = " + new Gson().toJson(hashMap));
        return hashMap;
    }

    /**
     * Builds a category-18 ThemeItem whose only restore entry is 111 mapped to iconsThemeItem. A
     * null map falls back to getDisassembleApplyItemMap(true), and the method returns null if that
     * is null too. The map used is modified in place: its 111 entry is replaced or created.
     */
    public static ThemeItem getIconsDisassembleApplyRestoreDeafult(ThemeItem iconsThemeItem, Map<Integer, DisassembleApplyItem> map) {
        ThemeItem themeItem = new ThemeItem();
        themeItem.setCategory(18);
        if (map == null && (map = DisassembleApplyManager.getDisassembleApplyItemMap(true)) == null) {
            ThemeLog.e("DisassembleApplyManager", "getIconsDisassembleApplyRestoreDeafult itemMap is null");
            return null;
        }
        HashMap hashMap = new HashMap();
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(Integer.valueOf(111));
        DisassembleApplyItem disassembleApplyItem = map.get(Integer.valueOf(111));
        if (disassembleApplyItem == null) {
            disassembleApplyItem = new DisassembleApplyItem();
        }
        disassembleApplyItem.disassembleApplyResType = 111;
        disassembleApplyItem.useType = 113;
        disassembleApplyItem.setUseData(iconsThemeItem);
        disassembleApplyItem.setRestoreData(iconsThemeItem);
        disassembleApplyItem.clearRestoreTime();
        hashMap.put(Integer.valueOf(111), iconsThemeItem);
        map.put(Integer.valueOf(111), disassembleApplyItem);
        themeItem.setDisassembleApplyRestoreItems(hashMap);
        themeItem.setDisassembleApplyTypeArray(arrayList2);
        themeItem.setDisassembleApplyItems(map);
        themeItem.setDisassembleApply(true);
        return themeItem;
    }

    /**
     * True only for types 1, 18, 20, 5, 4 and 7.
     */
    public static boolean isSupportDisassembleRestoreRes(int type) {
        return type == 1 || type == 18 || type == 20 || type == 5 || type == 4 || type == 7;
    }

    /**
     * Finds the earliest restore time across all items, arms the timer and notification for that
     * item, and cancels timers when no item is timed. The merged map is saved at the end.
     */
    public static void resetDisassembleApplyTime(Context context, int retainTime, boolean supportVip, ThemeItem themeItem) {
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap;
        long restoreTime;
        // The deadline is the server VIP end time plus one day (86400000 ms = 24 h). A deadline
        // already past is replaced below.
        long deadline = TryUseUtils.getServerVipUseResEndTime(retainTime) + 86400000L;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis > deadline) {
            ThemeLog.d("DisassembleApplyManager", "reSetDisassembleApplyTime now is " + currentTimeMillis + ",and deadline is " + deadline);
            // 5 minutes with the screen on, 50 minutes with it off
            deadline = currentTimeMillis + (TryUseUtils.isScreenOn(context) ? 300000 : 3000000);
        }
        // Entries from themeItem overwrite stored entries that have the same key.
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap2 = DisassembleApplyManager.getDisassembleApplyItemMap();
        if (themeItem != null && (disassembleApplyItemMap = themeItem.getDisassembleApplyItems()) != null && !disassembleApplyItemMap.isEmpty()) {
            disassembleApplyItemMap2.putAll(disassembleApplyItemMap);
        }
        if (disassembleApplyItemMap2 != null && !disassembleApplyItemMap2.isEmpty()) {
            ArrayList allDisassembleApplyTypes = DisassembleApplyManager.getAllDisassembleApplyTypes();
            int shortRestoreTimeType = 0;
            boolean hasIconsWithoutRestoreTime = false;
            boolean hasIconsRestoreTime = false;
            int noRestoreTimeCount = 0;
            long shortRestoreTime = 0;
            // Types are visited in getAllDisassembleApplyTypes order. When restore times are
            // equal, the first type wins, because an earlier entry is replaced only by a strictly
            // smaller time.
            for (int index = 0; index < allDisassembleApplyTypes.size(); index++) {
                DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap2.get(allDisassembleApplyTypes.get(index));
                if (disassembleApplyItem != null) {
                    // With VIP support, every member-use item gets the same deadline.
                    if (supportVip && disassembleApplyItem.useType == 116) {
                        disassembleApplyItem.restoreTime = String.valueOf(deadline);
                    }
                    // An empty restoreTime counts as untimed (0).
                    if (TextUtils.isEmpty(disassembleApplyItem.restoreTime)) {
                        restoreTime = 0;
                    } else {
                        restoreTime = NumberUtils.parseLong(disassembleApplyItem.restoreTime);
                    }
                    if (restoreTime != 0) {
                        if (shortRestoreTime == 0 || shortRestoreTime > restoreTime) {
                            shortRestoreTimeType = disassembleApplyItem.disassembleApplyResType;
                            shortRestoreTime = restoreTime;
                        }
                        if (disassembleApplyItem.useResType == 18) {
                            hasIconsRestoreTime = true;
                        }
                    } else if (disassembleApplyItem.disassembleApplyResType == 111) {
                        hasIconsWithoutRestoreTime = true;
                    } else {
                        noRestoreTimeCount++;
                    }
                }
            }
            if (shortRestoreTime != 0) {
                DisassembleApplyItem disassembleApplyItem2 = disassembleApplyItemMap2.get(Integer.valueOf(shortRestoreTimeType));
                if (disassembleApplyItem2 != null) {
                    ThemeLog.i("DisassembleApplyManager", "reSetDisassembleApplyTime: shortRestoreTime == " + shortRestoreTime + ", shortRestoreTimeType == " + shortRestoreTimeType + ", useType == " + disassembleApplyItem2.useType);
                    long itemRestoreTime = NumberUtils.parseLong(disassembleApplyItem2.restoreTime);
                    String usePackId = disassembleApplyItem2.usePackId;
                    ThemeItem themeItem2 = ThemeUtils.getThemeItem(context, usePackId, disassembleApplyItem2.useResType);
                    if (disassembleApplyItem2.useType == 116) {
                        long vipUseStartTime = JsonUtils.getVipUseStartTime(disassembleApplyItem2.useResType);
                        // VIP use id and time are recorded unless the earliest time is the shared
                        // deadline and a VIP start time already exists.
                        if (shortRestoreTime != deadline || vipUseStartTime <= 0) {
                            JsonUtils.recordVipUseId(disassembleApplyItem2.useResType, usePackId);
                            JsonUtils.recordVipUseTime(disassembleApplyItem2.useResType, itemRestoreTime);
                            if (!DeviceTypeUtils.isOverseas()) {
                                VipPollingUtil.setLastCheckTime(ThemeApp.getInstance(), itemRestoreTime);
                            }
                        }
                        TryUseUtils.setTryUseTimer(context, usePackId, disassembleApplyItem2.useResType, itemRestoreTime);
                        AccountUtils.canelNotification(disassembleApplyItem2.useResType);
                    } else if (disassembleApplyItem2.useType == 115 || disassembleApplyItem2.useType == 117) {
                        if (disassembleApplyItem2.useType == 117) {
                            TryUseUtils.setSPSpecialTryUseTime(disassembleApplyItem2.useResType, TryUseUtils.specialTryUseMillis);
                        } else {
                            TryUseUtils.setTryuseTime(TryUseUtils.normalTryUseMillis);
                        }
                        SharedPrefUtils.putLongSPValue("tryuse_notification" + disassembleApplyItem2.useResType, itemRestoreTime);
                        TryUseUtils.setTryUseTimer(context, usePackId, disassembleApplyItem2.useResType, itemRestoreTime);
                        AccountUtils.showResAttemptNotifier(TryUseUtils.getTryUseTime(), themeItem2);
                    }
                    // Any exception from the copy is only logged and does not stop the save below.
                    try {
                        String dataInstallPath = InstallPathUtils.getDataInstallPath(1);
                        ApplyThemeHelper.copyResInfo(themeItem2, themeItem2.getPath(), dataInstallPath, true);
                    } catch (Exception e) {
                        ThemeLog.e("DisassembleApplyManager", "reSetDisassembleApplyTime: e", e);
                    }
                }
            } else {
                // When no item is timed, the type-1 timer, retain condition and notification are
                // cleared. Type 18 is also cleared when themeItem is all-official or lists 111.
                ThemeLog.i("DisassembleApplyManager", "reSetDisassembleApplyTime: no shortRestoreTime");
                TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 1);
                TryUseUtils.resetVipRetainCondition(1);
                AccountUtils.cancelNotification();
                if (themeItem != null && (themeItem.getDisassembleApplyAllOfficial() || (themeItem.getDisassembleApplyTypeArray() != null && themeItem.getDisassembleApplyTypeArray().contains(111)))) {
                    TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 18);
                    TryUseUtils.resetVipRetainCondition(18);
                    AccountUtils.canelNotification(18);
                }
            }
            // Icons have an untimed entry and no timed icon resource, so type 18 is cleared even
            // though another item is timed.
            if (shortRestoreTime != 0 && hasIconsWithoutRestoreTime && !hasIconsRestoreTime) {
                TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 18);
                TryUseUtils.resetVipRetainCondition(18);
                AccountUtils.canelNotification(18);
            }
            // When every type but one is counted as untimed, type 1 is cleared as well.
            if (shortRestoreTime != 0 && noRestoreTimeCount == DisassembleApplyManager.getAllDisassembleApplyTypes().size() - 1) {
                TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 1);
                TryUseUtils.resetVipRetainCondition(1);
                AccountUtils.canelNotification(1);
            }
            DisassembleApplyManager.saveDisassembleApplyData(disassembleApplyItemMap2);
        }
    }

    /**
     * Stores VIP retain data on every member-use (116) item and saves the map. Nothing happens for
     * a null or empty map.
     */
    public static void saveDisassembleApplyVipRetainId() {
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyManager.getDisassembleApplyItemMap();
        if (disassembleApplyItemMap != null && !disassembleApplyItemMap.isEmpty()) {
            ArrayList allDisassembleApplyTypes = DisassembleApplyManager.getAllDisassembleApplyTypes();
            for (int i = 0; i < allDisassembleApplyTypes.size(); i++) {
                DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(allDisassembleApplyTypes.get(i));
                if (disassembleApplyItem != null && disassembleApplyItem.useType == 116) {
                    disassembleApplyItem.setVipRetainData();
                    disassembleApplyItemMap.put((Integer) allDisassembleApplyTypes.get(i), disassembleApplyItem);
                }
            }
            DisassembleApplyManager.saveDisassembleApplyData(disassembleApplyItemMap);
        }
    }
}
